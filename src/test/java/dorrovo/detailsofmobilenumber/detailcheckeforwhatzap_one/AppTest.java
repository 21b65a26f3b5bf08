/*
 * Runs the app's screens under Robolectric against a local HTTP server whose answers each test
 * sets, and checks the start screen, the exit screen's seven rows, the More lists and the exit
 * dialog. serve() runs before each test: it starts the server on a free port, serves an icon file
 * at /icon.png and points Const.API1 to API7 at /api1 to /api7. A test sets a row's answer with
 * body() before it builds the exit screen. Volley answers arrive on the main looper, so tests
 * drain it with await() and lay lists out with item() before reading item views. stop() shuts the
 * server after each test.
 */
package dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Activity.ExitGoogleActivity;
import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Activity.ListAppActivity;
import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Activity.StartActivity;
import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Utils.Const;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest
{
    /**
     * Index i of both arrays is the exit screen's list and its More link for Const.API(i+1), so
     * tests count rows from 0: row 2 is the third endpoint.
     */
    static final int[] ROWS = {R.id.recyler_view_1, R.id.recyler_view_2, R.id.recyler_view_3, R.id.recyler_view_4, R.id.recyler_view_5, R.id.recyler_view_6, R.id.recyler_view_7};
    static final int[] MORE = {R.id.txt_more, R.id.txt_more_2, R.id.txt_more_3, R.id.txt_more_4, R.id.txt_more_5, R.id.txt_more_6, R.id.txt_more_7};
    /**
     * Tests check only that a shown rate is one of these, not which one a given item gets.
     */
    static final List<String> RATES = Arrays.asList("5.0", "4.7", "4.5", "4.2", "4.1");

    HttpServer server;
    String base;
    /**
     * Maps a request path to its response body, and a path with no entry gets a 404, which is how
     * a test leaves a row unanswered. It is a concurrent map because the server thread reads it
     * while the test thread writes it.
     */
    Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    /**
     * Counts every request to an /api path, including those that get a 404, so the offline test
     * can prove that no request was sent at all.
     */
    AtomicInteger apiHits = new AtomicInteger();

    @Before
    public void serve() throws Exception
    {
        // Port 0 lets the system pick a free port, so parallel or repeated runs don't clash; the
        // real port is read back into base.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/api"))
                apiHits.incrementAndGet();
            byte[] body = bodies.get(path);
            // A length of -1 tells HttpServer that the 404 has no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null)
                exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        bodies.put("/icon.png", Files.readAllBytes(Paths.get("stubs/api/red.png")));
        // The array has eight slots so that api[n] lines up with Const.APIn; index 0 stays unused.
        String[] api = new String[8];
        for (int n = 1; n <= 7; n++)
            api[n] = base + "/api" + n;
        // The Const fields are static and are set before any activity is built, so every screen in
        // this test reads this test's server.
        Const.API1 = api[1]; Const.API2 = api[2]; Const.API3 = api[3]; Const.API4 = api[4];
        Const.API5 = api[5]; Const.API6 = api[6]; Const.API7 = api[7];
    }

    @After
    public void stop()
    {
        // stop(0) closes the server at once without waiting for open exchanges.
        server.stop(0);
    }

    void body(int n, String json)
    {
        bodies.put("/api" + n, json.getBytes(StandardCharsets.UTF_8));
    }

    String entry(String name)
    {
        return "{\"name\":\"" + name + "\",\"path\":\"market://details?id=" + name + "\",\"image\":\"" + base + "/icon.png\"}";
    }

    /** Runs the main looper, where Volley posts its answers, until done or the time is up. */
    static void await(BooleanSupplier done, long millis) throws InterruptedException
    {
        // Sleeps 20 ms between passes so that Volley's worker threads can finish. At the deadline
        // it returns without failing, so callers assert afterwards, and await(() -> false, 500)
        // simply waits the full half second.
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20))
            ShadowLooper.idleMainLooper();
    }

    static RecyclerView awaitRow(ExitGoogleActivity exit, int row) throws InterruptedException
    {
        RecyclerView view = exit.findViewById(ROWS[row]);
        // A row that never gets an answer comes back after 10 s with its adapter still null, which
        // some callers go on to check.
        await(() -> view.getAdapter() != null, 10000);
        return view;
    }

    /** idleMainLooper() runs no layout frame: measure and lay out the list by hand. */
    static View item(RecyclerView view, int position)
    {
        // The width is fixed and the height capped at 2000 px, so at least the first items of a
        // row get laid out; findViewHolderForAdapterPosition returns null for a position that was
        // not laid out.
        view.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View item, int id)
    {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    ExitGoogleActivity exitScreen()
    {
        // setup() runs create, start and resume, so the rows' requests are sent during this call.
        return Robolectric.buildActivity(ExitGoogleActivity.class).setup().get();
    }

    ListAppActivity more(ExitGoogleActivity exit, int row)
    {
        exit.findViewById(MORE[row]).performClick();
        // Reads the intent that the More link started and builds the list screen from that same
        // intent, so the list gets whatever the exit screen put into it.
        Intent intent = shadowOf(exit).getNextStartedActivity();
        assertEquals(ListAppActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ListAppActivity.class, intent).setup().get();
    }

    static void offline()
    {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports that there is no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void startOpensOnItsLayoutAndBackOpensTheExitScreen()
    {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        View content = ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0);
        // The start layout's root is expected to be a single TextView showing app_name.
        assertEquals(start.getString(R.string.app_name), ((TextView) content).getText().toString());

        start.onBackPressed();
        assertEquals(ExitGoogleActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void eachRowShowsItsOwnEndpointWithIconNameAndRate() throws Exception
    {
        // Each endpoint gets two entries named after its number, so a row that showed another
        // row's answer would fail the name check.
        for (int n = 1; n <= 7; n++)
            body(n, "{\"api\":[" + entry("a" + n) + "," + entry("b" + n) + "]}");
        ExitGoogleActivity exit = exitScreen();
        assertEquals(exit.getResources().getColor(R.color.play_status_bar_color), exit.getWindow().getStatusBarColor());

        for (int row = 0; row < 7; row++)
        {
            RecyclerView view = awaitRow(exit, row);
            assertEquals(2, view.getAdapter().getItemCount());
            assertEquals(RecyclerView.HORIZONTAL, ((android.support.v7.widget.LinearLayoutManager) view.getLayoutManager()).getOrientation());
            // Reading position 1 proves that the second entry is bound too, not just the first.
            View item = item(view, 1);
            assertEquals("b" + (row + 1), text(item, R.id.txt_name));
            assertTrue(RATES.contains(text(item, R.id.txt_rate)));
        }
        ImageView icon = item((RecyclerView) exit.findViewById(ROWS[0]), 0).findViewById(R.id.iv_icon);
        // The icon comes from a separate image request sent while the item is bound, so it is
        // awaited on its own.
        await(() -> icon.getDrawable() != null, 10000);
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void moreListsItsRowAndTappingAnItemOpensItsPath() throws Exception
    {
        // Only endpoint 3 answers; every other endpoint gets a 404.
        body(3, "{\"api\":[" + entry("x") + "," + entry("y") + "]}");
        ExitGoogleActivity exit = exitScreen();
        // The row item is laid out before More is clicked, so it can still be clicked after the
        // list screen starts.
        View rowItem = item(awaitRow(exit, 2), 0);

        ListAppActivity list = more(exit, 2);
        RecyclerView listView = list.findViewById(R.id.recyler_view);
        assertEquals(2, listView.getAdapter().getItemCount());
        View listItem = item(listView, 1);
        assertEquals("y", text(listItem, R.id.txt_name));

        listItem.performClick();
        // The adapter starts links from the application context, so the intent is recorded on the
        // application rather than on either activity.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=y", view.getDataString());
        rowItem.performClick();
        assertEquals("market://details?id=x", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        // Row 1 got no answer: its list is blank.
        assertNull(((RecyclerView) more(exit, 0).findViewById(R.id.recyler_view)).getAdapter());
        // Back on the list screen only finishes the list screen.
        list.onBackPressed();
        assertTrue(list.isFinishing());
    }

    @Test
    public void badAnswersLeaveTheirRowEmpty() throws Exception
    {
        // The middle entry has no image. The asserts below expect row 1's own list to stay without
        // an adapter while its More list holds only the entry before the bad one.
        body(1, "{\"api\":[" + entry("kept") + ",{\"name\":\"n\",\"path\":\"p\"}," + entry("after") + "]}");
        // Unparseable text and an empty array: both rows must stay without an adapter.
        body(2, "not json");
        body(3, "{\"api\":[]}");
        body(4, "{\"api\":[" + entry("ok") + "]}");
        ExitGoogleActivity exit = exitScreen();
        // Row 4 is the one with a good answer; waiting for it and then another 500 ms gives the
        // other rows time to land before the test checks that they stayed empty.
        awaitRow(exit, 3);
        await(() -> false, 500);

        assertNull(((RecyclerView) exit.findViewById(ROWS[0])).getAdapter());
        RecyclerView list = more(exit, 0).findViewById(R.id.recyler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("kept", text(item(list, 0), R.id.txt_name));
        for (int row = 1; row < 3; row++)
            assertNull(((RecyclerView) exit.findViewById(ROWS[row])).getAdapter());
    }

    @Test
    public void offlineMakesNoRequestAndLoadsNoAdButTheDialogWorks() throws Exception
    {
        for (int n = 1; n <= 7; n++)
            body(n, "{\"api\":[" + entry("a") + "]}");
        offline();
        ExitGoogleActivity exit = exitScreen();
        exit.onBackPressed();
        await(() -> false, 500);

        // Zero hits means that no endpoint was called at all, not just that answers were ignored.
        assertEquals(0, apiHits.get());
        for (int row = 0; row < 7; row++)
            assertNull(((RecyclerView) exit.findViewById(ROWS[row])).getAdapter());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Offline, no ad view is added to the dialog's ad container.
        assertEquals(0, ((ViewGroup) dialog.findViewById(R.id.fb_native_ad_container)).getChildCount());
        dialog.findViewById(R.id.btn_no).performClick();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void backShowsTheExitDialogEveryTimeWithItsNativeAd()
    {
        ExitGoogleActivity exit = exitScreen();
        exit.onBackPressed();
        // The native ad's load is posted to the main looper, so one pass adds its view to the
        // container.
        ShadowLooper.idleMainLooper();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals(1, ((ViewGroup) first.findViewById(R.id.fb_native_ad_container)).getChildCount());

        // Close only hides the dialog; the exit screen stays open.
        first.findViewById(R.id.iv_close).performClick();
        assertFalse(first.isShowing());
        assertFalse(exit.isFinishing());

        // A second back builds a new dialog instead of reopening the closed one.
        exit.onBackPressed();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        second.findViewById(R.id.btn_no).performClick();
        Intent start = shadowOf(exit).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        // No restarts the start screen with CLEAR_TOP set and finishes the exit screen.
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(exit.isFinishing());

        // On a new exit screen, Yes finishes it and starts nothing.
        ExitGoogleActivity other = exitScreen();
        other.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}

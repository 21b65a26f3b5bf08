/*
 * Builds an exit screen with seven horizontal rows of app entries, each filled from its own JSON
 * endpoint, and confirms before the user leaves. onCreate starts loading an AdMob interstitial
 * when a network is present, then initView wires the seven "more" links and, only if online,
 * creates one Volley queue and fires Api1 through Api7. Each response is parsed by its matching
 * showJSONAPIn into its own list and RecyclerView. A "more" link copies its row's list into the
 * static arrayListTmp and opens ListAppActivity, which reads it. Back press opens a dialog that
 * may show a native ad and then finishes, stays, or returns to StartActivity.
 */
package dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Adapter.AppListGoogleAdapter;
import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.R;
import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Utils.AppList;
import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Utils.Const;

/**
 * Sections are tied by number: APIn feeds arrayListApin, which fills recyler_view_n and is copied
 * by txt_more_n. Changing or adding a section means keeping all four in step, plus its ApiN and
 * showJSONAPIn pair.
 */
public class ExitGoogleActivity extends AppCompatActivity
{
    /**
     * Created only when onCreate finds a network. Otherwise it stays null for this screen's
     * lifetime, and the no-button's isLoaded call then throws inside its try, where it is caught
     * and printed.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Replaced by a new NativeAd on every back press that finds a network; only the latest
     * instance is referenced here.
     */
    private NativeAd fb_nativeAd;
    // Shared with ListAppActivity to show the full list of a section
    public static ArrayList<AppList> arrayListTmp = new ArrayList<>();
    /**
     * Looked up in initView. Each view gets a layout manager and adapter only after its response
     * parses fully with at least one item.
     */
    RecyclerView recyler_view_1, recyler_view_2, recyler_view_3, recyler_view_4, recyler_view_5, recyler_view_6, recyler_view_7;
    TextView txt_more, txt_more_2, txt_more_3, txt_more_4, txt_more_5, txt_more_6, txt_more_7;

    /**
     * Copied from Const when the instance is built. Each is the URL of one GET request, because
     * StringRequest's url-and-listeners constructor uses GET.
     */
    String API1 = Const.API1;
    String API2 = Const.API2;
    String API3 = Const.API3;
    String API4 = Const.API4;
    String API5 = Const.API5;
    String API6 = Const.API6;
    String API7 = Const.API7;

    /**
     * Assigned during field initialization, so it is the activity itself; backDialog builds its
     * Dialog on it.
     */
    Context context = this;
    /**
     * Null until initView finds a network. Api1 to Api7 assume it is set, and onDestroy checks it
     * before stopping.
     */
    RequestQueue requestQueue;

    /**
     * The parsers need a response object whose "api" member is an array of objects, each carrying
     * "name", "path" and "image" strings.
     */
    String JSON_ARRAY = "api";
    String KEY_ID = "id";
    String KEY_NAME = "name";
    String KEY_ICON = "image";
    String KEY_LINK = "path";

    /**
     * One list per row, empty for each new activity instance and only ever appended to. Its parser
     * fills it, and its "more" link copies it.
     */
    ArrayList<AppList> arrayListApi1 = new ArrayList<>();
    ArrayList<AppList> arrayListApi2 = new ArrayList<>();
    ArrayList<AppList> arrayListApi3 = new ArrayList<>();
    ArrayList<AppList> arrayListApi4 = new ArrayList<>();
    ArrayList<AppList> arrayListApi5 = new ArrayList<>();
    ArrayList<AppList> arrayListApi6 = new ArrayList<>();
    ArrayList<AppList> arrayListApi7 = new ArrayList<>();

    /**
     * Strings handed to AppList.setRate. pickItem draws one slot with equal chance, so a value
     * that fills more slots comes up more often: "5.0" fills four of nine.
     */
    String[] sList = new String[]{"5.0", "4.7", "4.5", "4.2", "5.0", "5.0", "4.2", "4.1", "5.0"};
    Random random = new Random();
    int Select = 0;
    /**
     * Field initializers run in declaration order, so sList and random must stay above this line
     * or produceNumber would hit a null. The call also stores the index in Select.
     */
    String list = sList[produceNumber()];

    /**
     * Returns an index from 0 to sList.length - 1, which is 0 to 8 here, and records it in Select.
     */
    public int produceNumber() {
        Select = random.nextInt(sList.length);
        return Select;
    }

    /**
     * Same draw as produceNumber, but it returns the string and leaves Select alone. For example,
     * nextInt(9) yielding 3 returns "4.2".
     */
    public String pickItem() {
        return sList[random.nextInt(sList.length)];
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists from API 21. Clearing the translucent flag and adding the
        // bar-backgrounds flag is what lets the colour take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Status bar color changed
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.play_status_bar_color));
        }

        // Must come before initView, whose findViewById calls would otherwise return null.
        setContentView(R.layout.exit_layout);

        // Checked once here. If the device is offline at creation, no interstitial exists for the
        // rest of this screen.
        if (isNetworkAvailable())
        {
            try
            {
                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(getResources().getString(R.string.fb_interstitial));//admob
                // Loading starts at once. The listener below is attached after loadAd, and all its
                // callbacks are empty, so the ad is used only through isLoaded in the no-button
                // handler.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                mInterstitialAd.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdLoaded()
                    {

                    }

                    @Override
                    public void onAdFailedToLoad(int i)
                    {

                    }

                    @Override
                    public void onAdOpened()
                    {

                    }

                    @Override
                    public void onAdLeftApplication()
                    {

                    }

                    @Override
                    public void onAdClosed()
                    {

                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // Runs whether or not the ad block succeeded, since the catch above keeps an ad setup
        // failure from stopping the screen.
        initView();
    }

    private void initView()
    {
        recyler_view_1 = findViewById(R.id.recyler_view_1);
        recyler_view_2 = findViewById(R.id.recyler_view_2);
        recyler_view_3 = findViewById(R.id.recyler_view_3);
        recyler_view_4 = findViewById(R.id.recyler_view_4);
        recyler_view_5 = findViewById(R.id.recyler_view_5);
        recyler_view_6 = findViewById(R.id.recyler_view_6);
        recyler_view_7 = findViewById(R.id.recyler_view_7);

        txt_more = findViewById(R.id.txt_more);
        txt_more_2 = findViewById(R.id.txt_more_2);
        txt_more_3 = findViewById(R.id.txt_more_3);
        txt_more_4 = findViewById(R.id.txt_more_4);
        txt_more_5 = findViewById(R.id.txt_more_5);
        txt_more_6 = findViewById(R.id.txt_more_6);
        txt_more_7 = findViewById(R.id.txt_more_7);

        // Each link replaces arrayListTmp's contents with the row's items as they are at click
        // time. Clicked before that row's response arrives, it opens ListAppActivity with an empty
        // list. addAll copies references, so both lists share the same AppList objects.
        txt_more.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                arrayListTmp.clear();
                arrayListTmp.addAll(arrayListApi1);
                startActivity(new Intent(ExitGoogleActivity.this, ListAppActivity.class));
            }
        });

        txt_more_2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                arrayListTmp.clear();
                arrayListTmp.addAll(arrayListApi2);
                startActivity(new Intent(ExitGoogleActivity.this, ListAppActivity.class));
            }
        });

        txt_more_3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                arrayListTmp.clear();
                arrayListTmp.addAll(arrayListApi3);
                startActivity(new Intent(ExitGoogleActivity.this, ListAppActivity.class));
            }
        });

        txt_more_4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                arrayListTmp.clear();
                arrayListTmp.addAll(arrayListApi4);
                startActivity(new Intent(ExitGoogleActivity.this, ListAppActivity.class));
            }
        });

        txt_more_5.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                arrayListTmp.clear();
                arrayListTmp.addAll(arrayListApi5);
                startActivity(new Intent(ExitGoogleActivity.this, ListAppActivity.class));
            }
        });

        txt_more_6.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                arrayListTmp.clear();
                arrayListTmp.addAll(arrayListApi6);
                startActivity(new Intent(ExitGoogleActivity.this, ListAppActivity.class));
            }
        });

        // Last of seven identical handlers; only the source list differs.
        txt_more_7.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                arrayListTmp.clear();
                arrayListTmp.addAll(arrayListApi7);
                startActivity(new Intent(ExitGoogleActivity.this, ListAppActivity.class));
            }
        });

        // A second, separate network check. The queue and all seven requests exist only if it
        // passes, so offline rows stay empty and requestQueue stays null.
        if (isNetworkAvailable())
        {
            requestQueue = Volley.newRequestQueue(this);
            Api1();
            Api2();
            Api3();
            Api4();
            Api5();
            Api6();
            Api7();
        }
    }

    /**
     * Builds the request for API7 and routes a successful body to showJSONAPI7.
     */
    private void Api7()
    {
        StringRequest stringRequest = new StringRequest(API7, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                showJSONAPI7(response);
            }
        }, new Response.ErrorListener()
        {
            // Failures are dropped with no retry, so row 7 keeps no adapter and arrayListApi7
            // stays empty.
            @Override
            public void onErrorResponse(VolleyError error)
            {

            }
        });

        // The seven requests from initView share one request queue, which onDestroy stops. They
        // can finish in any order. Each response touches only its own list and row. Volley
        // delivers callbacks on the main thread, which is why the parser can change views directly.
        requestQueue.add(stringRequest);
    }

    /**
     * Parses one response into arrayListApi7 and binds row 7. A missing "api" array, a non-object
     * entry or a missing key throws JSONException, which jumps to the catch, so the adapter is
     * never set, yet items parsed before the bad one stay in the list. Example: if entry 2 of 5
     * lacks "path", entries 0 and 1 remain in arrayListApi7 and reach ListAppActivity through
     * txt_more_7, while the row itself shows nothing.
     */
    private void showJSONAPI7(String response)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jArray = jsonObject.getJSONArray(JSON_ARRAY);

            for (int i = 0; i < jArray.length(); i++)
            {
                // A fresh AppList per entry. The entry's id is not read, and the rate is drawn at
                // random, so it can differ on every load.
                AppList appList = new AppList();

                JSONObject json = jArray.getJSONObject(i);
                appList.setName(json.getString(KEY_NAME));
                appList.setLink(json.getString(KEY_LINK));
                appList.setIcon(json.getString(KEY_ICON));
                appList.setRate(pickItem());

                arrayListApi7.add(appList);
            }

            // An empty "api" array leaves row 7 with no layout manager or adapter.
            if (arrayListApi7.size() > 0)
            {
                // Horizontal, not reversed, so each row scrolls sideways.
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                AppListGoogleAdapter rcAdapter = new AppListGoogleAdapter(getApplicationContext(), arrayListApi7);
                recyler_view_7.setLayoutManager(mLayoutManager);
                recyler_view_7.setItemAnimator(new DefaultItemAnimator());
                recyler_view_7.setAdapter(rcAdapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Section 6: API6, then showJSONAPI6, then arrayListApi6 and recyler_view_6.
     */
    private void Api6()
    {
        StringRequest stringRequest = new StringRequest(API6, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                showJSONAPI6(response);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {

            }
        });

        requestQueue.add(stringRequest);
    }

    /**
     * Same parsing rules as showJSONAPI7; only the target list and view differ. A change to the
     * response format must be made in all seven parsers.
     */
    private void showJSONAPI6(String response)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jArray = jsonObject.getJSONArray(JSON_ARRAY);

            for (int i = 0; i < jArray.length(); i++)
            {
                AppList appList = new AppList();

                JSONObject json = jArray.getJSONObject(i);
                appList.setName(json.getString(KEY_NAME));
                appList.setLink(json.getString(KEY_LINK));
                appList.setIcon(json.getString(KEY_ICON));
                appList.setRate(pickItem());

                arrayListApi6.add(appList);
            }

            if (arrayListApi6.size() > 0)
            {
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                AppListGoogleAdapter rcAdapter = new AppListGoogleAdapter(getApplicationContext(), arrayListApi6);
                recyler_view_6.setLayoutManager(mLayoutManager);
                recyler_view_6.setItemAnimator(new DefaultItemAnimator());
                recyler_view_6.setAdapter(rcAdapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Section 5 request, sharing the one queue and the JSON keys with the others.
     */
    private void Api5()
    {
        StringRequest stringRequest = new StringRequest(API5, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                showJSONAPI5(response);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {

            }
        });

        requestQueue.add(stringRequest);
    }

    /**
     * Fills arrayListApi5. Because the list is appended to and never cleared, a second delivery to
     * this method would duplicate every entry.
     */
    private void showJSONAPI5(String response)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jArray = jsonObject.getJSONArray(JSON_ARRAY);

            for (int i = 0; i < jArray.length(); i++)
            {
                AppList appList = new AppList();

                JSONObject json = jArray.getJSONObject(i);
                appList.setName(json.getString(KEY_NAME));
                appList.setLink(json.getString(KEY_LINK));
                appList.setIcon(json.getString(KEY_ICON));
                appList.setRate(pickItem());

                arrayListApi5.add(appList);
            }

            if (arrayListApi5.size() > 0)
            {
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                AppListGoogleAdapter rcAdapter = new AppListGoogleAdapter(getApplicationContext(), arrayListApi5);
                recyler_view_5.setLayoutManager(mLayoutManager);
                recyler_view_5.setItemAnimator(new DefaultItemAnimator());
                recyler_view_5.setAdapter(rcAdapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Section 4 request. Its error listener is empty, like the others, so the row simply stays
     * blank on failure.
     */
    private void Api4()
    {
        StringRequest stringRequest = new StringRequest(API4, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                showJSONAPI4(response);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {

            }
        });

        requestQueue.add(stringRequest);
    }

    /**
     * Parses for row 4. Entries keep the server's array order, since each one is appended as it is
     * read.
     */
    private void showJSONAPI4(String response)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jArray = jsonObject.getJSONArray(JSON_ARRAY);

            for (int i = 0; i < jArray.length(); i++)
            {
                AppList appList = new AppList();

                JSONObject json = jArray.getJSONObject(i);
                appList.setName(json.getString(KEY_NAME));
                appList.setLink(json.getString(KEY_LINK));
                appList.setIcon(json.getString(KEY_ICON));
                appList.setRate(pickItem());

                arrayListApi4.add(appList);
            }

            if (arrayListApi4.size() > 0)
            {
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                AppListGoogleAdapter rcAdapter = new AppListGoogleAdapter(getApplicationContext(), arrayListApi4);
                recyler_view_4.setLayoutManager(mLayoutManager);
                recyler_view_4.setItemAnimator(new DefaultItemAnimator());
                recyler_view_4.setAdapter(rcAdapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Section 3 request; it may complete before or after its neighbours.
     */
    private void Api3()
    {
        StringRequest stringRequest = new StringRequest(API3, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                showJSONAPI3(response);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {

            }
        });

        requestQueue.add(stringRequest);
    }

    /**
     * Parses for row 3. A response that is not valid JSON fails at the first constructor call and
     * leaves arrayListApi3 untouched.
     */
    private void showJSONAPI3(String response)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jArray = jsonObject.getJSONArray(JSON_ARRAY);

            for (int i = 0; i < jArray.length(); i++)
            {
                AppList appList = new AppList();

                JSONObject json = jArray.getJSONObject(i);
                appList.setName(json.getString(KEY_NAME));
                appList.setLink(json.getString(KEY_LINK));
                appList.setIcon(json.getString(KEY_ICON));
                appList.setRate(pickItem());

                arrayListApi3.add(appList);
            }

            if (arrayListApi3.size() > 0)
            {
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                AppListGoogleAdapter rcAdapter = new AppListGoogleAdapter(getApplicationContext(), arrayListApi3);
                recyler_view_3.setLayoutManager(mLayoutManager);
                recyler_view_3.setItemAnimator(new DefaultItemAnimator());
                recyler_view_3.setAdapter(rcAdapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Section 2 request.
     */
    private void Api2()
    {
        StringRequest stringRequest = new StringRequest(API2, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                showJSONAPI2(response);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {

            }
        });

        requestQueue.add(stringRequest);
    }

    /**
     * Parses for row 2. The adapter gets the application context rather than the activity; the
     * layout manager gets the activity.
     */
    private void showJSONAPI2(String response)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jArray = jsonObject.getJSONArray(JSON_ARRAY);

            for (int i = 0; i < jArray.length(); i++)
            {
                AppList appList = new AppList();

                JSONObject json = jArray.getJSONObject(i);
                appList.setName(json.getString(KEY_NAME));
                appList.setLink(json.getString(KEY_LINK));
                appList.setIcon(json.getString(KEY_ICON));
                appList.setRate(pickItem());

                arrayListApi2.add(appList);
            }

            if (arrayListApi2.size() > 0)
            {
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                AppListGoogleAdapter rcAdapter = new AppListGoogleAdapter(getApplicationContext(), arrayListApi2);
                recyler_view_2.setLayoutManager(mLayoutManager);
                recyler_view_2.setItemAnimator(new DefaultItemAnimator());
                recyler_view_2.setAdapter(rcAdapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Section 1 request. It is queued first, but rows bind as their answers arrive, so row 1 may
     * appear after rows below it.
     */
    private void Api1()
    {
        StringRequest stringRequest = new StringRequest(API1, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                showJSONAPI1(response);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {

            }
        });

        requestQueue.add(stringRequest);
    }

    /**
     * Parses for row 1, whose list is the one txt_more copies.
     */
    private void showJSONAPI1(String response)
    {
        try
        {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jArray = jsonObject.getJSONArray(JSON_ARRAY);

            for (int i = 0; i < jArray.length(); i++)
            {
                AppList appList = new AppList();

                JSONObject json = jArray.getJSONObject(i);
                appList.setName(json.getString(KEY_NAME));
                appList.setLink(json.getString(KEY_LINK));
                appList.setIcon(json.getString(KEY_ICON));
                appList.setRate(pickItem());

                arrayListApi1.add(appList);
            }

            if (arrayListApi1.size() > 0)
            {
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                AppListGoogleAdapter rcAdapter = new AppListGoogleAdapter(getApplicationContext(), arrayListApi1);
                recyler_view_1.setLayoutManager(mLayoutManager);
                recyler_view_1.setItemAnimator(new DefaultItemAnimator());
                recyler_view_1.setAdapter(rcAdapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Stops the row requests' dispatcher threads; answers still pending are dropped.
        if (requestQueue != null)
            requestQueue.stop();
    }

    /**
     * Back never finishes the screen directly. It always opens the confirmation dialog, and
     * leaving happens only through its buttons.
     */
    @Override
    public void onBackPressed()
    {
        backDialog();
    }

    private void backDialog()
    {
        // A new dialog, with new listeners, is built on every back press.
        final Dialog dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        // Transparent window background, so only the layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // Copying the current attributes first means only the size changes: full screen width,
        // with height fitted to the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        Button btn_no = dialog.findViewById(R.id.btn_no);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);

        // The native ad is requested only when online. Any exception from creating or loading it
        // is caught, so the dialog still appears.
        if (isNetworkAvailable())
        {
            try
            {
                showNativeAd(dialog);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        btn_yes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Dismissing before finish keeps the dialog from staying attached to a finishing
                // activity's window.
                dialog.dismiss();
                finish();
            }
        });

        // Closing only hides the dialog; the user stays on this screen.
        iv_close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // If the interstitial has not finished loading, nothing is shown and navigation
                // goes on.
                if (isNetworkAvailable())
                {
                    try
                    {
                        if (mInterstitialAd.isLoaded())
                            mInterstitialAd.show();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                // Navigation does not wait for the ad to close. StartActivity starts at once,
                // CLEAR_TOP removes the activities above an existing StartActivity in the task,
                // and then this screen finishes.
                dialog.dismiss();
                Intent intent = new Intent(ExitGoogleActivity.this, StartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Requests a native ad using the id from resources. Rendering happens only in onAdLoaded, so a
     * failed or slow load leaves the container empty and the dialog still usable.
     */
    private void showNativeAd(final Dialog dialog)
    {
        //        First Native Ad
        fb_nativeAd = new NativeAd(ExitGoogleActivity.this, getResources().getString(R.string.first_fb_native_ad_id));

        fb_nativeAd.setAdListener(new com.facebook.ads.AdListener()
        {
            // Load errors are ignored, and no ad is shown.
            @Override
            public void onError(Ad ad, AdError adError)
            {

            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                        .setBackgroundColor(Color.WHITE)
                        .setTitleTextColor(Color.LTGRAY)
                        .setButtonColor(Color.TRANSPARENT);

                // Renders a fixed-height template using the colours above.
                View adView = NativeAdView.render(getApplicationContext(), (NativeAd) ad, NativeAdView.Type.HEIGHT_100, viewAttributes);

                // fb_native_ad_container in dialog_exit must be a LinearLayout, or this assignment
                // throws inside the callback.
                LinearLayout layout = dialog.findViewById(R.id.fb_native_ad_container);
                layout.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad)
            {

            }

            @Override
            public void onLoggingImpression(Ad ad)
            {

            }
        });

        // Loading is asynchronous, so this returns before the ad arrives and backDialog shows the
        // dialog in the meantime.
        fb_nativeAd.loadAd();
    }

    /**
     * True only when an active network exists and reports connected. It is called at creation,
     * before the requests, when the dialog opens and on the no button, so the answer can differ
     * between calls.
     */
    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}

package dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Activity.ExitGoogleActivity;
import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Activity.StartActivity;
import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Utils.Const;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, with Robolectric as its host: the start screen, back to the
 * exit screen, then each row as its item views show it. Const.API1 .. API7 are pointed at -Dapi.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp
{
    @Test
    public void run() throws Exception
    {
        String api = System.getProperty("api", "http://127.0.0.1:8080");
        for (int n = 1; n <= 7; n++)
        {
            Field field = Const.class.getField("API" + n);
            field.set(null, ((String) field.get(null)).replace("http://api-host.example", api));
        }

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        System.out.println("Start screen shows: " + ((TextView) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0)).getText());
        start.onBackPressed();
        Intent next = shadowOf(start).getNextStartedActivity();
        ExitGoogleActivity exit = Robolectric.buildActivity(ExitGoogleActivity.class, next).setup().get();
        System.out.println("Back opens: " + exit.getClass().getSimpleName());

        int[] rows = {R.id.recyler_view_1, R.id.recyler_view_2, R.id.recyler_view_3, R.id.recyler_view_4, R.id.recyler_view_5, R.id.recyler_view_6, R.id.recyler_view_7};
        for (int n = 0; n < 7; n++)
        {
            RecyclerView row = (RecyclerView) exit.findViewById(rows[n]);
            for (long end = System.currentTimeMillis() + 10000; row.getAdapter() == null && System.currentTimeMillis() < end; Thread.sleep(20))
                ShadowLooper.idleMainLooper();
            row.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
            StringBuilder line = new StringBuilder("Row " + (n + 1) + ":");
            for (int i = 0; i < row.getChildCount(); i++)
            {
                View item = row.getChildAt(i);
                line.append(i == 0 ? " " : ", ").append(((TextView) item.findViewById(R.id.txt_name)).getText())
                        .append(" (").append(((TextView) item.findViewById(R.id.txt_rate)).getText()).append(")");
            }
            System.out.println(row.getAdapter() == null ? line + " (empty)" : line);
        }
    }
}

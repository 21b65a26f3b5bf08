/*
 * Prints what each screen shows instead of asserting it, so a live API can be checked by eye, and
 * reuses AppTest's static helpers to wait for rows and lay them out.
 */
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

import java.lang.reflect.Field;

import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Activity.ExitGoogleActivity;
import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Activity.StartActivity;
import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Utils.Const;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, with Robolectric as its host: the start screen, back to the
 * exit screen, then each row as its item views show it, awaited and laid out as AppTest does.
 * Const.API1 .. API7 are pointed at -Dapi.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp
{
    @Test
    public void run() throws Exception
    {
        // Without -Dapi it uses port 8080 on this machine.
        String api = System.getProperty("api", "http://127.0.0.1:8080");
        for (int n = 1; n <= 7; n++)
        {
            // getField needs API1 .. API7 to be public, and set(null, ...) works only because they
            // are static.
            Field field = Const.class.getField("API" + n);
            // Only the scheme and host are replaced, so each endpoint keeps its own path; a URL
            // with another host is left unchanged.
            field.set(null, ((String) field.get(null)).replace("http://api-host.example", api));
        }

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        System.out.println("Start screen shows: " + ((TextView) ((ViewGroup) start.findViewById(android.R.id.content)).getChildAt(0)).getText());
        start.onBackPressed();
        Intent next = shadowOf(start).getNextStartedActivity();
        // Builds the exit screen from the intent that back actually started.
        ExitGoogleActivity exit = Robolectric.buildActivity(ExitGoogleActivity.class, next).setup().get();
        System.out.println("Back opens: " + exit.getClass().getSimpleName());

        for (int n = 0; n < 7; n++)
        {
            // A row that never answers comes back after the 10 s wait with a null adapter, which
            // the loop guard and the "(empty)" marker handle.
            RecyclerView row = AppTest.awaitRow(exit, n);
            StringBuilder line = new StringBuilder("Row " + (n + 1) + ":");
            for (int i = 0; row.getAdapter() != null && i < row.getAdapter().getItemCount(); i++)
            {
                View item = AppTest.item(row, i);
                // Builds a line such as "Row 1: a1 (4.5), b1 (5.0)", with a comma before every
                // item after the first.
                line.append(i == 0 ? " " : ", ").append(AppTest.text(item, R.id.txt_name))
                        .append(" (").append(AppTest.text(item, R.id.txt_rate)).append(")");
            }
            System.out.println(row.getAdapter() == null ? line + " (empty)" : line);
        }
    }
}

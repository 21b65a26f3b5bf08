/*
 * Shows, as a vertical list, the app entries that ExitGoogleActivity placed in its static
 * arrayListTmp just before starting this screen. Nothing travels in the intent, so the list comes
 * only from that shared field.
 */
package dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;

import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Adapter.AppListPlayAdapter;
import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.R;

public class ListAppActivity extends AppCompatActivity
{
    RecyclerView recyler_view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Status bar color changed
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.play_status_bar_color));
        }

        setContentView(R.layout.app_list_play_layout);

        initView();
    }

    private void initView()
    {
        recyler_view = findViewById(R.id.recyler_view);

        // If the list is empty, no adapter is set and the screen stays blank. This happens when
        // that row's response had not arrived, or in a new process, where the static list starts
        // empty.
        if (ExitGoogleActivity.arrayListTmp.size() > 0)
        {
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            // The adapter is given the shared static list reference itself, not a separate list.
            AppListPlayAdapter rcAdapter = new AppListPlayAdapter(getApplicationContext(), ExitGoogleActivity.arrayListTmp);
            recyler_view.setLayoutManager(mLayoutManager);
            recyler_view.setItemAnimator(new DefaultItemAnimator());
            recyler_view.setAdapter(rcAdapter);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
}

package dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import dorrovo.detailsofmobilenumber.detailcheckeforwhatzap_one.R;

/**
 * Launcher screen. Back opens the exit screen in its place; the exit dialog's No brings this screen
 * back.
 */
public class StartActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
    }

    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(StartActivity.this, ExitGoogleActivity.class));
        finish();
    }
}

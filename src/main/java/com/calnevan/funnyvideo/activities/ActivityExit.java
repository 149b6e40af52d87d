/*
 * Shows an exit confirmation screen that lists the shared more-apps entries in a three-column grid
 * and reports the user's choice back to its caller as the activity result. The entries come from
 * the static ActivityLaunch.arrayMore, so what appears depends on whether that screen's network
 * request finished. Yes returns RESULT_OK and No returns RESULT_CANCELED, and ActivityLaunch
 * finishes itself only on RESULT_OK.
 */
package com.calnevan.funnyvideo.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.adapter.DevelopMoreAppAdapter;
import com.calnevan.funnyvideo.admodel.loadintertialads;

public class ActivityExit extends AppCompatActivity {
    DevelopMoreAppAdapter developMoreAppAdapter;
    RecyclerView rvMoreapp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        rvMoreapp = findViewById(R.id.rvMoreapp);
        rvMoreapp.setLayoutManager(new GridLayoutManager(ActivityExit.this, 3));

        // When ActivityLaunch skipped or failed its request, this list holds nothing it fetched
        // this run and the grid has no fetched items.
        developMoreAppAdapter = new DevelopMoreAppAdapter(ActivityExit.this, ActivityLaunch.arrayMore);
        rvMoreapp.setAdapter(developMoreAppAdapter);

        findViewById(R.id.tvYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ActivityLaunch started this screen with request code 1001 and closes itself when
                // it receives RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        findViewById(R.id.tvNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ActivityLaunch stays open on this result. Leaving with the back key also
                // finishes without RESULT_OK, so it has the same effect.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Clears the rl_adview container before adding the banner view from loadintertialads, so a
     * second call replaces the banner instead of stacking another one.
     */
    private void loadAd() {
        LinearLayout llBannerAds = findViewById(R.id.rl_adview);
        llBannerAds.removeAllViews();
        llBannerAds.addView(loadintertialads.getInstance().banner(ActivityExit.this));
    }
}

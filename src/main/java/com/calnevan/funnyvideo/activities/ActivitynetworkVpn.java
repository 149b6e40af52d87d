/*
 * Shows a fixed layout and ignores the back key, because onBackPressed is overridden with an empty
 * body that never calls super.
 */
package com.calnevan.funnyvideo.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calnevan.funnyvideo.R;

public class ActivitynetworkVpn extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activitynetworkvpn);
    }

    @Override
    public void onBackPressed() {

    }
}

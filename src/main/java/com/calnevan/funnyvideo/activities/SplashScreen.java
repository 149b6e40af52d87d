/*
 * Shows a full-screen splash layout and starts interstitial ad loading through two ad singletons.
 * A background thread then waits two seconds and hops to the UI thread to close the splash and
 * open ActivityLaunch.
 */
package com.calnevan.funnyvideo.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.admodel.FBloadads;
import com.calnevan.funnyvideo.admodel.loadintertialads;

public class SplashScreen extends AppCompatActivity {
 Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_screen);
        // This only asks the runtime for a garbage collection; the VM may ignore it.
        Runtime.getRuntime().gc();
        context=this;

        loadintertialads.getInstance().loadintertialads(this);
        FBloadads.getInstance().loadintertialadsApp(this);

        FBloadads.getInstance().loadintertialads(this);
        // The delay runs on a worker thread so the UI thread stays free to draw the splash.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    // Activity calls such as finish and startActivity must run on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Finishing the splash keeps it off the back stack, so pressing back
                            // in ActivityLaunch does not return here.
                            finish();
                            startActivity(new Intent(context,ActivityLaunch.class));
                        }
                    });
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, the UI runnable is never posted and
                    // ActivityLaunch never opens.
                    e.printStackTrace();
                }
            }
        });
        t.start();
    }

}

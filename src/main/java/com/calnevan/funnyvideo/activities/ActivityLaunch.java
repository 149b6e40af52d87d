/*
 * Serves as the home screen. It posts to a server whose address comes from the native method
 * MoreApp, then fills a more-apps grid and a looping banner pager from the reply and, when needed,
 * shows an update prompt. The more-apps list is kept in the public static arrayMore so
 * ActivityExit can show the same items. Both cards first go through loadintertialads' full-screen
 * ad step and open MainActivity or GuideActivity only from its return callback. The back key opens
 * ActivityExit for a result, and this activity finishes only when that screen returns RESULT_OK.
 */
package com.calnevan.funnyvideo.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.google.gson.Gson;
import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.adapter.DemoInfiniteAdapter;
import com.calnevan.funnyvideo.adapter.DevelopMoreAppAdapter;
import com.calnevan.funnyvideo.admodel.loadads;
import com.calnevan.funnyvideo.admodel.loadintertialads;
import com.calnevan.funnyvideo.model.BannerAd;
import com.calnevan.funnyvideo.model.MoreAppModel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLaunch extends AppCompatActivity {
    RecyclerView rvMoreapp;
    LoopingViewPager loopingViewPager;
    DemoInfiniteAdapter demoInfiniteAdapter;
    /**
     * Banner entries for the looping pager. GetMore never clears this list, but it belongs to the
     * instance, so it starts empty for each new activity.
     */
    ArrayList<BannerAd> arrayBanner = new ArrayList<BannerAd>();
    /**
     * Shared with ActivityExit and kept for the life of the process. GetMore clears it before
     * refilling, so a repeated fetch does not duplicate entries.
     */
    public static ArrayList<MoreAppModel> arrayMore = new ArrayList<>();
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        rvMoreapp = findViewById(R.id.rvMoreapp);
        loopingViewPager = findViewById(R.id.viewpager);
        rvMoreapp.setLayoutManager(new GridLayoutManager(ActivityLaunch.this, 3));
        // The fetch runs only when isvpn returns false. Otherwise this screen shows no grid, no
        // banners and no update prompt, and arrayMore keeps whatever it already held.
        if (!loadads.getInstance().isvpn(ActivityLaunch.this)) {
            GetMore();
        }
        findViewById(R.id.cvStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen is started inside the callback, so it opens after the
                // full-screen ad step returns rather than right on the tap.
                loadintertialads.getInstance().showfullscreenads(ActivityLaunch.this, new loadintertialads.MyCallbackreturn() {
                    @Override
                    public void callbackCallreturn() {
                        startActivity(new Intent(ActivityLaunch.this, MainActivity.class));

                    }
                });

            }
        });findViewById(R.id.cvGuide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadintertialads.getInstance().showfullscreenads(ActivityLaunch.this, new loadintertialads.MyCallbackreturn() {
                    @Override
                    public void callbackCallreturn() {
                        startActivity(new Intent(ActivityLaunch.this, GuideActivity.class));

                    }
                });

            }
        });
    }


    static {
        // Loads native-lib when the class is initialized. This must happen before GetMore can call
        // the native MoreApp method.
        System.loadLibrary("native-lib");
    }

    /**
     * Posts the app's package name as the "package" form field and handles the JSON reply. A
     * non-cancelable progress dialog blocks the screen until one of the callbacks below dismisses
     * it.
     */
    public void GetMore() {
        ProgressDialog pd = new ProgressDialog(ActivityLaunch.this);
        pd.setMessage("Loading...");
        pd.setCancelable(false);
        pd.show();
        AsyncHttpClient client;
        RequestParams requestParams = new RequestParams();
        client = new AsyncHttpClient(); ///creating http client object
        requestParams.put("package", getPackageName());  /// putting parameter to update in requestParams using put method it accept(key,value) pair
        client.post(MoreApp(), requestParams, new JsonHttpResponseHandler() { /// post the params to the URL supplied by the native library
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                pd.dismiss();
                try {
                    // The list is cleared only once a JSON object reply arrives, so a failed
                    // request leaves the previous entries in place.
                    arrayMore.clear();
                    // The getString, getJSONObject and getJSONArray calls below throw
                    // JSONException when a key is missing. The catch then skips every later step,
                    // including both adapters. For example, a reply without "api_url" shows no
                    // grid even if it contains "moreApp".
                    JSONObject dataObject = response.getJSONObject("data");

                    String redirectUrl = dataObject.getString("redirect_url");
                    String updateStatus = dataObject.getString("update_status");
                    String api_url = dataObject.getString("api_url");
                    String versionCode = dataObject.getString("version_code");
                    // Ask for an update when the server reports a version code other than 2
                    if (updateStatus.equalsIgnoreCase("1") || updateStatus.equalsIgnoreCase("2")) {
                        // Worked cases: with status "1" and version "3", the dialog cannot be
                        // dismissed by back or outside taps but offers Try Later. With status "2"
                        // and version "3", back dismisses it but only OK is offered. A
                        // version_code of "2", or any other status, shows no dialog.
                        if (!versionCode.equalsIgnoreCase("2")) {
                            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityLaunch.this);
                            alertDialog.setTitle("Update App");
                            alertDialog.setMessage("Please Update App and Enjoy New Functionality");
                            alertDialog.setCancelable(updateStatus.equals("2"));
                            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The redirect_url value is used as the store's package id. It
                                    // is opened first with the market scheme, and then with the
                                    // web store address when no app handles that scheme.
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + redirectUrl)));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + redirectUrl)));
                                    }
                                    // This runs after either launch, so accepting the update also
                                    // closes the home screen.
                                    finish();
                                }
                            });
                            if (!updateStatus.equals("2")) {
                                alertDialog.setNegativeButton("Try Later", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                });
                            }
                            alertDialog.show();
                        }
                    }


                    // Each item is turned back into a JSON string and mapped by Gson onto the
                    // model class. An item with unexpected keys therefore yields a model whose
                    // unmatched fields keep their defaults.
                    JSONArray moreapparray = dataObject.getJSONArray("moreApp");  ///getting json array by it.
                    for (int i = 0; i < moreapparray.length(); i++) {
                        JSONObject itemObject = moreapparray.getJSONObject(i);
                        Gson gson = new Gson();
                        MoreAppModel moreAppModel = gson.fromJson(itemObject.toString(), MoreAppModel.class);
                        ActivityLaunch.arrayMore.add(moreAppModel);
                    }
                    // The variable is reused for the banner array. If "bannerAds" is missing,
                    // arrayMore is already filled but neither adapter is set.
                    moreapparray = dataObject.getJSONArray("bannerAds"); ///getting json array by it.
                    for (int i = 0; i < moreapparray.length(); i++) {
                        JSONObject itemObject = moreapparray.getJSONObject(i);
                        Gson gson = new Gson();
                        BannerAd bannerAd = gson.fromJson(itemObject.toString(), BannerAd.class);
                        arrayBanner.add(bannerAd);
                    }
                    DevelopMoreAppAdapter developMoreAppAdapter = new DevelopMoreAppAdapter(ActivityLaunch.this, arrayMore);
                    rvMoreapp.setAdapter(developMoreAppAdapter);
                    // With 50 px of padding on both sides and clipping turned off, parts of the
                    // neighbouring pages show at the pager's edges.
                    loopingViewPager.setClipToPadding(false);
                    loopingViewPager.setPadding(50, 0, 50, 0);
                    demoInfiniteAdapter = new DemoInfiniteAdapter(ActivityLaunch.this, arrayBanner, true);
                    loopingViewPager.setAdapter(demoInfiniteAdapter);

                } catch (JSONException e) { // malformed or incomplete response
                    e.printStackTrace();
                }

            }

            // A reply that is a top-level JSON array is not used. It only closes the dialog and
            // leaves the lists untouched.
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                /// onsuccess method request for json array
                pd.dismiss(); // dismiss process dialog
            }

            @Override
            public void onFailure(int pStatusCode, Header[] headers, Throwable throwable, JSONObject pErrorResponse) {
                // A failed request closes the dialog only, so the screen keeps its empty grid and
                // pager.
                super.onFailure(pStatusCode, headers, throwable, pErrorResponse);
                pd.dismiss(); // dismiss process dialog
            }

            // A reply that is not a JSON object (plain text, an HTML page or a JSON array) fails
            // through these overloads, and it closes the dialog the same way.
            @Override
            public void onFailure(int pStatusCode, Header[] headers, String responseString, Throwable throwable) {
                pd.dismiss();
            }

            @Override
            public void onFailure(int pStatusCode, Header[] headers, Throwable throwable, JSONArray pErrorResponse) {
                pd.dismiss();
            }

        });

    }


    /**
     * Implemented in the library loaded by the static block. It returns the address that GetMore
     * posts to.
     */
    public native String MoreApp();


    /**
     * The back key never closes this screen directly. It opens ActivityExit with request code
     * 1001, and onActivityResult decides what happens next.
     */
    @Override
    public void onBackPressed() {
        Intent mainIntent = new Intent(this, ActivityExit.class);
        this.startActivityForResult(mainIntent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only the Yes button on ActivityExit produces RESULT_OK. No, or back on that screen,
            // keeps this screen open.
            if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
                finish();
            }
        } catch (Exception e) {
        }
    }
}

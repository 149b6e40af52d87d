/*
 * Shows full-screen interstitial ads from Facebook and Appnext through one shared instance, and
 * tells the caller through a one-shot callback when it may carry on. A load method must run first
 * for each network. The display methods then either show a ready ad and hold the callback until it
 * closes or fails, or call it at once and start a reload when none is running. Both networks share
 * the single pending callback in myCallback1 and the isshow gate. showad sits on top: it waits two
 * seconds behind a progress dialog, then rotates each call among Facebook, Appnext and
 * loadintertialads.
 */
package com.calnevan.funnyvideo.admodel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.calnevan.funnyvideo.R;

public class FBloadads {
    private static FBloadads mInstance;
    AlertDialog alertDialog;

    /**
     * Holds the current Facebook ad, replaced on each load and set to null once destroyed after
     * dismissal; the display method treats null as nothing loaded.
     */
    public InterstitialAd interstitial;
    public boolean isfb = true;
    public boolean isfbInterOne = true;

    /**
     * True while a Facebook load is in flight and cleared by onAdLoaded or onError, so
     * displayInterstitial does not start a second load over a running one.
     */
    boolean isloading = false;
    /**
     * When false, both display methods skip the ad and run the callback at once.
     */
    boolean isshow = true;
    /**
     * Creates the instance on first call and returns the same object afterwards, so load flags and
     * rotation counters last for the whole process.
     */
    public static FBloadads getInstance() {
        if (mInstance == null) {
            mInstance = new FBloadads();
        }
        return mInstance;
    }

    // Rotates between the three Facebook interstitial placement ids on each load
    public void loadintertialads(final Activity context) {
        // AdsTimeFb names the id to use now and is advanced before loading, so successive loads
        // use fb_interstial, fb_interstial_sec, fb_interstial_thired, then fb_interstial again.
        if(AdsTimeFb.equalsIgnoreCase("1")){
            AdsTimeFb = "2";
            isfbInterOne = false;
            Log.e("Id","1");
            interstitial = new InterstitialAd(context, context.getString(R.string.fb_interstial));
        }else if(AdsTimeFb.equalsIgnoreCase("2")){
            AdsTimeFb = "3";
            isfbInterOne = true;
            Log.e("Id","2");
            interstitial = new InterstitialAd(context, context.getString(R.string.fb_interstial_sec));
        }else if(AdsTimeFb.equalsIgnoreCase("3")){
            AdsTimeFb = "1";
            isfbInterOne = true;
            Log.e("Id","3");
            interstitial = new InterstitialAd(context, context.getString(R.string.fb_interstial_thired));
        }
        // The flag is set right after the request so that a display call made meanwhile sees a
        // running load.
        interstitial.loadAd();
        isloading = true;
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The shown ad is spent, so it is destroyed. The pending callback runs before a
                // fresh load with the next placement id starts, so the caller resumes without
                // waiting for the preload.
                if (interstitial != null) {
                    interstitial.destroy();
                    interstitial = null;
                }
                try {
                    if (myCallback1 != null) {
                        myCallback1.callbackCall1();
                        myCallback1 = null;
                    }
                    loadintertialads(context);
                    Log.d("AdStatus", "FB Ad Load");
                    isloading = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                // With no load running, the error is the shown ad's, which is then never
                // dismissed, so the waiting caller continues here.
                if (!isloading && myCallback1 != null) {
                    myCallback1.callbackCall1();
                    myCallback1 = null;
                }
                isloading = false;
                Log.d("AdStatus", adError.getErrorCode()+" "+adError.getErrorMessage());
            }
            // Clearing the flag only marks the load as finished; readiness is still checked
            // through isAdLoaded at display time.
            @Override
            public void onAdLoaded(Ad ad) {
                isloading = false;
                Log.d("AdStatus", "FB Ad loaded");
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        interstitial.setAdListener(adListener);
    }

    /**
     * Holds the one pending continuation shared by the Facebook and Appnext paths. Every call site
     * clears it after invoking it, so it runs once, and a new display call overwrites any earlier
     * one.
     */
    FBloadads.MyCallback1 myCallback1;

    public interface MyCallback1 {
        void callbackCall1();
    }

    /**
     * Until loadintertialads has run, interstitial is null and the callback runs at once. When an
     * ad is loaded it is shown, and the callback waits for its dismissal or error; in every other
     * case the caller goes on immediately.
     */
    public void displayInterstitial(final Activity activity, FBloadads.MyCallback1 myCallback1) {
        this.myCallback1 = myCallback1;
        if (isshow == false) {
            if (myCallback1 != null) {
                myCallback1.callbackCall1();
                this.myCallback1 = null;
            }
        } else {
            if (interstitial != null) {
                if (interstitial.isAdLoaded()) {
                    interstitial.show();
                } else {
                    // Not loaded and not loading means the last load failed, so the spent object
                    // is destroyed and a load with the next placement id begins without keeping
                    // the caller waiting.
                    if (isloading == false) {
                        if (interstitial != null) {
                            interstitial.destroy();
                            interstitial = null;
                        }
                        loadintertialads(activity);
                        Log.d("AdStatus", "Ad Load");
                        isloading = true;
                        if (this.myCallback1 != null) {
                            this.myCallback1.callbackCall1();
                            this.myCallback1 = null;
                        }
                    } else {
                        // A load is still running, so the caller goes on and the ad is left for a
                        // later call.
                        if (this.myCallback1 != null) {
                            this.myCallback1.callbackCall1();
                            this.myCallback1 = null;
                        }
                    }
                }
            } else {
                if (myCallback1 != null) {
                    myCallback1.callbackCall1();
                    this.myCallback1 = null;
                }
            }
        }
    }

    Interstitial interstitial_Ad;


    /**
     * Creates the Appnext ad for the app_next placement, wires its callbacks and starts the first
     * load. There is no id rotation, and the same object is loaded again after each close.
     */
    public void loadintertialadsApp(Activity activity) {
        interstitial_Ad = new Interstitial(activity, activity.getString(R.string.app_next));
        interstitial_Ad.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String placementId, AppnextAdCreativeType appnextAdCreativeType) {
                isloadingAppNext = false;
                Log.d("AdStatus", "AppNext Ad loaded");
            }
        });
        interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                try {
                    if (myCallback1 != null) {
                        myCallback1.callbackCall1();
                        myCallback1 = null;
                    }
                    // Reloads the same object only after the callback has released the caller,
                    // then marks the load as running.
                    interstitial_Ad.loadAd();
                    Log.d("AdStatus", "FB Ad Load");
                    isloadingAppNext = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String s) {
                // As for Facebook: with no load running, the shown ad failed and never closes.
                if (!isloadingAppNext && myCallback1 != null) {
                    myCallback1.callbackCall1();
                    myCallback1 = null;
                }
                isloadingAppNext = false;
                Log.d("AdStatus", s+" "+s);
            }
        });
        interstitial_Ad.loadAd();
    }

    /**
     * True while an Appnext reload is in flight; the close callback and the display method set it,
     * and a load or an error clears it.
     */
    boolean isloadingAppNext = false;

    /**
     * Makes the same decision as displayInterstitial, except that a failed load is retried on the
     * existing object instead of destroying it. The callback waits only when showAd is called.
     */
    public void displayInterstitialAppNext(final Activity activity, FBloadads.MyCallback1 myCallback1) {
        this.myCallback1 = myCallback1;
        if (isshow == false) {
            if (myCallback1 != null) {
                myCallback1.callbackCall1();
                this.myCallback1 = null;
            }
        } else {
            if (interstitial_Ad != null) {
                if (interstitial_Ad.isAdLoaded()) {
                    interstitial_Ad.showAd();
                } else {
                    if (isloadingAppNext == false) {
                        interstitial_Ad.loadAd();
                        Log.d("AdStatus", "Ad Load");
                        isloadingAppNext = true;
                        if (this.myCallback1 != null) {
                            this.myCallback1.callbackCall1();
                            this.myCallback1 = null;
                        }
                    } else {
                        if (this.myCallback1 != null) {
                            this.myCallback1.callbackCall1();
                            this.myCallback1 = null;
                        }
                    }
                }
            } else {
                if (myCallback1 != null) {
                    myCallback1.callbackCall1();
                    this.myCallback1 = null;
                }
            }
        }
    }


    /**
     * Rotation counter for showad, which reads and advances it on each call, so calls 1, 2, 3 and
     * 4 go to Facebook, Appnext, loadintertialads and Facebook again.
     */
    String AdsTime = "1";
    String AdsTimeFb = "1";

    /**
     * The continuation sits in a one-element array so the anonymous callbacks can clear it after
     * the first run. new Handler() binds to the calling thread's Looper, so this must run on such
     * a thread; the non-cancelable dialog stays up for the two-second delay.
     */
    public void showad(final Activity context, final FBloadads.MyCallbackfinal mycall) {
        FBloadads.MyCallbackfinal[] myCallbackfinal = new FBloadads.MyCallbackfinal[]{mycall};
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait Ads Loading");
        progressDialog.setCancelable(false);

        // The gate is loadintertialads' isshow, not this class's; when it is false, no dialog
        // appears and the continuation runs at once.
        if (loadintertialads.getInstance().isshow) {
            progressDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AdsTime.equalsIgnoreCase("1")) {
                        AdsTime = "2";
                        Log.e("Ads", "Fb");
                        FBloadads.getInstance().displayInterstitial(context,
                                new FBloadads.MyCallback1() {
                                    @Override
                                    public void callbackCall1() {
                                        // Each network callback dismisses the dialog, and
                                        // continues only while the activity is not finishing.
                                        progressDialog.dismiss();
                                        if (!context.isFinishing()) {
                                            if (myCallbackfinal[0] != null) {
                                                myCallbackfinal[0].callbackCallfinal();
                                                myCallbackfinal[0] = null;
                                            }
                                        }
                                    }
                                });
                    } else if (AdsTime.equalsIgnoreCase("2")) {
                        AdsTime = "3";
                        Log.e("Ads", "App Next");
                        FBloadads.getInstance().displayInterstitialAppNext(context,
                                new FBloadads.MyCallback1() {
                                    @Override
                                    public void callbackCall1() {
                                        progressDialog.dismiss();
                                        if (!context.isFinishing()) {
                                            if (myCallbackfinal[0] != null) {
                                                myCallbackfinal[0].callbackCallfinal();
                                                myCallbackfinal[0] = null;
                                            }
                                        }
                                    }
                                });
                    } else if (AdsTime.equalsIgnoreCase("3")) {
                        AdsTime = "1";
                        Log.e("Ads", "Google");
                        // The third turn delegates to loadintertialads with its own callback type
                        // and finishes the same way.
                        loadintertialads.getInstance().displayInterstitial(context,
                                new loadintertialads.MyCallback() {
                                    @Override
                                    public void callbackCall() {
                                        progressDialog.dismiss();
                                        if (!context.isFinishing()) {
                                            if (myCallbackfinal[0] != null) {
                                                myCallbackfinal[0].callbackCallfinal();
                                                myCallbackfinal[0] = null;
                                            }
                                        }
                                    }
                                });
                    }
                }
            }, 2000);
        } else {
            if (mycall != null) {
                myCallbackfinal[0].callbackCallfinal();
                myCallbackfinal[0] = null;
            }

        }

    }

    public interface MyCallbackfinal {
        void callbackCallfinal();
    }
}

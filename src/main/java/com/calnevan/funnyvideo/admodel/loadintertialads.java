/*
 * Holds one shared ad helper for the app. It loads and shows a Google interstitial, hands
 * full-screen display to FBloadads, and builds banner views that switch between Facebook and
 * Google on each call. It also renders a Facebook native ad into a caller's FrameLayout. Callers
 * pass a callback that runs once the ad is closed or skipped, and the stored callback is cleared
 * after it runs. The isshow flag is cleared by setdelay and set again 15 seconds later, and it
 * gates displayInterstitial after a failed load or a close. loadintertialads(Activity) must run
 * first, since interstitial and adRequest start as null.
 */
package com.calnevan.funnyvideo.admodel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.calnevan.funnyvideo.R;

/**
 * Serves as the NativeAdListener for its own native ad; of the listener methods, only onAdLoaded
 * does any work.
 */
public class loadintertialads implements NativeAdListener {

    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static loadintertialads mInstance = null;
    public InterstitialAd interstitial;
    AdRequest adRequest;
    Context nativeContext;
    FrameLayout frameLayout;
    NativeAd mNativeAd;
    private View mAdView;
    public boolean isfb = false;
    /**
     * Flips on each banner call: true means the next banner is a Facebook banner, false means a
     * Google one.
     */
    public boolean isfbbanner = true;
    /**
     * Native ad height in dp; each nativeFbAd call replaces it, and updateAdViewParams converts it
     * to pixels.
     */
    int height=180;
    public static loadintertialads getInstance() {
        if (mInstance == null)
            mInstance = new loadintertialads();
        return mInstance;
    }

    /**
     * Returns false when there is no active network, because getActiveNetworkInfo then gives null;
     * it returns true only for a network that is connected.
     */
    public static boolean hasActiveInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Continuation for the current displayInterstitial request; it is run once, on close or skip,
     * and then set to null.
     */
    MyCallback myCallback;

    public interface MyCallback {
        void callbackCall();
    }

    /**
     * Creates the interstitial, builds the shared adRequest with the G content-rating extra, and
     * starts the first load; every later reload reuses this same request.
     */
    public void loadintertialads(final Activity activity) {
        interstitial = new InterstitialAd(activity);
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        interstitial.setAdUnitId(activity.getResources().getString(R.string.interstial_ad_unit_id));
        adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed load pauses displays for 15 seconds, so in that window
                // displayInterstitial runs callbacks at once instead of trying to show an ad.
                setdelay();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Runs the caller's continuation only after the user closes the ad, then drops it
                // so a later close cannot run it again.
                if (myCallback != null) {
                    myCallback.callbackCall();
                    myCallback=null;
                }
                // Starts loading the next ad right away and pauses displays for 15 seconds, so a
                // second interstitial does not follow the first straight away.
                interstitial.loadAd(adRequest);
                setdelay();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }

        });
    }

    /**
     * Either shows a ready interstitial and leaves the callback for onAdClosed, or runs the
     * callback at once. For example, when called 5 seconds after a close, isshow is still false,
     * so the callback runs and no ad appears.
     */
    public void displayInterstitial(final Context context, final MyCallback myCallback) {
        this.myCallback = myCallback;
        if(!isshow){
            if (myCallback != null) {
                myCallback.callbackCall();
                this.myCallback = null;
            }
            return;
        }
        if (interstitial != null) {
            // Show the ad if ready; otherwise continue right away (starting a new load when idle).
            if (interstitial.isLoaded()) {
                interstitial.show();
            } else if (!interstitial.isLoading()) {
                interstitial.loadAd(adRequest);
                if (myCallback != null) {
                    myCallback.callbackCall();
                    this.myCallback = null;
                }
            }else {
                if (myCallback != null) {
                    myCallback.callbackCall();
                    this.myCallback = null;
                }
            }
        } else {
            if (myCallback != null) {
                myCallback.callbackCall();
                this.myCallback = null;
            }
        }
    }
    MyCallbackreturn myCallbackreturn;

    public interface MyCallbackreturn {
        void callbackCallreturn();
    }
    /**
     * Stores the caller's callback, then relays FBloadads' final callback to it once and clears
     * it.
     */
    public void showfullscreenads(Activity activity,MyCallbackreturn myCallbackreturn){
        this.myCallbackreturn = myCallbackreturn;
        FBloadads.getInstance().showad(activity, new FBloadads.MyCallbackfinal() {
            @Override
            public void callbackCallfinal(){
                if (loadintertialads.this.myCallbackreturn != null) {
                    loadintertialads.this.myCallbackreturn.callbackCallreturn();
                    loadintertialads.this.myCallbackreturn=null;
                }
            }
        });
    }

    /**
     * Switches networks on every call: with isfbbanner starting true, the first call returns a
     * 50dp Facebook banner and the second a Google BANNER view. The third call returns Facebook
     * again, and so on. The returned view has already started loading.
     */
    public View banner(Activity activity) {

        if (isfbbanner) {
            isfbbanner = false;
            AdView adView = new AdView(activity, activity.getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
            adView.loadAd();
            return adView;
        } else {
            isfbbanner = true;
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(activity);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // Failures are only logged with their error code; the view stays where the
                    // caller put it.
                    Log.d("Admobadsbanner", String.valueOf(i));
                }
            });
            return adView;
        }
    }


    /**
     * Records the container, context and dp height, then starts a new native load; drawing waits
     * for onAdLoaded. A later call replaces mNativeAd, so onAdLoaded ignores the earlier ad.
     */
    public void nativeFbAd(final Context context, FrameLayout frameLayout, int height) {
        this.height=height;
        this.frameLayout = frameLayout;
        this.nativeContext = context;
        mNativeAd = new NativeAd(context, context.getResources().getString(R.string.fb_native));
        mNativeAd.setAdListener(this);
        mNativeAd.loadAd();
    }

    /**
     * Replaces the container's contents with the rendered native ad. It does nothing before
     * nativeFbAd has run or while the ad is not loaded.
     */
    private void reloadAdContainer() {
        if (nativeContext == null) return;

        if (mNativeAd == null || !mNativeAd.isAdLoaded())
            return;

        frameLayout.removeAllViews();
        mAdView = NativeAdView.render(nativeContext, mNativeAd);
        // Added with height 0, so the ad takes no space until updateAdViewParams applies the real
        // height.
        frameLayout.addView(mAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        updateAdViewParams();
    }

    private void updateAdViewParams() {
        if (mAdView == null) return;

        ViewGroup.LayoutParams adViewParams = mAdView.getLayoutParams();

        // Converts dp to pixels with the system density. For example, height 180 at density 2.0
        // gives 360 pixels, and the int cast drops any fraction.
        adViewParams.height = (int) (height * Resources.getSystem().getDisplayMetrics().density);
        mAdView.setLayoutParams(adViewParams);
        mAdView.requestLayout();
    }


    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdLoaded(Ad ad) {

        // Only handle the ad that was requested last
        if (mNativeAd == null || mNativeAd != ad) {
            return;
        }
        // Reload the ad container with the new ad.
        reloadAdContainer();

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }



    /**
     * While false, displayInterstitial skips showing and runs the callback straight away.
     */
    boolean isshow=true;

    private void setdelay() {
        isshow=false;
        // new Handler() binds to the calling thread's Looper, so setdelay needs a thread that has
        // one. Each call posts its own reset, so calls at 0 and 10 seconds end the pause at 15
        // seconds.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isshow=true;
            }
        }, 15000);

    }


}

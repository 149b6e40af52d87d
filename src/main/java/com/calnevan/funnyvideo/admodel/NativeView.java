/*
 * Loads one Facebook native ad for a placement id and hands the caller a view that is ready to
 * attach, through MyCallback. NativeAds chooses the network, FacebookAds starts the load and
 * listens for its result, and inflateAd builds and binds the layout after a successful load. The
 * shared instance keeps only the latest ad and callback, and identity checks drop the results of a
 * replaced request.
 */
package com.calnevan.funnyvideo.admodel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.calnevan.funnyvideo.R;

import java.util.ArrayList;
import java.util.List;

public class NativeView {
    /**
     * Holds the latest requested ad; listener events are compared against it by reference.
     */
    private com.facebook.ads.NativeAd nativeAd;
    private static NativeView mInstance;

    private LinearLayout adView;

    public static NativeView getInstance() {
        if (mInstance == null) {
            mInstance = new NativeView();
        }
        return mInstance;
    }

    private MyCallback myCallback;

    /**
     * On success, the caller receives the NativeAdLayout root ready to add to a parent. On failure
     * it receives the SDK's error message, or an empty string when the ads value is not supported.
     */
    public interface MyCallback {
        void callbackCallSuccess(View view);

        void callbackCallFail(String error);

        void callbackCallClose();
    }

    public void NativeAds(Activity activity, int ads, String id, MyCallback myCallback) {
        // A second call replaces the callback and the ad, so results of an earlier request are
        // ignored.
        this.myCallback = myCallback;
        // Only value 1 selects Facebook; any other value fails at once and starts no load.
        if (ads == 1) {
            FacebookAds(activity, id);
        } else {
            if (this.myCallback != null) {
                this.myCallback.callbackCallFail("");
            }
        }
    }

    private void FacebookAds(final Activity activity, final String id) {
        // A new NativeAd replaces the field before each load, which is what lets the listener tell
        // current events from stale ones.
        nativeAd = new NativeAd(activity, id);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }
            @Override
            public void onError(Ad ad, AdError adError) {
                // Only the current ad's failure reaches the caller; a replaced request's does not.
                if ((myCallback != null) && (nativeAd == ad)) {
                    myCallback.callbackCallFail(adError.getErrorMessage());
                }
            }
            @Override
            public void onAdLoaded(Ad ad) {
                // An event from an ad that is no longer the current one is ignored; the current
                // ad reports its own result.
                if ((nativeAd == null) || (nativeAd != ad)) {
                    return;
                }
                inflateAd(nativeAd, activity);
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();
    }

    private void inflateAd(final com.facebook.ads.NativeAd nativeAd, final Activity activity) {
        // Drops any earlier view registration on this ad before binding it to new views.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(activity);
        NativeAdLayout fl = (NativeAdLayout) inflater.inflate(R.layout.native_new_ads, null, false);
        // Inflated with fl as its parent so its layout params resolve, but not attached there; it
        // is added explicitly on the next line.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_container, fl, false);
        fl.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, fl);
        // Emptied first so that the options view is the container's only child.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button take clicks; the media and icon views are
        // passed separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adView, nativeAdMedia, nativeAdIcon, clickableViews);

        // The caller gets the NativeAdLayout root, since adView is hosted inside it.
        if (this.myCallback != null) {
            this.myCallback.callbackCallSuccess(fl);
        }
    }

}

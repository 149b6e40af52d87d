/* Stand-in for Google Mobile Ads' AdListener (ad SDK not rebuilt): no-op callbacks, never called. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}

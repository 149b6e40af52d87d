/* Stand-in for Facebook Audience Network's InterstitialAdListener (ad SDK not rebuilt): never called. */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}

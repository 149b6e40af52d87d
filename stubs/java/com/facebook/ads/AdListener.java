/* Stand-in for Facebook Audience Network's AdListener (ad SDK not rebuilt): the callbacks shared by its ads; none is ever called. */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}

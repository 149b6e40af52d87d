/* Stand-in for Facebook Audience Network's NativeAdListener (ad SDK not rebuilt): never called. */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}

/* Stand-in for Facebook Audience Network's NativeAdView (ad SDK not rebuilt): renders an empty view. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}

/* Stand-in for Appnext's OnAdLoaded callback (ad SDK not rebuilt): never called. */
package com.appnext.core.callbacks;

import com.appnext.core.AppnextAdCreativeType;

public interface OnAdLoaded {
    void adLoaded(String placementId, AppnextAdCreativeType appnextAdCreativeType);
}

/* Stand-in for Appnext's OnAdClosed callback (ad SDK not rebuilt): never called. */
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}

/* Stand-in for Appnext's OnAdError callback (ad SDK not rebuilt): never called. */
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}

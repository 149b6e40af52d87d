/* Stand-in for Facebook Audience Network's AdError (ad SDK not rebuilt): never reported, since nothing loads. */
package com.facebook.ads;

public class AdError {
    public int getErrorCode() {
        return 0;
    }

    public String getErrorMessage() {
        return "";
    }
}

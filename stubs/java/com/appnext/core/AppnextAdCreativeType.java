/* Stand-in for Appnext's AppnextAdCreativeType (ad SDK not rebuilt): only named in a callback that is never called. */
package com.appnext.core;

public class AppnextAdCreativeType {
}

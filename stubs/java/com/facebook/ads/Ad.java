/* Stand-in for Facebook Audience Network's Ad (ad SDK not rebuilt): the type the listeners receive. */
package com.facebook.ads;

public interface Ad {
}

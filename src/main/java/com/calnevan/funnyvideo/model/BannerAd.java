package com.calnevan.funnyvideo.model;

/**
 * One item of the backend's "bannerAds" list, mapped by Gson.
 */
public class BannerAd {
    String image;
    String package_name;

    public String getImage() {
        return image;
    }

    public String getPackage_name() {
        return package_name;
    }
}

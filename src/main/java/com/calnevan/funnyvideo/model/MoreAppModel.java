package com.calnevan.funnyvideo.model;

/**
 * One item of the backend's "moreApp" list, mapped by Gson.
 */
public class MoreAppModel {
    String name;
    String icon;
    String package_name;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackage_name() {
        return package_name;
    }
}

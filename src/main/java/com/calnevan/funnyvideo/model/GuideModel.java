package com.calnevan.funnyvideo.model;

/**
 * One guide topic: its text and its name.
 */
public class GuideModel {
    String detail;
    String name;

    public GuideModel(String detail, String name) {
        this.detail = detail;
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }
}

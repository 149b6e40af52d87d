/*
 * Holds one video found on storage, as VideoandFoldersUtility fills it: display name, absolute
 * path, size in bytes, last-modified time in milliseconds, and the duration already formatted as
 * text, possibly "". The fields have no setters.
 */
package com.calnevan.funnyvideo.model;

/**
 * A video file found on the device's storage.
 */
public class Video {
    String name;
    String path;
    long size;
    long date;
    String duration;

    public Video(String name, String path, long size, long date, String duration) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.date = date;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getDate() {
        return date;
    }

    public String getDuration() {
        return duration;
    }
}

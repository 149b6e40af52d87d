/*
 * Scans external storage recursively for video files and builds a Video for each, then sorts the
 * list as the caller asks. fetchAllVideos starts the walk at the storage root. addVideos recurses
 * into each folder and keeps files whose names end in a known video extension. For each file kept,
 * duration opens it with MediaMetadataRetriever to read its length. The walk is synchronous and
 * reads every matching file's metadata, so its cost grows with the number of files.
 */
package com.calnevan.funnyvideo.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.calnevan.funnyvideo.admodel.loadads;
import com.calnevan.funnyvideo.model.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Finds the video files on the device's storage.
 */
public class VideoandFoldersUtility {
    /**
     * Matching is by suffix only. A file with one of these endings is kept whatever its content.
     */
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".mkv", ".webm", ".avi", ".mov"};
    Context context;

    public VideoandFoldersUtility(Context context) {
        this.context = context;
    }

    /**
     * Every video file under external storage, in any folder. sortType 1 orders by name, 2 by size
     * (largest first); any other value, 3 by default, newest first.
     */
    public List<Video> fetchAllVideos(int sortType) {
        List<Video> videos = new ArrayList<>();
        addVideos(Environment.getExternalStorageDirectory(), videos);
        Collections.sort(videos, new Comparator<Video>() {
            @Override
            public int compare(Video v1, Video v2) {
                if (sortType == 1)
                    return v1.getName().compareToIgnoreCase(v2.getName());
                if (sortType == 2)
                    return Long.compare(v2.getSize(), v1.getSize());
                // Sort types other than 1 and 2 fall through to this comparison, so older files
                // sort after newer ones.
                return Long.compare(v2.getDate(), v1.getDate());
            }
        });
        return videos;
    }

    private void addVideos(File dir, List<Video> videos) {
        File[] files = dir.listFiles();
        // listFiles returns null for an unreadable folder or an I/O error, so such a branch is
        // skipped rather than failing the scan.
        if (files == null)
            return;
        for (File file : files) {
            if (file.isDirectory()) {
                addVideos(file, videos);
            } else if (isVideo(file.getName())) {
                videos.add(new Video(file.getName(), file.getAbsolutePath(), file.length(), file.lastModified(), duration(file)));
            }
        }
    }

    private static boolean isVideo(String name) {
        // Locale.US keeps lowercasing independent of the device language, so "CLIP.MP4" becomes
        // "clip.mp4" and matches ".mp4".
        String lower = name.toLowerCase(Locale.US);
        for (String extension : VIDEO_EXTENSIONS) {
            if (lower.endsWith(extension))
                return true;
        }
        return false;
    }

    /**
     * The length as the tiles print it, or "" when the file gives none.
     */
    private static String duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            // extractMetadata gives the length in milliseconds as text. Any exception from opening
            // or parsing the file leads to the empty string below.
            return loadads.parseTimeFromMilliseconds(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return "";
        } finally {
            // release is guarded on its own so that a failure while releasing cannot replace the
            // value already returned.
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

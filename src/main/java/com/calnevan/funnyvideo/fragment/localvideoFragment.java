/*
 * Lists videos found on the device in a two-column grid, loading them in a background task each
 * time the page becomes visible and write-storage permission is held. The sort order comes from
 * the sort_type key in default SharedPreferences, with 3 as the default, and goes to
 * fetchAllVideos. When permission is missing it is requested instead, and the permission callback
 * starts the load.
 */
package com.calnevan.funnyvideo.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.adapter.VideoAllListAdapter;
import com.calnevan.funnyvideo.model.Video;
import com.calnevan.funnyvideo.utils.VideoandFoldersUtility;

import java.util.ArrayList;
import java.util.List;

public class localvideoFragment extends Fragment {
    /**
     * The background task replaces this list outright, and onPostExecute reads it on the main
     * thread.
     */
    public List<Video> videos = new ArrayList<>();
    RecyclerView rvVideo;

    private static final String SORT_TYPE_PREFERENCE_KEY = "sort_type";
    public int mSortingType;
    /**
     * Set in onCreateView. setUserVisibleHint does not load while it is still null, that is,
     * before the first view exists.
     */
    Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frg_popular, null);
        activity = getActivity();
        rvVideo = view.findViewById(R.id.rvVideo);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 2);
        rvVideo.setLayoutManager(layoutManager);
        // The pager may mark this page visible before its view exists; the load then starts here.
        if (getUserVisibleHint()) setUserVisibleHint(true);
        return view;
    }

    /**
     * doInBackground reads preferences and queries videos off the main thread. onPostExecute then
     * binds the result on the main thread, after the background step has finished.
     */
    private class getAllVideos extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... args) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
            mSortingType = sharedPref.getInt(SORT_TYPE_PREFERENCE_KEY, 3);
            videos = new VideoandFoldersUtility(activity).fetchAllVideos(mSortingType);
            return null;
        }

        @Override
        public void onPostExecute(Void result){
            // A null entry goes after the last video only when some exist. Three videos become a
            // list of size 4 with null at index 3, and the adapter receives it as the final item.
            if(videos.size()>0)
                videos.add(videos.size(),null);
            // Each load builds a new adapter that replaces the one the grid had before.
            VideoAllListAdapter videoAllListAdapter=new VideoAllListAdapter(activity,videos);
            rvVideo.setAdapter(videoAllListAdapter);
            super.onPostExecute(result);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every change to visible starts a new task; nothing checks whether one is already
        // running.
        if (isVisibleToUser && activity != null) {
            if (check_write_Permission()) {
                new getAllVideos().execute();
            }
        }
    }
    boolean check_write_Permission() {
        // Before Android M, permissions are granted at install time, so no runtime check is
        // needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // The request goes through the fragment, so the result comes back to this
                // fragment's onRequestPermissionsResult.
                requestPermissions(PERMISSIONS, 1);

                // Returning false here leaves the load to onRequestPermissionsResult.
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 1 is the one check_write_Permission sends; this branch starts the load
            // directly.
            case 1:
                new getAllVideos().execute();
                break;
        }
    }
}

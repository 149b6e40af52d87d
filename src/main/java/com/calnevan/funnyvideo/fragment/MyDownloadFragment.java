/*
 * Lists the files in the app's folder on external storage in a two-column grid, newest first. The
 * view is built in onCreateView. The list is loaded on each onResume, or in
 * onRequestPermissionsResult after the storage permission prompt, so files that change while the
 * user is away appear on return. GetSavedImages scans and sorts the folder, and SetData puts in a
 * new adapter each time.
 */
package com.calnevan.funnyvideo.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.adapter.VideoMyAppAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class MyDownloadFragment extends Fragment {

    RecyclerView rvVideo;
    TextView tvError;
    int page = 0;
    VideoMyAppAdapter videoAppAdapter;
    /**
     * Replaced by each SetData call with a fresh scan of the folder.
     */
    public ArrayList<File> arrayVideo = new ArrayList<>();
    Activity activity;
    boolean isPageNext = true;
    boolean asked = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getContext(), R.layout.frg_popular, null);
        activity = getActivity();
        rvVideo = v.findViewById(R.id.rvVideo);
        tvError = v.findViewById(R.id.tvError);
        return v;

    }

    @Override
    public void onResume() {
        super.onResume();

        if (check_write_Permission()) {
            SetData();
        }
    }

    /**
     * Returns false and asks for the permission if it is missing and not yet asked for; the list
     * then loads in onRequestPermissionsResult. Once asked, a resume loads without asking again, so
     * a denial does not bring the prompt back on every resume.
     */
    boolean check_write_Permission() {
        // Below API 23 this returns true without a check, because on those versions permissions
        // are granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && !asked) {
                asked = true;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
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
        // Loads the list whether the permission was granted or denied; after a denial the scan may
        // find nothing, and the empty message then shows.
        if (requestCode == 1) {
            SetData();
        }
    }

    /**
     * Rescans the folder and rebuilds the grid from scratch, so the tiles match the files as they
     * are now.
     */
    public void SetData() {
        arrayVideo = GetSavedImages(activity);
        if (arrayVideo.size() > 0) {
            tvError.setVisibility(View.GONE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
            rvVideo.setLayoutManager(gridLayoutManager);
            videoAppAdapter = new VideoMyAppAdapter(activity, arrayVideo);
            rvVideo.setAdapter(videoAppAdapter);
        } else {
            tvError.setVisibility(View.VISIBLE);
            // Tiles of files deleted since the last load are cleared too.
            rvVideo.setAdapter(null);
        }
    }

    public static ArrayList<File> GetSavedImages(Context context) {
        // The folder named after the app_name string, at the root of external storage.
        File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + context.getString(R.string.app_name) + "/");
        // The parent here is the storage root, so the app folder itself is not created; if it is
        // missing, listFiles returns null and the result is empty.
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        ArrayList<File> images = new ArrayList<>();
        File[] listFile = file.listFiles();
        // Sorting is skipped for zero or one entries, since their order cannot change.
        if (listFile != null && listFile.length > 1)
            Arrays.sort(listFile, new Comparator<File>() {
                // newest first
                public int compare(File f1, File f2) {
                    return Long.compare(f2.lastModified(), f1.lastModified());
                }
            });
        if (listFile != null)
            for (File aListFile : listFile) {
                // Keeps the sorted order. contains compares paths, and folders inside the app
                // folder are listed too, since nothing filters by type.
                if (!images.contains(aListFile))
                    images.add(aListFile);
            }
        return images;
    }


}

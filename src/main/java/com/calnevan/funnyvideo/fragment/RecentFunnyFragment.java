/*
 * Fetches a video feed from the URL that the native VideoApi returns and turns each entry of the
 * JSON "data" array into a Videoitem. Items matching a saved favorite, compared on getVideo
 * without regard to case, are flagged liked, and all items go into a two-column grid. The whole
 * list is reversed after every successful load. arrayVideo lives as long as the fragment, so a
 * rebuilt view reuses it without fetching again. A modal progress dialog covers each request, and
 * a run of failures triggers a limited number of new requests.
 */
package com.calnevan.funnyvideo.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.adapter.VideoAppAdapter;
import com.calnevan.funnyvideo.admodel.loadads;
import com.calnevan.funnyvideo.model.Videoitem;
import com.calnevan.funnyvideo.view.EndlessRecyclerViewScrollListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentFunnyFragment extends Fragment {

    RecyclerView rvVideo;

    /**
     * Package-private and tied to the fragment instance, so it persists across view rebuilds.
     */
    ArrayList<Videoitem> arrayVideo = new ArrayList<>();
    VideoAppAdapter videoAppAdapter;
    Activity activity;
    EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    AVLoadingIndicatorView aviLoadMOre;
    /**
     * Only failcounts takes part in the retry logic; page is incremented on each retry.
     */
    int failcount = 0, failcounts = 0, page = 0;
    boolean isPageNext = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frg_popular, null);
        activity = getActivity();
        rvVideo = view.findViewById(R.id.rvVideo);
        aviLoadMOre = view.findViewById(R.id.aviLoadMOre);
        // The fetch happens only when nothing is loaded yet and isvpn returns false. Otherwise an
        // empty list leaves the grid with no adapter.
        if (arrayVideo.size() <= 0) {
            if (!loadads.getInstance().isvpn(getActivity())) {
                GetVideo();
            }
        } else {
            // The old RecyclerView went away with the previous view, so the existing list is bound
            // to a fresh adapter.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 2);
            rvVideo.setLayoutManager(layoutManager);
            videoAppAdapter = new VideoAppAdapter(activity, arrayVideo);
            rvVideo.setAdapter(videoAppAdapter);
        }
        return view;
    }

    public void GetVideo() {
        System.gc();
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Loading...");
        // A modal dialog blocks input until a callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        AsyncHttpClient client = new AsyncHttpClient();
        // The static block below loads native-lib when the class initializes, so VideoApi can be
        // called here.
        client.get(VideoApi(),
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Log.e("response", "no");
                        progressDialog.dismiss();
                        // Up to five consecutive failures trigger a new request. The fifth failure
                        // stops retrying, and so does leaving the activity.
                        failcounts++;
                        if (failcounts < 5 && isAdded()) {
                            page++;
                            // Each retry opens its own dialog and HTTP client.
                            GetVideo();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Log.e("response", String.valueOf(responseString));
                        progressDialog.dismiss();
                        // With no body, the handler does nothing further: no parse, no reset of
                        // failcounts.
                        if (responseString != null && !responseString.equals("")) {
                            ArrayList<Videoitem> favList;
                            try {
                                // Reset before parsing, so a response that then fails to parse
                                // still clears the failure run.
                                failcounts = 0;
                                JSONObject obj = new JSONObject(responseString);
                                JSONArray jsonArrayData = obj.getJSONArray("data");
                                // Saved favorites are a Gson list under MyFave in the private
                                // "Like" file. When the value is missing, Gson returns null, and
                                // that becomes an empty list below.
                                SharedPreferences sharedPref = getActivity().getSharedPreferences("Like", Context.MODE_PRIVATE);
                                Gson gson = new Gson();
                                String json = sharedPref.getString("MyFave", "");
                                Type type = new TypeToken<List<Videoitem>>() {
                                }.getType();
                                favList = gson.fromJson(json, type);
                                if (favList == null) {
                                    favList = new ArrayList<>();
                                }
                                for (int i = 0; i < jsonArrayData.length(); i++) {
                                    JSONObject obj1 = jsonArrayData.getJSONObject(i);
                                    // Gson maps each element's fields onto Videoitem by name,
                                    // using the element's text form.
                                    Videoitem videoitem = gson.fromJson(obj1.toString(), Videoitem.class);

                                    boolean favorites = false;
                                    for (int j = 0; j < favList.size(); j++) {
                                        // The comparison ignores case: a favorite "Clip.MP4"
                                        // matches an item "clip.mp4".
                                        if (favList.get(j).getVideo().equalsIgnoreCase(videoitem.getVideo())) {
                                            favorites = true;
                                        }
                                    }
                                    if (favorites == true) {
                                        videoitem.setLike(true);
                                    } else {
                                        videoitem.setLike(false);
                                    }
                                    arrayVideo.add(videoitem);
                                }
                                // This reverses the whole list, not just this response's batch. A
                                // first load of [a, b, c] is shown as [c, b, a].
                                Collections.reverse(arrayVideo);
                                // The grid is set up once, on the first successful parse; after
                                // that the adapter is only notified.
                                if (videoAppAdapter == null) {
                                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 2);
                                    rvVideo.setLayoutManager(layoutManager);
                                    videoAppAdapter = new VideoAppAdapter(activity, arrayVideo);
                                    rvVideo.setAdapter(videoAppAdapter);

                                } else {
                                    videoAppAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });

    }

    static {
        System.loadLibrary("native-lib");
    }

    /**
     * Supplies the request URL from the native library.
     */
    public native String VideoApi();

}

/*
 * Loads videos from the URL returned by the native method VideoApi and parses the response's
 * "data" array into Videoitem objects. Each item is marked liked when its video matches an entry
 * in the favorites list saved in SharedPreferences, and the items are shown in a two-column grid.
 * Results build up in arrayVideo, which outlives the fragment's view: if the view is rebuilt while
 * items exist, the grid is rebound to that list with no new request. A blocking progress dialog
 * covers each request, and failures start another request until a fixed count is reached.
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PopularFunnyFragment extends Fragment {

    int page = 0;
    RecyclerView rvVideo;
    /**
     * This list belongs to the fragment instance, not its view, so its contents survive
     * onCreateView being called again.
     */
    public ArrayList<Videoitem> arrayVideo = new ArrayList<>();
    VideoAppAdapter videoAppAdapter;
    Activity activity;
    EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    AVLoadingIndicatorView aviLoadMOre;
    /**
     * failcounts holds the number of request failures in a row; onFailure and onSuccess read and
     * reset it.
     */
    int failcounts = 0, failcount = 0;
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
        // A network load starts only when the list is empty and isvpn returns false. In the other
        // empty case the grid gets no adapter.
        if (arrayVideo.size() <= 0) {
            arrayVideo.clear();
            if (!loadads.getInstance().isvpn(getActivity())) {
                GetVideo();
            }
        } else {
            // A new adapter is needed because the previous RecyclerView went away with the old
            // view, even though the data list is the same one.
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
        // The dialog cannot be cancelled, so it stays until one of the callbacks dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        AsyncHttpClient client = new AsyncHttpClient();
        // The URL comes from the native library that the static block loads when the class
        // initializes, so it is always loaded before this call.
        client.get(VideoApi(),
                new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Log.e("response", "no");
                        progressDialog.dismiss();
                        // Retries stop after five failures in a row: the count goes 1 to 4 and
                        // re-requests, then stops at 5. A successful parse resets the count to 0.
                        // They also stop once the fragment has left its activity.
                        failcounts++;
                        if (failcounts < 5 && isAdded()) {
                            page++;
                            // Each retry shows its own dialog and creates a new client, so at most
                            // five dialogs appear in a failing run.
                            GetVideo();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Log.e("response", String.valueOf(responseString));
                        progressDialog.dismiss();
                        // A null or empty body changes neither the list nor the failure count.
                        if (responseString != null && !responseString.equals("")) {
                            ArrayList<Videoitem> favList;
                            try {
                                // The count is reset before parsing, so a body that later fails to
                                // parse still ends the failure run.
                                failcounts = 0;
                                JSONObject obj = new JSONObject(responseString);
                                JSONArray jsonArrayData = obj.getJSONArray("data");
                                // Favorites are a Gson-serialized list kept under MyFave in the
                                // private "Like" preferences. A missing value reaches Gson as an
                                // empty string, and the null that Gson returns for it is replaced
                                // just below.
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
                                    // Each array element is turned back into text so Gson can map
                                    // its fields onto Videoitem by name.
                                    Videoitem videoitem = gson.fromJson(obj1.toString(), Videoitem.class);

                                    boolean favorites = false;
                                    // The match ignores case, so a saved favorite "Clip.MP4" marks
                                    // an item "clip.mp4" as liked. The loop keeps going after a
                                    // hit, which changes nothing.
                                    for (int j = 0; j < favList.size(); j++) {
                                        if (favList.get(j).getVideo().equalsIgnoreCase(videoitem.getVideo())) {
                                            favorites = true;
                                        }
                                    }
                                    if (favorites == true) {
                                        videoitem.setLike(true);
                                    } else {
                                        videoitem.setLike(false);
                                    }
                                    // New items are appended, so a later successful load adds to
                                    // whatever is already in the list.
                                    arrayVideo.add(videoitem);
                                }
                                // The first successful parse creates the grid and adapter; later
                                // ones only ask the existing adapter to refresh.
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
     * Returns the request URL; its body lives in the native library.
     */
    public native String VideoApi();

}

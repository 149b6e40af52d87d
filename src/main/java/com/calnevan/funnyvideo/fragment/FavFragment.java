/*
 * Shows the user's saved favourite videos in a two-column grid, newest first. Each tile can open
 * the vertical player or remove the video from favourites. Favourites are stored as a Gson JSON
 * list under the key MyFave in the private Like preferences, and onCreateView reads them into
 * arrayVideo. The adapter works on that same list object, so a removal changes what the fragment
 * holds. Each removal rewrites the stored JSON from a fresh read of the preferences, so the stored
 * order is never reversed.
 */
package com.calnevan.funnyvideo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.activities.VideoplayVerticalActivity;
import com.calnevan.funnyvideo.admodel.loadads;
import com.calnevan.funnyvideo.admodel.loadintertialads;
import com.calnevan.funnyvideo.model.Videoitem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class FavFragment extends Fragment {

    RecyclerView rvVideo;
    TextView tvError;
    int page = 0;
    VideoAppAdapter videoAppAdapter;
    /**
     * Favourites in display order, newest first; the adapter holds this same object.
     */
    public ArrayList<Videoitem> arrayVideo = new ArrayList<>();
    Activity activity;
    boolean isPageNext = true;
    LinearLayout rl_adview;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getContext(), R.layout.frg_fav, null);
        activity = getActivity();
        rvVideo = v.findViewById(R.id.rvVideo);
        tvError = v.findViewById(R.id.tvError);

        rl_adview = v.findViewById(R.id.rl_adview);

        SharedPreferences sharedPrefs = activity.getSharedPreferences("Like", activity.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPrefs.getString("MyFave", "");
        // An empty or missing preference parses to null, which the next check turns into an empty
        // list.
        ArrayList<Videoitem> video = gson.fromJson(json, new TypeToken<List<Videoitem>>() {}.getType());
        if (video == null) {
            video = new ArrayList<>();
        }
        // The list is refilled from storage, so creating the view again without a new fragment
        // shows the stored favourites once and in order.
        arrayVideo.clear();
        arrayVideo.addAll(video);
        if (arrayVideo.size() > 0) {
            tvError.setVisibility(View.GONE);
            // Reversed so the last stored entry shows first; the stored JSON keeps its own order.
            Collections.reverse(arrayVideo);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
            rvVideo.setLayoutManager(gridLayoutManager);
            // The adapter gets arrayVideo itself, not a copy, so removals in the adapter show up
            // here.
            videoAppAdapter = new VideoAppAdapter(activity, arrayVideo);
            rvVideo.setAdapter(videoAppAdapter);
        } else tvError.setVisibility(View.VISIBLE);

        return v;

    }

    /**
     * Fills the ad strip with one banner from the shared helper; each call switches between the
     * two banner networks.
     */
    private void loadAd() {

        rl_adview.removeAllViews();
        rl_adview.addView(loadintertialads.getInstance().banner(getActivity()));
    }



    public class VideoAppAdapter extends RecyclerView.Adapter<VideoAppAdapter.SingleItemRowHolder> {
        private ArrayList<Videoitem> itemsList;
        private Context mContext;

        public VideoAppAdapter(Context context, ArrayList<Videoitem> itemsList) {
            this.itemsList = itemsList;
            this.mContext = context;
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_fav_video, null);
            return new SingleItemRowHolder(v);
        }

        /**
         * Binds the thumbnail, a random view count, and the open and remove actions for one tile.
         */
        @Override
        public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {
            final Videoitem videoitem = itemsList.get(position);
            Glide.with(mContext).load(videoitem.getImage()).into(holder.itemImage);
            holder.cvMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the whole list and the tapped index, so the player starts at that tile
                    // and can move through the other favourites.
                    mContext.startActivity(new Intent(mContext, VideoplayVerticalActivity.class)
                            .putExtra("position", position) .putExtra("itemsList", itemsList));

                }
            });
            Random r = new Random();
            long floorLimit = 500, ceilLimit = 10000;
            // Picks a new count on every bind, from 500 to 10000 inclusive: nextInt(9501) gives 0
            // to 9500, and adding 500 shifts the range. A tile that scrolls back into view shows a
            // different number.
            long result = r.nextInt((int) (ceilLimit - floorLimit + 1)) + floorLimit;
            String number = loadads.format(result);
            holder.tvView.setText(number);

            holder.ivLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences sharedPrefs = mContext.getSharedPreferences("Like", mContext.MODE_PRIVATE);
                    Gson gson = new Gson();
                    String json = sharedPrefs.getString("MyFave", "");
                    ArrayList<Videoitem> video = gson.fromJson(json, new TypeToken<List<Videoitem>>() {
                    }.getType());
                    if (video == null) {
                        video = new ArrayList<>();
                    }
                    // Matches on the video URL while ignoring case. Only the first match is
                    // removed from both the stored list and arrayVideo, then every tile is
                    // rebound.
                    for (int i = 0; i < video.size(); i++) {
                        if (video.get(i).getVideo().equalsIgnoreCase(arrayVideo.get(position).getVideo())) {
                            video.remove(i);
                            arrayVideo.remove(position);
                            notifyDataSetChanged();
                            break;
                        }
                    }
                    // Brings the empty message back once the last favourite is removed.
                    if (arrayVideo.size() > 0) {
                        tvError.setVisibility(View.GONE);
                    } else tvError.setVisibility(View.VISIBLE);
                    // Writes the stored list back without the removed entry; commit finishes the
                    // write before it returns.
                    SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
                    prefsEditor.putString("MyFave", gson.toJson(video));
                    prefsEditor.commit();
                }
            });
        }

        @Override
        public int getItemCount() {
            return (null != itemsList ? itemsList.size() : 0);
        }

        /**
         * Caches the tile's views so binding does not search the layout again.
         */
        public class SingleItemRowHolder extends RecyclerView.ViewHolder {
            protected ImageView itemImage;
            protected TextView tvTitle, tvView;
            protected ImageView ivLike;
            private CardView cvMain;

            public SingleItemRowHolder(View view) {
                super(view);
                this.tvTitle = view.findViewById(R.id.tvName);
                this.itemImage = view.findViewById(R.id.ivSingerName);
                this.cvMain = view.findViewById(R.id.cvMain);
                tvView = view.findViewById(R.id.tvView);
                this.ivLike = view.findViewById(R.id.ivLike);
            }
        }
    }
}

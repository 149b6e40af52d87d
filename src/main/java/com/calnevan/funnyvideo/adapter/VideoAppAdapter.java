/*
 * Adapts the backend's Videoitem list into grid cards showing thumbnail, title, a view count and a
 * favourite heart. A tap starts VideoplayVerticalActivity and sends it both the tapped index and
 * the whole list, so the player knows every item and which one to start at. The heart is drawn
 * from each item's like flag at bind time. The view count is not stored anywhere: every bind draws
 * a new one.
 */
package com.calnevan.funnyvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.activities.VideoplayVerticalActivity;
import com.calnevan.funnyvideo.admodel.loadads;
import com.calnevan.funnyvideo.model.Videoitem;

import java.util.ArrayList;
import java.util.Random;

/**
 * Video grid of the Popular and Recent pages: thumbnail, view count and a heart that shows whether
 * the item is a favourite. A tap opens the player at that item.
 */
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

    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, final int position) {
        final Videoitem videoitem = itemsList.get(position);
        Glide.with(mContext).load(videoitem.getImage()).into(holder.itemImage);
        holder.tvTitle.setText(videoitem.getName());
        // Both branches set an image because a recycled holder keeps the previous item's heart.
        if (videoitem.isLike())
            holder.ivLike.setImageResource(R.drawable.tab_favorite_select);
        else
            holder.ivLike.setImageResource(R.drawable.tab_favorite);
        holder.cvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list goes as a Serializable extra. This works because ArrayList and
                // Videoitem are both Serializable, so the receiver gets its own copy of the items.
                mContext.startActivity(new Intent(mContext, VideoplayVerticalActivity.class)
                        .putExtra("position", position).putExtra("itemsList", itemsList));
            }
        });
        // The view count shown is random, from 500 to 10000, as on the favourites grid.
        Random r = new Random();
        long floorLimit = 500, ceilLimit = 10000;
        // nextInt(10000 - 500 + 1) = nextInt(9501) yields 0 to 9500. Adding 500 gives 500 to
        // 10000, so both limits can appear. Each bind draws anew, so a tile scrolled back into
        // view can show a different number.
        long result = r.nextInt((int) (ceilLimit - floorLimit + 1)) + floorLimit;
        holder.tvView.setText(loadads.format(result));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * Holds the card's five views. The title maps to R.id.tvName and the image to
     * R.id.ivSingerName.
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

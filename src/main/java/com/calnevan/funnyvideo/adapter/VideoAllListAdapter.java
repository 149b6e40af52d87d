/*
 * Binds Video records found on storage into tiles. It reuses VideoMyAppAdapter's holder, its row
 * layout and its openVideo helper, so the two grids look alike and play files the same way. Each
 * tile shows a Glide thumbnail of the file, the name, and a line with duration, size and date. A
 * null entry binds as a blank placeholder tile.
 */
package com.calnevan.funnyvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.admodel.loadads;
import com.calnevan.funnyvideo.model.Video;

import java.io.File;
import java.util.List;

/**
 * The videos on the device, one tile each; the list may end with a null item, which shows as an
 * empty tile. A tap opens the video in a video player.
 */
public class VideoAllListAdapter extends RecyclerView.Adapter<VideoMyAppAdapter.ViewHolder> {
    private List<Video> itemsList;
    private Context mContext;

    public VideoAllListAdapter(Context context, List<Video> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public VideoMyAppAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_my_video, viewGroup, false);
        return new VideoMyAppAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final VideoMyAppAdapter.ViewHolder holder, final int position) {
        final Video video = itemsList.get(position);
        // INVISIBLE, unlike GONE, keeps the tile's space, so a null entry still takes its cell in
        // the grid.
        if (video == null) {
            holder.cvMain.setVisibility(View.INVISIBLE);
            return;
        }
        // Holders are recycled, so a holder last used for a null entry must be made visible again
        // here.
        holder.cvMain.setVisibility(View.VISIBLE);
        final File file = new File(video.getPath());
        Glide.with(mContext).load(file).into(holder.ivThumb);
        holder.tvName.setText(video.getName());
        // For example, duration "1:05" and a file of 2048 bytes give "1:05  " then the size in
        // non-SI units, with the date on a second line. Both units and date come from loadads.
        holder.tvInfo.setText(video.getDuration() + "  " + loadads.humanReadableByteCount(video.getSize(), false)
                + "\n" + loadads.humanReadableDate(video.getDate()));
        holder.cvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoMyAppAdapter.openVideo(mContext, file);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }
}

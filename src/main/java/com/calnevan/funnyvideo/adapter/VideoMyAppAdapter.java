/*
 * Shows the downloaded video files as tiles. A tap opens the file in an external video player. The
 * static openVideo turns a File into a content URI through the app's FileProvider, and the static
 * ViewHolder lets VideoAllListAdapter build tiles from the same layout and open files through the
 * same path.
 */
package com.calnevan.funnyvideo.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.admodel.loadads;

import java.io.File;
import java.util.ArrayList;

/**
 * The downloaded videos, one tile per file; a tap opens the file in a video player.
 */
public class VideoMyAppAdapter extends RecyclerView.Adapter<VideoMyAppAdapter.ViewHolder> {
    private ArrayList<File> itemsList;
    private Context mContext;

    public VideoMyAppAdapter(Context context, ArrayList<File> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    /**
     * Hands the file to a video player through the FileProvider, with read permission.
     */
    public static void openVideo(Context context, File file) {
        // The authority is the app's package name plus ".provider". getUriForFile throws
        // IllegalArgumentException for a file outside the paths that provider is configured to
        // share.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        // Without this grant the receiving player could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "No video player found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_my_video, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final File file = itemsList.get(position);
        Glide.with(mContext).load(file).into(holder.ivThumb);
        holder.tvName.setText(file.getName());
        // A file tile shows only the size here; unlike the Video tiles, it has no duration or
        // date.
        holder.tvInfo.setText(loadads.humanReadableByteCount(file.length(), false));
        holder.cvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVideo(mContext, file);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Static, so VideoAllListAdapter can create it without an instance of this adapter.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cvMain;
        ImageView ivThumb;
        TextView tvName, tvInfo;

        public ViewHolder(View view) {
            super(view);
            cvMain = view.findViewById(R.id.cvMain);
            ivThumb = view.findViewById(R.id.ivThumb);
            tvName = view.findViewById(R.id.tvName);
            tvInfo = view.findViewById(R.id.tvInfo);
        }
    }
}

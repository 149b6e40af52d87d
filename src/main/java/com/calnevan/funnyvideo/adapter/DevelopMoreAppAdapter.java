/*
 * Fills a RecyclerView grid of other apps from MoreAppModel items, drawing each name and an icon
 * loaded by Glide. It also holds the static store-opening helper that DemoInfiniteAdapter reuses
 * for banner taps. The list and context given to the constructor are kept as they are, and
 * getItemCount reads the list's current size.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.model.MoreAppModel;

import java.util.ArrayList;

/**
 * More-apps grid: one tile (icon and name) per app; a tap opens that app's store page.
 */
public class DevelopMoreAppAdapter extends RecyclerView.Adapter<DevelopMoreAppAdapter.ViewHolder> {
    private ArrayList<MoreAppModel> itemsList;
    private Context mContext;

    public DevelopMoreAppAdapter(Context context, ArrayList<MoreAppModel> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    /**
     * Opens the store page with the market scheme, and with the web store address when no app
     * handles that scheme, as the update dialog of ActivityLaunch does.
     */
    public static void openStore(Context context, String appPackageName) {
        // startActivity throws ActivityNotFoundException when no installed app handles the market
        // scheme. That exception is what moves the call on to the browser address.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_more_app, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The model is captured as final so the click listener opens the app bound at bind time,
        // not whatever the holder shows after it is recycled.
        final MoreAppModel moreAppModel = itemsList.get(position);
        holder.tvName.setText(moreAppModel.getName());
        Glide.with(mContext).load(moreAppModel.getIcon()).into(holder.ivIcon);
        // The whole row (llMain), not just the icon, takes the tap.
        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(mContext, moreAppModel.getPackage_name());
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Inner, non-static holder. It looks up its three views once, so each bind only sets values on
     * them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View llMain;
        ImageView ivIcon;
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
            llMain = view.findViewById(R.id.llMain);
            ivIcon = view.findViewById(R.id.ivIcon);
            tvName = view.findViewById(R.id.tvName);
        }
    }
}

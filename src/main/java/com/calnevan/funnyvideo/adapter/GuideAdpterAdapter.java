/*
 * Lists guide topics in a RecyclerView, one card per GuideModel showing the topic name. A tap on
 * the card starts ActivityGuide and passes the topic's name and detail text as intent extras. The
 * adapter reads from the list it was given and keeps no state of its own beyond it.
 */
package com.calnevan.funnyvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.activities.ActivityGuide;
import com.calnevan.funnyvideo.model.GuideModel;

import java.util.ArrayList;

/**
 * One row per guide topic; a tap opens ActivityGuide with the topic's name and text.
 */
public class GuideAdpterAdapter extends RecyclerView.Adapter<GuideAdpterAdapter.ViewHolder> {
    private ArrayList<GuideModel> itemsList;
    private Context mContext;

    public GuideAdpterAdapter(Context context, ArrayList<GuideModel> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_guide, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GuideModel guideModel = itemsList.get(position);
        // trim applies only to what the row shows. The extra below carries the name untrimmed.
        holder.tvName.setText(guideModel.getName().trim());
        holder.cvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys are "title" and "details". Changing either here changes what
                // ActivityGuide receives under those keys.
                mContext.startActivity(new Intent(mContext, ActivityGuide.class)
                        .putExtra("title", guideModel.getName())
                        .putExtra("details", guideModel.getDetail()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView cvMain;
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
            cvMain = view.findViewById(R.id.cvMain);
            tvName = view.findViewById(R.id.tvName);
        }
    }
}

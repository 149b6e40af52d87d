/*
 * Shows the banner ads as pages of a PagerAdapter, with a tap opening each banner's store page.
 * When looping is on and there are at least two banners, the page count is multiplied so the user
 * can swipe on for a long time, and each page position is folded back onto the list with a modulo.
 * Each page is a single inflated ImageView, which is also the key object that instantiateItem,
 * destroyItem and isViewFromObject share.
 */
package com.calnevan.funnyvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.model.BannerAd;

import java.util.ArrayList;

/**
 * Banner pages of the looping pager. When isInfinite, the pages repeat without end: page i shows
 * banner i modulo the number of banners. A tap opens the banner's store page.
 */
public class DemoInfiniteAdapter extends PagerAdapter {
    /**
     * Number of times the banner list is repeated in looping mode.
     */
    private static final int LOOPS = 1000;
    private ArrayList<BannerAd> itemList;
    private Context mContext;
    private boolean isInfinite;

    public DemoInfiniteAdapter(Context context, ArrayList<BannerAd> itemList, boolean isInfinite) {
        this.mContext = context;
        this.itemList = itemList;
        this.isInfinite = isInfinite;
    }

    @Override
    public int getCount() {
        // Three banners with looping on give 3 × 1000 = 3000 pages. A single banner, or looping
        // off, gives the plain list size. An empty list gives 0, so instantiateItem is never asked
        // for a page.
        return isInfinite && itemList.size() > 1 ? itemList.size() * LOOPS : itemList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 4 with three banners maps to 4 % 3 = 1, the second banner.
        final BannerAd bannerAd = itemList.get(position % itemList.size());
        ImageView ivBanner = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.row_banner, container, false);
        Glide.with(mContext).load(bannerAd.getImage()).into(ivBanner);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DevelopMoreAppAdapter.openStore(mContext, bannerAd.getPackage_name());
            }
        });
        // The pager contract requires the page to be added to the container here, and destroyItem
        // removes the same view.
        container.addView(ivBanner);
        return ivBanner;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity comparison is enough.
        return view == object;
    }
}

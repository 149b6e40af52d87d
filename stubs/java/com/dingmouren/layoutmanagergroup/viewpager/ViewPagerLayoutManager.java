/*
 * Stand-in for LayoutManagerGroup's ViewPagerLayoutManager (com.dingmouren, not served by any registry): a LinearLayoutManager
 * showing one full-size page at a time, snapped by a PagerSnapHelper, that reports the first layout, the page a scroll leaves
 * and the page a scroll settles on.
 */
package com.dingmouren.layoutmanagergroup.viewpager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    private boolean mInitDone = false;
    private boolean mScrolling = false;
    private int mDrift = 0;
    private int mSelectedPosition = RecyclerView.NO_POSITION;

    private final RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {
                    // Called before the view leaves the RecyclerView, so the leaving page is still a child here.
                    if (mScrolling && mOnViewPagerListener != null) {
                        mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
                    }
                }
            };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        // Only the pages on screen are attached, so a settled pager holds just its current page.
        extraLayoutSpace[0] = 0;
        extraLayoutSpace[1] = 0;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (!mInitDone && mOnViewPagerListener != null && getChildCount() > 0) {
            mInitDone = true;
            mSelectedPosition = getPosition(getChildAt(0));
            mOnViewPagerListener.onInitComplete();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        mScrolling = true;
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } finally {
            mScrolling = false;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE || mOnViewPagerListener == null) {
            return;
        }
        View view = mPagerSnapHelper.findSnapView(this);
        if (view == null) {
            return;
        }
        // A page not yet aligned is about to be snapped, and that snap ends in another idle state.
        int[] distance = mPagerSnapHelper.calculateDistanceToFinalSnap(this, view);
        if (distance[0] != 0 || distance[1] != 0) {
            return;
        }
        int position = getPosition(view);
        if (position != mSelectedPosition) {
            mSelectedPosition = position;
            mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }
}

/*
 * Shows a two-page ViewPager under a tab-like header. Tapping llPopular or llRect moves to page 0
 * or 1. Each page change, whether by swipe or tap, turns the current page's label black and the
 * other label to tab_unselect. The pages are a MyDownloadFragment and a localvideoFragment, built
 * new on each view creation and held by the child fragment manager.
 */
package com.calnevan.funnyvideo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.admodel.loadintertialads;

import java.util.ArrayList;
import java.util.List;

public class MyVideoDownloadFragment extends Fragment implements View.OnClickListener {

    /**
     * rl_adview is filled only by loadAd, which swaps any previous child for a banner view.
     */
    LinearLayout llPopular, llRect,rl_adview;
    ImageView ivPop, ivRect;
    TextView tvPop, tvRect;
    ViewPager Vp;
    Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout parameters are not resolved
        // against container; the fragment system attaches the returned view itself.
        View view = View.inflate(getContext(), R.layout.frg_my_video, null);
        // The page listener below needs the activity to look up colors, so it is cached before the
        // listener is attached.
        activity = getActivity();
        llPopular = view.findViewById(R.id.llPopular);
        ivPop = view.findViewById(R.id.ivPop);
        tvPop = view.findViewById(R.id.tvPop);
        llRect = view.findViewById(R.id.llRect);
        ivRect = view.findViewById(R.id.ivRect);
        tvRect = view.findViewById(R.id.tvRect);
        rl_adview = view.findViewById(R.id.rl_adview);
        Vp = view.findViewById(R.id.Vp);
        llPopular.setOnClickListener(this);
        llRect.setOnClickListener(this);
        Vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // There are only two pages, so any index other than 0 means the second page.
                if (i == 0) {
                    tvPop.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
                    tvRect.setTextColor(ContextCompat.getColor(activity, R.color.tab_unselect));

                } else  {
                    tvRect.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
                    tvPop.setTextColor(ContextCompat.getColor(activity, R.color.tab_unselect));

                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        setupViewPager(Vp);
        return view;

    }
    private void loadAd() {

        // Clearing the container first means repeated calls still leave exactly one banner.
        rl_adview.removeAllViews();
        rl_adview.addView(loadintertialads.getInstance().banner(getActivity()));
    }
    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager ties the pages to this fragment's lifecycle rather than to
        // the activity's.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // The order of these calls sets the page indices, 0 and 1, that onClick and the page
        // listener depend on. The empty titles are also stored under "name" in each page's
        // arguments.
        adapter.addFragment(new MyDownloadFragment(), "");
        adapter.addFragment(new localvideoFragment(), "");
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View view) {
        // Each header view maps to the page index that setupViewPager gave it.
        switch (view.getId()) {
            case R.id.llPopular:
                Vp.setCurrentItem(0);
                break;
            case R.id.llRect:
                Vp.setCurrentItem(1);
                break;

        }
    }

    /**
     * Holds fragments and titles in two parallel lists indexed by pager position. Both lists grow
     * only through addFragment, so they always have the same length. Pages added after setAdapter
     * are seen only once the pager is told the data changed.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();


        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            Bundle bundle = new Bundle();
            bundle.putString("name", title);
            // setArguments must run before the fragment is added to a fragment manager, which is
            // why it happens here at registration time.
            fragment.setArguments(bundle);
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        /**
         * Returning POSITION_NONE tells the pager, on every data-set change, that no existing page
         * keeps its place, so it rebuilds the pages instead of reusing them.
         */
        public int getItemPosition(Object object) {return POSITION_NONE;}
    }
}

/*
 * Hosts a two-page ViewPager, with PopularFunnyFragment and RecentFunnyFragment as its pages, and
 * two tab buttons that drive it. Tapping llPopular or llRect moves the pager. Each page change, by
 * tap or by swipe, recolours the tabs through onPageSelected. The pages are child fragments held
 * by getChildFragmentManager, so they follow this fragment's lifecycle, and each onCreateView
 * builds a new adapter with new page fragments.
 */
package com.calnevan.funnyvideo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.admodel.loadintertialads;

import java.util.ArrayList;
import java.util.List;

public class MainHomeFragment extends Fragment implements View.OnClickListener {

    LinearLayout llPopular,llRect;
    ImageView ivPop,ivRect;
    TextView tvPop,tvRect;
    Activity activity;
    /**
     * The pager whose page indexes match the tab buttons: 0 is the popular page and 1 is the
     * recent page.
     */
    ViewPager Vp;
    LinearLayout rl_adview;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = View.inflate(getContext(), R.layout.frg_home, null);
        activity = getActivity();
        // This only asks the VM to collect garbage; the VM may ignore the request.
        System.gc();
        llPopular = v.findViewById(R.id.llPopular);
        ivPop = v.findViewById(R.id.ivPop);
        tvPop = v.findViewById(R.id.tvPop);
        llRect = v.findViewById(R.id.llRect);
        ivRect = v.findViewById(R.id.ivRect);
        tvRect = v.findViewById(R.id.tvRect);

        rl_adview = v.findViewById(R.id.rl_adview);

        Vp = v.findViewById(R.id.Vp);

        llPopular.setOnClickListener(this);
        llRect.setOnClickListener(this);

        // Tab colours follow the selected page rather than the click, so swipes update the tabs as
        // well.
        Vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // Page 0 colours Popular black and greys Recent with tab_unselect. Any other page
                // does the reverse, which covers page 1, the only other page.
                if(i==0){
                    ivPop.setColorFilter(ContextCompat.getColor(activity,R.color.colorBlack), android.graphics.PorterDuff.Mode.SRC_IN);
                    tvPop.setTextColor(ContextCompat.getColor(activity,R.color.colorBlack));
                    ivRect.setColorFilter(ContextCompat.getColor(activity,R.color.tab_unselect), android.graphics.PorterDuff.Mode.SRC_IN);
                    tvRect.setTextColor(ContextCompat.getColor(activity,R.color.tab_unselect));
                }else{

                    ivRect.setColorFilter(ContextCompat.getColor(activity,R.color.colorBlack), android.graphics.PorterDuff.Mode.SRC_IN);
                    tvRect.setTextColor(ContextCompat.getColor(activity,R.color.colorBlack));
                    ivPop.setColorFilter(ContextCompat.getColor(activity,R.color.tab_unselect), android.graphics.PorterDuff.Mode.SRC_IN);
                    tvPop.setTextColor(ContextCompat.getColor(activity,R.color.tab_unselect));
                }

            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        setupViewPager(Vp);

        return v;

    }



    /**
     * Puts one banner from the shared ad helper into the ad strip, removing any earlier one first.
     */
    private void loadAd() {

        rl_adview.removeAllViews();
        rl_adview.addView(loadintertialads.getInstance().banner(getActivity()));
    }

    private void setupViewPager(ViewPager viewPager) {

        // The child fragment manager ties the pages to this fragment instead of the hosting
        // activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());


        // The order of these calls sets the page indexes that onClick and onPageSelected rely on.
        adapter.addFragment(new PopularFunnyFragment(), "");
        adapter.addFragment(new RecentFunnyFragment(), "");

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

    }

    @Override
    public void onClick(View view) {
        // Only the two tab buttons are registered with this listener, so any other id does
        // nothing.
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
     * Keeps the pages and their titles in two parallel lists, with one entry each per addFragment
     * call.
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

        /**
         * Gives each page an arguments Bundle with its title under name; both titles here are
         * empty. setArguments has to come before the fragment is attached.
         */
        public void addFragment(Fragment fragment, String title) {
            Bundle b = new Bundle();
            b.putString("name", title);
            fragment.setArguments(b);
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // refresh all fragments when data set changed
            return PagerAdapter.POSITION_NONE;
        }
    }
}

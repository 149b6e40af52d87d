/*
 * Hosts the app's bottom tab bar and swaps the fragment shown in the flHome container to match the
 * tapped tab. onCreate binds the five tab rows, makes this activity their shared click listener,
 * shows MainHomeFragment first and fills a banner ad slot. onClick resets every tab to its
 * unselected look, then highlights the tapped tab and replaces the fragment. The home tab is
 * different: its fragment swap runs inside the full-screen ad callback rather than straight away.
 * Home() lets other code trigger that same home path.
 */
package com.calnevan.funnyvideo.activities;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.admodel.loadintertialads;
import com.calnevan.funnyvideo.fragment.FavFragment;
import com.calnevan.funnyvideo.fragment.MainHomeFragment;
import com.calnevan.funnyvideo.fragment.MyVideoDownloadFragment;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView ivMyVideo,ivFav,ivCreation,ivProfile,ivHome;
    TextView tvMyVideo,tvFav,tvCreation,tvProfie,tvHome;
    LinearLayout llMyVideo,llFav,llCreation,llProfile,llHome;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadAd and the findViewById calls below, since they look
        // up views in it.
        setContentView(R.layout.activity_chooes);

        activity = this;
        loadAd();

        llMyVideo = findViewById(R.id.llMyVideo);
        ivMyVideo = findViewById(R.id.ivMyVideo);
        tvMyVideo = findViewById(R.id.tvMyVideo);

        llFav = findViewById(R.id.llFav);
        ivFav = findViewById(R.id.ivFav);
        tvFav = findViewById(R.id.tvFav);

        llCreation = findViewById(R.id.llCreation);
        ivCreation = findViewById(R.id.ivCreation);
        tvCreation = findViewById(R.id.tvCreation);

        llProfile = findViewById(R.id.llProfile);
        ivProfile = findViewById(R.id.ivProfile);
        tvProfie = findViewById(R.id.tvProfie);

        llHome = findViewById(R.id.llHome);
        ivHome = findViewById(R.id.ivHome);
        tvHome = findViewById(R.id.tvHome);


        llMyVideo.setOnClickListener(this);
        llFav.setOnClickListener(this);
        llCreation.setOnClickListener(this);
        llProfile.setOnClickListener(this);
        llHome.setOnClickListener(this);

        // Initial content; a plain commit is fine here because onCreate runs before any instance
        // state is saved.
        MainHomeFragment mainHomeFragment = new MainHomeFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.flHome, mainHomeFragment);
        ft.commit();

        // The back arrow sends taps to onBackPressed, so it acts like the system back button.
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Puts the banner view from the ad singleton into the rl_adview container.
     */
    private void loadAd() {
        LinearLayout llad = findViewById(R.id.rl_adview);
        // Clearing first keeps a repeat call from stacking a second banner beside the old one.
        llad.removeAllViews();
        llad.addView(loadintertialads.getInstance().banner(MainActivity.this));
    }

    /**
     * Handles taps from every tab row registered in onCreate, using view.getId() to tell them
     * apart.
     */
    @Override
    public void onClick(View view) {
        // single-element holders so the ad callback below can assign them
        final Fragment[] fragment = new Fragment[1];
        final FragmentTransaction[] ft = new FragmentTransaction[1];
        // Icons, tints and text colours of all five tabs are reset before the switch runs, so only
        // the tab just tapped ends up highlighted.
        ivCreation.setImageResource(R.drawable.tab_creation_video);
        ivProfile.setImageResource(R.drawable.ic_profile);
        ivMyVideo.setImageResource(R.drawable.tab_my_video);
        ivFav.setImageResource(R.drawable.tab_favorite);
        ivHome.setImageResource(R.drawable.ic_home_un_select);

        // SRC_IN keeps the icon's shape from its alpha but paints it in the given colour, so any
        // icon tints evenly.
        ivCreation.setColorFilter(ContextCompat.getColor(activity, R.color.tab_unselect), android.graphics.PorterDuff.Mode.SRC_IN);
        ivProfile.setColorFilter(ContextCompat.getColor(activity, R.color.tab_unselect), android.graphics.PorterDuff.Mode.SRC_IN);
        ivMyVideo.setColorFilter(ContextCompat.getColor(activity, R.color.tab_unselect), android.graphics.PorterDuff.Mode.SRC_IN);
        ivFav.setColorFilter(ContextCompat.getColor(activity, R.color.tab_unselect), android.graphics.PorterDuff.Mode.SRC_IN);
        ivHome.setColorFilter(ContextCompat.getColor(activity, R.color.tab_unselect), android.graphics.PorterDuff.Mode.SRC_IN);

        tvMyVideo.setTextColor(ContextCompat.getColor(activity, R.color.tab_unselect));
        tvFav.setTextColor(ContextCompat.getColor(activity, R.color.tab_unselect));
        tvCreation.setTextColor(ContextCompat.getColor(activity, R.color.tab_unselect));
        tvProfie.setTextColor(ContextCompat.getColor(activity, R.color.tab_unselect));
        tvHome.setTextColor(ContextCompat.getColor(activity, R.color.tab_unselect));
        switch (view.getId()) {
            case R.id.llMyVideo:
                ivMyVideo.setImageResource(R.drawable.tab_my_video_select);
                tvMyVideo.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
                ivMyVideo.setColorFilter(ContextCompat.getColor(activity, R.color.colorBlack), PorterDuff.Mode.SRC_IN);
                fragment[0] = new MyVideoDownloadFragment();
                ft[0] = getSupportFragmentManager().beginTransaction();
                ft[0].replace(R.id.flHome, fragment[0]);
                // commitAllowingStateLoss commits even after onSaveInstanceState has run, where
                // commit would throw IllegalStateException.
                ft[0].commitAllowingStateLoss();
                break;

            case R.id.llFav:
                ivFav.setImageResource(R.drawable.tab_favorite_select);
                tvFav.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
                ivFav.setColorFilter(ContextCompat.getColor(activity, R.color.colorBlack), PorterDuff.Mode.SRC_IN);
                fragment[0] = new FavFragment();
                ft[0] = getSupportFragmentManager().beginTransaction();
                ft[0].replace(R.id.flHome, fragment[0]);
                ft[0].commitAllowingStateLoss();
                break;

            case R.id.llHome:
                ivHome.setImageResource(R.drawable.ic_home_selecet);
                tvHome.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack));
                ivHome.setColorFilter(ContextCompat.getColor(activity, R.color.colorBlack), PorterDuff.Mode.SRC_IN);
                // The tab is highlighted at once, but MainHomeFragment only replaces the current
                // fragment when the ad helper calls callbackCallreturn.
                loadintertialads.getInstance().showfullscreenads(this, new loadintertialads.MyCallbackreturn() {
                    @Override
                    public void callbackCallreturn() {
                        fragment[0] = new MainHomeFragment();
                        ft[0] = getSupportFragmentManager().beginTransaction();
                        ft[0].replace(R.id.flHome, fragment[0]);
                        // This transaction runs whenever the callback fires, which may be after
                        // state is saved, so losing state is allowed rather than crashing.
                        ft[0].commitAllowingStateLoss();
                    }
                });
                break;


        }
    }

    /**
     * Passing llHome to onClick runs the full home-tab path: the reset, the highlight and the
     * ad-gated fragment swap.
     */
    public void Home() {
        onClick(llHome);
    }
}

/*
 * Checks navigation in MainActivity. The start card on the home screen opens it on the first page
 * of the home pager, which is PopularFunnyFragment. The bottom tabs swap the fragment held in
 * flHome and recolour the five tab labels. A stub backend is started before each test and stopped
 * after it.
 */
package com.calnevan.funnyvideo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.TestSupport;
import com.calnevan.funnyvideo.fragment.FavFragment;
import com.calnevan.funnyvideo.fragment.MainHomeFragment;
import com.calnevan.funnyvideo.fragment.MyVideoDownloadFragment;
import com.calnevan.funnyvideo.fragment.PopularFunnyFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    StubBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestSupport.backend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Returns the fragment now in the flHome container, which both tests use to tell which tab is
     * shown.
     */
    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.flHome);
    }

    @Test
    public void startCardOpensMainActivityOnPopular() {
        ActivityLaunch home = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
        home.findViewById(R.id.cvStart).performClick();
        // The start card's launch is delayed, so the looper is moved two seconds before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        var next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        MainHomeFragment page = (MainHomeFragment) shown(main);
        ViewPager vp = page.getView().findViewById(R.id.Vp);
        assertEquals(0, vp.getCurrentItem());
        // The pager at item zero, together with PopularFunnyFragment as the first child fragment,
        // shows the popular page is the one opened.
        assertTrue(page.getChildFragmentManager().getFragments().get(0) instanceof PopularFunnyFragment);
    }

    @Test
    public void bottomTabsSwapFragmentsAndColours() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int black = main.getColor(R.color.colorBlack), grey = main.getColor(R.color.tab_unselect);
        int[] texts = {R.id.tvHome, R.id.tvMyVideo, R.id.tvCreation, R.id.tvFav, R.id.tvProfie};
        // Each row is {view to tap, class expected in flHome, label that must turn black}.
        // Creation and Profile both show FavFragment and use 0 as the label id. No resource id is
        // 0, so every label must then be grey.
        Object[][] taps = {{R.id.llMyVideo, MyVideoDownloadFragment.class, R.id.tvMyVideo},
                {R.id.llFav, FavFragment.class, R.id.tvFav}, {R.id.llCreation, FavFragment.class, 0},
                {R.id.llProfile, FavFragment.class, 0}, {R.id.llHome, MainHomeFragment.class, R.id.tvHome}};
        for (Object[] tap : taps) {
            main.findViewById((int) tap[0]).performClick();
            // Two seconds of looper time lets any delayed fragment swap run before the shown class
            // and colours are checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(tap[1], shown(main).getClass());
            for (int id : texts)
                assertEquals(id == (int) tap[2] ? black : grey, ((TextView) main.findViewById(id)).getCurrentTextColor());
        }
        main.findViewById(R.id.ivBack).performClick();
        assertTrue(main.isFinishing());
    }
}

package com.calnevan.funnyvideo.activities;

import static com.calnevan.funnyvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class ActivityLaunchTest {
    StubBackend backend;

    @After
    public void stopBackend() {
        if (backend != null)
            backend.stop();
    }

    ActivityLaunch launch(String... replace) throws Exception {
        backend = TestSupport.backend(replace);
        return Robolectric.buildActivity(ActivityLaunch.class).setup().get();
    }

    @Test
    public void homeShowsTheBackendsMoreAppsAndBanners() throws Exception {
        ActivityLaunch home = launch();
        RecyclerView rvMoreapp = home.findViewById(R.id.rvMoreapp);
        idleUntil(() -> rvMoreapp.getChildCount() == 3, 10000);

        assertEquals("POST /moreapp package=com.calnevan.funnyvideo", backend.requests.get(0));
        assertEquals("Red Puzzle", ((TextView) rvMoreapp.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Blue Weather", ((TextView) rvMoreapp.getChildAt(2).findViewById(R.id.tvName)).getText().toString());
        LoopingViewPager viewpager = home.findViewById(R.id.viewpager);
        assertTrue(viewpager.getAdapter().getCount() >= 2);
        assertTrue(viewpager.getChildCount() > 0);
    }
}

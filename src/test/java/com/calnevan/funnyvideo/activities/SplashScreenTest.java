/*
 * Checks that the splash screen starts ActivityLaunch and finishes itself only after at least two
 * seconds of real time.
 */
package com.calnevan.funnyvideo.activities;

import static com.calnevan.funnyvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void splashFinishesAndOpensHomeAfterTwoSeconds() throws Exception {
        // Wall-clock time is measured, not the looper's clock, so the delay must really pass.
        // idleUntil waits at most five seconds for the start.
        long start = System.currentTimeMillis();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 5000);
        assertTrue(System.currentTimeMillis() - start >= 2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityLaunch.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}

/*
 * Checks that when a VPN interface is up, the home screen sends no request to the backend and
 * starts ActivitynetworkVpn instead. It also checks that a back press on that screen does not
 * finish it.
 */
package com.calnevan.funnyvideo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calnevan.funnyvideo.TestSupport;

import java.net.NetworkInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.StubBackend;

/** Runs in its own network namespace with tun0 up (tools/netns/bin/java). */
@RunWith(RobolectricTestRunner.class)
public class ActivitynetworkVpnTest {

    @Test
    public void vpnUpOpensTheBlockScreenAndHomeFetchesNothing() throws Exception {
        // The test depends on the environment: the tun0 interface must exist and be up, or it
        // fails here. getByName returns null when no such interface exists.
        assertTrue(NetworkInterface.getByName("tun0").isUp());
        StubBackend backend = TestSupport.backend();
        try {
            ActivityLaunch home = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
            // The half-second sleep gives any background fetch time to reach the backend. Idling
            // then runs the posted work before the empty request list is checked.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(backend.requests.isEmpty());

            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(ActivitynetworkVpn.class.getName(), next.getComponent().getClassName());
            ActivitynetworkVpn vpn = Robolectric.buildActivity(ActivitynetworkVpn.class, next).setup().get();
            vpn.onBackPressed();
            assertFalse(vpn.isFinishing());
        } finally {
            backend.stop();
        }
    }
}

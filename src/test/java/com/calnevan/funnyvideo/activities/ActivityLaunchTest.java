/*
 * Tests Home against the stub backend, each case rewriting the backend's data file to steer its
 * reply. The launch helper starts the backend once per test and builds Home, then waits until no
 * loading ProgressDialog is showing. The cases cover the more-apps grid and banners, the store
 * links those tiles and banners open, the update dialog's rules, replies that are not a JSON
 * object, and the exit flow through ActivityExit. stopBackend runs after each test so the next
 * test can bind the same port.
 */
package com.calnevan.funnyvideo.activities;

import static com.calnevan.funnyvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.TestSupport;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class ActivityLaunchTest {
    /**
     * The update fields in the shipped data: status "0" and version code "2". The cases replace
     * this text to change the update prompt.
     */
    static final String NO_UPDATE = "\"update_status\": \"0\", \"version_code\": \"2\"";
    StubBackend backend;

    @After
    public void stopBackend() {
        if (backend != null)
            backend.stop();
    }

    /** Home on the stub backend, its data file changed by the given replacement; waits for the reply. */
    ActivityLaunch launch(String... replace) throws Exception {
        // Only the first call in a test starts a backend. Later calls rewrite the shared copy of
        // the data file instead of starting a second server on the same port.
        if (backend == null)
            backend = TestSupport.backend(replace);
        else
            TestSupport.data(replace);
        ActivityLaunch home = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
        // Home counts as loaded once the newest dialog is no longer a showing ProgressDialog, or
        // after 20 s with a failure.
        idleUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()), 20000);
        return home;
    }

    /**
     * Takes the next started activity's data URI, which the store tests compare with the market
     * address.
     */
    static String startedUri(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getData().toString();
    }

    @Test
    public void homeShowsTheBackendsMoreAppsAndBanners() throws Exception {
        // Waits for three tiles because the shipped data lists three more apps. The first and
        // third names checked below come from that data.
        ActivityLaunch home = launch();
        RecyclerView rvMoreapp = home.findViewById(R.id.rvMoreapp);
        idleUntil(() -> rvMoreapp.getChildCount() == 3, 10000);

        assertTrue(backend.requests.contains("POST /moreapp package=com.calnevan.funnyvideo"));
        assertEquals("Red Puzzle", ((TextView) rvMoreapp.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Blue Weather", ((TextView) rvMoreapp.getChildAt(2).findViewById(R.id.tvName)).getText().toString());
        LoopingViewPager viewpager = home.findViewById(R.id.viewpager);
        assertTrue(viewpager.getAdapter().getCount() >= 2);
        assertTrue(viewpager.getChildCount() > 0);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void moreAppTilesAndBannersOpenTheStorePage() throws Exception {
        ActivityLaunch home = launch();
        RecyclerView rvMoreapp = home.findViewById(R.id.rvMoreapp);
        idleUntil(() -> rvMoreapp.getChildCount() == 3, 10000);

        // Tile 1 and banner page 0 each open their own package's market page. A banner page is
        // tapped through the pager's first child view.
        rvMoreapp.getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.greennotes", startedUri(home));
        LoopingViewPager viewpager = home.findViewById(R.id.viewpager);
        viewpager.getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.redpuzzle", startedUri(home));

        // The exit screen builds its own grid, so its tiles are checked separately.
        ActivityExit exit = Robolectric.buildActivity(ActivityExit.class).setup().get();
        RecyclerView exitGrid = exit.findViewById(R.id.rvMoreapp);
        idleUntil(() -> exitGrid.getChildCount() == 3, 10000);
        exitGrid.getChildAt(2).performClick();
        assertEquals("market://details?id=com.example.blueweather", startedUri(exit));
    }

    @Test
    public void updatePromptFollowsStatusAndVersion() throws Exception {
        // Status "1" with a higher version code gives a dialog with a visible negative button.
        // Back does not close it; only the negative button does, and Home stays open.
        ActivityLaunch home = launch(NO_UPDATE, "\"update_status\": \"1\", \"version_code\": \"3\"");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update App", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        // Status "2" hides the negative button. The positive button opens the app's own market
        // page and finishes Home. On a fresh Home with the same reply, back dismisses the dialog.
        home = launch(NO_UPDATE, "\"update_status\": \"2\", \"version_code\": \"3\"");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.calnevan.funnyvideo", startedUri(home));
        assertTrue(home.isFinishing());
        launch(NO_UPDATE, "\"update_status\": \"2\", \"version_code\": \"3\"");
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());

        // No update dialog in any of three cases: status "1" without a higher version code, status
        // "3", and a reply with the api_url entry removed.
        for (String[] noPrompt : new String[][]{{NO_UPDATE, "\"update_status\": \"1\", \"version_code\": \"2\""},
                {NO_UPDATE, "\"update_status\": \"3\", \"version_code\": \"3\""},
                {"\"api_url\": \"/videos\",", ""}}) {
            home = launch(noPrompt);
            Dialog latest = ShadowDialog.getLatestDialog();
            assertFalse(latest instanceof AlertDialog);
            assertFalse(home.isFinishing());
        }
    }

    @Test
    public void aReplyThatIsNoJsonObjectStillClosesTheLoadingDialog() throws Exception {
        for (String body : new String[]{"Service Unavailable", "[\"error\"]"}) {
            // A bare HTTP server takes the backend's port and answers 503 with a plain-text body,
            // then with a JSON array. No StubBackend runs in this test, so the port is free.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", StubBackend.port()), 0);
            server.createContext("/", ex -> {
                ex.getRequestBody().readAllBytes();
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(503, bytes.length);
                ex.getResponseBody().write(bytes);
                ex.close();
            });
            server.start();
            try {
                Robolectric.buildActivity(ActivityLaunch.class).setup();
                Dialog loading = ShadowDialog.getLatestDialog();
                // Passes when the loading dialog closes within 10 s despite the unusable reply.
                idleUntil(() -> !loading.isShowing(), 10000);
            } finally {
                server.stop(0);
            }
        }
    }

    @Test
    public void backOpensExitAndOnlyYesClosesHome() throws Exception {
        ActivityLaunch home = launch();
        home.onBackPressed();
        // Back on Home starts ActivityExit for a result with request code 1001 and does not finish
        // Home by itself.
        ShadowActivity.IntentForResult forResult = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1001, forResult.requestCode);

        ActivityExit exit = Robolectric.buildActivity(ActivityExit.class, forResult.intent).setup().get();
        RecyclerView exitGrid = exit.findViewById(R.id.rvMoreapp);
        idleUntil(() -> exitGrid.getChildCount() == 3, 10000);
        // No finishes the exit screen with a result that, once delivered, leaves Home open.
        exit.findViewById(R.id.tvNo).performClick();
        assertTrue(exit.isFinishing());
        shadowOf(home).receiveResult(forResult.intent, shadowOf(exit).getResultCode(), null);
        assertFalse(home.isFinishing());

        exit = Robolectric.buildActivity(ActivityExit.class, forResult.intent).setup().get();
        // Yes returns RESULT_OK; delivered to Home, that result finishes it.
        exit.findViewById(R.id.tvYes).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(exit).getResultCode());
        shadowOf(home).receiveResult(forResult.intent, shadowOf(exit).getResultCode(), null);
        assertTrue(home.isFinishing());
    }
}

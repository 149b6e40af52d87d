/*
 * Tests VideoplayVerticalActivity, a one-page-at-a-time recycler of videos, against a stub
 * backend. It covers playback as pages are swiped, the favourite heart kept in shared preferences,
 * downloads to external storage including the permission and failure cases, and sharing. Each test
 * opens the player the way the grids do, with a start position and a list fetched from the
 * backend's /videos. Small helpers then act on the single laid-out page. The backend is started
 * either by a test that needs special arguments or lazily by open, and stopped after every test.
 */
package com.calnevan.funnyvideo.activities;

import static com.calnevan.funnyvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.TestSupport;
import com.calnevan.funnyvideo.model.Videoitem;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class VideoplayVerticalActivityTest {
    /**
     * Set either by a test before it calls open or lazily by open. stopBackend calls stop on it,
     * so every test has to reach one of those two paths.
     */
    StubBackend backend;
    /**
     * The list last read by open. Tests compare video URIs and favourites against its entries.
     */
    ArrayList<Videoitem> items;

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Opens the player as the grids do, on a fresh list from the backend's /videos. */
    VideoplayVerticalActivity open(int position) throws Exception {
        // A test may already have started a backend with its own arguments, and open keeps that
        // one rather than starting the default.
        if (backend == null)
            backend = TestSupport.backend();
        try (var in = new InputStreamReader(new URL("http://127.0.0.1:" + StubBackend.port() + "/videos").openStream())) {
            // The /videos response is an object whose data member holds the item array. It is
            // parsed into ArrayList<Videoitem>, the type passed as the serializable itemsList
            // extra.
            items = new Gson().fromJson(JsonParser.parseReader(in).getAsJsonObject().get("data"), new TypeToken<ArrayList<Videoitem>>() {}.getType());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoplayVerticalActivity.class)
                .putExtra("position", position).putExtra("itemsList", items);
        var player = Robolectric.buildActivity(VideoplayVerticalActivity.class, intent).setup().get();
        // Idling once lets work posted during setup, such as starting the first page's video, run
        // before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    static View page(Activity player, int position) {
        RecyclerView recycler = player.findViewById(R.id.recycler);
        // Each page fills the recycler, so exactly one child must be laid out and it must be the
        // expected adapter position. Any other state fails here rather than acting on the wrong
        // page.
        assertEquals(1, recycler.getChildCount());
        assertEquals(position, recycler.getChildAdapterPosition(recycler.getChildAt(0)));
        return recycler.getChildAt(0);
    }

    static void tap(Activity player, int position, int id) {
        page(player, position).findViewById(id).performClick();
    }

    static View swipe(Activity player, int position) throws Exception {
        RecyclerView recycler = player.findViewById(R.id.recycler);
        recycler.smoothScrollToPosition(position);
        // smoothScrollToPosition animates, so this waits up to five seconds for scrolling to stop
        // with the target as the only laid-out child.
        idleUntil(() -> recycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && recycler.getChildCount() == 1
                && recycler.getChildAdapterPosition(recycler.getChildAt(0)) == position, 5000);
        return page(player, position);
    }

    static int state(View page) {
        // Reads the playback state recorded by Robolectric's ShadowVideoView, which is compared
        // with its START, PAUSE and STOP constants.
        return shadowOf((VideoView) page.findViewById(R.id.video_view)).getCurrentVideoState();
    }

    static String uri(View page) {
        return shadowOf((VideoView) page.findViewById(R.id.video_view)).getVideoURIString();
    }

    static int heart(Activity player) {
        // Always reads page 0, so this helper suits only tests opened at position 0. The
        // drawable's source resource id tells the two heart images apart.
        return shadowOf(((ImageView) page(player, 0).findViewById(R.id.ivLike)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsTheStartPageThenEachPageASwipeSettlesOn() throws Exception {
        var player = open(1);
        View first = page(player, 1);
        assertEquals(items.get(1).getVideo(), uri(first));
        assertEquals(ShadowVideoView.START, state(first));
        // Tapping the page body pauses the video, and tapping img_play starts it again.
        tap(player, 1, R.id.root_view);
        assertEquals(ShadowVideoView.PAUSE, state(first));
        tap(player, 1, R.id.img_play);
        assertEquals(ShadowVideoView.START, state(first));

        View next = swipe(player, 2);
        // Leaving a page stops its video, not just pauses it.
        assertEquals(ShadowVideoView.STOP, state(first));
        assertEquals(items.get(2).getVideo(), uri(next));
        assertEquals(ShadowVideoView.START, state(next));

        // the 4th play waits for the ad step, then plays
        assertEquals(ShadowVideoView.START, state(swipe(player, 0)));
        // The plays so far were pages 1, 2 and 0, so this return to page 1 is the fourth. It must
        // not play until the progress dialog closes after two seconds of looper time.
        View fourth = swipe(player, 1);
        assertNotEquals(ShadowVideoView.START, state(fourth));
        var ad = ShadowDialog.getLatestDialog();
        assertTrue(ad instanceof ProgressDialog && ad.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(ad.isShowing());
        assertEquals(ShadowVideoView.START, state(fourth));
    }

    static List<String> favourites(Context context) {
        // Favourites are stored in the Like preferences under MyFave as a Gson-encoded list of
        // items. Only the video fields are compared.
        String json = context.getSharedPreferences("Like", Context.MODE_PRIVATE).getString("MyFave", "");
        return new Gson().<List<Videoitem>>fromJson(json, new TypeToken<List<Videoitem>>() {}.getType())
                .stream().map(Videoitem::getVideo).toList();
    }

    @Test
    public void heartTogglesTheItemInTheFavourites() throws Exception {
        var player = open(0);
        // The heart starts as tab_favorite and becomes tab_favorite_select once the item is saved.
        assertEquals(R.drawable.tab_favorite, heart(player));
        tap(player, 0, R.id.ivLike);
        assertEquals(R.drawable.tab_favorite_select, heart(player));
        assertEquals(List.of(items.get(0).getVideo()), favourites(player));

        // A freshly opened player reads the saved state, so the heart starts selected. Tapping it
        // again removes the item, and an empty list is stored.
        var again = open(0);
        assertEquals(R.drawable.tab_favorite_select, heart(again));
        tap(again, 0, R.id.ivLike);
        assertEquals(R.drawable.tab_favorite, heart(again));
        assertEquals(List.of(), favourites(again));
    }

    @Test
    public void downloadSavesTheVideoOnceThePermissionIsGranted() throws Exception {
        // External storage is set up before the player opens, because the download writes under
        // it.
        TestSupport.externalStorage();
        var player = open(2);
        tap(player, 2, R.id.ivDownload);
        // Without the permission, the first tap only requests WRITE_EXTERNAL_STORAGE and opens no
        // progress dialog.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());

        // Granting through the application shadow does not deliver onRequestPermissionsResult, so
        // a second tap is needed to start the download.
        shadowOf(player.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(player, 2, R.id.ivDownload);
        var progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        // The expected message contains two spaces and must match exactly.
        assertEquals("Video  Downloaded", ShadowToast.getTextOfLatestToast());
        assertFalse(progress.isShowing());
        // The served file sits in the media folder beside the backend.data file. The saved copy is
        // named FunnyVideo plus the original name, inside a FunnyVideo folder, and must be
        // byte-identical.
        File media = new File(new File(System.getProperty("backend.data")).getParentFile(), "media/slippery_floor.mp4");
        File file = new File(Environment.getExternalStorageDirectory(), "FunnyVideo/FunnyVideoslippery_floor.mp4");
        assertArrayEquals(Files.readAllBytes(media.toPath()), Files.readAllBytes(file.toPath()));

        // A third tap finds the file already present and only shows a toast.
        tap(player, 2, R.id.ivDownload);
        assertEquals("This Video Already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedDownloadSaysSoAndLeavesNoFile() throws Exception {
        TestSupport.externalStorage();
        // Starts the backend from these two media paths before open, so open keeps this one
        // instead of the default.
        backend = TestSupport.backend("/media/slippery_floor.mp4", "/media/missing.mp4");
        var player = open(2);
        shadowOf(player.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(player, 2, R.id.ivDownload);
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("Not able to download", ShadowToast.getTextOfLatestToast());
        // A failed download must not leave a file under the saved name.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "FunnyVideo/FunnyVideomissing.mp4").exists());
    }

    static void assertSent(Intent send, String pkg) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertEquals(pkg, send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("cat keyboard\n\n"));
        assertEquals("content://com.calnevan.funnyvideo.provider/external_files/FunnyVideo/FunnyVideocat_keyboard.mp4",
                String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void shareDownloadsThenSendsTheFileAndWhatsAppSendsItToWhatsApp() throws Exception {
        TestSupport.externalStorage();
        var player = open(0);
        shadowOf(player.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(player, 0, R.id.ivShare);
        // Share with no file yet downloads it first and then starts the send, so this waits up to
        // ten seconds.
        idleUntil(() -> shadowOf(player).peekNextStartedActivity() != null, 10000);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "FunnyVideo/FunnyVideocat_keyboard.mp4").isFile());
        assertSent(shadowOf(player).getNextStartedActivity(), null);

        tap(player, 0, R.id.tvWhatUp);
        assertSent(shadowOf(player).getNextStartedActivity(), "com.whatsapp");

        // With checkActivities on, startActivity fails when nothing resolves the intent. The
        // direct share then starts nothing and shows the toast instead.
        shadowOf(player.getApplication()).checkActivities(true);
        tap(player, 0, R.id.tvWhatUp);
        assertNull(shadowOf(player).getNextStartedActivity());
        assertEquals("Please make sure the shared app is installed or not?", ShadowToast.getTextOfLatestToast());
    }
}

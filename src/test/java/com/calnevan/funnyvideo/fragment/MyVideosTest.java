/*
 * Tests the Fav and My Video tabs of MainActivity. Favourites come from shared preferences,
 * downloads come from the FunnyVideo folder, and local videos are searched for across external
 * storage. Every list is expected newest first: files by modification time, and favourites in the
 * reverse of their saved order. A tapped row opens VideoplayVerticalActivity or an outside player
 * through a content URI. Storage permission is granted by answering the last request by hand, and
 * a denial must not be asked again.
 */
package com.calnevan.funnyvideo.fragment;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.calnevan.funnyvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.TestSupport;
import com.calnevan.funnyvideo.activities.MainActivity;
import com.calnevan.funnyvideo.activities.VideoplayVerticalActivity;
import com.calnevan.funnyvideo.model.Videoitem;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.io.File;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {
    StubBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = TestSupport.backend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds and shows MainActivity, taps a bottom tab and idles so the fragment swap completes.
     * It returns the controller so a test can drive pause and resume later.
     */
    static ActivityController<MainActivity> openTab(int tab) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(tab).performClick();
        idle();
        return main;
    }

    /** The view of the shown tab's fragment, or of its My Video page of that class. */
    static View screen(MainActivity main, Class<?> page) {
        // Looks first among the tab's child fragments, since My Video hosts pages of its own.
        // Without a matching child, the tab's own view is returned.
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.flHome);
        for (Fragment f : tab.getChildFragmentManager().getFragments())
            if (page.isInstance(f))
                return f.getView();
        return tab.getView();
    }

    static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // Only laid-out rows are read, in display order, so the names reflect what is on screen.
        for (int i = 0; i < rv.getChildCount(); i++)
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
        return names;
    }

    static void video(File dir, String name, long time) throws Exception {
        File file = new File(dir, name);
        // Parent folders are created so names with subfolders work. The file stays empty, since
        // only its last-modified time matters to the sorting checks.
        file.getParentFile().mkdirs();
        file.createNewFile();
        file.setLastModified(time);
    }

    /** The system's answer "allow" to the last permission request. */
    static void allow(MainActivity main) {
        // Asserts the request was for storage write alone, then grants it. The granted result is
        // delivered straight to the activity and the looper idled, so the callback's work runs.
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        shadowOf(main.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
    }

    static void assertOpensInPlayer(Intent intent, String name) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("video/*", intent.getType());
        assertEquals("content", intent.getData().getScheme());
        assertEquals("com.calnevan.funnyvideo.provider", intent.getData().getAuthority());
        assertEquals(name, intent.getData().getLastPathSegment());
        // The read grant flag must be set so the outside player can open the provider URI.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void favouritesListNewestFirstAndTheHeartRemoves() {
        Gson gson = new Gson();
        List<Videoitem> saved = new ArrayList<>();
        // Saved oldest first, so both the Fav list and the player's list must show them reversed.
        for (String name : new String[]{"old", "mid", "new"})
            saved.add(gson.fromJson("{\"name\":\"" + name + "\",\"video\":\"/media/" + name + ".mp4\"}", Videoitem.class));
        // commit writes the value synchronously, so it is in place before MainActivity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Like", 0).edit().putString("MyFave", gson.toJson(saved)).commit();

        MainActivity main = openTab(R.id.llFav).get();
        // Its view made again by the same fragment, as on a return from a back stack.
        Fragment fav = main.getSupportFragmentManager().findFragmentById(R.id.flHome);
        main.getSupportFragmentManager().beginTransaction().detach(fav).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(fav).commitNow();
        idle();
        RecyclerView rv = screen(main, FavFragment.class).findViewById(R.id.rvVideo);
        View tvError = screen(main, FavFragment.class).findViewById(R.id.tvError);
        // tvError stays hidden while the list has items.
        assertEquals(View.GONE, tvError.getVisibility());
        rv.getChildAt(0).findViewById(R.id.cvMain).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoplayVerticalActivity.class.getName(), player.getComponent().getClassName());
        // The first row opens the player at position 0, with the whole list in shown order, newest
        // first.
        assertEquals(0, player.getIntExtra("position", -1));
        List<String> shown = new ArrayList<>();
        for (Videoitem item : (List<Videoitem>) player.getSerializableExtra("itemsList"))
            shown.add(item.getName());
        assertEquals(Arrays.asList("new", "mid", "old"), shown);

        // The heart on a Fav row removes the item from both the list and the stored JSON. Removing
        // new leaves old and mid in stored order.
        rv.getChildAt(0).findViewById(R.id.ivLike).performClick();
        idle();
        assertEquals(2, rv.getAdapter().getItemCount());
        shown.clear();
        for (Videoitem item : gson.fromJson(main.getSharedPreferences("Like", 0).getString("MyFave", ""), Videoitem[].class))
            shown.add(item.getName());
        assertEquals(Arrays.asList("old", "mid"), shown);
        // Two more removals empty the list. The error text must then show, and stay shown after
        // tapping the Fav tab again.
        for (int i = 0; i < 2; i++) {
            rv.getChildAt(0).findViewById(R.id.ivLike).performClick();
            idle();
        }
        assertEquals(View.VISIBLE, tvError.getVisibility());
        main.findViewById(R.id.llFav).performClick();
        idle();
        assertEquals(View.VISIBLE, screen(main, FavFragment.class).findViewById(R.id.tvError).getVisibility());
    }

    @Test
    public void myDownloadsAskPermissionThenListNewestFirstAndOpenInPlayer() throws Exception {
        File dir = new File(TestSupport.externalStorage(), "FunnyVideo");
        ActivityController<MainActivity> controller = openTab(R.id.llMyVideo);
        MainActivity main = controller.get();
        allow(main);
        View page = screen(main, MyDownloadFragment.class);
        // Right after the permission is granted, the still-empty folder shows tvError.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvError).getVisibility());

        // The times give the order b, c, a, which differs from both name order and creation order.
        video(dir, "FunnyVideoa.mp4", 1_000_000);
        video(dir, "FunnyVideob.mp4", 3_000_000);
        video(dir, "FunnyVideoc.mp4", 2_000_000);
        // Pause and resume must make the page scan the folder again, since these files were
        // created after the first scan.
        controller.pause().resume();
        idle();
        RecyclerView rv = page.findViewById(R.id.rvVideo);
        assertEquals(Arrays.asList("FunnyVideob.mp4", "FunnyVideoc.mp4", "FunnyVideoa.mp4"), names(rv));
        assertEquals(View.GONE, page.findViewById(R.id.tvError).getVisibility());
        rv.getChildAt(0).findViewById(R.id.cvMain).performClick();
        assertOpensInPlayer(shadowOf(main).getNextStartedActivity(), "FunnyVideob.mp4");
    }

    @Test
    public void myDownloadsAskOnlyOnceWhenThePermissionIsDenied() throws Exception {
        ActivityController<MainActivity> controller = openTab(R.id.llMyVideo);
        MainActivity main = controller.get();
        // The request made on opening the tab is answered with a denial.
        PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        controller.pause().resume();
        idle();
        // assertSame shows that resume made no new request: the last request is still the first
        // object.
        assertSame(request, shadowOf(main).getLastRequestedPermission());
        assertEquals(View.VISIBLE, screen(main, MyDownloadFragment.class).findViewById(R.id.tvError).getVisibility());
    }

    @Test
    public void localVideosFoundInEveryFolderNewestFirst() throws Exception {
        File root = TestSupport.externalStorage();
        // Files go into several folders, including the app's own download folder, plus one text
        // file.
        video(root, "DCIM/Camera/beach.mp4", 1_000_000);
        // Built in the system time zone, so the time formatted in tvInfo matches the expected text
        // wherever the test runs.
        video(root, "Movies/party.mkv", LocalDateTime.of(2026, 5, 1, 15, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        video(root, "Download/notes.txt", 4_000_000);
        video(root, "FunnyVideo/FunnyVideocat.mp4", 2_000_000);
        MainActivity main = openTab(R.id.llMyVideo).get();
        // llRect switches My Video to its local videos page, which asks for storage permission.
        // allow answers that request.
        main.findViewById(R.id.llRect).performClick();
        idle();
        allow(main);

        RecyclerView rv = screen(main, localvideoFragment.class).findViewById(R.id.rvVideo);
        // Local videos load in the background, so this waits for an adapter and a first row.
        idleUntil(() -> rv.getAdapter() != null && rv.getChildCount() > 0, 10000);
        assertEquals(4, rv.getAdapter().getItemCount());
        // The text file is newer than the cat and beach videos, yet it is not among the first
        // three names.
        assertEquals(Arrays.asList("party.mkv", "FunnyVideocat.mp4", "beach.mp4"), names(rv).subList(0, 3));
        // tvInfo ends with a newline and the modification time in day/month/year
        // hour:minute:second form.
        assertTrue(((TextView) rv.getChildAt(0).findViewById(R.id.tvInfo)).getText().toString().endsWith("\n01/05/2026 15:30:00"));
        rv.getChildAt(0).findViewById(R.id.cvMain).performClick();
        assertOpensInPlayer(shadowOf(main).getNextStartedActivity(), "party.mkv");
    }

    @Test
    public void localVideosLoadWhenTheirTabIsTappedBeforeTheFirstFrame() throws Exception {
        video(TestSupport.externalStorage(), "Movies/party.mkv", 1_000_000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llMyVideo).performClick();
        // executePendingTransactions adds the My Video fragment without idling the looper. The
        // local tab is therefore tapped before any posted work runs, and the list must still load
        // once permission is granted.
        main.getSupportFragmentManager().executePendingTransactions();
        main.findViewById(R.id.llRect).performClick();
        idle();
        allow(main);
        RecyclerView rv = screen(main, localvideoFragment.class).findViewById(R.id.rvVideo);
        idleUntil(() -> rv.getChildCount() > 0, 10000);
        assertEquals("party.mkv", names(rv).get(0));
    }
}

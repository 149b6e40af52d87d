/*
 * Runs Robolectric tests of MainActivity's home screen against a local HTTP backend that each test
 * starts on a fixed port. open starts the backend and then the activity. grid finds a tab's
 * RecyclerView and waits until three rows are laid out. videoRequests counts the video list
 * requests in the backend's log. The tests check the liked marks, the item order, the player
 * launch and the tab colours, and they check that failing requests stop.
 */
package com.calnevan.funnyvideo.fragment;

import static com.calnevan.funnyvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.TestSupport;
import com.calnevan.funnyvideo.activities.MainActivity;
import com.calnevan.funnyvideo.activities.VideoplayVerticalActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    /**
     * This stays null until open runs, because the last test starts its own server instead.
     */
    StubBackend backend;
    MainActivity main;

    @After
    public void stopBackend() {
        // The next test binds to the same port, so a backend left running would make that bind
        // fail.
        if (backend != null)
            backend.stop();
    }

    /**
     * Page 0 is the popular tab and page 1 is the recent tab, as the tab tests show. The wait for
     * three rows means the backend data must hold exactly three videos.
     */
    RecyclerView grid(int page) throws Exception {
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.flHome);
        RecyclerView rv = home.getChildFragmentManager().getFragments().get(page).getView().findViewById(R.id.rvVideo);
        idleUntil(() -> rv.getChildCount() == 3, 10000);
        return rv;
    }

    void open(String... replace) throws Exception {
        backend = TestSupport.backend(replace);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    long videoRequests() {
        // The log entries read "METHOD /path body", so the trailing space matches a GET /videos
        // request with an empty body.
        return backend.requests.stream().filter(r -> r.equals("GET /videos ")).count();
    }

    /**
     * Child order is the order the rows are attached, which for this grid is the order shown.
     */
    static List<String> texts(RecyclerView rv, int id) {
        return IntStream.range(0, rv.getChildCount())
                .mapToObj(i -> ((TextView) rv.getChildAt(i).findViewById(id)).getText().toString()).toList();
    }

    /**
     * Results come back in argument order, so the first id given is the one expected to have the
     * selected colour.
     */
    List<Integer> colours(int... ids) {
        return IntStream.of(ids).mapToObj(id -> ((TextView) main.findViewById(id)).getCurrentTextColor()).toList();
    }

    @Test
    public void popularShowsItemsWithLikedMarksAndOpensThePlayer() throws Exception {
        // The backend turns a "/media/dancing_grandpa.mp4" entry into this full address, so the
        // saved like matches the second item.
        String liked = "http://127.0.0.1:" + StubBackend.port() + "/media/dancing_grandpa.mp4";
        // The like is saved before open so it is already stored when the rows are bound.
        RuntimeEnvironment.getApplication().getSharedPreferences("Like", Context.MODE_PRIVATE).edit()
                .putString("MyFave", "[{\"video\":\"" + liked + "\"}]").commit();
        open();
        RecyclerView rv = grid(0);
        assertTrue(videoRequests() > 0);
        for (int i = 0; i < 3; i++) {
            View row = rv.getChildAt(i);
            assertEquals(i == 1 ? R.drawable.tab_favorite_select : R.drawable.tab_favorite,
                    shadowOf(((ImageView) row.findViewById(R.id.ivLike)).getDrawable()).getCreatedFromResId());
            // The image arrives asynchronously, so each row waits for it separately.
            idleUntil(() -> ((ImageView) row.findViewById(R.id.ivSingerName)).getDrawable() != null, 10000);
        }
        assertEquals(List.of("Cat on the keyboard", "Dancing grandpa", "Slippery floor"), texts(rv, R.id.tvName));
        assertFalse(texts(rv, R.id.tvView).contains(""));

        // Clicking the third row should start the player at position 2 and pass all three items.
        rv.getChildAt(2).findViewById(R.id.cvMain).performClick();
        var player = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoplayVerticalActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(2, player.getIntExtra("position", -1));
        assertEquals(3, ((ArrayList<?>) player.getSerializableExtra("itemsList")).size());
    }

    @Test
    public void recentTabShowsTheItemsReversed() throws Exception {
        open();
        List<Integer> selected = List.of(main.getColor(R.color.colorBlack), main.getColor(R.color.tab_unselect));
        main.findViewById(R.id.llRect).performClick();
        // Idling runs the click's queued work before the colours and rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(selected, colours(R.id.tvRect, R.id.tvPop));
        assertEquals(List.of("Slippery floor", "Dancing grandpa", "Cat on the keyboard"), texts(grid(1), R.id.tvName));

        main.findViewById(R.id.llPopular).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(selected, colours(R.id.tvPop, R.id.tvRect));
    }

    @Test
    public void failedRequestsStopAfterFiveInARow() throws Exception {
        open("\"videos\"", "\"clips\"");
        idleUntil(() -> videoRequests() >= 10, 15000);
        // One more second of real time passes after the tenth request, so an eleventh would be
        // counted by the assertion.
        long later = System.currentTimeMillis() + 1000;
        idleUntil(() -> System.currentTimeMillis() > later, 5000);
        assertEquals(10, videoRequests());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void failedRequestsStopOnceTheScreenIsClosed() throws Exception {
        // The handler blocks every request until the activity is destroyed, so each request
        // started while open can fail only afterwards.
        CountDownLatch closed = new CountDownLatch(1);
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", StubBackend.port()), 0);
        // A cached pool lets blocked handlers wait without holding up later requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            requests.incrementAndGet();
            try {
                closed.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        server.start();
        try {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            closed.countDown();
            long later = System.currentTimeMillis() + 2000;
            idleUntil(() -> System.currentTimeMillis() > later, 5000);
            // Only the requests made while the screen was open should arrive; a retry after
            // destroy would raise the count.
            assertEquals(2, requests.get());
        } finally {
            // Stopping with no delay frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}

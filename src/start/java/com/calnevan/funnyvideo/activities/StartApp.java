/*
 * Runs the app end to end under Robolectric against the stub backend, and reports what Home shows.
 * It builds a launcher intent for SplashScreen, then polls the main looper until the splash starts
 * its next activity. It builds ActivityLaunch from that intent, then idles for a fixed time so the
 * backend reply and images can arrive. Screenshots are drawn from each activity's decor view into
 * PNG files. The backend is stopped in a finally block, so its server does not outlive the run.
 */
package com.calnevan.funnyvideo.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevan.funnyvideo.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.backend.StubBackend;

/**
 * The start: runs the app in its host, Robolectric, as Android's launcher would. It starts the stub
 * backend, launches SplashScreen, follows the intent it starts to ActivityLaunch, waits for the
 * backend's reply, prints what Home shows and saves a PNG of each screen under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The backend data file comes from the backend.data system property, and its media folder
        // is the sibling "media" next to it.
        File data = new File(System.getProperty("backend.data"));
        StubBackend backend = new StubBackend(data, new File(data.getParentFile(), "media"));
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(RuntimeEnvironment.getApplication(), SplashScreen.class.getName());
            // setup drives the activity through create, start and resume, as a real launch would.
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup().get();
            screenshot(splash, "start-splash.png");
            // Polls for up to 10 s. Idling the main looper runs the splash's posted or delayed
            // work, and the short sleep lets replies from other threads arrive.
            long end = System.currentTimeMillis() + 10000;
            Intent next = null;
            while (next == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                next = shadowOf(splash).getNextStartedActivity();
            }
            System.out.println("SplashScreen finished: " + splash.isFinishing() + ", started " + next.getComponent().getClassName());

            // Building from the captured intent gives Home the same extras the splash passed.
            ActivityLaunch home = (ActivityLaunch) Robolectric.buildActivity(ActivityLaunch.class, next).setup().get();
            RecyclerView rvMoreapp = home.findViewById(R.id.rvMoreapp);
            // A fixed 10 s wait rather than a condition, so the counts printed below are whatever
            // is on screen by then.
            end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("Home shows " + rvMoreapp.getChildCount() + " more apps:");
            for (int i = 0; i < rvMoreapp.getChildCount(); i++) {
                System.out.println("  " + ((TextView) rvMoreapp.getChildAt(i).findViewById(R.id.tvName)).getText());
            }
            // arrayBanner is read straight from the activity; its size is the number of distinct
            // banners, not the looped page count.
            System.out.println("Home shows " + home.arrayBanner.size() + " banner pages, looping");
            screenshot(home, "start-home.png");
        } finally {
            backend.stop();
        }
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        // Idling first lets pending layout and image callbacks finish, so the picture matches the
        // current state.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. NATIVE graphics mode makes draw render
        // real pixels rather than an empty canvas.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        File out = new File(System.getProperty("start.out"), name);
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Saved " + out);
    }
}

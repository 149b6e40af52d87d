package com.calnevan.funnyvideo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.shadows.ShadowEnvironment;

import stubs.backend.StubBackend;

public final class TestSupport {
    private TestSupport() {
    }

    /**
     * The stub backend on the data file that ships with it; with a pair of strings, on a copy of
     * that file in which the first is replaced by the second.
     */
    public static StubBackend backend(String... replace) throws IOException {
        File data = new File(System.getProperty("backend.data"));
        File media = new File(data.getParentFile(), "media");
        if (replace.length == 0)
            return new StubBackend(data, media);
        return new StubBackend(data(replace), media);
    }

    /** A copy of the shipped data file in which the first string is replaced by the second. */
    public static File data(String... replace) throws IOException {
        File data = new File(System.getProperty("backend.data"));
        Files.writeString(COPY.toPath(), Files.readString(data.toPath()).replace(replace[0], replace[1]));
        return COPY;
    }

    static final File COPY = new File("target/data-copy.json").getAbsoluteFile();

    /** Runs the main looper until the condition holds (HTTP replies and Glide arrive on it). */
    public static void idleUntil(BooleanSupplier cond, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out after " + timeoutMs + " ms");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Points external storage at one folder for the whole run and empties it. FileProvider keeps the
     * root it first resolves in a static cache, which outlives the folder Robolectric makes per
     * test; every test that opens a file through the FileProvider must call this first.
     */
    public static File externalStorage() throws IOException {
        File dir = new File("target/external-storage").getAbsoluteFile();
        if (dir.exists())
            try (Stream<Path> paths = Files.walk(dir.toPath())) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        dir.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
        return dir;
    }
}

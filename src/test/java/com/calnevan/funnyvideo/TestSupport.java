package com.calnevan.funnyvideo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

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
        File copy = File.createTempFile("data", ".json");
        copy.deleteOnExit();
        Files.writeString(copy.toPath(), Files.readString(data.toPath()).replace(replace[0], replace[1]));
        return new StubBackend(copy, media);
    }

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
}

/*
 * Exercises the guide feature under Robolectric. The home card opens the guide list only after a
 * two-second ad step. The list holds eighteen topics and builds the intent for a topic's details.
 * The detail screen's text-to-speech button toggles between speaking and stopping, and is checked
 * across back and a pause/resume cycle. Only the test that goes through the home screen starts the
 * backend, and it stops it in finally so a failed assertion does not leave it running.
 */
package com.calnevan.funnyvideo.activities;

import static com.calnevan.funnyvideo.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnevan.funnyvideo.R;
import com.calnevan.funnyvideo.TestSupport;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import stubs.backend.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void guideCardOpensGuideListAfterAdStep() throws Exception {
        StubBackend backend = TestSupport.backend();
        try {
            ActivityLaunch home = Robolectric.buildActivity(ActivityLaunch.class).setup().get();
            Dialog loading = ShadowDialog.getLatestDialog();
            // Home shows a loading dialog while it fetches, so the card is clicked only once the
            // dialog closes, waiting at most ten seconds.
            idleUntil(() -> !loading.isShowing(), 10000);

            home.findViewById(R.id.cvGuide).performClick();
            // Nothing starts at the click itself. The guide list opens only after the main
            // looper's clock moves two seconds, which is the ad step.
            assertNull(shadowOf(home).peekNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void guideListShowsEighteenTopicsAndOpensOne() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        RecyclerView rvGuide = guide.findViewById(R.id.rvGuide);
        // The count comes from the adapter, but the names are read from laid-out rows, so only
        // rows on screen can be checked this way.
        assertEquals(18, rvGuide.getAdapter().getItemCount());
        assertEquals("What is Biugo?", name(rvGuide, 0));
        assertEquals("Record your memorable moments", name(rvGuide, 1));

        rvGuide.getChildAt(1).findViewById(R.id.cvMain).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(ActivityGuide.class.getName(), next.getComponent().getClassName());
        // Both extras are trimmed before comparing, so the intent may carry surrounding
        // whitespace.
        assertEquals("Record your memorable moments", next.getStringExtra("title").trim());
        assertTrue(next.getStringExtra("details").trim().startsWith("Record your memorable moments and show them"));
    }

    @Test
    public void voiceSpeaksTheTextAndStopHaltsIt() {
        Intent intent = new Intent().putExtra("title", "Topic").putExtra("details", "  Read this aloud. ");
        ActivityGuide detail = Robolectric.buildActivity(ActivityGuide.class, intent).setup().get();
        assertEquals("Topic", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        // The details extra is padded with spaces, and the shown text must be trimmed.
        assertEquals("Read this aloud.", ((TextView) detail.findViewById(R.id.tvGuide)).getText().toString());
        Button btnVoice = detail.findViewById(R.id.btnVoice);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());

        btnVoice.performClick();
        assertEquals("Read this aloud.", tts.getLastSpokenText());
        // QUEUE_FLUSH makes a new speak call replace anything already queued instead of appending
        // to it.
        assertEquals(TextToSpeech.QUEUE_FLUSH, tts.getQueueMode());
        // One button toggles. Its label turns to Stop while speaking and back to Voice once the
        // second click stops the engine.
        assertEquals("Stop", btnVoice.getText().toString());

        btnVoice.performClick();
        assertTrue(tts.isStopped());
        assertEquals("Voice", btnVoice.getText().toString());

        detail.findViewById(R.id.ivBack).performClick();
        // Back must shut the engine down as well as finish the screen.
        assertTrue(tts.isShutdown());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void voiceStillSpeaksAfterTheScreenWasLeftAndReturnedTo() {
        Intent intent = new Intent().putExtra("title", "Topic").putExtra("details", "Read this aloud.");
        // After pause and resume, speaking must still reach the latest TextToSpeech instance.
        ActivityGuide detail = Robolectric.buildActivity(ActivityGuide.class, intent).setup().pause().resume().get();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        detail.findViewById(R.id.btnVoice).performClick();
        assertEquals("Read this aloud.", tts.getLastSpokenText());
    }

    /**
     * Reads tvName from the i-th laid-out row, not the i-th adapter item. The two match only while
     * the list sits at its top.
     */
    private static String name(RecyclerView rv, int i) {
        return ((TextView) rv.getChildAt(i).findViewById(R.id.tvName)).getText().toString();
    }
}

/*
 * Drives GuideHelper's spotlight overlay inside a Robolectric SettingsActivity whose content is
 * replaced by a single fixed-size TextView target. Each test shows a spotlight or a sequence and
 * presses the overlay's got-it button through tapGotIt. It advances the paused main looper by hand
 * with idle, so delayed removal and completion callbacks run at known times. The shared completed
 * counter records how often onComplete fired, and the last test checks the stored guide step and
 * completion flag.
 */
package com.evrovo.matka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class GuideHelperTest {

    private Activity activity;
    private ViewGroup decor;
    private View tab;
    /**
     * Counts onComplete calls; JUnit makes a new test object per test, so every test starts from
     * zero.
     */
    private final AtomicInteger completed = new AtomicInteger();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its window and decor
        // view exist before the content is swapped.
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        decor = (ViewGroup) activity.getWindow().getDecorView();
        tab = new TextView(activity);
        FrameLayout content = new FrameLayout(activity);
        // The 100 by 50 size fixes the target's bounds, so the pixel checks can aim at its centre
        // with offsets 50 and 25.
        content.addView(tab, new FrameLayout.LayoutParams(100, 50));
        activity.setContentView(content);
        // A zero-length idle runs only the tasks already due, letting the new content lay out
        // before any test.
        idle(0);
    }

    private void idle(long ms) {
        // Moves the main looper clock forward by ms and runs every task posted with a delay up to
        // that point; the tests rely on this to time animations and callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void tapGotIt(String expectedMessage, String expectedStep) {
        View message = decor.findViewById(R.id.spotlight_message);
        assertEquals(expectedMessage, ((TextView) message).getText().toString());
        TextView step = decor.findViewById(R.id.spotlight_step_indicator);
        // A hidden step indicator reads as the empty string, so single spotlights are checked
        // against "".
        assertEquals(expectedStep, step.getVisibility() == View.VISIBLE ? step.getText().toString() : "");
        decor.findViewById(R.id.spotlight_got_it).performClick();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void spotlightSpeaksAndGotItEndsThenRunsOnCompleteLater() {
        int before = decor.getChildCount();
        GuideHelper.showSpotlight(activity, tab, "Tap Starline", 1, 3, completed::incrementAndGet);
        idle(300);
        // The overlay is added as the new last child of the decor view, so its index equals the
        // old child count.
        assertEquals(before + 1, decor.getChildCount());
        View dim = decor.getChildAt(before);
        Bitmap shot = Bitmap.createBitmap(dim.getWidth(), dim.getHeight(), Bitmap.Config.ARGB_8888);
        dim.draw(new Canvas(shot));
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        // At the target's centre the drawn overlay is fully transparent (0), so the tab shows
        // through a hole. The point 150,100 from the tab's corner lies outside it and must carry
        // the dim colour.
        assertEquals(0, shot.getPixel(at[0] + 50, at[1] + 25));
        assertEquals(0xE6000000, shot.getPixel(at[0] + 150, at[1] + 100));
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow never calls onInit on its own, so the test reports success by hand; only
        // after that is the message expected to be spoken.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Tap Starline", shadowOf(tts).getLastSpokenText());

        tapGotIt("Tap Starline", "Step 1 of 3");
        // Dismissing shuts the speech engine down at once, before the delayed removal of the
        // overlay.
        assertTrue(shadowOf(tts).isShutdown());
        // At 340 ms the callback has not fired; by 360 ms it has and the overlay is gone, so the
        // delay lies between the two.
        idle(340);
        assertEquals(0, completed.get());
        idle(20);
        assertEquals(1, completed.get());
        assertEquals(before, decor.getChildCount());
    }

    @Test
    public void onCompleteSkippedWhenActivityFinishes() {
        GuideHelper.showSpotlightForView(activity, tab, "Tap", completed::incrementAndGet);
        tapGotIt("Tap", "");
        // Finishing the activity before the delay runs must keep onComplete from firing.
        activity.finish();
        idle(400);
        assertEquals(0, completed.get());
    }

    @Test
    public void sequenceStepsThroughTargets() {
        View second = new TextView(activity);
        // The pair with a null target is not counted: the indicator reads "Step 1 of 2" then "Step
        // 2 of 2", and onComplete fires once after the last real step.
        GuideHelper.showSpotlightSequence(activity,
                Arrays.asList(Pair.create(tab, "first"), Pair.create(second, "second"), Pair.create((View) null, "none")),
                completed::incrementAndGet);
        idle(300);
        tapGotIt("first", "Step 1 of 2");
        tapGotIt("second", "Step 2 of 2");
        assertEquals(1, completed.get());
    }

    @Test
    public void completingResetsStep() {
        // Marking the spotlight completed clears a stored step of 2 back to 0; resetSpotlight then
        // clears the completed flag again.
        GuideHelper.setGuideStep(activity, 2);
        GuideHelper.markSpotlightCompleted(activity);
        assertTrue(GuideHelper.isSpotlightCompleted(activity));
        assertEquals(0, GuideHelper.getGuideStep(activity));
        GuideHelper.resetSpotlight(activity);
        assertFalse(GuideHelper.isSpotlightCompleted(activity));
    }
}

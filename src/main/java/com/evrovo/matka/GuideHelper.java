/*
 * Shows guide spotlights over an activity's views and stores the guide's progress in private
 * shared preferences. Each spotlight has a message card, an optional step indicator and a spoken
 * message. Both the single spotlight and the multi-step sequence build a SpotlightSession on the
 * window's decor view. Every card carries a SpotlightStep tag whose overlay and onComplete are
 * filled in only after the session is built. Its "Got it" button either shows the session's next
 * target, or finishes the session and runs onComplete. Each spoken message gets its own
 * TextToSpeech engine, kept under a separate tag key on the card so the button can stop it before
 * moving on.
 */
package com.evrovo.matka;

import app.support.RoundedRectShape;
import app.support.SpotlightSession;
import app.support.SpotlightTarget;
import app.support.SpotlightTargetListener;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.Locale;

/**
 * Guide helper for Starline: spotlight overlays with spoken messages, plus the stored guide step.
 */
public final class GuideHelper {

    private GuideHelper() {}

    /** Holds overlay + callback for the "Got it" click; set as the overlay view's tag. */
    public static final class SpotlightStep {
        /**
         * Filled in only after the session is built; until then it is null and both button
         * handlers return without doing anything.
         */
        public SpotlightSession overlay;
        /**
         * Runs once the last step is dismissed; if null, finishing only closes the overlay.
         */
        public Runnable onComplete;
        /** 0-based index of this spotlight within a sequence. */
        public int stepIndex = 0;
        /** Total number of spotlights in the current sequence (1 for single-view). */
        public int stepCount = 1;
    }

    /**
     * The guide step and the completion flag share this one private preferences file, so the mark
     * and reset helpers can change both in a single edit.
     */
    private static SharedPreferences guidePrefs(Context context) {
        return context.getSharedPreferences("starline_guide_prefs", Context.MODE_PRIVATE);
    }

    /** Current guide step. 0 = not started. */
    public static int getGuideStep(Context context) {
        return guidePrefs(context).getInt("starline_guide_step", 0);
    }

    /**
     * apply() writes to disk asynchronously, but a following getGuideStep on the same preferences
     * already sees the new value.
     */
    public static void setGuideStep(Context context, int step) {
        guidePrefs(context).edit().putInt("starline_guide_step", step).apply();
    }

    public static boolean isSpotlightCompleted(Context context) {
        return guidePrefs(context).getBoolean("starline_spotlight_completed", false);
    }

    public static void markSpotlightCompleted(Context context) {
        // Completing also rewinds the stored step to 0, and both values change in one commit.
        guidePrefs(context).edit()
                .putBoolean("starline_spotlight_completed", true)
                .putInt("starline_guide_step", 0)
                .apply();
    }

    public static void resetSpotlight(Context context) {
        // Differs from markSpotlightCompleted only in the flag value, so isSpotlightCompleted
        // reads false again; both put the step back to 0.
        guidePrefs(context).edit()
                .putBoolean("starline_spotlight_completed", false)
                .putInt("starline_guide_step", 0)
                .apply();
    }

    /** Runs the action only if the activity is not finishing. */
    private static void runIfNotFinishing(Activity activity, Runnable action) {
        // Guards the delayed onComplete, since the activity may begin finishing during the 350 ms
        // between the tap and the posted run.
        if (!activity.isFinishing()) action.run();
    }

    /** Shows a spotlight over the view; dismissed via "Got it", after which onComplete runs. */
    public static void showSpotlight(Activity activity, View target,
            String message, int stepIndex, int stepCount, Runnable onComplete) {
        // With no live activity or no target view nothing is shown, and onComplete never runs.
        if (activity == null || activity.isFinishing() || target == null) return;

        View overlayContent = LayoutInflater.from(activity).inflate(R.layout.spotlight_overlay, null);
        TextView messageView = overlayContent.findViewById(R.id.spotlight_message);
        if (messageView != null) messageView.setText(message);
        TextView stepIndicatorView = overlayContent.findViewById(R.id.spotlight_step_indicator);
        if (stepIndicatorView != null) {
            // The indicator shows only for a positive index and count. showSpotlightForView passes
            // 0 and 0 to hide it, while a one-entry sequence passes 1 and 1 to show it.
            if (stepIndex > 0 && stepCount > 0) {
                stepIndicatorView.setVisibility(View.VISIBLE);
                stepIndicatorView.setText(activity.getString(R.string.starline_spotlight_step_of, stepIndex, stepCount));
            } else {
                stepIndicatorView.setVisibility(View.GONE);
            }
        }

        SpotlightStep state = new SpotlightStep();
        // The tag state is fixed at index 0 of 1, whatever the indicator arguments were. So
        // stepIndex < stepCount - 1 is 0 < 0, which is false, and "Got it" always takes the
        // finishing branch.
        state.stepIndex = 0;
        state.stepCount = 1;
        overlayContent.setTag(state);

        MaterialButton gotItBtn = overlayContent.findViewById(R.id.spotlight_got_it);
        if (gotItBtn != null) {
            // The handler reads state.overlay only when tapped, so it can be attached before the
            // session exists.
            gotItBtn.setOnClickListener(v -> advanceSpotlightDelayed(overlayContent, state, activity, v));
        }

        SpotlightTarget.Builder targetBuilder = new SpotlightTarget.Builder();
        targetBuilder.setAnchor(target);
        // Math.max(1, …) keeps the shape at least 1 px per side when the target has not been laid
        // out and reports 0. The corner radius is 24 dp in pixels, e.g. 48 px at density 2.
        RoundedRectShape shape = new RoundedRectShape(
                Math.max(1, target.getHeight()),
                Math.max(1, target.getWidth()),
                24 * activity.getResources().getDisplayMetrics().density);
        targetBuilder.shape = shape;
        targetBuilder.overlay = overlayContent;
        // The target is built straight from the builder's fields: the shape and card set above,
        // plus the builder's own anchor, effect and listener.
        SpotlightTarget focus = new SpotlightTarget(targetBuilder.anchor, shape, targetBuilder.effect,
                overlayContent, targetBuilder.listener);

        ViewGroup container = (ViewGroup) activity.getWindow().getDecorView();
        SpotlightSession.Builder sessionBuilder = new SpotlightSession.Builder(activity);
        sessionBuilder.setTargets(new SpotlightTarget[]{focus});
        sessionBuilder.backgroundColor = 0xE6000000;
        sessionBuilder.duration = 300;
        sessionBuilder.container = container;
        SpotlightSession overlay = sessionBuilder.build();

        // The state is completed only now, after build(), because the session did not exist when
        // the click handler was attached.
        state.overlay = overlay;
        state.onComplete = onComplete;

        // A single spotlight is spoken here directly, whereas the sequence speaks from each
        // target's onShown.
        speakSpotlightText(activity, overlayContent, message);
        overlay.start();
    }

    /**
     * Shows a spotlight guide step over the given view. User dismisses by tapping "Got it".
     * When dismissed, {@link #advanceSpotlightDelayed} runs onComplete (e.g. runNextGuideStep).
     */
    public static void showSpotlightForView(Activity activity, View target,
            String message, Runnable onComplete) {
        // Index and count of 0 hide the step indicator.
        showSpotlight(activity, target, message, 0, 0, onComplete);
    }

    /**
     * Shows the spotlights one after another with step indicators in one overlay session;
     * each "Got it" moves on to the next one.
     */
    public static void showSpotlightSequence(Activity activity, List<Pair<View, String>> steps,
            Runnable onComplete) {
        // Null or empty input shows nothing and leaves onComplete unrun.
        if (activity == null || activity.isFinishing() || steps == null || steps.isEmpty()) return;
        // A one-entry list goes to showSpotlight as step 1 of 1, so its indicator shows. If that
        // entry's view is null, nothing is shown and onComplete does not run.
        if (steps.size() == 1) {
            Pair<View, String> one = steps.get(0);
            if (one.first != null) {
                showSpotlight(activity, one.first, one.second, 1, 1, onComplete);
            }
            return;
        }
        // Entries with a null view are left out, so they count in neither the step numbers nor
        // the total.
        List<Pair<View, String>> shownSteps = new java.util.ArrayList<>(steps);
        shownSteps.removeIf(step -> step.first == null);
        // E.g. three entries with the middle view null give total 2, and the indicators read step
        // 1 of 2 and step 2 of 2.
        int total = shownSteps.size();
        float cornerRadius = 24 * activity.getResources().getDisplayMetrics().density;
        ViewGroup container = (ViewGroup) activity.getWindow().getDecorView();
        java.util.List<SpotlightTarget> spotlights = new java.util.ArrayList<>(total);
        java.util.List<SpotlightStep> spotlightStates = new java.util.ArrayList<>(total);
        // Each pass builds one card and one target, so the order of shownSteps becomes the
        // session's order of targets.
        for (int i = 0; i < total; i++) {
            Pair<View, String> step = shownSteps.get(i);
            View target = step.first;
            String message = step.second;
            View overlayContent = LayoutInflater.from(activity).inflate(R.layout.spotlight_overlay, null);
            TextView messageView = overlayContent.findViewById(R.id.spotlight_message);
            if (messageView != null) messageView.setText(message);
            TextView stepIndicatorView = overlayContent.findViewById(R.id.spotlight_step_indicator);
            if (stepIndicatorView != null) {
                stepIndicatorView.setVisibility(View.VISIBLE);
                stepIndicatorView.setText(activity.getString(R.string.starline_spotlight_step_of, i + 1, total));
            }
            SpotlightStep state = new SpotlightStep();
            // Unlike the single case, the state keeps the real index, so only the card with i ==
            // total - 1 finishes the session.
            state.stepIndex = i;
            state.stepCount = total;
            overlayContent.setTag(state);
            spotlightStates.add(state);
            MaterialButton gotItBtn = overlayContent.findViewById(R.id.spotlight_got_it);
            if (gotItBtn != null) {
                // Sequence cards advance through advanceSpotlight, which runs onComplete at once
                // rather than after a delay.
                gotItBtn.setOnClickListener(v -> advanceSpotlight(overlayContent, state, v));
            }
            int w = Math.max(1, target.getWidth());
            int h = Math.max(1, target.getHeight());
            SpotlightTarget.Builder targetBuilder = new SpotlightTarget.Builder();
            targetBuilder.setAnchor(target);
            targetBuilder.shape = new RoundedRectShape(h, w, cornerRadius);
            targetBuilder.overlay = overlayContent;
            // Speak each step's message when its spotlight is shown.
            SpotlightTargetListener listener = new SpotlightTargetListener() {
                @Override
                public void onShown() {
                    speakSpotlightText(activity, overlayContent, message);
                }
                @Override
                public void onDismissed() { }
            };
            targetBuilder.listener = listener;
            spotlights.add(new SpotlightTarget(targetBuilder.anchor, targetBuilder.shape,
                    targetBuilder.effect, targetBuilder.overlay, listener));
        }
        // Reached with an empty list when every entry had a null view; nothing is then shown and
        // onComplete is not run.
        if (spotlights.isEmpty()) return;
        SpotlightSession.Builder sessionBuilder = new SpotlightSession.Builder(activity);
        sessionBuilder.setTargets(spotlights.toArray(new SpotlightTarget[0]));
        sessionBuilder.backgroundColor = 0xE6000000;
        sessionBuilder.duration = 300;
        sessionBuilder.container = container;
        SpotlightSession overlay = sessionBuilder.build();
        // Every card shares the one session and the one onComplete, but only the last card's tap
        // ever runs it.
        for (SpotlightStep state : spotlightStates) {
            state.overlay = overlay;
            state.onComplete = onComplete;
        }
        overlay.start();
    }

    private static void advanceSpotlightDelayed(View overlayContent, SpotlightStep state,
                                                Activity activity, View view) {
        // Speech stops first, so the card being left does not keep talking over the next one.
        stopSpeech(overlayContent);
        SpotlightSession overlay = state.overlay;
        if (overlay == null) return;
        // Moves by the session's currentIndex rather than by stepIndex, so the next target is the
        // one after whatever the session is currently on.
        if (state.stepIndex < state.stepCount - 1) {
            overlay.show(overlay.currentIndex + 1);
        } else {
            // onComplete is read before finish(), then posted to the decor view 350 ms later. It
            // runs only if the activity is not finishing by then.
            Runnable onComplete = state.onComplete;
            overlay.finish();
            if (onComplete != null) {
                activity.getWindow().getDecorView().postDelayed(() -> runIfNotFinishing(activity, onComplete), 350);
            }
        }
    }

    private static void advanceSpotlight(View overlayContent, SpotlightStep state, View view) {
        stopSpeech(overlayContent);
        SpotlightSession overlay = state.overlay;
        if (overlay == null) return;
        // Same test as the delayed variant: with total 3, the cards with index 0 and 1 advance,
        // and index 2 finishes.
        if (state.stepIndex < state.stepCount - 1) {
            overlay.show(overlay.currentIndex + 1);
        } else {
            overlay.finish();
            // Runs synchronously, right after finish(), on the click's thread.
            if (state.onComplete != null) state.onComplete.run();
        }
    }

    /** Speaks the given text using TTS. Called when each spotlight view appears. */
    private static void speakSpotlightText(Activity activity, View overlayContent, String text) {
        // Null or empty text creates no engine, so the card carries no TextToSpeech tag and
        // stopSpeech does nothing.
        if (text == null || text.isEmpty()) return;
        Context ctx = activity.getApplicationContext();
        // The one-element array lets the init callback reach the engine, whose constructor call
        // has not yet returned when the lambda is created.
        final TextToSpeech[] holder = new TextToSpeech[1];
        holder[0] = new TextToSpeech(ctx, status -> {
            if (status != TextToSpeech.SUCCESS) return;
            TextToSpeech tts = holder[0];
            // The saved app language is tried first; if its voice data is missing or unsupported,
            // the device default locale is used.
            String langTag = LocaleHelper.getSavedLanguageCode(activity);
            int result = tts.setLanguage(Locale.forLanguageTag(langTag));
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                tts.setLanguage(Locale.getDefault());
            }
            // QUEUE_FLUSH drops anything still queued on this engine; every spotlight uses the
            // same utterance id.
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "starline_spotlight");
        });
        // Kept on the overlay view at once, so stopSpeech shuts it down even before or without a
        // successful initialisation.
        overlayContent.setTag(R.id.spotlight_overlay_root, holder[0]);
    }

    /** Stops TTS attached to the spotlight overlay view. */
    private static void stopSpeech(View overlayContent) {
        if (overlayContent == null) return;
        // A keyed tag is used, separate from the plain tag holding the SpotlightStep, so the two
        // never overwrite each other.
        Object tag = overlayContent.getTag(R.id.spotlight_overlay_root);
        if (tag instanceof TextToSpeech) {
            TextToSpeech tts = (TextToSpeech) tag;
            try {
                // Stop, then shutdown, releases the engine; any failure is only logged, so the
                // step still advances.
                tts.stop();
                tts.shutdown();
            } catch (Exception e) {
                Log.w("StarlineSpotlight", "TTS stop error", e);
            }
            // Clearing the tag makes a second call for the same card do nothing.
            overlayContent.setTag(R.id.spotlight_overlay_root, null);
        }
    }
}

package app.support;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stands in for the Spotlight overlay library's session (not served by a registry): a view over
 * the container that dims everything with the background colour except a hole around the current
 * target, shows that target's overlay view, takes all touches, and fades in and out over the
 * duration. show(i) moves to target i; finish ends the session and removes the view.
 */
public class SpotlightSession {

    private final SpotlightTarget[] targets;
    private final ViewGroup container;
    private final long duration;
    private final SpotlightView view;
    /** Index of the lit target; -1 before start. */
    public int currentIndex = -1;
    private boolean finished;

    SpotlightSession(Builder builder) {
        targets = builder.targets;
        duration = builder.duration;
        container = builder.container != null ? builder.container
                : (ViewGroup) builder.activity.getWindow().getDecorView();
        view = new SpotlightView(builder.activity, builder.backgroundColor);
    }

    /** Adds the dimmed view over the container, fades it in and lights the first target. */
    public void start() {
        if (currentIndex >= 0 || finished || targets.length == 0) return;
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration).start();
        show(0);
    }

    /** Leaves the lit target and lights target index; an index past the last ends the session. */
    public void show(int index) {
        if (finished) return;
        if (index >= targets.length) {
            finish();
            return;
        }
        leaveCurrent();
        currentIndex = index;
        SpotlightTarget target = targets[index];
        if (target.overlay != null) view.addView(target.overlay);
        // The new target is repainted at once. The Spotlight library instead animates the hole's
        // shape and runs the target's effect when a target starts.
        view.invalidate();
        if (target.listener != null) target.listener.onShown();
    }

    /** Leaves the lit target, fades the view out and removes it from the container. */
    public void finish() {
        if (finished) return;
        finished = true;
        leaveCurrent();
        view.animate().alpha(0f).setDuration(duration)
                .withEndAction(() -> container.removeView(view)).start();
    }

    private void leaveCurrent() {
        if (currentIndex < 0) return;
        SpotlightTarget target = targets[currentIndex];
        if (target.overlay != null) view.removeView(target.overlay);
        if (target.listener != null) target.listener.onDismissed();
    }

    /** Collects the session's settings; the fields are set directly, the targets by setTargets. */
    public static class Builder {
        private final Activity activity;
        private SpotlightTarget[] targets = new SpotlightTarget[0];
        public int backgroundColor;
        public long duration;
        public ViewGroup container;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTargets(SpotlightTarget[] targets) {
            this.targets = targets;
            return this;
        }

        public SpotlightSession build() {
            return new SpotlightSession(this);
        }
    }

    /** Draws the dimmed screen with the current target's hole under the overlay views. */
    private final class SpotlightView extends FrameLayout {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int backgroundColor;

        SpotlightView(Context context, int backgroundColor) {
            super(context);
            this.backgroundColor = backgroundColor;
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setWillNotDraw(false);
            setClickable(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(backgroundColor);
            SpotlightTarget target = currentIndex >= 0 ? targets[currentIndex] : null;
            if (target == null || target.anchor == null || target.shape == null) {
                canvas.restoreToCount(layer);
                return;
            }
            int[] anchorAt = new int[2];
            int[] ownAt = new int[2];
            target.anchor.getLocationInWindow(anchorAt);
            getLocationInWindow(ownAt);
            PointF center = new PointF(anchorAt[0] - ownAt[0] + target.anchor.getWidth() / 2f,
                    anchorAt[1] - ownAt[1] + target.anchor.getHeight() / 2f);
            target.shape.draw(canvas, center, clear);
            canvas.restoreToCount(layer);
            // Here the effect is a single Paint drawn once with the shape, with no animation. The
            // Spotlight library's effects are animated objects.
            if (target.effect != null) target.shape.draw(canvas, center, target.effect);
        }
    }
}

package app.support;

import android.graphics.Paint;
import android.view.View;

/**
 * Stands in for the Spotlight overlay library's target (not served by a registry): the view to
 * light, the shape of the hole, an optional ring paint drawn around the hole (the effect), the view
 * shown over the dimmed screen while this target is lit, and its listener.
 */
public class SpotlightTarget {

    public final View anchor;
    public final RoundedRectShape shape;
    public final Paint effect;
    public final View overlay;
    public final SpotlightTargetListener listener;

    public SpotlightTarget(View anchor, RoundedRectShape shape, Paint effect, View overlay,
            SpotlightTargetListener listener) {
        this.anchor = anchor;
        this.shape = shape;
        this.effect = effect;
        this.overlay = overlay;
        this.listener = listener;
    }

    /** Collects a target's parts; the fields are set directly, the anchor also by setAnchor. */
    public static class Builder {
        public View anchor;
        public RoundedRectShape shape;
        public Paint effect;
        public View overlay;
        public SpotlightTargetListener listener;

        /**
         * This Builder has no build() method, unlike the Spotlight library's Target.Builder. Its
         * fields are passed to the SpotlightTarget constructor instead.
         */
        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }
    }
}

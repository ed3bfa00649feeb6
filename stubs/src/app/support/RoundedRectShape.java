package app.support;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Stands in for the Spotlight overlay library's rounded-rectangle shape (not served by a
 * registry): the lit hole of the given height, width and corner radius around a target's centre.
 */
public class RoundedRectShape {

    public final float height;
    public final float width;
    public final float radius;

    public RoundedRectShape(float height, float width, float radius) {
        this.height = height;
        this.width = width;
        this.radius = radius;
    }

    /** Draws the shape centred on the point with the paint. */
    public void draw(Canvas canvas, PointF center, Paint paint) {
        // The rectangle is drawn at full size at once. The Spotlight library's shape also takes an
        // animation value and scales the rectangle with it.
        RectF rect = new RectF(center.x - width / 2, center.y - height / 2,
                center.x + width / 2, center.y + height / 2);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}

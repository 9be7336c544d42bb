/*
 * Drawable made of two filled rectangles drawn with one reused Paint; the bar color and bar height
 * are fixed at construction.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

// Draws a colored bar of the given height at the top and fills the rest white.
public class ColorBarDrawable extends Drawable {
    public Paint p;
    public int color;
    public int barHeight;


    public ColorBarDrawable(int height, int color) {
        this.barHeight = -1;
        this.p = new Paint();
        this.color = color;
        this.barHeight = height;
        this.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = this.getBounds();
        this.p.setColor(this.color);
        float width = (float)bounds.width();
        // The bar is clamped to the bounds height, so a 100-pixel bar in 60-pixel bounds fills all
        // 60 pixels and no white is drawn. Both rectangles start at 0,0 rather than at the bounds'
        // left and top.
        float barHeight = (float)((this.barHeight < bounds.height()) ? this.barHeight : bounds.height());
        canvas.drawRect(0.0f, 0.0f, width, barHeight, this.p);
        this.p.setColor(Color.WHITE);
        canvas.drawRect(0.0f, barHeight, bounds.width(), bounds.height(), this.p);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Alpha and color filters are ignored; draw uses only the stored colors.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }
}

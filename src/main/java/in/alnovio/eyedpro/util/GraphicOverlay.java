/*
 * Draws a set of Graphic items over a camera preview. setCameraInfo records the preview size, and
 * each onDraw turns that size into preview-to-canvas scale factors before drawing every graphic.
 * The set, the size and the scales are all guarded by lock, which other code must also hold while
 * changing graphics.
 */
package in.alnovio.eyedpro.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class GraphicOverlay
        extends View
{

    public Set<Graphic> graphics = new HashSet<>();
    public final Object lock = new Object();
    public int facing = 0;
    public int previewHeight;
    public int previewWidth;
    public float heightScale = 1.0F;
    public float widthScale = 1.0F;

    public GraphicOverlay(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public void setCameraInfo(int width, int height, int facing)
    {
        synchronized (lock)
        {
            previewWidth = width;
            previewHeight = height;
            this.facing = facing;
        }
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        synchronized (lock)
        {
            // The scales keep their previous values while either preview side is zero, which
            // avoids a division by zero; e.g. a 1080-wide canvas over a 480-wide preview gives a
            // widthScale of 2.25.
            if(previewWidth != 0 && previewHeight != 0)
            {
                widthScale = (float)canvas.getWidth() / (float)previewWidth;
                heightScale = (float)canvas.getHeight() / (float)previewHeight;
            }
            for (Graphic graphic : graphics)
            {
                graphic.draw(canvas);
            }
        }
    }


    public static abstract class Graphic {
        public GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        /**
         * Uses only the horizontal scale, as computed in the last onDraw.
         */
        public float scale(float px) {
            return px * this.overlay.widthScale;
        }
    }


}

package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.android.gms.vision.face.Face;

import in.alnovio.eyedpro.util.GraphicOverlay;

/** Draws a box around one tracked face on the camera overlay. */
public class FaceGraphic extends GraphicOverlay.Graphic {
    public int faceId;
    public volatile Face face;
    public Paint boxPaint = new Paint();

    public FaceGraphic(GraphicOverlay overlay) {
        super(overlay);
        boxPaint.setColor(Color.GREEN);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(5.0f);
    }

    @Override
    public void draw(Canvas canvas) {
        Face f = face;
        if (f == null) {
            return;
        }
        float left = scale(f.getPosition().x);
        float top = scale(f.getPosition().y);
        canvas.drawRect(left, top, left + scale(f.getWidth()), top + scale(f.getHeight()), boxPaint);
    }
}

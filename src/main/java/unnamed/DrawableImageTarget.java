package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class DrawableImageTarget extends ImageViewTargetBase
{
    public DrawableImageTarget(ImageView imageView)
    {
        super(imageView);
    }

    /**
     * The resource must be a Drawable, or the cast throws ClassCastException.
     */
    @Override
    public void setResource(Object resource) {
        Drawable icon= (Drawable) resource;
        ((ImageView)view).setImageDrawable(icon);
    }
}

/*
 * Glide ImageView target that treats each loaded resource as a Drawable and shows it with
 * setImageDrawable; a resource of another type throws ClassCastException.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class DrawableImageTarget extends ImageViewTarget
{
    public DrawableImageTarget(ImageView imageView)
    {
        super(imageView);
    }

    @Override
    public void setResource(Object resource) {
        Drawable icon= (Drawable) resource;
        ((ImageView)view).setImageDrawable(icon);
    }
}

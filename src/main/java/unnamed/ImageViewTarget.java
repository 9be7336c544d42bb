package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * A base {@link ViewTarget} for displaying resource in an {@link
 * ImageView}.
 *
 * @param <Z> The type of resource that will be displayed in this view.
 */
public abstract class ImageViewTarget<Z> extends ViewTarget<ImageView, Z>
    implements Filter.FilterOptions {
  public ImageViewTarget(ImageView view) {
    super(view);
  }

  @Override
  public void onResourceReady(Z z, Filter<? super Z> filter) {
    // The filter gets the first chance to show the resource. setResource runs only when there is
    // no filter or it returns false.
    if (filter == null || !filter.accept(z, this)) {
      setResource(z);
    }
  }

  @Override
  public void onLoadStarted(Drawable placeholder) {
    // A null drawable here clears the view's image.
    view.setImageDrawable(placeholder);
  }

  @Override
  public void onLoadCleared(Drawable placeholder) {
    view.setImageDrawable(placeholder);
  }

  @Override
  public void onLoadFailed(Exception e, Drawable errorDrawable) {
    view.setImageDrawable(errorDrawable);
  }

  /**
   * Sets the given resource on the view.
   *
   * @param resource The resource to set on the view.
   */
  public abstract void setResource(Z resource);
}

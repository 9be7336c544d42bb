/*
 * Makes a Glide animation for type R from two boolean flags.
 */
package unnamed;

import com.bumptech.glide.request.animation.GlideAnimation;

public interface ChoiceFactory<R> {
  GlideAnimation<R> create(boolean ignore, boolean annotationTree);
}

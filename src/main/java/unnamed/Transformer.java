/*
 * Contract for turning a Glide Resource into another of the same type at a given width and height,
 * named by getId.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

public interface Transformer<T> {

    String getId();

    Resource<T> transform(Resource<T> resource, int width, int height);
}

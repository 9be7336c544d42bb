/*
 * Callback that receives either a loaded resource or the exception that prevented it.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;

public interface ResultListener {
    void onException(Exception exc);

    void onResult(Resource<?> resource);
}

/*
 * Lets callers holding a raw InputStream use a loader that expects StreamData. Both buildLoadData
 * and getId forward to the inner loader, so the wrapper's id is the same as the inner loader's id.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

// Wraps an InputStream model in StreamData and delegates to the wrapped loader.
public class StreamLoaderWrapper implements StreamModelLoader {

    public final StreamModelLoader<StreamData, StreamOutput> loader;

    public StreamLoaderWrapper(StreamModelLoader<StreamData, StreamOutput> loader) {
        this.loader = loader;
    }

    @Override
    public Resource buildLoadData(Object model, int width, int height) throws IOException {
        // The model must be an InputStream, or the cast throws; the second StreamData argument is
        // always null here.
        return loader.buildLoadData(new StreamData((InputStream) model, null), width, height);
    }

    @Override
    public String getId() {
        return loader.getId();
    }
}

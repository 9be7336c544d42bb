/*
 * Transcodes a GifBitmapWrapper resource into a yb resource. When the wrapper's b field holds a
 * bitmap resource, that resource goes through the injected bitmap transcoder; otherwise the
 * wrapper's a field is returned unchanged.
 */
package unnamed;

import android.graphics.Bitmap;

public class GifBitmapWrapperTranscoder implements ResourceTranscoder<GifBitmapWrapper, yb> {
    public final ResourceTranscoder<Bitmap, qb> bitmapTranscoder;

    public GifBitmapWrapperTranscoder(ResourceTranscoder<Bitmap, qb> bitmapTranscoder) {
        this.bitmapTranscoder = bitmapTranscoder;
    }

    @Override
    public Resource<yb> transcode(Resource<GifBitmapWrapper> toTranscode) {
        GifBitmapWrapper gifBitmap = toTranscode.get();
        Resource<Bitmap> bitmapResource = gifBitmap.b;
        final Resource<?> result;

        // Use the bitmap resource when present, otherwise the other wrapped resource.
        if (bitmapResource != null) {
            result = bitmapTranscoder.transcode(bitmapResource);
        } else {
            result = gifBitmap.a;
        }
        // Both branches are cast to Resource<yb> without a type check.
        Resource<yb> resource = (Resource<yb>) result;
        return resource;
    }

    @Override
    public String getId() {
        // The id is a fixed string, so every instance reports the same id.
        return "GifBitmapWrapperDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}

/*
 * Decodes a GifDataSource model by taking the frame from getFrame() and passing it, with the
 * stored BitmapPool, to GifFrameDecoder.decodeFrame.
 */
package unnamed;

import java.io.IOException;

/**
 * Decodes a frame of a {@link GifDataSource} into a bitmap resource.
 */
public class GifFrameResourceDecoder implements SingleClassLoader {

  private static final String ID = "GifFrameResourceDecoder.com.bumptech.glide.load.resource.gif";
  public final BitmapPool decoder;

  public GifFrameResourceDecoder(BitmapPool decoder) {
    this.decoder = decoder;
  }

  @Override
  public Resource decode(Object model, int width, int height) throws IOException {
    // Width and height are ignored, and a model that is not a GifDataSource throws
    // ClassCastException.
    return GifFrameDecoder.decodeFrame(((GifDataSource) model).getFrame(), decoder);
  }

  @Override
  public String getId() {
    return ID;
  }

}

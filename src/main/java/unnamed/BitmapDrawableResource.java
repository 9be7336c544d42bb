/*
 * Resource around a BitmapHolder. Its size is the byte size of the held bitmap, and recycling
 * hands that bitmap back to the BitmapPool for reuse.
 */
package unnamed;

/**
 * A resource wrapping a {@link BitmapHolder}.
 */
public class BitmapDrawableResource extends ResourceBase<BitmapHolder> {

  public final BitmapPool bitmapPool;

  public BitmapDrawableResource(BitmapHolder drawable, BitmapPool bitmapPool) {
    super(drawable);
    this.bitmapPool = bitmapPool;
  }

  @Override
  public int getSize() {
    return BitmapUtil.getBitmapSize(wrapped.data.bitmap);
  }

  @Override
  public void recycle() {
    bitmapPool.put(wrapped.data.bitmap);
  }
}

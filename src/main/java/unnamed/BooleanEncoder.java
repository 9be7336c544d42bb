/*
 * Firebase value encoder that unboxes its argument to a boolean and adds it to the given
 * ValueEncoderContext. A non-Boolean throws ClassCastException and null throws
 * NullPointerException.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class BooleanEncoder implements ValueEncoder {
  public static final BooleanEncoder INSTANCE = new BooleanEncoder();

  @Override
  public final void encode(Object obj, Object ctx) throws IOException {
    boolean b = (boolean) obj;
    ValueEncoderContext context = (ValueEncoderContext) ctx;
    context.add(b);
  }
}

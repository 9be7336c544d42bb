/*
 * Writes an Image as a JSON object whose only possible field, Bytes, holds the image bytes encoded
 * through the Base64 helper. With no bytes it writes an empty object.
 */
package unnamed;

import com.amazonaws.services.rekognition.model.Image;
import com.amazonaws.util.Base64;

import java.nio.ByteBuffer;

/**
 * Image JSON marshaller.
 */
public class ImageJsonMarshaller {

    public static ImageJsonMarshaller INSTANCE;

    public void marshall(Image image, MarshallingContext marshallingContext)
            throws Exception {
        
        JsonMarshallingContext context = (JsonMarshallingContext)marshallingContext;
        
            context.writer.beginObject();
        ByteBuffer bytes = image.a;

        if (bytes != null) {
                context.writer.name("Bytes");
            // mark and reset restore the buffer position after the remaining bytes are copied, so
            // the caller's buffer reads the same afterwards.
            bytes.mark();
                byte[] byteArray = new byte[bytes.remaining()];
                bytes.get(byteArray, 0, byteArray.length);
                bytes.reset();
                context.writer.value(Base64.b(byteArray));
        }
        
            context.writer.endObject();
    }


}

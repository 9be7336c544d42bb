package unnamed;

import java.nio.ByteBuffer;
import java.security.PrivilegedAction;

/**
 * Meant for use as a PrivilegedAction. A cleaning failure is returned as the result instead of
 * being thrown.
 */
public final class BufferCleanAction implements PrivilegedAction {
    public final ByteBuffer buffer;

    public BufferCleanAction(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    // Returns the failure, or null when the buffer was cleaned
    @Override
    public Object run() {
        try {
            ByteBufferCleaner.clean(this.buffer);
            return null;
        } catch (Throwable th) {
            return th;
        }
    }
}

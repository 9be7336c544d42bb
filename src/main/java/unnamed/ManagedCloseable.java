/*
 * Marker interface that extends Closeable and declares no members of its own.
 */
package unnamed;

import java.io.Closeable;

public interface ManagedCloseable extends Closeable {}

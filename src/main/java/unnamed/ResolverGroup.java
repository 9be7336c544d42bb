/*
 * Keeps one AddressResolver per EventExecutor and closes them all in close(). close copies the
 * resolvers and clears the map while holding its lock, then closes each one outside the lock. Any
 * resolver that throws is logged and skipped, so the rest still close.
 */
package unnamed;

import java.io.Closeable;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

public abstract class ResolverGroup<T extends SocketAddress> implements Closeable {

    public static final InternalLogger LOG = InternalLoggerFactory.getInstance(ResolverGroup.class.getName());

    /**
     * An IdentityHashMap compares keys by reference, so distinct executors that are equal still
     * get separate entries.
     */
    public final Map<EventExecutor, AddressResolver<T>> resolvers = new IdentityHashMap<>();

    @Override
    public void close() {
        final AddressResolver<T>[] rs;
        synchronized (resolvers) {
            Collection<AddressResolver<T>> values = resolvers.values();
            rs = values.toArray(new AddressResolver[0]);
            resolvers.clear();
        }
        for (AddressResolver<T> r: rs) {
            try {
                r.close();
            } catch (Throwable t) {
                LOG.k("Failed to close a resolver:", t);
            }
        }
    }
}

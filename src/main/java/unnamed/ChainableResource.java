/*
 * Declares a resource that can report whether it is disposed and can be retained.
 */
package unnamed;

public interface ChainableResource extends StreamOwner {
    boolean isDisposed();

    ChainableResource retain();
}

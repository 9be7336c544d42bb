/*
 * Stateless factory whose get always returns the shared DefaultComponent.INSTANCE, with INSTANCE
 * as a ready shared copy.
 */
package unnamed;

public final class DefaultFactory implements ComponentFactory {
    /**
     * Default instance
     */
    public static final ComponentFactory INSTANCE = new DefaultFactory();

    @Override
    public Component get() {
        return DefaultComponent.INSTANCE;
    }
}

/*
 * Exposes one shared static TypeHandler that overrides none of its members.
 */
package unnamed;

public final class EmptyCallback extends ValueAdapter<Object> {
    public static final TypeHandler emptyListener = new TypeHandler() {
    };
}

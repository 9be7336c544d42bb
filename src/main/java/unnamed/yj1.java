/*
 * Base for stubs whose calls set EXECUTOR_KEY to the FUTURE executor kind. The two-argument
 * newStub uses eq0.a as the call options. The three-argument form applies h with that key and
 * value before passing the channel and options to the factory.
 */
package unnamed;

public abstract class yj1<S extends yj1<S>> extends zj1<S>
{
    public yj1(final Channel3 channel, final eq0 callOptions) {
        super(channel, callOptions);
    }

    public static <T extends zj1<T>> T newStub(final zj1.a<T> factory, final Channel3 channel) {
        return newStub(factory, channel, eq0.a);
    }

    public static <T extends zj1<T>> T newStub(final zj1.a<T> factory, final Channel3 channel, final eq0 callOptions) {
        return factory.newStub(channel, callOptions.h(CallOptionKeys.EXECUTOR_KEY, CallOptionKeys.ExecutorKind.FUTURE));
    }
}

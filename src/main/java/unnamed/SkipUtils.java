/*
 * Defines a Skippable runtime annotation for methods and checks whether a class's public method,
 * found by name and argument types, carries it. The reflection lookup runs inside
 * AccessController.doPrivileged. A missing method is logged at debug level and counts as not
 * skippable. CLASS_CACHE supplies a weak-keyed map from Response2 subclasses to integers, with an
 * initial capacity of 32.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.security.AccessController;
import java.security.PrivilegedExceptionAction;
import java.util.Map;
import java.util.WeakHashMap;

public final class SkipUtils {

    public static final InternalLogger LOG = LoggerFactory.getInstance(SkipUtils.class.getName());

    /**
     * Marks a method whose execution may be skipped.
     */
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Skippable {

    }

    public static final ListenerMap<Map<Class<? extends Response2>, Integer>> CLASS_CACHE =
            new ListenerMap<Map<Class<? extends Response2>, Integer>>() {
                @Override
                public Map<Class<? extends Response2>, Integer> initialValue() throws Exception {
                    return new WeakHashMap<>(32);
                }
            };

    public static boolean hasSkippableAnnotation(final Class<?> clazz, final String methodName,
                                                 final Class<?>... argumentTypes) throws Exception {
        return AccessController.doPrivileged(new PrivilegedExceptionAction<Boolean>() {
            @Override
            public Boolean run() throws Exception {
                Method method;
                try {
                    // getMethod finds only public methods, inherited ones included, so a
                    // non-public method takes the missing-method path.
                    method = clazz.getMethod(methodName, argumentTypes);
                } catch (NoSuchMethodException e) {
                    LOG.debug("Class {} missing method {}, assume we can not skip execution", clazz, methodName, e);
                    return Boolean.FALSE;
                }
                // isAnnotationPresent can see Skippable here because that annotation has RUNTIME
                // retention.
                return method != null && method.isAnnotationPresent(Skippable.class);
            }
        });
    }
}

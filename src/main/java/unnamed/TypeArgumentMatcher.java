/*
 * Finds at runtime which class an object's hierarchy binds to a named type parameter of a generic
 * superclass, and returns a matcher that tests values against that class. find walks up from the
 * object's class to the given superclass and reads the actual type argument. It follows type
 * variables to the classes that fill them in. Both caches come from MatcherCachesHolder.current():
 * one keyed by runtime class and then requested name, the other by resolved class. Because of the
 * second, every parameter resolving to the same class shares one matcher, and Object maps to ANY.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public abstract class TypeArgumentMatcher {

    /**
     * A matcher that accepts any object.
     */
    public static final TypeArgumentMatcher ANY = new TypeArgumentMatcher() {
        @Override
        public boolean matches(Object o) {
            return true;
        }
    };

    public abstract boolean matches(Object o);


    /**
     * Always throws IllegalStateException naming the parameter and class, so its return value is
     * never produced.
     */
    public static Class<?> unresolvedTypeVariable(Class<?> type, String typeParameterName) {
        throw new IllegalStateException("cannot determine the type of the type parameter '" +
                                        typeParameterName + "': " + type);
    }

    /**
     * Returns a matcher for the actual type bound to the named type parameter of the given
     * superclass, caching the result per runtime class of the object.
     */
    public static TypeArgumentMatcher find(Object object, Class<?> parametrizedSuperclass, String typeParamName) {
        // First cache: an identity map keyed by the object's runtime class, created on first use.
        // Each entry is a map from requested parameter name to matcher.
        MatcherCaches caches = MatcherCachesHolder.current();
        Map findCache = caches.parameterMatcherCache;
        if (findCache == null) {
            findCache = new IdentityHashMap<>();
            caches.parameterMatcherCache = findCache;
        }
        Class<?> objectClass = object.getClass();
        Map classMatchers = (Map) findCache.get(objectClass);
        if (classMatchers == null) {
            classMatchers = new HashMap<>();
            findCache.put(objectClass, classMatchers);
        }
        // A hit returns the stored matcher with no reflection at all.
        TypeArgumentMatcher matcher = (TypeArgumentMatcher) classMatchers.get(typeParamName);
        if (matcher != null) {
            return matcher;
        }
        Class<?> thisClass = object.getClass();
        Class<?> currentClass = thisClass;
        String paramName = typeParamName;
        while (true) {
            // Superclasses are compared by identity, so a parametrizedSuperclass that never
            // appears above the object's class makes the walk run past Object and throw.
            if (currentClass.getSuperclass() == parametrizedSuperclass) {
                int typeParamIndex = -1;
                TypeVariable<?>[] typeParameters = currentClass.getSuperclass().getTypeParameters();
                for (int i = 0; i < typeParameters.length; i++) {
                    if (paramName.equals(typeParameters[i].getName())) {
                        typeParamIndex = i;
                        break;
                    }
                }
                // A name the superclass does not declare throws here instead of falling back to
                // ANY.
                if (typeParamIndex < 0) {
                    throw new IllegalStateException("unknown type parameter '" + paramName + "': " + parametrizedSuperclass);
                }
                // The actual arguments are recorded on the subclass's extends clause, so they are
                // read from currentClass, not from the superclass.
                Type genericSuperclass = currentClass.getGenericSuperclass();
                Class<?> resolvedType = null;
                // A raw extends clause with no type arguments leaves nothing to read, so the
                // parameter matches any object.
                if (genericSuperclass instanceof ParameterizedType) {
                    Type actualTypeParam = ((ParameterizedType) genericSuperclass).getActualTypeArguments()[typeParamIndex];
                    // Parameterized arguments are reduced to their raw class, e.g. List<String>
                    // becomes List, so matching ignores nested generics.
                    if (actualTypeParam instanceof ParameterizedType) {
                        actualTypeParam = ((ParameterizedType) actualTypeParam).getRawType();
                    }
                    if (actualTypeParam instanceof Class) {
                        resolvedType = (Class<?>) actualTypeParam;
                    } else {
                        // A generic array argument such as List<String>[] becomes List[]. The
                        // class comes from a zero-length array instance of the component type.
                        if (actualTypeParam instanceof GenericArrayType) {
                            Type componentType = ((GenericArrayType) actualTypeParam).getGenericComponentType();
                            if (componentType instanceof ParameterizedType) {
                                componentType = ((ParameterizedType) componentType).getRawType();
                            }
                            if (componentType instanceof Class) {
                                resolvedType = Array.newInstance((Class<?>) componentType, 0).getClass();
                            }
                        }
                        if (resolvedType == null) {
                            if (!(actualTypeParam instanceof TypeVariable)) {
                                unresolvedTypeVariable(thisClass, paramName);
                                throw null;
                            }
                            // Example: class B<X> extends A<X>, class C extends B<String>, asking
                            // for A's T from a C. The walk finds B extends A<X>, so the argument
                            // is variable X declared by B. B is assignable from C, so the search
                            // restarts from C for B's X and resolves String.
                            TypeVariable<?> variable = (TypeVariable<?>) actualTypeParam;
                            if (variable.getGenericDeclaration() instanceof Class) {
                                Class<?> declaration = (Class<?>) variable.getGenericDeclaration();
                                paramName = variable.getName();
                                // A variable declared by a method, or by a class outside the
                                // object's hierarchy, cannot be followed and resolves to Object.
                                if (declaration.isAssignableFrom(thisClass)) {
                                    // Resolve the variable against the class that declares it
                                    parametrizedSuperclass = declaration;
                                    // The walk restarts at the bottom, because the class filling
                                    // in the declaring class's variable lies below the class where
                                    // the variable was found.
                                    currentClass = thisClass;
                                    continue;
                                }
                            }
                            resolvedType = Object.class;
                        }
                    }
                } else {
                    resolvedType = Object.class;
                }
                // Second cache, keyed by resolved class, so every parameter resolving to the same
                // class gets one shared matcher instance.
                MatcherCaches typeCaches = MatcherCachesHolder.current();
                Map getCache = typeCaches.typeMatcherCache;
                if (getCache == null) {
                    getCache = new IdentityHashMap<>();
                    typeCaches.typeMatcherCache = getCache;
                }
                matcher = (TypeArgumentMatcher) getCache.get(resolvedType);
                if (matcher == null) {
                    if (resolvedType == Object.class) {
                        matcher = ANY;
                    } else {
                        matcher = new RawTypeMatcher(resolvedType);
                    }
                    getCache.put(resolvedType, matcher);
                }
                // Stored under the name originally requested, not the renamed paramName, so a
                // repeat call with the same name hits the first cache.
                classMatchers.put(typeParamName, matcher);
                return matcher;
            }
            // Each pass moves one level up; running past Object throws.
            currentClass = currentClass.getSuperclass();
            if (currentClass == null) {
                unresolvedTypeVariable(thisClass, paramName);
                throw null;
            }
        }
    }


    /**
     * A matcher that accepts instances of the given class.
     */
    public static final class RawTypeMatcher extends TypeArgumentMatcher {
        public final Class<?> rawType;

        public RawTypeMatcher(Class<?> rawType) {
            this.rawType = rawType;
        }

        @Override
        public boolean matches(Object o) {
            // isInstance is false for null, so a RawTypeMatcher never matches null, while ANY
            // does.
            return rawType.isInstance(o);
        }
    }
}

/*
 * Builds a fixed, ordered list of type adapter factories in the constructor and serializes
 * JsonElement trees to text with the standard JSON element adapter. toJson wraps a StringWriter in
 * a JsonWriter2 and hands it to writeJson. writeJson temporarily forces lenient, HTML-safe and
 * no-null settings on the writer, then restores the caller's settings. The factory list and
 * constructor factory are set once and not replaced afterward. checkFinite is a standalone guard
 * against NaN and infinite doubles.
 */
package unnamed;

import com.sendbird.android.shadow.com.google.gson.FieldNamingPolicy;
import com.sendbird.android.shadow.com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

public final class Gson2 {

    /**
     * Creates instances for the collection, map, annotated and reflective adapter factories, and
     * is built from an empty instance-creator map.
     */
    public final ConstructorFactory constructorConstructor;

    /**
     * Always true; writeJson copies it onto every writer it uses.
     */
    public final boolean htmlSafe = true;

    public final Map<?, TypeAdapter<?>> typeAdapters;
    public final List<TypeHandler> factories;

    public Gson2() {
        ExclusionRules Excluders = ExclusionRules.DEFAULT;
        FieldNamingPolicy fieldNamingStrategy = FieldNamingPolicy.IDENTITY;
        Map instanceCreators = Collections.emptyMap();
        List<TypeHandler> userFactories = Collections.emptyList();
        new ThreadLocal<>();
        // Wrapped as a synchronized map, so each call on the map locks it.
        this.typeAdapters = Collections.synchronizedMap(new HashMap<>());
                this.constructorConstructor = new ConstructorFactory(instanceCreators);

        // Factories are appended in a fixed order. The JSON element and Object factories come
        // first, then the exclusion rules and any user factories (none here), then scalar and
        // platform types and containers, with the reflective factory last.
        final List<TypeHandler> factories = new ArrayList<TypeHandler>();
        factories.add(StandardAdapters.JSON_ELEMENT_FACTORY);
        factories.add(ObjectAdapter.FACTORY);
        factories.add(Excluders);
        factories.addAll(userFactories);

        // type adapters for basic platform types
        factories.add(StandardAdapters.STRING_FACTORY);
        factories.add(StandardAdapters.INTEGER_FACTORY);
        factories.add(StandardAdapters.BOOLEAN_FACTORY);
        factories.add(StandardAdapters.BYTE_FACTORY);
        factories.add(StandardAdapters.SHORT_FACTORY);
        TypeAdapter<Number> longAdapter = StandardAdapters.LONG;
        // Pairs the primitive and boxed class so one adapter serves both long and Long. The double
        // and float entries below do the same with adapters that are given this instance.
        factories.add(new TypePairFactory(long.class, Long.class, longAdapter));
        Class<Double> doubleClass = double.class;
                Class<Double> aClass = Double.class;
                DoubleAdapter doubleAdapter = new DoubleAdapter(this);
        factories.add(new TypePairFactory(doubleClass, aClass, doubleAdapter));
        Class<Float> floatClass = float.class;
                Class<Float> aClass1 = Float.class;
                FloatAdapter floatAdapter = new FloatAdapter(this);
        factories.add(new TypePairFactory(floatClass, aClass1, floatAdapter));
        factories.add(StandardAdapters.NUMBER_FACTORY);
        factories.add(StandardAdapters.ATOMIC_INTEGER_FACTORY);
        factories.add(StandardAdapters.ATOMIC_BOOLEAN_FACTORY);
        Class<AtomicLong> aClass3 = AtomicLong.class;
                AtomicLongAdapter aClass2 = new AtomicLongAdapter(longAdapter);
                // The atomic long adapters are built on the long adapter and wrapped in
                // NullSafeAdapter before registration.
                NullSafeAdapter atomicLongAdapter = new NullSafeAdapter(aClass2);
        factories.add(new SingleTypeFactory(aClass3, atomicLongAdapter));
        Class<AtomicLongArray> atomicLongArrayClass = AtomicLongArray.class;
                AtomicLongArrayAdapter aClass4 = new AtomicLongArrayAdapter(longAdapter);
                NullSafeAdapter atomicLongArrayAdapter = new NullSafeAdapter(aClass4);
        factories.add(new SingleTypeFactory(atomicLongArrayClass, atomicLongArrayAdapter));
        factories.add(StandardAdapters.ATOMIC_INTEGER_ARRAY_FACTORY);
        factories.add(StandardAdapters.CHARACTER_FACTORY);
        factories.add(StandardAdapters.STRING_BUILDER_FACTORY);
        factories.add(StandardAdapters.STRING_BUFFER_FACTORY);
        Class<BigDecimal> bigDecimalClass = BigDecimal.class;
                TypeAdapter<BigDecimal> bigDecimalTypeAdapter = StandardAdapters.BIG_DECIMAL;
        factories.add(new SingleTypeFactory(bigDecimalClass, bigDecimalTypeAdapter));
        Class<BigInteger> bigIntegerClass = BigInteger.class;
                TypeAdapter<BigInteger> bigIntegerTypeAdapter = StandardAdapters.BIG_INTEGER;
        factories.add(new SingleTypeFactory(bigIntegerClass, bigIntegerTypeAdapter));
        factories.add(StandardAdapters.URL_FACTORY);
        factories.add(StandardAdapters.URI_FACTORY);
        factories.add(StandardAdapters.UUID_FACTORY);
        factories.add(StandardAdapters.CURRENCY_FACTORY);
        factories.add(StandardAdapters.LOCALE_FACTORY);
        factories.add(StandardAdapters.INET_ADDRESS_FACTORY);
        factories.add(StandardAdapters.BIT_SET_FACTORY);
        factories.add(DateAdapter.FACTORY);
        factories.add(StandardAdapters.CALENDAR_FACTORY);

        factories.add(TimeAdapter.FACTORY);
        factories.add(SqlDateAdapter.FACTORY);

        factories.add(StandardAdapters.TIMESTAMP_FACTORY);

        factories.add(ArrayAdapter.FACTORY);
        factories.add(StandardAdapters.CLASS_FACTORY);
        factories.add(new CollectionAdapterFactory(this.constructorConstructor));
        factories.add(new MapAdapterFactory(this.constructorConstructor, false));
        factories.add(new AnnotatedAdapterFactory(this.constructorConstructor));
        factories.add(StandardAdapters.ENUM_FACTORY);
        // The reflective factory receives the same IDENTITY naming policy and exclusion rules that
        // were registered above.
        factories.add(new ReflectiveAdapterFactory(this.constructorConstructor, fieldNamingStrategy, Excluders));
        // Wrapped read-only, so the list cannot be changed after construction.
        this.factories = Collections.unmodifiableList(factories);
    }

    public static void checkFinite(double value) {
        // Rejects NaN and both infinities, which JSON numbers cannot express. For example, 1.0 / 0
        // throws IllegalArgumentException, while 1.5 passes.
        if(Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalArgumentException(value + " is not a valid double value as per JSON specification. To override this behavior, use GsonBuilder.serializeSpecialFloatingPointValues() method.");
        }
    }

    public String toJson(JsonElement element) {
        StringWriter writer = new StringWriter();

        JsonWriter2 jsonWriter = new JsonWriter2(writer);
        // Null-valued object members are left out of the output; writeJson forces the same setting
        // again.
        jsonWriter.serializeNulls = false;
        this.writeJson(element, jsonWriter);
        return writer.toString();
    }

    public void writeJson(JsonElement element, JsonWriter2 writer) throws JsonIOException {
        // Each setting is saved before it is overridden, so the finally block can restore the
        // caller's writer state.
        boolean lenient = writer.lenient;
        writer.lenient = true;
        boolean htmlSafe = writer.htmlSafe;
        writer.htmlSafe = this.htmlSafe;
        boolean serializeNulls = writer.serializeNulls;
        writer.serializeNulls = false;

        try {
            // An IOException is rethrown as the unchecked JsonIOException, and the finally block
            // still restores the settings when writing fails.
            StandardAdapters.JSON_ELEMENT.write(writer, element);
        } catch (IOException ex) {
            throw new JsonIOException(ex);
        } finally {
            writer.lenient = lenient;
            writer.htmlSafe = htmlSafe;
            writer.serializeNulls = serializeNulls;
        }

    }

    @Override
    public String toString() {
        // Lists the factories and the constructor factory using their own toString output.
        return "{serializeNulls:falsefactories:" + this.factories + ",instanceCreators:" + this.constructorConstructor + "}";
    }
}

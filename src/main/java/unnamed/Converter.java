package unnamed;

/**
 * Converts an object to a value of type {@code T}.
 */
public interface Converter<T>
{
    /**
     * @param classFieldValue the value to convert
     * @return the converted value
     */
    public T convert(Object classFieldValue);
}

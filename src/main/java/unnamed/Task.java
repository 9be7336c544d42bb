package unnamed;

/** A background request whose result (of type T) goes to a callback. */
public interface Task<T> {
    Task<T> setCallback(ResultCallback callback);
}

/*
 * Callbacks for receiving values, an error or completion.
 */
package unnamed;

public interface ValueObserver<V> {
    void onNext(V event);
    void onError(Throwable throwable);
    void onCompleted();
}

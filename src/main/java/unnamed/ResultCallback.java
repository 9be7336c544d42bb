package unnamed;

/** Result of a background request: the failure, or null and the result. */
public interface ResultCallback {
    void onComplete(Exception exception, Object result);
}

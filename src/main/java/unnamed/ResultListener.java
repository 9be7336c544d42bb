package unnamed;

/**
 * Callback that receives either a finished resource or the exception that stopped it.
 */
public interface ResultListener {
    void onException(Exception exc);

    void onResult(Resource<?> resource);
}

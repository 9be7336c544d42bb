/*
 * Callback contract for an HTTP request, with separate handlers for success, failure with its
 * exception, and cancellation.
 */
package unnamed;

public abstract class RequestListener {
    public abstract void onSuccess(HttpResponse2<?> response, Wrapper<?> result);

    public abstract void onFailure(HttpResponse2<?> response, Wrapper<?> result, Exception error);

    public abstract void onCancel(HttpResponse2<?> response);
}

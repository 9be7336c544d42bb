/*
 * Callback that receives an HTTP response together with an error value.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(HttpResponse2<?> response, ResponseError err);
}

/*
 * Declares a response that, beyond ResponseBase, exposes its headers and body separately.
 */
package unnamed;

public interface ResponseSource extends ResponseBase {

    ResponseHeaders getHeaders();
    ResponsePayload getBody();
}

/*
 * Extends Buffer2 with a callback that receives ResponseData.
 */
package unnamed;

public interface ResponseHandler2 extends Buffer2 {
    void handleResponse(ResponseData response);
}

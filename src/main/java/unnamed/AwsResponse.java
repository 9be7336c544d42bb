/*
 * Pairs a response body with metadata; getRequestId reads the AWS_REQUEST_ID entry, or gives null
 * when there is no metadata.
 */
package unnamed;

public class AwsResponse<T> {
    public T body;
    public ResponseMetadata responseMetadata;

    public String getRequestId() {
        ResponseMetadata metadata = this.responseMetadata;
        return metadata == null ? null : metadata.values.get("AWS_REQUEST_ID");
    }
}

/*
 * Recognizes error payloads whose code is exactly "VideoTooLargeException" and turns them into
 * that Rekognition exception. The base unmarshaller builds it from the class given to super, and
 * its field b is then set to the same code.
 */
package unnamed;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.rekognition.model.VideoTooLargeException;

public class VideoTooLargeExceptionUnmarshaller
    extends RequestMarshaller {

    public VideoTooLargeExceptionUnmarshaller() {
        super(VideoTooLargeException.class);
    }

    @Override
    public boolean match(ClientRequestHandler.ErrorPayload error) throws Exception {
        return error.errorCode.equals("VideoTooLargeException");
    }

    @Override
    public AmazonServiceException unmarshall(ClientRequestHandler.ErrorPayload errorPayload) throws Exception {
        VideoTooLargeException d = (VideoTooLargeException) super.unmarshall(errorPayload);
        d.b = "VideoTooLargeException";
        return d;
    }
}

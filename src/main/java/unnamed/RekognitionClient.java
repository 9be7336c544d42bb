/*
 * A client for the Rekognition label-detection call. The constructor registers request
 * marshallers, the endpoint and request handlers loaded from classpath resources. detectLabels
 * marshals a DetectLabelsRequest into a request, timing both the marshalling and the whole call,
 * and passes it to invoke. invoke sets the endpoint and fresh credentials, then hands the request,
 * the response handler and the context to the executor. detectLabels casts the executor's wrapped
 * value to a DetectLabelsResult.
 */
package unnamed;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.rekognition.model.DetectLabelsRequest;
import com.amazonaws.services.rekognition.model.DetectLabelsResult;
import com.amazonaws.util.AWSRequestMetrics;

import java.util.ArrayList;
import java.util.List;

public class RekognitionClient extends AbstractAwsClient {

    public CredentialsProvider credentialsProvider;
    public List<RequestMarshaller> marshallers;



    /**
     * Uses a default Config, and the same Config also goes to the executor.
     */
    public RekognitionClient(CredentialsProvider awsCredentialsProvider) {
        this(awsCredentialsProvider, new Config());
    }


    // The same configuration is shared by the client and its executor
    private RekognitionClient(CredentialsProvider awsCredentialsProvider, Config configuration) {
        super(configuration, new ClientExecutor(configuration));
        credentialsProvider = awsCredentialsProvider;
        // Every ClientRequestHandler built in invoke gets this list, so the marshallers are fixed
        // when the client is constructed.
        marshallers = new ArrayList<>();
        marshallers.add(new FirstRequestMarshaller());
        marshallers.add(new SecondRequestMarshaller());
        marshallers.add(new ThirdRequestMarshaller());
        marshallers.add(new FourthRequestMarshaller());
        marshallers.add(new FifthRequestMarshaller());
        marshallers.add(new SixthRequestMarshaller());
        marshallers.add(new SeventhRequestMarshaller());
        marshallers.add(new EighthRequestMarshaller());
        marshallers.add(new NinthRequestMarshaller());
        marshallers.add(new TenthRequestMarshaller());
        marshallers.add(new EleventhRequestMarshaller());
        marshallers.add(new TwelfthRequestMarshaller());
        marshallers.add(new ThirteenthRequestMarshaller());
        marshallers.add(new FourteenthRequestMarshaller());
        marshallers.add(new FifteenthRequestMarshaller());
        marshallers.add(new RequestMarshaller());
        // The default endpoint is in us-east-1, and the service name is set just after it.
        setEndpoint("rekognition.us-east-1.amazonaws.com");
        serviceName = "rekognition";
        HandlerScanner handlerScanner = new HandlerScanner();
        // Handler classes named in these two resources are added to requestHandlers: the first
        // resource yields RequestHandler types and the second yields RequestListener types.
        requestHandlers.addAll(handlerScanner.loadHandlers("/com/amazonaws/services/rekognition/request.handlers",
                RequestHandler.class));
        requestHandlers.addAll(handlerScanner.loadHandlers("/com/amazonaws/services/rekognition/request.handler2s",
                RequestListener.class));
    }


    public DetectLabelsResult detectLabels(DetectLabelsRequest detectLabelsRequest)
            throws AmazonServiceException, AmazonClientException {
        RequestContext requestContext = createExecutionContext(detectLabelsRequest);
        AWSRequestMetrics map = requestContext.metrics;

        AWSRequestMetrics.Field field1 = AWSRequestMetrics.Field.RequestMarshallTime;
        AWSRequestMetrics.Field field2 = AWSRequestMetrics.Field.ClientExecuteTime;
        Wrapper wrapper = null;
        HttpResponse2 httpResponse = null;
        // Client execute time covers marshalling and invocation together, and it is closed in the
        // outer finally even when either step throws.
        map.startEvent(field2);
        try {
            map.startEvent(field1);
            try {
                DetectLabelsMarshaller marshaller = new DetectLabelsMarshaller();
                // The marshaller's output is the outgoing request that invoke later fills in and
                // sends, even though its type is named HttpResponse2.
                httpResponse = marshaller.marshall(detectLabelsRequest);
                httpResponse.setMetrics(map);
            } finally {
                map.endEvent(field1);
            }

            DetectLabelsResponseHandler unmarshaller = new DetectLabelsResponseHandler();
            wrapper = invoke(httpResponse, new ResponseHandler<>(unmarshaller), requestContext);

            return (DetectLabelsResult) wrapper.value;
        } finally {
            map.endEvent(field2);
            // Runs on every outcome; if marshalling or invoke threw, wrapper, and possibly
            // httpResponse, are still null here.
            endClientExecution(map, httpResponse, wrapper, true);
        }
    }




    public final <X, Y extends ServiceRequest> Wrapper<X> invoke(HttpResponse2<Y> request,
                                               HttpResponseHandler<AwsResponse<X>> responseHandler, RequestContext requestContext) {
        AWSRequestMetrics.Field field = AWSRequestMetrics.Field.CredentialsRequestTime;
        // Each call overwrites the request's endpoint with the client's current one and resets its
        // time offset to zero.
        request.endpoint = endpoint;
        request.timeOffset = 0;
        AWSRequestMetrics map = requestContext.metrics;
        map.startEvent(field);
        AwsCredentials awsCredentials;
        try {
            // Credentials are fetched from the provider on every invoke, and the time spent is
            // recorded even if the provider throws.
            awsCredentials = credentialsProvider.getCredentials();
        } finally {
            map.endEvent(field);
        }
        requestContext.credentials = awsCredentials;
        ClientRequestHandler executionHandler = new ClientRequestHandler(marshallers);
        return executor.execute(request, responseHandler,
                executionHandler, requestContext);
    }



}

/*
 * Turns a JSON string holding seconds since the epoch into a Date. It returns null when the string
 * is null and wraps parse failures in an AmazonClientException that quotes the input.
 */
package unnamed;

import com.amazonaws.AmazonClientException;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * Implementation of {@link Unmarshaller} that reads a date given as
 * seconds since the epoch.
 */
public class DateUnmarshaller implements Unmarshaller<Date, UnmarshallingContext> {

    public static DateUnmarshaller INSTANCE;

    @Override
    public Date unmarshall(UnmarshallingContext context) throws Exception {
        String timestamp = ((JsonStringNode) (context.reader)).getValue();
        if (timestamp == null) {
            return null;
        }
        try {
            // Parses with an English number format and scales seconds to milliseconds, so
            // "1500000000" becomes 1500000000000 ms. Fractional seconds such as "1.7" are dropped
            // by longValue.
            return new Date(1000L * NumberFormat.getInstance(new Locale("en")).parse(timestamp).longValue());
        } catch (ParseException e) {
            StringBuilder builder = CommonUtils.newBuilderWithThreeStringsAppended("Unable to parse date '", timestamp, "':  ");
            builder.append(e.getMessage());
            throw new AmazonClientException(builder.toString(), e);
        }
    }
}

/*
 * Builds a Credentials object by walking reader events from the current position. Child elements
 * are matched by name only at one target depth, so same-named elements nested deeper are skipped.
 * Text fields are read straight from the reader, while Expiration goes through a shared
 * DateUnmarshaller.
 */
package unnamed;

import com.amazonaws.services.securitytoken.model.Credentials;

import java.util.Objects;

/**
 * StAX unmarshaller for response Credentials.
 */
public class CredentialsStaxUnmarshaller implements Unmarshaller<Credentials, StaxReader> {

    public static CredentialsStaxUnmarshaller instance;

    @Override
    public Credentials unmarshall(StaxReader reader) throws Exception {
        Credentials result = new Credentials();

        int startingDepth = reader.getCurrentDepth();
        // Children sit one level below the start, and a root-wrapped reader adds two more. For
        // example, a starting depth of 3 gives a target of 4, or 6 when wrapped.
        int targetDepth = startingDepth + 1;
        if (reader.isRootWrapped()) {
            targetDepth += 2;
        }

        while (true) {
            // Event 1 returns what has been read so far, and event 3 returns once the depth drops
            // below the starting depth. Unmatched elements and all other events just continue the
            // loop.
            int readerEvent = reader.nextEvent();
            if (readerEvent == 1) {
                return result;
            }

            if (readerEvent == 2) {
                if (reader.isStartElement("AccessKeyId", targetDepth)) {
                    // The text is read directly with readText; the string unmarshaller is only
                    // fetched and checked for null.
                    Objects.requireNonNull(SimpleTypeUnmarshallers.StringUnmarshaller.getInstance());
                    result.accessKeyId = reader.readText();
                    continue;
                }
                if (reader.isStartElement("SecretAccessKey", targetDepth)) {
                    Objects.requireNonNull(SimpleTypeUnmarshallers.StringUnmarshaller.getInstance());
                    result.secretAccessKey = reader.readText();
                    continue;
                }
                if (reader.isStartElement("SessionToken", targetDepth)) {
                    Objects.requireNonNull(SimpleTypeUnmarshallers.StringUnmarshaller.getInstance());
                    result.sessionToken = reader.readText();
                    continue;
                }
                if (reader.isStartElement("Expiration", targetDepth)) {
                    // The date unmarshaller is created on first use and then reused by every later
                    // call.
                    if (SimpleTypeUnmarshallers.DateUnmarshaller.instance == null) {
                        SimpleTypeUnmarshallers.DateUnmarshaller.instance = new SimpleTypeUnmarshallers.DateUnmarshaller();
                    }
                    result.expiration = SimpleTypeUnmarshallers.DateUnmarshaller.instance.unmarshall(reader);
                    continue;
                }

            } else if (readerEvent == 3) {
                if (reader.getCurrentDepth() < startingDepth) {
                    return result;
                }
            }

        }
    }
}

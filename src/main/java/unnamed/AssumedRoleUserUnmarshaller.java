/*
 * Builds an AssumedRoleUser from a stream of XML events. It copies the text of the AssumedRoleId
 * and Arn elements found at the target depth into the result. It returns when the document ends or
 * when an end tag takes the depth below where the call began.
 */
package unnamed;

import com.amazonaws.services.securitytoken.model.AssumedRoleUser;

import java.util.Objects;

public class AssumedRoleUserUnmarshaller implements Unmarshaller<AssumedRoleUser, XmlUnmarshallerContext> {

    @Override
    public AssumedRoleUser unmarshall(XmlUnmarshallerContext context) throws Exception {
        AssumedRoleUser assumedRoleUser = new AssumedRoleUser();
        int originalDepth = context.getCurrentDepth();
        int targetDepth = originalDepth + 1;
        // At the start of the document the wanted elements lie two levels deeper, so a starting
        // depth of 0 gives a target depth of 3.
        if (context.isStartOfDocument()) targetDepth += 2;

        while (true) {
            // 1: end of document, 2: start tag, 3: end tag
            int xmlEvent = context.nextEvent();

            if (xmlEvent == 1) return assumedRoleUser;

            if (xmlEvent == 2) {
                if (context.testExpression("AssumedRoleId", targetDepth)) {
                    // This only checks that the shared string unmarshaller exists; the text itself
                    // is read straight from the context.
                    Objects.requireNonNull(SimpleTypeUnmarshallers.stringUnmarshaller.getInstance());
                    assumedRoleUser.assumedRoleId = context.readText();
                } else if (context.testExpression("Arn", targetDepth)) {
                    Objects.requireNonNull(SimpleTypeUnmarshallers.stringUnmarshaller.getInstance());
                    assumedRoleUser.arn = context.readText();
                }
            } else if (xmlEvent == 3 && context.getCurrentDepth() < originalDepth) {
                return assumedRoleUser;
            }
        }
    }

    public static AssumedRoleUserUnmarshaller instance;
}

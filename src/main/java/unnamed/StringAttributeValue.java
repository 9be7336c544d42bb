/*
 * Holds one string as a trace attribute value.
 */
package unnamed;

public final class StringAttributeValue extends TraceAttribute.StringValue {
    public final String stringValue;

    public StringAttributeValue(String str) {
        this.stringValue = str;
    }

    @Override // unnamed.TraceAttribute.StringValue
    public String getStringValue() {
        return this.stringValue;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any StringValue, not only this class, and compares by getStringValue.
        if (!(obj instanceof TraceAttribute.StringValue)) {
            return false;
        }
        return this.stringValue.equals(((TraceAttribute.StringValue) obj).getStringValue());
    }

    @Override
    public int hashCode() {
        // The hash depends only on the string, which matches equals for instances of this class.
        return this.stringValue.hashCode() ^ 1000003;
    }

    @Override
    public String toString() {
        // Renders as AttributeValueString{stringValue=...} followed by the closing brace.
        return CommonUtils.appendTwoStrings(CommonUtils.newBuilderWithString("AttributeValueString{stringValue="), stringValue, "}");
    }
}

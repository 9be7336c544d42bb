package unnamed;

/** Stand-in for the SendBird (legacy) SDK's request parameter value. */
public class ParamValue {
    public final String value;

    public ParamValue(String value) {
        this.value = value;
    }
}

package unnamed;

/** Stand-in for the SendBird (legacy) SDK's admin (broadcast) message. */
public class AdminMessage extends BaseMessage {
    public String message = "";
}

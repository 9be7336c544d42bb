package unnamed;

/** Stand-in for the SendBird (legacy) SDK's system message (a notice shown in the chat). */
public class SystemMessage extends BaseMessage {
    public String message = "";
}

package unnamed;

/**
 * Interface that adds no members to ChildChannel.
 */
public interface MessageHandler extends ChildChannel {
}

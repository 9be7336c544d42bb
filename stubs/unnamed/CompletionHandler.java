package unnamed;

import com.sendbird.android.SendBirdException;

/** Stand-in for the SendBird (legacy) SDK's completion callback of a request (e.g. a message delete). */
public interface CompletionHandler {
    default void onComplete(SendBirdException error) {
    }
}

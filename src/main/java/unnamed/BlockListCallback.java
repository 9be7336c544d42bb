/*
 * Handles the result of loading the user block list. On an error it prints the stack trace and a
 * message to standard error. Otherwise it passes the owner and the reader to SendBird.a.g.
 */
package unnamed;

import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;

public class BlockListCallback implements ApiClient.ResultHandler {
  public final SendBird.a owner;

  public BlockListCallback(SendBird.a owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(JsonReader2 reader, SendBirdException e) {
    if (e != null) {
      e.printStackTrace();
      System.err.println(CommonUtils.newBuilderWithString("Fail to load user block list: ").append(e.getMessage()).toString());
      return;
    }

    SendBird.a.g(this.owner, reader);
  }
}

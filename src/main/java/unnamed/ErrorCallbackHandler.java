/*
 * On a connection failure, stops the owner's timer, prints the error and calls the listener's a()
 * once. It then clears the listener, so a later failure does not call it again, and disconnects
 * the owner.
 */
package unnamed;

import com.sendbird.android.SendBird$a$g;

import java.io.IOException;

public class ErrorCallbackHandler
        implements FailureListener
{
    public final SocketConnection owner;

    public ErrorCallbackHandler(SocketConnection connection)
    {
        owner = connection;
    }

    public void onFailure(IOException ioexception, ResponseInfo response)
    {
        owner.timer.cancel();
        ioexception.printStackTrace();
        SocketConnection.Listener listener = owner.listener;
        if(listener != null)
            ((SendBird$a$g) listener).a();
        owner.listener = null;
        owner.disconnect();
    }
}

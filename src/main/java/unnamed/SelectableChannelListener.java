/*
 * Callbacks for a selectable channel: one when its selection key is ready, one when handling the
 * channel fails.
 */
package unnamed;

import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;

public interface SelectableChannelListener<C extends SelectableChannel> {
   void onSelect(C channel, SelectionKey key) throws Exception;

   void onFailure(C channel, Throwable cause) throws Exception;
}

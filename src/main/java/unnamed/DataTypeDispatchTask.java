/*
 * When run, reads the listener from field r of the handler's enclosing SendBird instance and, if
 * it is set, passes it the stored data type with the value 1.
 */
package unnamed;

import com.sendbird.android.SendBird;
import com.sendbird.android.SendBird$a$g;

public class DataTypeDispatchTask implements Runnable {
	public final SendBird.SendBirdDataType dataType;
	public final SendBird$a$g handler;

	public DataTypeDispatchTask(SendBird$a$g handler, SendBird.SendBirdDataType dataType) {
		this.handler = handler;
		this.dataType = dataType;
	}
	
	@Override
	public void run() {
		DataTypeListener listener = handler.this$0.r;
		if (listener != null) {
			listener.onDataType(dataType, 1);
		}
	}
}

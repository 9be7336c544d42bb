/*
 * Negative-button handler for the edit-fence dialog built by AddFenceClickListener: it shows a
 * long toast through the adapter's context and leaves stored records and the fence list unchanged.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

public class CancelFenceListener implements DialogInterface.OnClickListener {
public final AddFenceClickListener outer;

public CancelFenceListener(AddFenceClickListener outer) { this.outer = outer; }

@Override
public void onClick(DialogInterface dialog, int which) { Toast.makeText(outer.adapter.context, StringDecoder.decode(-634627689380645L), Toast.LENGTH_LONG).show(); }
}

/*
 * A single shared dialog click listener that closes the dialog whichever button was pressed,
 * ignoring the which argument.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissClickListener3 implements DialogInterface.OnClickListener {
    public static final DismissClickListener3 INSTANCE;
    
    static {
        INSTANCE = new DismissClickListener3();
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}

/*
 * Dialog click listener that keeps nothing from the activity it is given and does nothing when a
 * button is clicked.
 */
package unnamed;

import android.content.DialogInterface;

import android.app.Activity;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    public EmptyDialogClickListener(Activity activity)
    {
    }

    @Override
    public void onClick( DialogInterface dialogInterface, int i )
    {
    }
}

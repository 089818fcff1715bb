/*
 * When the dialog's button is pressed, it requests the activity's stored deniedPermissions again
 * under request code 101 and then empties that list.
 */
package thermo.app.core;

import android.content.DialogInterface;

import com.dornetec.therm.MainActivity;

/** OK on the rationale dialog asks for the refused permissions again. */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public PermissionDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestPermissions(activity.deniedPermissions.toArray(new String[]{}), 101);
        // Clearing comes after the array copy, so the request still carries every name in the
        // list.
        activity.deniedPermissions.clear();
    }
}

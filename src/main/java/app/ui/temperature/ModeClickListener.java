/*
 * Routes a click on one of ModeDialog's two buttons to the dialog's static helpers, chosen by the
 * action code. The dialog builds one listener per button, with 0 for cancel and 1 for done.
 */
package app.ui.temperature;

import android.view.View;

public final class ModeClickListener implements View.OnClickListener {
    // 0 cancels the dialog, anything else saves the selection
    public final int action;
    public final ModeDialog owner;
    public ModeClickListener(ModeDialog modeDialog, int i) {
        this.action = i;
        this.owner = modeDialog;
    }
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ModeDialog.dismissIfShowing(this.owner);
                return;
            default:
                ModeDialog.saveAndDismiss(this.owner);
                return;
        }
    }
}

/*
 * Handles TempDialog's five buttons, chosen by the action code. Cancel closes the dialog. Save
 * stores the dialog's offset under "adjust_temp", posts a ResetEvent and closes. The arrows step
 * the offset by 0.1 and clamp it to the range -25 to 25, and reset sets it to 0. Every offset
 * change calls updateText.
 */
package app.ui.temperature;

import android.content.SharedPreferences;
import android.view.View;

import prefs.Prefs;

import events.ResetEvent;

import util.ErrorReporter;

public final class TempClickListener implements View.OnClickListener {
    // Selects the button: 0 cancel, 1 save, 2 decrease, 3 increase, otherwise reset
    public final int action;
    public final TempDialog owner;
    public TempClickListener(TempDialog tempDialog, int action) {
        this.action = action;
        this.owner = tempDialog;
    }
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                if (this.owner.isShowing()) {
                    this.owner.dismiss();
                    return;
                }
                return;
            case 1:
                Prefs instance = Prefs.getInstance();
                float offset = this.owner.offset;
                SharedPreferences.Editor editor = instance.editor;
                editor.putFloat("adjust_temp", offset);
                // apply() writes the preferences asynchronously; the ResetEvent below is posted
                // right after without waiting for the disk write.
                instance.editor.apply();
                ErrorReporter.post(new ResetEvent());
                if (this.owner.isShowing()) {
                    this.owner.dismiss();
                    return;
                }
                return;
            case 2:
                // Steps first, then clamps. For example, -24.95 - 0.1 = -25.05, which is pulled
                // back to -25.
                float decreased = this.owner.offset - 0.1f;
                this.owner.offset = decreased;
                if (decreased <= -25.0f) {
                    this.owner.offset = -25.0f;
                }
                this.owner.updateText();
                return;
            case 3:
                float increased = this.owner.offset + 0.1f;
                this.owner.offset = increased;
                // Same clamp on the upper side: 24.95 + 0.1 = 25.05 becomes 25.
                if (increased >= 25.0f) {
                    this.owner.offset = 25.0f;
                }
                this.owner.updateText();
                return;
            default:
                // Covers action 4 and any other unlisted code, so an unexpected code acts as
                // reset.
                this.owner.offset = 0.0f;
                this.owner.updateText();
                return;
        }
    }
}

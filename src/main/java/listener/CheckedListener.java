/*
 * Reacts to a settings switch. Only code 3 does anything: it saves the checked state under Prefs
 * setting 10, then posts ShowNotificationEvent when checked or HideEvent when unchecked. Every
 * other code is ignored.
 */
package listener;

import android.widget.CompoundButton;

import events.HideEvent;
import events.ShowNotificationEvent;

import prefs.Prefs;

import util.ErrorReporter;

/** Switch listener of the settings screen; code 3 is the temperature notification switch. */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Object owner;
    public final int code;

    public CheckedListener(Object owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (code == 3) {
            Prefs.getInstance().update(10, checked);
            ErrorReporter.post(checked ? new ShowNotificationEvent() : new HideEvent());
        }
    }
}

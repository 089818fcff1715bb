/*
 * Handles clicks on settings rows by view id. The two skin rows bump a stored index and rebuild
 * the theme, and the other rows open a share chooser, a feedback mail chooser, an about dialog, or
 * the unit and calibration dialogs.
 */
package base;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ui.temperature.ModeDialog;
import app.ui.temperature.TempDialog;

import com.dornetec.therm.R;
import com.dornetec.therm.setting.SettingsActivity;

import events.SkinChangedEvent;

import theme.Themer;

import util.ErrorReporter;

/** Click listener of the settings screen; code 11 runs the item that was clicked. */
public final class ActionListener implements View.OnClickListener {
    public final Object owner;
    public final int code;

    public ActionListener(Object owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        // Only code 11 does anything; with any other code the click is ignored and the owner is
        // never cast.
        if (code != 11) {
            return;
        }
        // With code 11 the owner must be a SettingsActivity, or this cast throws.
        SettingsActivity activity = (SettingsActivity) owner;
        int id = view.getId();
        if (id == R.id.item_background || id == R.id.item_color) {
            // Each click moves the skin to the next background or text colour.
            String key = id == R.id.item_background ? Themer.BACKGROUND : Themer.COLOR;
            // An unset key reads as 0, so the first click stores 1, and the index has no upper
            // bound here. apply() updates the in-memory values at once, so anything that reads
            // these preferences in prepareTheme sees the new index.
            Themer.preferences().edit().putInt(key, Themer.preferences().getInt(key, 0) + 1).apply();
            Themer.prepareTheme();
            // The event is posted only after the theme has been prepared.
            ErrorReporter.post(new SkinChangedEvent());
        } else if (id == R.id.item_share) {
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            // The shared text is the app description followed by the store page for this package
            // name.
            intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_description) + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_share_title)));
        } else if (id == R.id.item_feedback) {
            // A bare mailto: URI with ACTION_SENDTO offers only apps that handle mail; no
            // recipient is set.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.feedback_subject));
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.settings_feedback)));
        } else if (id == R.id.item_about) {
            // The OK button has no listener of its own and only dismisses the dialog.
            new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage(R.string.app_description)
                    .setPositiveButton(android.R.string.ok, null).show();
        } else if (id == R.id.item_units) {
            new ModeDialog(activity).show();
        } else if (id == R.id.item_calibration) {
            new TempDialog(activity).show();
        }
    }
}

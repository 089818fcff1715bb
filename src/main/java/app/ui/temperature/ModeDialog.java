/*
 * Shows three pairs of radio buttons preset from the stored ModeSettings. On done it builds a new
 * ModeSettings from which button of each pair is checked. It posts a ModeChangedEvent only when
 * that differs from the snapshot taken at construction, then closes. Cancel just closes.
 */
package app.ui.temperature;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dornetec.therm.R;
import com.dornetec.therm.setting.SettingsActivity;

import events.ModeChangedEvent;

import model.ModeSettings;

import util.ErrorReporter;

import util.ViewUtils;

import prefs.Prefs;

public final class ModeDialog extends Dialog {
    public final ModeSettings saved;

    public final RadioButton modeA;
    public final RadioButton modeB;
    public final RadioButton modeC;

    public ModeDialog(SettingsActivity context) {
        super(context, R.style.Translucent);
        setContentView(R.layout.mode_dialog);
        // -1 and -2 are ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT, so the window spans
        // the full width and wraps its height.
        getWindow().setLayout(-1, -2);

        TextView cancel = findViewById(R.id.cancel);
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(ViewUtils.dp(4f));
        d.setColor(getContext().getResources().getColor(R.color.white_10));
        cancel.setBackground(d);
        cancel.setOnClickListener(new ModeClickListener(this, 0));

        TextView done = findViewById(R.id.done);
        GradientDrawable d2 = new GradientDrawable();
        d2.setCornerRadius(ViewUtils.dp(4f));
        d2.setColor(ViewUtils.accentColor());
        done.setBackground(d2);
        done.setOnClickListener(new ModeClickListener(this, 1));

        // Snapshot kept for the comparison in saveAndDismiss; it is not reread at save time.
        saved = Prefs.getInstance().getModeSettings();

        modeA = findViewById(R.id.maButton);
        modeA.setChecked(saved.isMetric());

        ((RadioButton) findViewById(R.id.maButton2)).setChecked(!saved.isMetric());

        modeB = findViewById(R.id.mbButton);
        // Only 0 checks the first button. Any other stored value checks the second, and saving
        // maps that to 1, so a stored 2 comes back as 1 and counts as a change.
        modeB.setChecked(saved.pressureUnit == 0);

        ((RadioButton) findViewById(R.id.mbButton2)).setChecked(saved.pressureUnit != 0);

        modeC = findViewById(R.id.mcButton);
        modeC.setChecked(saved.windUnit == 0);

        ((RadioButton) findViewById(R.id.mcButton2)).setChecked(saved.windUnit != 0);
    }

    public static void dismissIfShowing(ModeDialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void saveAndDismiss(ModeDialog dialog) {
        // Each field is 0 when the first button of its pair is checked and 1 otherwise. For
        // example, modeA unchecked, modeB checked and modeC unchecked give (1, 0, 1).
        ModeSettings newSettings = new ModeSettings(!dialog.modeA.isChecked() ? 1 : 0, !dialog.modeB.isChecked() ? 1 : 0, !dialog.modeC.isChecked() ? 1 : 0);

        // Relies on ModeSettings.equals; when nothing changed no event is posted.
        if (!dialog.saved.equals(newSettings)) {
            ErrorReporter.post(new ModeChangedEvent(newSettings));
        }

        // The dialog closes whether or not an event was sent.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void show() {
        super.show();
    }
}

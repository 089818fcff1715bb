/*
 * Lets the user tune a temperature offset against the latest service reading. It starts from
 * TempService.temperature and the stored offset, and shows their sum plus a line describing the
 * offset. TempClickListener edits offset and calls updateText. While shown, the dialog is
 * registered with ErrorReporter, so TempEvent updates refresh the reading; dismiss unregisters it.
 * Only the save button persists the offset.
 */
package app.ui.temperature;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.TextView;

import com.dornetec.therm.App;
import com.dornetec.therm.R;
import com.dornetec.therm.service.TempService;
import com.dornetec.therm.setting.SettingsActivity;

import org.greenrobot.eventbus.Subscribe;

import prefs.Prefs;

import java.util.Locale;

import events.TempEvent;

import util.ErrorReporter;

import util.ViewUtils;
import utils.TempUtils;

public final class TempDialog extends Dialog {
    /**
     * Latest raw reading, replaced by each TempEvent while the dialog is shown.
     */
    public float serviceTemp;
    /**
     * Working offset. It is written to preferences only on save, so cancel discards edits.
     */
    public float offset;

    public TextView valueText;
    public TextView unitText;

    public TempDialog(SettingsActivity context) {
        super(context, R.style.Translucent);
        setContentView(R.layout.temp_dialog);
        Window window = getWindow();
        window.setLayout(-1, -2);

        TextView cancel = findViewById(R.id.cancel);
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(ViewUtils.dp(4f));
        d.setColor(getContext().getResources().getColor(R.color.white_10));
        cancel.setBackground(d);
        cancel.setOnClickListener(new TempClickListener(this, 0));

        TextView done = findViewById(R.id.done);
        GradientDrawable d2 = new GradientDrawable();
        d2.setCornerRadius(ViewUtils.dp(4f));
        d2.setColor(ViewUtils.accentColor());
        done.setBackground(d2);
        done.setOnClickListener(new TempClickListener(this, 1));

        serviceTemp = TempService.temperature;
        offset = Prefs.getInstance().getTempOffset();

        valueText = findViewById(R.id.value);
        unitText = findViewById(R.id.unit);
        findViewById(R.id.down).setOnClickListener(new TempClickListener(this, 2));
        findViewById(R.id.up).setOnClickListener(new TempClickListener(this, 3));
        findViewById(R.id.reset).setOnClickListener(new TempClickListener(this, 4));

        // Fills the text once so values appear before any click or event.
        updateText();
    }

    public final void updateText() {
        // Shows the adjusted value. For example, a reading of 20.0 with offset -1.5 formats 18.5.
        valueText.setText(TempUtils.formatTemp(serviceTemp + offset));
        // A negative offset picks the "under" string. Zero and positive offsets pick "over", and
        // Math.abs passes the magnitude, so -1.5 appears as 1.5. Locale.ENGLISH keeps a dot as the
        // decimal separator.
        if (offset < 0) {
            unitText.setText(String.format(Locale.ENGLISH, App.baseContext.getString(R.string.temperature_dialog_temp_under), serviceTemp, Math.abs(offset), Prefs.getInstance().getModeSettings().isMetric() ? "C°" : "F°"));
        } else {
            unitText.setText(String.format(Locale.ENGLISH, App.baseContext.getString(R.string.temperature_dialog_temp_over), serviceTemp, Math.abs(offset), Prefs.getInstance().getModeSettings().isMetric() ? "C°" : "F°"));
        }
    }

    @Subscribe
    public void setCurrentValue(TempEvent event) {
        // Only the reading changes; the user's offset is kept and the sum recomputed.
        serviceTemp = event.temperature;
        updateText();
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Pairs with the register in show, so a dismissed dialog stops receiving TempEvent
        // updates.
        ErrorReporter.unregister(this);
    }

    @Override
    public final void show() {
        super.show();
        // Registers after the window is shown, so updates start only while the dialog is visible.
        ErrorReporter.register(this);
    }
}

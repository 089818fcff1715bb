/*
 * Applies the settings screen's theme again whenever a SkinChangedEvent arrives. start must run
 * before any such event, since update casts the stored activity to SettingsActivity.
 */
package presenter;

import android.app.Activity;

import com.dornetec.therm.setting.SettingsActivity;

import events.SkinChangedEvent;

import org.greenrobot.eventbus.Subscribe;

import ui.SettingsView;

/** Keeps the settings screen drawn in the current skin. */
public final class SettingsPresenter {
    public final SettingsView view;
    public Activity attachedActivity;

    public SettingsPresenter(SettingsView view) {
        this.view = view;
    }

    public void start() {
        // The view itself must be an Activity, or this cast fails.
        attachedActivity = (Activity) view;
    }

    public void update() {
        ((SettingsActivity) attachedActivity).applyTheme();
    }

    @Subscribe
    public void onSkinChanged(SkinChangedEvent event) {
        update();
    }
}

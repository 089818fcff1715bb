/*
 * Settings screen that wires seven list items to one shared click listener and a notification
 * switch to a checked listener, then colors its views from Themer. A SettingsPresenter is created
 * in onCreate with this activity, which implements SettingsView; it is started and updated during
 * creation, registered with ErrorReporter and unregistered in onDestroy. Permissions are checked
 * again on every resume, and each permission result is handed to PermissionHelper with the
 * presenter's attached activity.
 */
package com.dornetec.therm.setting;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import base.ActionListener;
import androidx.appcompat.app.AppCompatActivity;

import com.dornetec.therm.R;

import prefs.Prefs;

import permission.PermissionHelper;

import java.util.ArrayList;

import listener.CheckedListener;

import presenter.SettingsPresenter;

import theme.Themer;

import ui.SettingsView;

import util.ErrorReporter;

import widget.TintHelper;

public class SettingsActivity extends AppCompatActivity implements SettingsView {

    public static final int ID;

    public FrameLayout contentLayout;

    public SettingsPresenter presenter;

    public View backgroundItem;
    public View colorItem;
    public View shareItem;
    public View feedbackItem;
    public View aboutItem;

    public SwitchCompat notificationSwitch;

    static {
        ID = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        contentLayout = findViewById(R.id.content);
        backgroundItem = findViewById(R.id.item_background);
        backgroundItem.setOnClickListener(clickListener);
        colorItem = findViewById(R.id.item_color);
        colorItem.setOnClickListener(clickListener);
        shareItem = findViewById(R.id.item_share);
        shareItem.setOnClickListener(clickListener);
        feedbackItem = findViewById(R.id.item_feedback);
        feedbackItem.setOnClickListener(clickListener);
        aboutItem = findViewById(R.id.item_about);
        aboutItem.setOnClickListener(clickListener);
        findViewById(R.id.item_units).setOnClickListener(clickListener);
        findViewById(R.id.item_calibration).setOnClickListener(clickListener);
        notificationSwitch = findViewById(R.id.switch_notif);
        SwitchCompat switchCompat = notificationSwitch;
        Prefs preferences = Prefs.getInstance();
        // The switch starts from Prefs key 10, defaulting to on; the listener is attached only
        // afterwards, so this initial setChecked does not trigger it.
        switchCompat.setChecked(preferences.getBoolean(10, true));
        notificationSwitch.setOnCheckedChangeListener(checkedChangeListener);

        TextView version = findViewById(R.id.version);
        version.setText("2.0.22");

        applyTheme();
        presenter = new SettingsPresenter(this);
        applyTheme();
        presenter.start();
        Prefs.init();
        presenter.update();
        ErrorReporter.register(presenter);
    }

    /**
     * Colors the content background and status bar from Themer, then recolors the views under
     * item_layout found by the two string resources. Every view in the first set must be an
     * ImageView, which is tinted, and every view in the second set must be a TextView, which gets
     * the text color; any other view type makes the cast throw.
     */
    public final void applyTheme() {
        contentLayout.setBackgroundColor(Themer.getPrimaryColor());
        int textColor = Themer.getTextColor();
        Themer.prepareTheme();
        Themer.setStatusBar(getWindow(), Themer.getPrimaryColor(), Themer.isDarkTheme() == false);
        ArrayList<View> iconViews = (ArrayList<View>) Themer.findViewsByText(findViewById(R.id.item_layout), getString(R.string.material_ellipsis_vertical));
        for (View ico : iconViews) {
            TintHelper.tint((ImageView) ico, ColorStateList.valueOf(textColor));
        }
        ArrayList<View> captionViews = (ArrayList<View>) Themer.findViewsByText(findViewById(R.id.item_layout), getString(R.string.no_bullet));
        for (View caption : captionViews) {
            ((TextView) caption).setTextColor(textColor);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so permissions are checked again each time the screen returns to
        // the foreground.
        PermissionHelper.attach(this);
        PermissionHelper.checkPermissions(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ErrorReporter.unregister(presenter);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The presenter's attached activity must be a SettingsActivity, or this cast throws.
        SettingsActivity settingsActivity = (SettingsActivity) presenter.attachedActivity;
        PermissionHelper.onRequestResult(settingsActivity, requestCode);
    }

    /**
     * Both listeners take this activity plus a fixed integer argument; clickListener is shared by
     * all seven items.
     */
    public final ActionListener clickListener = new ActionListener(this, 11);

    public final CheckedListener checkedChangeListener = new CheckedListener(this, 3);
}

/*
 * Builds a message bar by hand: show() makes a horizontal row holding the message text and a
 * borderless action button and adds it at the bottom of the root content frame. The caller sets
 * the public fields before calling show().
 */
package thermo.app.core.util;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message bar at the bottom of the screen with one action button. duration: -2 stays until the
 * action is pressed, -1 short, 0 long (as the platform's message bars count it).
 */
public class SnackbarUtils {
    public final View view;
    public String message;
    public int duration;
    public String actionText;
    public int actionTextColor;
    public View.OnClickListener actionListener;

    public SnackbarUtils(View view) {
        this.view = view;
    }

    public void show() {
        ViewGroup parent = view.getRootView().findViewById(android.R.id.content);
        LinearLayout bar = new LinearLayout(view.getContext());
        bar.setBackgroundColor(0xFF323232);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView text = new TextView(view.getContext());
        text.setText(message);
        text.setTextColor(0xFFFFFFFF);
        // Width 0 with weight 1 lets the text take all the room the button leaves.
        bar.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button action = new Button(view.getContext());
        action.setText(actionText);
        action.setTextColor(actionTextColor);
        action.setBackground(null);
        // Pressing the action removes the bar first and then runs actionListener.
        action.setOnClickListener(v -> {
            parent.removeView(bar);
            actionListener.onClick(v);
        });
        bar.addView(action);
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (duration != -2) {
            // -1 maps to 1500 ms and any other value but -2 to 2750 ms; e.g. duration 0 removes
            // the bar after 2750 ms. If the action already removed it, removeView finds no such
            // child and does nothing.
            bar.postDelayed(() -> parent.removeView(bar), duration == -1 ? 1500 : 2750);
        }
    }
}

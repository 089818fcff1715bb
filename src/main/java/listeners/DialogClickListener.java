/*
 * One listener class serves both buttons, told apart by code. For code 1, view is the page that
 * gets hidden; for code 2, view is read as the text field. Any other code does nothing.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import app.rating.RatingDialog;

import com.dornetec.therm.R;

/** Buttons of the rating dialog's feedback page: 1 goes back to the stars, 2 sends the feedback. */
public final class DialogClickListener implements View.OnClickListener {
    public final int code;
    public final RatingDialog dialog;
    public final View view;

    public DialogClickListener(int code, RatingDialog dialog, View view) {
        this.code = code;
        this.dialog = dialog;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        if (code == 1) {
            view.setVisibility(View.GONE);
            dialog.showRatingStep();
        } else if (code == 2) {
            // A mailto: URI with no address leaves the recipient to the mail app the user picks;
            // the typed text goes in as the body, and the subject comes from a string resource.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, dialog.getContext().getString(R.string.feedback_subject));
            intent.putExtra(Intent.EXTRA_TEXT, ((EditText) view).getText().toString());
            dialog.getContext().startActivity(Intent.createChooser(intent, dialog.getContext().getString(R.string.settings_feedback)));
            // The dialog is dismissed right after the chooser starts, so it closes whether or not
            // the user ends up sending.
            dialog.dismiss();
        }
    }
}

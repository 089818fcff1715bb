/*
 * Builds a three-page rating dialog on one layout and shows one page at a time by toggling the
 * visibility of the main, star and feedback pages. The constructor gives the buttons rounded
 * backgrounds, wires them to RatingClickListener codes and stores the construction time in
 * preferences. showRatingStep and showFeedbackStep swap pages and set feedbackShown, which
 * onBackPressed reads so that back from feedback returns to the stars instead of closing.
 * RatingClickListener reads ratingView from this dialog when a rating is submitted.
 */
package app.rating;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornetec.therm.App;
import com.dornetec.therm.MainActivity;
import com.dornetec.therm.R;
import com.dornetec.therm.rating.view.RatingView;

import listeners.DialogClickListener;
import prefs.Prefs;
import util.ViewUtils;

public final class RatingDialog extends Dialog {
    public static final int PAGE_MAIN;
    public final View mainPage;
    public final View highRatingPage;
    public final View feedbackPage;

    /**
     * Set only by showRatingStep, so it stays null until the star page has been shown once;
     * RatingClickListener checks for that null.
     */
    public RatingView ratingView;

    /**
     * True while the feedback page is showing; onBackPressed uses it to return to the stars rather
     * than close the dialog.
     */
    public boolean feedbackShown;

    public ImageView starImage;
    @Override
    public final void onStart() {
        super.onStart();
        // Reapplied on each start, so back on the main or star page reaches super.onBackPressed
        // and cancels the dialog.
        this.setCancelable(true);
    }

    @Override
    public final void onBackPressed() {
        if (this.feedbackShown) {
            View backButton = this.findViewById(R.id.backBtn);
            // Hides the back arrow again, because showFeedbackStep reveals it only when feedback
            // is reached from the star page.
            backButton.setVisibility(View.GONE);
            this.showRatingStep();
        } else {
            super.onBackPressed();
        }

    }

    public final void showRatingStep() {
        this.feedbackShown = false;
        this.mainPage.setVisibility(View.GONE);
        this.feedbackPage.setVisibility(View.GONE);
        View page = this.highRatingPage;
        page.setVisibility(View.VISIBLE);
        this.starImage = page.findViewById(R.id.ratingStar);

        // The view with id tablesVisitedMsgTv serves as this page's submit button.
        TextView submitButton = page.findViewById(R.id.tablesVisitedMsgTv);
        GradientDrawable background = new GradientDrawable();
        float radius = ViewUtils.dp(18.0F);
        background.setCornerRadius(radius);
        background.setColor(ViewUtils.accentColor());
        submitButton.setBackground(background);
        this.ratingView = page.findViewById(R.id.rating_view);
        // The button is enabled only while the rating is above zero; going back to zero stars
        // disables it again.
        this.ratingView.setRatingListener(rating -> submitButton.setEnabled(rating > 0));

        // Code 0 makes RatingClickListener read the ratingView assigned just above.
        submitButton.setOnClickListener(new RatingClickListener(this, 0));
    }

    public final void showFeedbackStep(boolean fromMainPage) {
        if (this.getContext() == null) {
            return;
        }

        this.feedbackShown = true;
        this.mainPage.setVisibility(View.GONE);
        this.highRatingPage.setVisibility(View.GONE);
        View page = this.feedbackPage;
        page.setVisibility(View.VISIBLE);
        View backButton = this.findViewById(R.id.backBtn);
        // When fromMainPage is false (reached from the star page), the arrow is shown so the user
        // can return to the stars.
        if (!fromMainPage) {
            backButton.setVisibility(View.VISIBLE);
        }

        // setOnClickListener replaces any earlier listener, so showing this page repeatedly does
        // not stack handlers.
        backButton.setOnClickListener(new DialogClickListener(1, this, backButton));

        EditText feedbackInput = page.findViewById(R.id.feedbackMsgTv);
        // A plain-text raw input type with IME_ACTION_DONE asks the keyboard for a Done key rather
        // than a newline key.
        feedbackInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        feedbackInput.setRawInputType(InputType.TYPE_CLASS_TEXT);
        View submitButton = page.findViewById(R.id.submitBtn);
        GradientDrawable background = new GradientDrawable();
        float radius = ViewUtils.dp(18.0F);
        background.setCornerRadius(radius);
        background.setColor(ViewUtils.accentColor());
        submitButton.setBackground(background);

        submitButton.setOnClickListener(new DialogClickListener(2, this, feedbackInput));
    }

    static {
        PAGE_MAIN = 0;
    }

    public RatingDialog(MainActivity context) {
        super(context, R.style.RateDialogTheme);
        // requestFeature must run before setContentView, otherwise Android throws.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_rate);
        // Full width with height wrapping the content; the transparent window background lets the
        // rounded corners of dialogLayout show.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.mainPage = this.findViewById(R.id.mainPageLayout);
        this.highRatingPage = this.findViewById(R.id.highRatingPageLayout);
        this.feedbackPage = this.findViewById(R.id.feedbackPageLayout);
        View closeButton = this.findViewById(R.id.closeBtnIV);
        TextView positiveButton = this.mainPage.findViewById(R.id.ratingPositiveBtn);
        GradientDrawable positiveBackground = new GradientDrawable();
        float positiveRadius = ViewUtils.dp(18.0F);
        positiveBackground.setCornerRadius(positiveRadius);
        positiveBackground.setColor(ViewUtils.accentColor());
        positiveButton.setBackground(positiveBackground);
        TextView negativeButton = this.mainPage.findViewById(R.id.ratingNegativeBtn);
        GradientDrawable negativeBackground = new GradientDrawable();
        float negativeRadius = ViewUtils.dp(18.0F);
        negativeBackground.setCornerRadius(negativeRadius);
        // The negative button uses a gray color resource instead of the accent color.
        negativeBackground.setColor(this.getContext().getResources().getColor(R.color.gray_button));
        negativeButton.setBackground(negativeBackground);
        LinearLayout dialogLayout = this.findViewById(R.id.dialogLayout);
        GradientDrawable layoutBackground = new GradientDrawable();
        float layoutRadius = ViewUtils.dp(16.0F);
        layoutBackground.setCornerRadius(layoutRadius);
        layoutBackground.setColor(App.baseContext.getResources().getColor(R.color.white));
        dialogLayout.setBackground(layoutBackground);
        // Code 2 opens feedback without a back arrow, and code 3 reaches the listener's default
        // branch, which shows the star page.
        closeButton.setOnClickListener(new RatingClickListener(this, 1));
        negativeButton.setOnClickListener(new RatingClickListener(this, 2));
        positiveButton.setOnClickListener(new RatingClickListener(this, 3));
        Prefs prefs = Prefs.getInstance();
        Long showTime = System.currentTimeMillis();
        // Stores the construction time in milliseconds since the epoch; apply writes it
        // asynchronously.
        prefs.editor.putLong("rating_dialog_show_time", showTime);
        prefs.editor.apply();
    }
}

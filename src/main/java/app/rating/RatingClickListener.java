/*
 * Handles every button of the rating dialog through one listener, with a fixed action code
 * choosing the behavior. Submitting five stars logs an analytics event, opens the app's store
 * listing and dismisses the dialog. Any other nonzero rating switches the dialog to its feedback
 * step instead.
 */
package app.rating;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import prefs.Prefs;

public final class RatingClickListener implements View.OnClickListener {
    // 0: submit the rating, 1: close, 2: go to feedback, any other: go to the rating stars
    public final int action;

    public final RatingDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                if (this.dialog.getContext() != null) {
                        // A missing star view or a zero rating ignores the click, so nothing is
                        // stored and the page stays as it is.
                        if (this.dialog.ratingView == null || this.dialog.ratingView.getRating() == 0) {
                            return;
                        }

                        if (this.dialog.ratingView.getRating() == 5) {
                            if (this.dialog.getContext() != null) {
                                    try {
                                        Bundle bundle = new Bundle();
                                        // Analytics failures are printed and swallowed so they
                                        // cannot stop the store listing from opening.
                                        FirebaseAnalytics.getInstance(this.dialog.getContext()).logEvent("rate_open_play_store", bundle);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    final String myPackageName = this.dialog.getContext().getPackageName();
                                    try {
                                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + myPackageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        this.dialog.getContext().startActivity(intent);
                                    } catch (ActivityNotFoundException anfe) {
                                        // When no installed app handles the market: link,
                                        // ActivityNotFoundException falls back to the same
                                        // listing's web address.
                                        this.dialog.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + myPackageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    }
                                    this.dialog.dismiss();
                            }
                        } else {
                            this.dialog.showFeedbackStep(false);
                        }

                        // This is reached for every nonzero rating, high or low, so key 16 is set
                        // whether the user went to the store or to feedback.
                        Prefs.getInstance().update(16, true);
                    }

                return;
            }

            case 1: {
                this.dialog.dismiss();
                break;
            }

            case 2: {
                this.dialog.showFeedbackStep(true);
                // Choosing feedback from the main page sets the same key 16 as submitting a rating
                // does.
                Prefs.getInstance().update(16, true);
                break;
            }

            default: {
                this.dialog.showRatingStep();
                break;
            }
        }
    }

    /**
     * RatingDialog wires codes 0 to 3 to its buttons, and the code cannot change after
     * construction.
     */
    public RatingClickListener(RatingDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }
}

/*
 * Builds its five star TextViews in code and keeps the rating as a count of filled stars,
 * redrawing every star on each change.
 */
package com.dornetec.therm.rating.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Five stars: a tap on a star sets the rating to its number and tells the listener. */
public final class RatingView extends LinearLayout {
    public interface Listener {
        void onRatingChanged(int rating);
    }

    private int rating;
    private Listener listener;

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stars take values 1 to 5, so tapping the third star sets 3.
        for (int i = 1; i <= 5; i++) {
            TextView star = new TextView(context);
            star.setTextSize(36);
            star.setTextColor(0xFFFFC107);
            final int value = i;
            star.setOnClickListener(v -> setRating(value));
            addView(star);
        }
        // Starting at 0 draws all five stars empty; no listener is set yet, so nobody is told.
        setRating(0);
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
        // Child i is filled when i < rating, so rating 3 fills children 0 to 2. Any value above 5
        // fills all of them, and 0 or below fills none.
        for (int i = 0; i < 5; i++) {
            ((TextView) getChildAt(i)).setText(i < rating ? "★" : "☆");
        }
        // The listener hears every call, including calls from code, not only taps.
        if (listener != null) {
            listener.onRatingChanged(rating);
        }
    }

    public void setRatingListener(Listener listener) {
        this.listener = listener;
    }
}

/*
 * Robolectric tests for RatingDialog's two paths: five stars open the store, in the store app or
 * else the browser, and set flag 16 in Prefs, while fewer stars lead to a feedback form that sends
 * mail. setUp shows the dialog and presses the positive button to reach the star page; rate()
 * picks stars and submits.
 */
package app.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dornetec.therm.MainActivity;
import com.dornetec.therm.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.Prefs;
import testutil.Fresh;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {
    private MainActivity activity;
    private RatingDialog dialog;

    @Before
    public void setUp() throws Exception {
        Fresh.reset();
        // get() without setup() runs no lifecycle calls; the activity serves only as the dialog's
        // context and as the recorder of started activities.
        activity = Robolectric.buildActivity(MainActivity.class).get();
        dialog = new RatingDialog(activity);
        dialog.show();
        dialog.findViewById(R.id.ratingPositiveBtn).performClick();
    }

    private void rate(int stars) {
        // tablesVisitedMsgTv is the submit control; it stays disabled until a star is chosen.
        View submit = dialog.findViewById(R.id.tablesVisitedMsgTv);
        assertFalse(submit.isEnabled());
        ((ViewGroup) dialog.findViewById(R.id.rating_view)).getChildAt(stars - 1).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();
    }

    @Test
    public void fiveStarsOpenTheStoreAndSetRateDone() {
        rate(5);
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The market: URI built from the package name is tried first.
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertTrue(Prefs.getInstance().getBoolean(16, false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutAStoreAppTheStorePageOpensInTheBrowser() {
        // With checkActivities(true), starting an intent that no activity resolves fails, so the
        // market link fails and the web page, the only intent registered here, is opened.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        rate(5);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
        // The flag is set on the browser path too.
        assertTrue(Prefs.getInstance().getBoolean(16, false));
    }

    @Test
    public void fewerStarsLeadToFeedbackAndSendCloses() {
        rate(3);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.feedbackPageLayout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.highRatingPageLayout).getVisibility());
        ((EditText) dialog.findViewById(R.id.feedbackMsgTv)).setText("too cold");
        dialog.findViewById(R.id.submitBtn).performClick();
        // The started intent is a chooser wrapping the SENDTO intent in EXTRA_INTENT, whose
        // EXTRA_TEXT carries the typed feedback.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("too cold", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(dialog.isShowing());
    }
}

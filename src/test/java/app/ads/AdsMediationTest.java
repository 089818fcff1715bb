/*
 * Robolectric tests run the real App start-up and then check the ad paths end to end: the manager
 * initializing through the Placeholder network, the main screen's banner, interstitials from a
 * menu action, page changes and onboarding, the ad-free purchase, and the mediation rules that
 * refuse a show. startApp clears the statics the layer keeps, start() runs App.onCreate and drains
 * the main looper, and each test reads what a callback heard through Events or works the
 * placeholder ad's dialog through closeAd.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import ads.AdCallback;
import ads.ImpressionInfo;
import app.init.ThermManager;
import app.stub.StubAdManager;
import app.thermo.core.billing.BillingManager;

import com.dornetec.therm.App;
import com.dornetec.therm.MainActivity;
import com.dornetec.therm.OnBoardActivity;
import com.dornetec.therm.R;
import com.dornetec.therm.recorder.RecorderActivity;
import com.velvovik.internal.content.FullscreenAdPresenter;
import com.velvovik.internal.impl.AdsInitializer;
import com.velvovik.internal.services.AdServices;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import androidx.viewpager.widget.ViewPager;

import events.HideMenuEvent;
import events.ShowMenuEvent;

import registry.NetworkRegistry;
import testutil.Fresh;
import util.ErrorReporter;
import thermo.app.core.ads.InterstitialManager;

/** The ad jobs through the mediation layer and the stand-in network. */
@RunWith(RobolectricTestRunner.class)
public class AdsMediationTest {
    private Activity activity;

    /** The ad layer keeps process-wide state: each test starts the app as a new process would. */
    @Before
    public void startApp() throws Exception {
        Fresh.reset();
        ThermManager.instance = null;
        NetworkRegistry.adapters.clear();
        AdServices.initializers.clear();
        AdServices.testMode = null;
        FullscreenAdPresenter.current = null;
        // Zeroing the last-shown time keeps the impression interval check from counting a show
        // made in an earlier test.
        FullscreenAdPresenter.lastShownMillis.set(0);
        // The page-change singleton is private, so reflection nulls it; otherwise getInstance
        // would hand back an Interstitial bound to a previous test's manager, since it only builds
        // one while interstitialAd is null.
        Field pageAds = InterstitialManager.class.getDeclaredField("instance");
        pageAds.setAccessible(true);
        pageAds.set(null, null);
        // No active purchase, so ads are on unless a test sets one, as adFreeShowsNoAds does.
        BillingManager.getInstance().activePurchase = null;
        // Both intervals start at -1; showWithinTheIntervalAfterTheLastIsRefused raises the
        // interstitial one itself.
        AdsContext.settings.interstitialInterval = -1;
        AdsContext.settings.bannerRefreshInterval = -1;
    }

    private void start() {
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        // Drains what start-up posted to the main looper, so initialization has run before the
        // host activity is built.
        idle();
        // A bare Activity is the host for tests that call the manager's show directly.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        // Runs only tasks already due; delayed work waits for the clock to advance, which is why
        // closeAd moves it on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records the show events a callback hears. */
    private static final class Events implements AdCallback {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onShown(ImpressionInfo ad) {
            // Records the network name, e.g. "shown Placeholder", so a test can check which
            // adapter served the ad.
            heard.add("shown " + ad.getSourceName());
        }

        @Override
        public void onShowFailed(String message) {
            // The entry carries the reported message, e.g. "failed No Fill" as
            // noFillLoadReportsFailureToTheCallback expects.
            heard.add("failed " + message);
        }

        @Override
        public void onClosed() {
            heard.add("closed");
        }
    }

    /** Closes the placeholder interstitial that is showing. */
    private static void closeAd() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The placeholder's layout: the content frame's first child holds a TextView reading "Ad"
        // at index 0 and the close button at index 1.
        ViewGroup screen = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad", ((TextView) screen.getChildAt(0)).getText().toString());
        ((Button) screen.getChildAt(1)).performClick();
        // Advances the looper clock by 300 ms so work the close posts with a delay up to that also
        // runs before the caller's asserts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    @Test
    public void appStartInitializesTheManagerThroughTheStandInNetwork() {
        start();
        AdsInitializer manager = (AdsInitializer) App.thermManager.manager;
        assertTrue(manager.initialized);
        assertTrue(NetworkRegistry.adapters.get("Placeholder").isInitialized());
        // A ready unit keyed Placeholder shows that start-up also loaded an interstitial, not just
        // initialized the adapter.
        assertEquals("Placeholder", manager.interstitialManager.takeReadyUnit(false).getNetworkKey());
    }

    @Test
    public void mainScreenShowsTheBannerAndTheSideMenuHidesIt() {
        // The banner interval stored by an earlier run holds while the server sends none.
        RuntimeEnvironment.getApplication().getSharedPreferences("ads_mediation", Context.MODE_PRIVATE).edit()
                .putInt("prefs_version", 1).putInt("pref_banner_refresh", 45).commit();
        start();
        MainActivity main = Fresh.mainActivity();
        assertEquals(45, App.thermManager.banner.getRefreshInterval());
        ViewGroup container = main.findViewById(R.id.banner_container);
        // The container's first child is the same banner instance App holds.
        assertSame(App.thermManager.banner, container.getChildAt(0));
        assertEquals("Ad", ((TextView) App.thermManager.banner.getChildAt(0)).getText().toString());
        // The asserts right after each post rely on the menu events reaching the banner before
        // post returns.
        ErrorReporter.post(new ShowMenuEvent());
        assertEquals(View.GONE, App.thermManager.banner.getVisibility());
        ErrorReporter.post(new HideMenuEvent());
        assertEquals(View.VISIBLE, App.thermManager.banner.getVisibility());
    }

    @Test
    public void menuActionShowsAnInterstitialThatCloses() {
        start();
        MainActivity main = Fresh.mainActivity();
        // Action 4 shows an interstitial; after it closes, the recorder screen is the next
        // activity started.
        main.presenter.handleMenuAction(4);
        idle();
        closeAd();
        // Closing clears FullscreenAdPresenter.current, so a later show is not refused as already
        // displayed.
        assertNull(FullscreenAdPresenter.current);
        assertEquals(RecorderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyOtherPageChangeShowsAnInterstitialThatCloses() {
        start();
        ViewPager pager = Fresh.mainActivity().findViewById(R.id.view_pager);
        // Page 1 shows an ad and the count becomes 1; going back to page 0 shows none and the
        // count drops to 0, so adShownCount alternates per page change rather than counting shows.
        pager.setCurrentItem(1);
        idle();
        closeAd();
        assertEquals(1, InterstitialManager.getInstance().adShownCount);
        pager.setCurrentItem(0);
        idle();
        // The latest dialog is still the closed first ad; a new show would have made a showing
        // dialog the latest.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, InterstitialManager.getInstance().adShownCount);
    }

    private static OnBoardActivity onboardingWithPromo() {
        // The value is stored before the activity is built; next is then pressed and the looper
        // drained so the flow it starts can run.
        RuntimeEnvironment.getApplication().getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                .edit().putString("key_9", "1").apply();
        OnBoardActivity onboarding = Robolectric.buildActivity(OnBoardActivity.class).setup().get();
        onboarding.findViewById(R.id.onboard_button_next).performClick();
        idle();
        return onboarding;
    }

    @Test
    public void onboardingPromoShowsTheInterstitialThenTheMainScreen() {
        start();
        OnBoardActivity onboarding = onboardingWithPromo();
        // Nothing is started while the ad is up; MainActivity follows only once closeAd has run.
        assertNull(shadowOf(onboarding).getNextStartedActivity());
        closeAd();
        assertEquals(MainActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adFreeShowsNoAds() {
        start();
        // Any non-null activePurchase counts here; onboarding, the banner and the page change then
        // all go without an ad.
        BillingManager.getInstance().activePurchase = new Object();
        OnBoardActivity onboarding = onboardingWithPromo();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        MainActivity main = Fresh.mainActivity();
        // Zero children: no banner was added to the container.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.banner_container)).getChildCount());
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noFillLoadReportsFailureToTheCallback() throws Exception {
        // The manager's own test mode takes its settings from the app's meta-data.
        AdServices.testMode = true;
        Bundle metaData = new Bundle();
        // The network's settings are a JSON string inside the JSON, hence the doubled escapes;
        // with noFill the show reports "failed No Fill" and no ad dialog appears.
        metaData.putString("testMediationData",
                "{\"networks\":[{\"net\":\"Placeholder\",\"label\":\"\",\"lvl\":0,\"settings\":\"{\\\"noFill\\\":true}\"}]}");
        Context app = RuntimeEnvironment.getApplication();
        // The meta-data is placed in Robolectric's package info before start(), because the layer
        // reads it while initializing.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        start();
        Events events = new Events();
        App.thermManager.manager.show(activity, events);
        idle();
        assertEquals(List.of("failed No Fill"), events.heard);
        // Passes whether no dialog was ever created or one exists but is not showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    // Rules the interstitial jobs rest on.

    private Events showAndClose() {
        Events events = new Events();
        App.thermManager.manager.show(activity, events);
        idle();
        closeAd();
        return events;
    }

    @Test
    public void nextInterstitialIsLoadedAfterTheShownOneCloses() {
        start();
        showAndClose();
        // The second show also reaches shown and closed, so closing the first ad led to a new
        // interstitial being loaded.
        assertEquals(List.of("shown Placeholder", "closed"), showAndClose().heard);
    }

    @Test
    public void showWhileAnotherIsDisplayedIsRefused() {
        start();
        // The first ad is never closed, so the second show meets it still on screen.
        App.thermManager.manager.show(activity, new Events());
        idle();
        Events events = new Events();
        App.thermManager.manager.show(activity, events);
        idle();
        assertEquals(List.of("failed Another ad is already displayed"), events.heard);
    }

    @Test
    public void showWithinTheIntervalAfterTheLastIsRefused() {
        start();
        // 30 against startApp's -1; a show right after one closes is then refused.
        AdsContext.settings.interstitialInterval = 30;
        showAndClose();
        Events events = new Events();
        App.thermManager.manager.show(activity, events);
        idle();
        assertEquals(List.of("failed Interval between impressions not yet passed"), events.heard);
    }

    @Test
    public void secondProcessGetsAManagerThatShowsNothing() {
        // Listing this pid under the :service process name makes start() build a StubAdManager, as
        // asserted below.
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo("com.dornetec.therm:service", android.os.Process.myPid(), null);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(List.of(process));
        start();
        assertTrue(App.thermManager.manager instanceof StubAdManager);
        Events events = new Events();
        App.thermManager.manager.show(activity, events);
        // The stub answers a show with exactly one callback and no dialog; only the count is
        // checked, not which event it was.
        assertEquals(1, events.heard.size());
        assertNull(ShadowDialog.getLatestDialog());
    }
}

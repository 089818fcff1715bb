package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.init.ThermManager;

import com.dornetec.therm.App;
import com.velvovik.internal.impl.AdsInitializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import registry.NetworkRegistry;

@RunWith(RobolectricTestRunner.class)
public class AdsMediationTest {

    /** The ad layer keeps process-wide state; each test starts the app as a new process would. */
    @Before
    public void startApp() {
        ThermManager.instance = null;
        NetworkRegistry.adapters.clear();
        com.velvovik.internal.services.AdServices.initializers.clear();
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStartInitializesTheManagerThroughTheStandInNetwork() {
        AdsInitializer manager = (AdsInitializer) App.thermManager.manager;
        assertTrue(manager.initialized);
        assertTrue(NetworkRegistry.adapters.get("Placeholder").isInitialized());
        assertEquals("Placeholder", manager.interstitialManager.takeReadyUnit(false).getNetworkKey());
    }
}

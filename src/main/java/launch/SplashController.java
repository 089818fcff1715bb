package launch;

import android.content.Context;
import android.content.Intent;

import com.dornetec.therm.MainActivity;
import com.dornetec.therm.OnBoardActivity;
import com.dornetec.therm.SplashActivity;

/** Leads on from the splash screen: onboarding until it has been viewed, then the main screen. */
public final class SplashController {
    public final SplashActivity host;
    public boolean adRequested;
    public boolean adDisplayed;

    public SplashController(SplashActivity host) {
        this.host = host;
    }

    public void proceed() {
        boolean onboardViewed = host.getSharedPreferences("THERMO", Context.MODE_PRIVATE).getBoolean("onboard_viewed", false);
        host.startActivity(new Intent(host, onboardViewed ? MainActivity.class : OnBoardActivity.class));
        host.finish();
    }
}

package ads;

import android.app.Activity;

/** Asks the manager to present the consent form on start. */
public final class ConsentFlowRequest {
    public final boolean enabled;
    public String url;
    public Activity activity;
    public Object listener;

    public ConsentFlowRequest(boolean enabled) {
        this.enabled = enabled;
    }
}

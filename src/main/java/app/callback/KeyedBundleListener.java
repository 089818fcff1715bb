/*
 * A callback interface that receives a Bundle together with a String key per event.
 */
package app.callback;

import android.os.Bundle;

public interface KeyedBundleListener {
    void onKeyedEvent(Bundle bundle, String key);
}

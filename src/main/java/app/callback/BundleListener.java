/*
 * A callback interface that receives a single Bundle each time an event fires.
 */
package app.callback;

import android.os.Bundle;

public interface BundleListener {
    void onEvent(Bundle bundle);
}

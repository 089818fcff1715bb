/*
 * Deferred adapter actions, where the kind picks the work. Kind 0 is a timeout check: it calls
 * onInitializeTimeout and logs any error it throws. Kind 1 hands the adapter to the companion's
 * delayed init. Any other kind restores an adapter in state 5 to state 1, clears its error, and
 * logs the restore in debug mode.
 */
package com.velvovik.mediation;

import android.util.Log;

import com.velvovik.internal.services.AdServices;


public final class InitTask implements Runnable {
    public final int kind;
    public final NetworkAdapter owner;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NetworkAdapter adapter = this.owner;
                try {
                    // Both checks keep a late timeout from acting on an adapter that finished or
                    // left state 2.
                    if (!adapter.isInitialized() && adapter.getState$com_velvovik_sdk_android() == 2) {
                        adapter.onInitializeTimeout();
                    }
                } catch (Throwable e) {
                    StringBuilder sb = new StringBuilder().append(adapter.net).append(" Initialization timeout error").append(": ");
                    sb.append(e.getClass().getName());
                    Log.e("CAS.AI", sb.toString(), e);
                    return;
                }
                return;
            case 1:
                NetworkAdapter.Companion.runDelayedInit$com_velvovik_sdk_android(this.owner);
                return;
            default:
                NetworkAdapter restoredAdapter = this.owner;
                int state = restoredAdapter.getState$com_velvovik_sdk_android();
                // Only state 5 is restored; every other state is left as it is.
                if (state == 5) {
                    restoredAdapter.setState$com_velvovik_sdk_android(1);
                    restoredAdapter.setErrorMessage$com_velvovik_sdk_android(null);
                    if (AdServices.debug) {
                        Log.println(Log.DEBUG, "CAS.AI", restoredAdapter.net + " Initialization restored");
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public InitTask(NetworkAdapter owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}

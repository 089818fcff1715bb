/*
 * Runnable that keeps a segment string and, when run, forwards it to onSegmentReceived on the
 * object in field d of its e_2 listener.
 */
package app.callbacks;

import android.text.TextUtils;

public final class SegmentReceivedTask implements Runnable {
    public final com.ironsource.mediationsdk.sdk.e_2 listener;
    public final String segment;

    @Override
    public final void run() {
        String str = this.segment;
        // TextUtils.isEmpty is true for both null and "", so in either case the call is skipped
        // and nothing happens.
        if (!TextUtils.isEmpty(str)) {
            this.listener.d.onSegmentReceived(str);
        }
    }

    public SegmentReceivedTask(com.ironsource.mediationsdk.sdk.e_2 listener, String str) {
        this.listener = listener;
        this.segment = str;
    }
}

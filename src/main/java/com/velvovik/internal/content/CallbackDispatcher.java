/*
 * Maps an event number and an untyped payload onto one AdCallback method. The payload must have
 * the type the event expects: a String for 3, and an ImpressionInfo for 5 to 7.
 */
package com.velvovik.internal.content;

import ads.AdCallback;
import ads.ImpressionCallback;
import ads.ImpressionInfo;

/** Hands one show event to an AdCallback: 0 click, 1 complete, 2 closed, 3 failed, 5 shown,
 * 6 paid impression, 7 shown with its impression. */
public final class CallbackDispatcher {
    private final AdCallback callback;

    public CallbackDispatcher(AdCallback callback) {
        this.callback = callback;
    }

    public void dispatch(int event, Object payload) {
        AdCallback callback = this.callback;
        // A null callback drops every event.
        if (callback == null) return;
        // Event 4 and any number not listed make no call.
        switch (event) {
            case 0: callback.onClicked(); break;
            case 1: callback.onComplete(); break;
            case 2: callback.onClosed(); break;
            case 3: callback.onShowFailed((String) payload); break;
            case 5: callback.onShown((ImpressionInfo) payload); break;
            // Event 6 requires the callback to be an ImpressionCallback. Event 7 tests for it
            // first and otherwise reports only onShown.
            case 6: ((ImpressionCallback) callback).onAdRevenuePaid((ImpressionInfo) payload); break;
            case 7:
                callback.onShown((ImpressionInfo) payload);
                if (callback instanceof ImpressionCallback) {
                    ((ImpressionCallback) callback).onAdRevenuePaid((ImpressionInfo) payload);
                }
                break;
        }
    }
}

package com.velvovik.internal.services;

import ads.AdCallback;

/** Shows an interstitial of its manager when the user returns to the app. */
public final class ReturnAdHandler {
    public final Object manager;
    public final AdCallback callback;
    public boolean skipNext;

    public ReturnAdHandler(Object manager, AdCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }
}

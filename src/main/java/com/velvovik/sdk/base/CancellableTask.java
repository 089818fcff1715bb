package com.velvovik.sdk.base;

import android.os.Handler;

/** A posted task that can be withdrawn before it runs. */
public interface CancellableTask extends Runnable {
    void cancel();

    boolean isActive();

    void setHandler(Handler handler);
}

/*
 * Cancellable task whose constructor picks one of two uses. The first is a load-timeout callback
 * that weakly holds a unit: schedule arms it, run calls onLoadTimeout, and cancel clears the unit
 * and unposts the task from the handler given to setHandler. The second wraps an Android Message
 * and sends it through its target handler. In the second use the task counts as active only while
 * a handler is set and the message's obj is this task.
 */
package com.velvovik.internal.mediation;

import android.os.Handler;
import android.os.Message;

import com.velvovik.internal.services.AdServices;
import com.velvovik.mediation.BaseAgent;
import com.velvovik.sdk.base.AdsExecutor;
import com.velvovik.sdk.base.CancellableTask;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;


public class DelayedTask implements CancellableTask {
    // 0 - delayed callback of a weakly held unit, 1 - wrapper of a handler message.
    public final int mode;
    public Handler handler;
    public Object target;

    public DelayedTask() {
        mode = 0;
    }

    public DelayedTask(Message message) {
        mode = 1;
        this.target = message;
        handler = message.getTarget();
    }

    public final void schedule(BaseAgent adRequest) {
        // Cancelling first drops any earlier unit, so calling schedule again replaces the target.
        cancel();
        adRequest.markLoading();
        this.target = new WeakReference(adRequest);
        // The delay is a fifth of the load timeout divided by 1000, with the int cast applied
        // before dividing by 5. For example, 30000000 gives 30000 / 5 = 6000.
        AdsExecutor.schedule((int) (AdServices.loadTimeoutMicros / 1000L) / 5, this);
    }

    public final boolean isTargetOf(BaseAgent unit) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(unit, "unit");

        BaseAgent peek = null;
        Reference weakRef = (WeakReference) this.target;
        if (weakRef != null) {
            peek = (BaseAgent) weakRef.get();
        }
        // Also true when no unit is held or the unit was collected, so an idle task matches any
        // unit.
        return peek == null || kotlin.jvm.internal.Intrinsics.areEqual(peek, unit);
    }

    @Override
    public final void cancel() {
        switch (mode) {
            case 0: {
                this.target = null;
                Handler handler = this.handler;
                if (handler != null) {
                    // The handler must have been recorded through setHandler. Without it, the
                    // posted callback stays queued, but run then finds no target and does nothing.
                    handler.removeCallbacks(this);
                }
                this.handler = null;
                return;
            }
            default:
                // Sets arg1 to zero and removes pending messages whose token is this task, which
                // is the message's obj whenever the task is active.
                if (isActive()) {
                    ((Message) this.target).arg1 = 0;
                    Handler handler = this.handler;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(this);
                    }
                    this.handler = null;
                }
        }
    }

    @Override
    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean isActive() {
        boolean active = false;
        switch (mode) {
            case 0: {
                Reference ref = (WeakReference) this.target;
                if ((ref != null ? (BaseAgent) ref.get() : null) != null) {
                    active = true;
                }
                return active;
            }
            default:
                if (handler != null && kotlin.jvm.internal.Intrinsics.areEqual(((Message) this.target).obj, this)) {
                    active = true;
                }
                return active;
        }
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                this.handler = null;
                Reference ref = (WeakReference) this.target;
                if (ref != null) {
                    BaseAgent unit = (BaseAgent) ref.get();
                    if (unit != null) {
                        unit.onLoadTimeout();
                    }
                }
                // Clearing the target after the callback makes isActive false, so a later run or
                // cancel has nothing to act on.
                this.target = null;
                return;
            }
            default:
                if (isActive()) {
                    Handler handler = this.handler;
                    if (handler != null) {
                        // dispatchMessage delivers the message at once on the current thread
                        // instead of queueing it.
                        handler.dispatchMessage((Message) this.target);
                    }
                }
        }
    }
}

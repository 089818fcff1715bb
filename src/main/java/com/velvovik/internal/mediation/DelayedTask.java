package com.velvovik.internal.mediation;

import android.os.Handler;
import android.os.Message;

import com.velvovik.internal.WorkerExecutor;
import com.velvovik.mediation.MediationUnit;
import com.velvovik.sdk.base.AdsExecutor;
import com.velvovik.sdk.base.CancellableTask;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import core.AdsContext;

public class DelayedTask implements CancellableTask {
    // 0 - delayed callback of a weakly held unit, 1 - wrapper of a handler message.
    public final int mode;
    /**
     * Set by the scheduler through setHandler, so cancel can remove this pending runnable.
     */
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

    /**
     * Only one pending delay exists at a time; the unit is held weakly so a delay never keeps it
     * alive.
     */
    public final void schedule(MediationUnit adRequest) {
        cancel();
        adRequest.onScheduled();
        this.target = new WeakReference(adRequest);
        WorkerExecutor unused = AdsExecutor.worker;
        // The delay is a fifth of the global timeout value.
        AdsExecutor.schedule(y4.c_2.r0(AdsContext.timeout) / 5, this);
    }

    public final boolean isTargetOf(MediationUnit unit) {
        y4.c_2.k(unit, "unit");

        MediationUnit peek = null;
        Reference weakRef = (WeakReference) this.target;
        if (weakRef != null) {
            peek = (MediationUnit) weakRef.get();
        }
        // True also when no unit is held or it was collected, so a cleared task matches any unit.
        return peek == null || y4.c_2.c(peek, unit);
    }

    @Override
    public final void cancel() {
        switch (mode) {
            case 0: {
                this.target = null;
                Handler handler = this.handler;
                if (handler != null) {
                    handler.removeCallbacks(this);
                }
                this.handler = null;
                return;
            }
            default:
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
        boolean t = false;
        switch (mode) {
            case 0: {
                Reference ref = (WeakReference) this.target;
                if ((ref != null ? (MediationUnit) ref.get() : null) != null) {
                    t = true;
                }
                return t;
            }
            default:
                // A message is live only while a handler is set and its obj still points back to
                // this task.
                if (handler != null && y4.c_2.c(((Message) this.target).obj, this)) {
                    t = true;
                }
                return t;
        }
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // The handler is dropped first because the task has fired and no callback remains
                // to remove.
                this.handler = null;
                Reference ref = (WeakReference) this.target;
                if (ref != null) {
                    MediationUnit unit = (MediationUnit) ref.get();
                    if (unit != null) {
                        unit.onDelayElapsed();
                    }
                }
                this.target = null;
                return;
            }
            default:
                if (isActive()) {
                    Handler handler = this.handler;
                    if (handler != null) {
                        handler.dispatchMessage((Message) this.target);
                    }
                }
        }
    }
}

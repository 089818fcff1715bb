/*
 * Holds an int kind and a boolean flag and uses them in three ways: as a wait/notify signal, as
 * the source of a ud message added to an ic builder, and as a value forwarded to a target chosen
 * by kind. awaitSignal and setSignaled both synchronize on the instance, so a thread blocked in
 * awaitSignal wakes when another thread sets the flag to true.
 */
package signal;

import com.velvovik.internal.consent.j_2;
import com.google.android.gms.internal.ads.em0;
import com.google.android.gms.internal.ads.gb;
import com.google.android.gms.internal.ads.ic;
import com.google.android.gms.internal.ads.iw;
import com.google.android.gms.internal.ads.jc;
import com.google.android.gms.internal.ads.jj1;
import com.google.android.gms.internal.ads.l50;
import com.google.android.gms.internal.ads.m50;
import com.google.android.gms.internal.ads.ud;
import com.google.android.gms.internal.ads.xb1;

public final class SignalFlag implements gb, m50, em0 {

    public int kind;
    public boolean flag;
    /**
     * These shared instances have public, non-final fields, so a change made through one is seen
     * by every user of it.
     */
    public static final SignalFlag ONE_TRUE = new SignalFlag(1, true);
    public static final SignalFlag ZERO_FALSE = new SignalFlag(0, false);
    public static final SignalFlag ZERO_TRUE = new SignalFlag(0, true);

    public SignalFlag(int i) {
        super();
        kind = i;
    }

    public SignalFlag(boolean z) {
        super();
        // The single-boolean constructor always uses kind 2, which zza sends to the default jj1
        // branch.
        kind = 2;
        flag = z;
    }

    public SignalFlag(int i, boolean z) {
        super();
        kind = i;
        flag = z;
    }

    public SignalFlag(boolean z, int i) {
        super();
        flag = z;
        kind = i;
    }

    public SignalFlag(boolean z, j_2 consent) {
        super();
        flag = z;
        kind = consent.b;
    }

    /**
     * Waits up to {@code millis} milliseconds unless the flag is already set.
     */
    public synchronized void awaitSignal(long millis) {
        // Returns at once when the flag is already true; otherwise it returns after a notify, a
        // timeout or an interrupt, so the flag may still be false. A millis of 0 waits without a
        // time limit.
        if (!flag) {
            try {
                wait(millis);
            } catch (InterruptedException e) {
                // Catching the exception clears the thread's interrupt status, so it is set again
                // here for code further up the call stack.
                Thread.currentThread().interrupt();
            }
        }
    }

    public synchronized void setSignaled(boolean signaled) {
        this.flag = signaled;
        // Only setting the flag to true wakes waiters; setting it to false wakes nobody.
        if (flag) {
            notifyAll();
        }
    }

    @Override
    public void d(ic builder) {
        boolean flagValue = this.flag;
        int kindValue = this.kind;
        int constant = iw.w0;
        xb1 messageBuilder = ud.v();
        // The flag field is written only when it differs from the builder's current value, while
        // the kind on the following lines is always written.
        if (((ud) messageBuilder.d).z() != flagValue) {
            messageBuilder.e();
            ud.x((ud) messageBuilder.d, flagValue);
        }
        messageBuilder.e();
        ud.y((ud) messageBuilder.d, kindValue);
        ud message = (ud) messageBuilder.b();
        builder.e();
        jc.G((jc) builder.d, message);
    }

    @Override
    public void zza(Object target) {
        int currentKind = this.kind;
        // Kinds 3 and 4 pass the flag to two different l50 methods; any other kind, for example 1
        // in ONE_TRUE, calls f on a jj1.
        switch(currentKind) {
            case 3:
                ((l50) target).zzh(this.flag);
                break;
            case 4:
                ((l50) target).G(this.flag);
                break;
            default:
                ((jj1) target).f(this.flag);
        }
    }
}

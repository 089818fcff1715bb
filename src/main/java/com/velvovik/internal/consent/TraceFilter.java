/*
 * Holds one int and picks its behaviour from the mode that each constructor fixes. getVersion and
 * zza_4 return the value as is, and mapValue translates it through a fixed table in mode 2. zza
 * passes the value to a call on the argument's type. dedupeStackTrace uses it as a limit, either
 * trimming a long trace to its two ends (mode 14) or collapsing repeated frame cycles (every other
 * mode).
 */
package com.velvovik.internal.consent;

import android.content.Context;
import android.os.Parcel;

import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.internal.ads.eq;
import com.google.android.gms.internal.ads.gq;
import com.google.android.gms.internal.ads.hy0;
import com.google.android.gms.internal.ads.m50;
import com.google.android.gms.internal.ads.mp0;
import com.google.android.gms.internal.ads.n9_2;
import com.google.android.gms.internal.ads.v40;
import com.google.android.gms.internal.ads.vq;
import com.google.android.gms.internal.ads.yp0;

import java.util.HashMap;

import stacktrace.TrimmingStrategy;
import versions.VersionSource;

public final class TraceFilter implements TrimmingStrategy, m50, v40, yp0, hy0, VersionSource {
    /**
     * The only field that can change after construction; every method reads it at call time.
     */
    public int value;
    public final int mode;

    public TraceFilter() {
        this.mode = 9;
        this.value = 2;
    }

    public TraceFilter(int n) {
        this.mode = 0;
        this.value = n;
    }

    /**
     * The Object argument is ignored; only the int is kept, under mode 13.
     */
    public TraceFilter(int n, Object object) {
        this.mode = 13;
        this.value = n;
    }

    public TraceFilter(int n, int n2) {
        this.mode = n2;
        this.value = n;
    }

    /**
     * Keeps the second int when the mode is 2 and the first otherwise: (7, 9, 2) stores 9 and (7,
     * 9, 3) stores 7.
     */
    public TraceFilter(int n, int n2, int n3) {
        this.mode = n3;
        switch (n3) {
            default: {
                this.value = n;
                return;
            }
            case 2: 
        }
        this.value = n2;
    }

    public TraceFilter(TraceFilter traceFilter) {
        this.mode = 10;
        this.value = traceFilter.value;
    }

    public final int mapValue() {
        switch (this.mode) {
            default: {
                return this.value;
            }
            case 2: 
        }
        // Only mode 2 reaches this table: value 29 maps to 12, 23 to 15, and any value not listed,
        // such as 3, maps to 0.
        int n = this.value;
        if (n != 2) {
            if (n != 5) {
                if (n != 29) {
                    if (n != 42) {
                        if (n != 22) {
                            if (n != 23) {
                                return 0;
                            }
                            return 15;
                        }
                        return 1073741824;
                    }
                    return 16;
                }
                return 12;
            }
            return 11;
        }
        return 10;
    }

    @Override
    public final int checkAccess(Context context, String string, boolean bl) {
        // Returns 0 whatever the arguments.
        return 0;
    }

    @Override
    public final StackTraceElement[] dedupeStackTrace(StackTraceElement[] elements) {
        switch (this.mode) {
            case 14: {
                // keep the first and the last frames when the trace is longer than the limit
                int limit = this.value;
                if (elements.length > limit) {
                    // Splits the limit with the odd frame going to the head: limit 5 on a 10-frame
                    // trace keeps frames 0-2 and 8-9. Traces at or under the limit come back as
                    // the same array.
                    int tail = limit / 2;
                    int head = limit - tail;
                    StackTraceElement[] trimmed = new StackTraceElement[limit];
                    System.arraycopy(elements, 0, trimmed, 0, head);
                    System.arraycopy(elements, elements.length - tail, trimmed, head, tail);
                    return trimmed;
                }
                return elements;
            }
            default: {
                // collapse repeated frame sequences, keeping at most `value` repetitions
                int maxRepeats = this.value;
                // Maps each frame to the latest index where a step started on it, so a frame that
                // shows up again gives the length of a candidate cycle.
                HashMap<StackTraceElement, Integer> lastIndex = new HashMap<>();
                StackTraceElement[] buffer = new StackTraceElement[elements.length];
                int size = 0;
                int repeats = 1;
                int next;
                for (int index = 0; index < elements.length; index = next + 1) {
                    StackTraceElement element = elements[index];
                    Integer previous = lastIndex.get(element);
                    boolean repeated = false;
                    if (previous != null) {
                        int distance = index - previous;
                        // A cycle counts only if a full copy fits in the remaining frames and
                        // matches, frame by frame, the block between the earlier occurrence and
                        // here.
                        if (index + distance <= elements.length) {
                            repeated = true;
                            for (int offset = 0; offset < distance; offset++) {
                                if (!elements[previous + offset].equals(elements[index + offset])) {
                                    repeated = false;
                                    break;
                                }
                            }
                        }
                    }
                    if (repeated) {
                        int distance = index - previous;
                        // For A B A B A B with value 2, index 2 matches A B, is copied and repeats
                        // becomes 2; index 4 matches again but is dropped, leaving A B A B.
                        if (repeats < maxRepeats) {
                            System.arraycopy(elements, index, buffer, size, distance);
                            size += distance;
                            repeats++;
                        }
                        // Jumps to the last frame of the block; the loop's +1 then lands on the
                        // frame after it.
                        next = distance - 1 + index;
                    } else {
                        buffer[size] = elements[index];
                        size++;
                        next = index;
                        // Any non-repeated frame restarts the count, so a later cycle again keeps
                        // up to value copies.
                        repeats = 1;
                    }
                    lastIndex.put(element, index);
                }
                StackTraceElement[] result = new StackTraceElement[size];
                System.arraycopy(buffer, 0, result, 0, size);
                // Returns the input array itself when nothing was removed.
                return size < elements.length ? result : elements;
            }
        }
    }

    @Override
    public final int getVersion(Context context, String string) {
        return this.value;
    }

    @Override
    public final Object zza_4() {
        // Both branches return the value boxed as an Integer.
        switch (this.mode) {
            default: {
                return this.value;
            }
            case 11: 
        }
        return this.value;
    }

    @Override
    public final void zza(Object object) {
        // Each mode expects a specific argument type; passing another type throws
        // ClassCastException at the cast.
        switch (this.mode) {
            default: {
                int n = this.value;
                n9_2 proxy = (eq) (gq) object;
                // The value is written into the parcel obtained from r() and handed to J0 with 7.
                Parcel parcel = proxy.r();
                parcel.writeInt(n);
                proxy.J0(parcel, 7);
                return;
            }
            case 7: {
                int n = this.value;
                ((vq)object).zze(n);
                return;
            }
            case 6: {
                int n = this.value;
                ((zzo)object).zzf(n);
                return;
            }
            case 5: {
                int n = this.value;
                ((mp0)object).zzf(n);
                return;
            }
            // Mode 4 falls through to the same zzf call as mode 6.
            case 4: 
        }
        int n = this.value;
        ((zzo)object).zzf(n);
    }

}

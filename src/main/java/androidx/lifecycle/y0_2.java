package androidx.lifecycle;

import u0.d_2;

/**
 * Creates instances of the given class.
 */
public interface y0_2 {

    v0_2 b(Class any);

    v0_2 d(Class any, d_2 creationExtras);
}

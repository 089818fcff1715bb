package androidx.lifecycle;

import androidx.fragment.app.m_2;

/**
 * A {@link z_2} that is always active.
 */
public final class y_2 extends z_2 {
    public y_2(a0_2 callback, m_2 observer) {
        super(callback, observer);
    }

    @Override
    public final boolean e() {
        return true;
    }
}

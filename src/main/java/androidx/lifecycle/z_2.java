package androidx.lifecycle;

import androidx.fragment.app.m_2;

public abstract class z_2 {
    public final a0_2 d;

    public final m_2 a;
    public boolean b;
    public int c;

    public z_2(a0_2 callback, m_2 observer) {
        d = callback;
        c = -1;
        a = observer;
    }

    public abstract boolean e();

    public void d() {}

    /**
     * Updates the active state, adjusts the owner's active count and notifies the owner when active.
     */
    public final void c(boolean active) {
        if(active == this.b) {
            return;
        }
        this.b = active;
        int previousActiveCount = d.c;
        int value = active ? +1 : -1;
        d.c = previousActiveCount + value;
        if(!d.d) {
            d.d = true;
            try {
                // Re-reads the count until it stops changing.
                int newValue;
                for(; previousActiveCount != (newValue = d.c); previousActiveCount = newValue) { }
            } finally {
                d.d = false;
            }
        }
        if(this.b) {
            d.c(this);
        }

    }
}

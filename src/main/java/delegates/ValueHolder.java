package delegates;

import java.lang.ref.WeakReference;

/** A weakly held property value; the property only names what is held. */
public final class ValueHolder {
    private WeakReference<Object> ref;

    public ValueHolder(Object value, int flags) {
        ref = new WeakReference<>(value);
    }

    public Object getValue(Object property) {
        return ref.get();
    }

    public void setValue(Object property, Object value) {
        ref = new WeakReference<>(value);
    }
}

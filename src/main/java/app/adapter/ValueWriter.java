/*
 * Writes a container's elements one at a time through the delegate elementWriter. When kind is 0
 * the object is walked as an Iterable; any other kind walks it as an array by reflection, so
 * primitive arrays work too. A null container writes nothing.
 */
package app.adapter;

import base.ElementWriter;

import java.lang.reflect.Array;

public final class ValueWriter extends ElementWriter {

    // 0 writes each element of an Iterable, otherwise each element of an array
    public final int kind;

    public final ElementWriter elementWriter;

    public ValueWriter(ElementWriter elementWriter, int kind) {
        super(9);
        this.kind = kind;
        this.elementWriter = elementWriter;
    }

    @Override
    public final void write(Output output, Object obj) {
        Iterable<Object> iterable;
        switch (this.kind) {
            case 0:
                // The cast is unchecked, so with kind 0 a non-Iterable argument fails with
                // ClassCastException on this line.
                iterable = (Iterable<Object>) obj;
                if (iterable != null) {
                    for (Object write : iterable) {
                        this.elementWriter.write(output, write);
                    }
                    return;
                }
                return;
            default:
                if (obj != null) {
                    // Array.getLength rejects a non-array with IllegalArgumentException. Array.get
                    // boxes primitive elements, so an int[]{1, 2} reaches the delegate as Integer
                    // 1, then Integer 2.
                    int length = Array.getLength(obj);
                    for (int i = 0; i < length; i++) {
                        this.elementWriter.write(output, Array.get(obj, i));
                    }
                }
                return;
        }
    }
}

/*
 * Singleton ValueSupplier whose value() first calls e8_2.d.c.zza_4() and then returns the Boolean
 * read from g8_2.a.b(), unboxed and boxed again as an Object.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.e8_2;
import com.google.android.gms.internal.measurement.g8_2;

import java.util.List;

public final class ServiceFlagProvider implements ValueSupplier {
    public static final ServiceFlagProvider INSTANCE = new ServiceFlagProvider();

    @Override // app.measurement.ValueSupplier
    public final Object value() {
        List list = SharedLists.items;
        e8_2.d.c.zza_4();
        return ((Boolean) g8_2.a.b()).booleanValue();
    }
}

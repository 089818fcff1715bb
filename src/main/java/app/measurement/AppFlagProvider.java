/*
 * Singleton ValueSupplier whose value() first calls l9_2.d.c.zza_4() and then returns the Boolean
 * read from n9_2.a.b(), unboxed and boxed again as an Object.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.l9_2;
import com.google.android.gms.internal.measurement.n9_2;

import java.util.List;

public final class AppFlagProvider implements ValueSupplier {
    public static final AppFlagProvider INSTANCE = new AppFlagProvider();

    @Override // app.measurement.ValueSupplier
    public final Object value() {
        List list = SharedLists.items;
        l9_2.d.c.zza_4();
        return ((Boolean) n9_2.a.b()).booleanValue();
    }
}

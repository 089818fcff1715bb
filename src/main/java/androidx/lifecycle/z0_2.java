/*
 * Provides one stateless object that implements several unrelated callback interfaces, one method
 * each: a no-argument-constructor factory for v0_2 objects, a serializer that turns a j51 key
 * format into a q61 template carrying an XChaCha20Poly1305 key type URL, a logger that prints JSON
 * signals, a supplier of a long setting, and a consumer that calls zzm. No method reads or writes
 * instance state, so d(Class, d_2) just forwards to b and the static instances behave the same.
 */
package androidx.lifecycle;

import app.measurement.SharedLists;
import app.measurement.ValueSupplier;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.internal.ads.da1;
import com.google.android.gms.internal.ads.h61;
import com.google.android.gms.internal.ads.i51;
import com.google.android.gms.internal.ads.i61;
import com.google.android.gms.internal.ads.i91;
import com.google.android.gms.internal.ads.j51;
import com.google.android.gms.internal.ads.j91;
import com.google.android.gms.internal.ads.k51;
import com.google.android.gms.internal.ads.m50;
import com.google.android.gms.internal.ads.q61;
import com.google.android.gms.internal.ads.v20;
import com.google.android.gms.internal.ads.xs0;
import com.google.android.gms.internal.measurement.f7_2;
import com.google.android.gms.internal.measurement.h7_2;
import writer.ElementWriter;
import u0.d_2;
import y4.c_2;

import java.lang.reflect.InvocationTargetException;
import java.security.GeneralSecurityException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class z0_2 implements y0_2,
        m50,
        xs0, i61,
        ValueSupplier {

    /**
     * Unlike d through g, c is not assigned here and stays null until other code sets it; the four
     * final instances differ only by identity because the class has no instance fields.
     */
    public static z0_2 c;
    public static final z0_2 d = new z0_2();
    public static final z0_2 e = new z0_2();
    public static final z0_2 f = new z0_2();
    public static final z0_2 g = new z0_2();

    @Override
    public q61 a(ElementWriter parameters) throws GeneralSecurityException {
        j51 keyFormat = (j51) parameters;
        h61 keyTemplate = k51.a;
        i91 builder = j91.v();
        builder.g("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        builder.h(da1.w().c());
        i51 variant = keyFormat.d;
        int outputPrefix;
        // Each known variant maps to a fixed prefix number, for example i51.c gives 5; a fourth
        // variant makes the method throw instead of writing a default.
        if (i51.b.equals(variant)) {
            outputPrefix = 2;
        } else if (i51.c.equals(variant)) {
            outputPrefix = 5;
        } else {
            if (!i51.d.equals(variant)) {
                throw new GeneralSecurityException("Unable to serialize variant: ".concat(variant.a));
            }
            outputPrefix = 4;
        }
        builder.f(outputPrefix);
        return new q61((j91) builder.b());
    }

    @Override
    public Object zza() {
        // Touches SharedLists so that it is initialized first.
        List entries = SharedLists.entries;
        f7_2.d.zza_4();
        // The Long is unboxed and then boxed again for the Object return, so a null setting value
        // throws NullPointerException here.
        return ((Long) h7_2.L.b()).longValue();
    }

    @Override
    public Object zza_2(Object o) throws JSONException {
        JSONObject signals = (JSONObject) o;
        zze.zza("GMS AdRequest Signals: ");
        // Indents by two spaces per level; toString(2) can throw JSONException, which propagates
        // to the caller, and the same object is returned unchanged.
        String json = signals.toString(2);
        zze.zza(json);
        return signals;
    }

    /**
     * Throws ClassCastException when the argument is not a v20.
     */
    @Override
    public void zza(Object o) {
        ((v20) o).zzm();
    }

    /**
     * Creates the instance through the class's no-argument constructor.
     */
    @Override
    public v0_2 b(Class aClass) {
        try {
            // getDeclaredConstructor also finds non-public constructors, but newInstance then
            // fails with IllegalAccessException unless the constructor is accessible.
            Object newInstance = aClass.getDeclaredConstructor().newInstance();
            c_2.j(newInstance, "{\n                modelC\u2026wInstance()\n            }");
            return (v0_2) newInstance;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Cannot create an instance of " + aClass, e);
        } catch (InstantiationException e2) {
            throw new RuntimeException("Cannot create an instance of " + aClass, e2);
        } catch (IllegalAccessException e3) {
            throw new RuntimeException("Cannot create an instance of " + aClass, e3);
        } catch (InvocationTargetException e4) {
            // The InvocationTargetException itself, not its cause, escapes unwrapped; writing
            // throw before the call tells the compiler the branch ends.
            throw rethrow(e4);
        }
    }

    /**
     * The creation extras are ignored.
     */
    @Override
    public v0_2 d(Class any, d_2 creationExtras) {
        return this.b(any);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is while the
        // compiler treats it as unchecked.
        throw (T) thrown;
    }
}

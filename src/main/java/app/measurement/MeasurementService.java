/*
 * Binder interface, since it extends IInterface, for a measurement service. It declares reads of
 * conditional and regular user properties either by package name or by a zzq app record, writes of
 * properties and default event parameters, event logging and export to bytes, and per-app
 * register, reset, disconnect and unregister calls.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzq;

import java.util.List;

public interface MeasurementService extends IInterface {
    List queryConditionalUserProperties(String packageName, String origin, String prefix) throws RemoteException;

    List queryConditionalUserPropertiesForApp(String origin, String prefix, zzq app) throws RemoteException;

    List queryUserProperties(String packageName, String origin, String prefix, boolean includeInternal) throws RemoteException;

    List queryUserPropertiesFiltered(String origin, String prefix, boolean includeInternal, zzq app) throws RemoteException;

    /**
     * Only the query methods, exportEventBundle and getAppInstanceId declare RemoteException. This
     * method and the other void calls do not.
     */
    void setDefaultEventParameters(Bundle parameters, zzq app);

    void storeConditionalUserProperty(zzac property, zzq app);

    void storeUserProperty(zzlj property, zzq app);

    byte[] exportEventBundle(zzaw event, String packageName) throws RemoteException;

    void logEvent(zzaw event, zzq app);

    void logTimedEvent(long timestamp, String name, String origin, String packageName);

    void resetAnalyticsData(zzq app);

    void registerApp(zzq app);

    void disconnectApp(zzq app);

    void unregisterApp(zzq app);

    String getAppInstanceId(zzq app) throws RemoteException;
}

/*
 * Runnable that performs one app-level operation on the owner's MeasurementCore, chosen by the
 * integer action given at construction. Every branch calls prepare() on the core first. Actions 1
 * and 2 then check that they run on the scheduler's thread, that the core is initialized and that
 * the package name in appData.c is not empty.
 */
package app.measurement;

import common.Checks;

import com.google.android.gms.measurement.internal.zzq;

public final class TaskRunnable implements Runnable {
    public final zzq appData;
    public final int action;
    public final ServiceWrapper owner;

    public TaskRunnable(ServiceWrapper owner, zzq appData, int action) {
        this.action = action;
        this.owner = owner;
        this.appData = appData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        zzq appData = this.appData;
        ServiceWrapper owner = this.owner;
        switch (action) {
            case 0:
                owner.core.prepare();
                owner.core.refreshApp(appData);
                break;
            case 1: {
                owner.core.prepare();
                MeasurementCore core = owner.core;
                core.scheduler().checkOnThread();
                core.checkInitialized();
                Checks.checkNotEmpty(appData.c);
                core.resetApp(appData);
                break;
            }
            case 2: {
                owner.core.prepare();
                MeasurementCore core = owner.core;
                core.scheduler().checkOnThread();
                core.checkInitialized();
                Checks.checkNotEmpty(appData.c);
                ConsentSettings consent = ConsentSettings.parse(appData.x);
                String packageName = appData.c;
                // The stored consent is read before setConsent overwrites it, so the comparison
                // below sees the old state.
                ConsentSettings previous = core.getConsent(packageName);
                core.logger().info.logValues(packageName, consent, "Setting consent, package, consent");
                core.setConsent(packageName, consent);
                // Only the consent types present in the newly parsed settings are compared. If
                // they differ, the app is refreshed; otherwise storing and logging the consent are
                // the only effects.
                if (consent.differsFrom(previous, (ConsentType[]) consent.states.keySet().toArray(new ConsentType[0]))) {
                    core.refreshApp(appData);
                    break;
                }
                break;
            }
            // Any action other than 0, 1 or 2 lands here and runs processApp after prepare.
            default:
                MeasurementCore core = owner.core;
                core.prepare();
                core.processApp(appData);
                break;
        }
    }
}

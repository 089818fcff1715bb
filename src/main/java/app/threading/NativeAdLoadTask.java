/*
 * Dispatches one deferred action, chosen by an integer kind, on a stored target and argument. Kind
 * 0 is the queue wrapper AppConfig creates, kind 10 builds and shows a ConsentForm, kind 11 calls
 * onActivityAttached on a mediation ad, kind 12 calls onBannerReady on a banner view, and kind 14
 * prunes the tracked activity list. The switch has no default, so any other kind returns without
 * effect.
 */
package app.threading;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import ads.ConsentFlowRequest;
import com.velvovik.internal.consent.ConsentForm;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import support.ErrorInfo;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class NativeAdLoadTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * run does nothing unless kind is one of the handled values, and target and argument must
     * match that case's casts.
     */
    public NativeAdLoadTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Drops every reference whose activity was collected, equals the argument activity or is
     * finishing, keeps the rest in order, then sets current to the last one left, or to null when
     * none remain.
     */
    private void pruneFinishedActivities() {
        com.velvovik.internal.services.ContextProvider tracker = (com.velvovik.internal.services.ContextProvider) target;
        Activity activity = (Activity) argument;
        synchronized (tracker.activities) {
            int size = tracker.activities.size();
            int writeIndex = 0;
            // readIndex visits each slot and writeIndex is the next keep position, so kept
            // references slide left without any removal during the loop.
            for (int readIndex = 0; readIndex < size; readIndex++) {
                Reference reference = (WeakReference) tracker.activities.get(readIndex);
                Activity candidate = (Activity) reference.get();
                if (candidate != null && !Intrinsics.areEqual(candidate, activity) && !candidate.isFinishing()) {
                    if (writeIndex != readIndex) {
                        tracker.activities.set(writeIndex, reference);
                    }
                    writeIndex++;
                }
            }
            if (writeIndex < tracker.activities.size()) {
                // Leftover slots are removed from the tail back to writeIndex, so each remove
                // takes the last element and nothing shifts.
                int lastIndex = CollectionsKt.getLastIndex(tracker.activities);
                if (writeIndex <= lastIndex) {
                    while (true) {
                        tracker.activities.remove(lastIndex);
                        if (lastIndex == writeIndex) {
                            break;
                        } else {
                            lastIndex--;
                        }
                    }
                }
            }
            ArrayList arrayList = tracker.activities;
            tracker.current = (WeakReference) (arrayList.isEmpty() ? null : arrayList.get(arrayList.size() - 1));
        }
    }

    // kind selects which deferred action runs on target and argument.
    @Override
    public final void run() {
        int kind = this.kind;
        boolean allowed = true;

        switch (kind) {
            case 0:
                AppConfig appConfig = (AppConfig) this.target;
                Runnable runnable = (Runnable) this.argument;

                try {
                    runnable.run();
                } finally {
                    // scheduleNext runs in finally so a throwing task still lets the AppConfig
                    // queue continue.
                    appConfig.scheduleNext();
                }
                return;
            case 10:
                ErrorInfo errorInfo = (ErrorInfo) this.target;
                ConsentFlowRequest flow = (ConsentFlowRequest) this.argument;
                // Cleared before any check, so it is null however the flow ends.
                errorInfo.pendingTask = null;
                if (errorInfo.flowMode == 0) {
                    Log.w("CAS.AI", "The Consent Flow is disabled");
                    return;
                }
                String regulation = (String) com.velvovik.internal.services.AdServices.privacy.regulation;
                // Null, gdpr and ccpa all lead to the form; any other value only logs at debug
                // level.
                if (regulation == null || Intrinsics.areEqual(regulation, "gdpr") || Intrinsics.areEqual(regulation, "ccpa")) {
                    // A fresh request copies activity and listener, so later assignments do not
                    // touch the caller's request.
                    ConsentFlowRequest flowCopy = new ConsentFlowRequest(flow.enabled);
                    Activity flowActivity = flow.activity;
                    flowCopy.activity = flowActivity;
                    flowCopy.listener = flow.listener;
                    // When the request has an activity and the service has none, a ContextProvider
                    // built from that activity replaces contextService; with no activity, the copy
                    // takes the service's current one.
                    if (flowActivity != null) {
                        if (com.velvovik.internal.services.AdServices.contextService.getActivity() == null) {
                            com.velvovik.internal.services.AdServices.contextService = (new com.velvovik.internal.services.ContextProvider(flowActivity.getApplication(), flowActivity));
                        }
                    } else {
                        flowCopy.activity = com.velvovik.internal.services.AdServices.contextService.getActivity();
                    }
                    // Falls back to the provider's application when there is no activity or its
                    // application context is null.
                    Context applicationContext = (flowActivity == null || (applicationContext = flowActivity.getApplicationContext()) == null) ? ((com.velvovik.internal.services.ContextProvider) com.velvovik.internal.services.AdServices.contextService).application : applicationContext;
                    if (applicationContext == null) {
                        Log.e("CAS.AI", "The Consent Flow failed without UI Context");
                        return;
                    }
                    ConsentForm consentForm = new ConsentForm(flowCopy);
                    // The new form is recorded before the old one is dismissed with -2, then show
                    // starts it with the chosen context.
                    ConsentForm previousForm = (ConsentForm) errorInfo.activeForm;
                    errorInfo.activeForm = consentForm;
                    if (previousForm != null) {
                        previousForm.dismiss(-2);
                    }
                    consentForm.show(applicationContext);
                    return;
                }
                if (com.velvovik.internal.services.AdServices.debug) {
                    Log.d("CAS.AI", "The Consent Flow is not required");
                    return;
                }
                return;
            case 11:
                com.velvovik.mediation.MediationAd mediationAgent = (com.velvovik.mediation.MediationAd) this.target;
                Activity agentActivity = (Activity) this.argument;
                try {
                    // Any Throwable from onActivityAttached is turned into text for failWithError
                    // instead of escaping run.
                    mediationAgent.onActivityAttached(agentActivity);
                } catch (Throwable showFailure) {
                    mediationAgent.failWithError(showFailure.toString());
                }
                return;
            case 12:
                com.velvovik.internal.impl.BannerView bannerView = (com.velvovik.internal.impl.BannerView) this.target;
                com.velvovik.internal.content.HiddenViewAgent newContent = (com.velvovik.internal.content.HiddenViewAgent) this.argument;
                bannerView.onBannerReady(newContent);
                return;
            case 14:
                pruneFinishedActivities();
                return;
        }
    }
}

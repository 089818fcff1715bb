/*
 * Bundles many unrelated deferred actions into one Runnable. Each instance holds an integer kind
 * plus a target and an argument, and run switches on kind, casts both objects to the types that
 * case expects, and performs the action. Callers build an instance where the action is decided and
 * run it later on whichever thread or handler receives it; AppConfig, for example, wraps each
 * submitted task as kind 0. The kind must match the objects passed, because a mismatch only shows
 * up as a ClassCastException when run executes. Kinds 14, 18 and 19 use private helpers, and the
 * two-argument constructor fixes kind 24.
 */
package app.threading;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.ump.UserMessagingPlatform;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.mbridge.msdk.out.Campaign;

import components.OptionalValueProvider;
import components.ProviderSet;
import consent.ConsentFlowRequest;
import events.SendPriority;
import executors.PriorityThreadFactory;
import executors.TaskFuture;
import futures.BaseFuture;
import imaging.CachedBitmap;
import imaging.ImageDrawable;
import imaging.ImageLoader;
import imaging.ImageRequest;
import imaging.ImageRequestBuilder;
import imaging.ImageRequestCreator;
import imaging.ImageStats;
import imaging.ImageUtils;
import imaging.ImageViewAction;
import inject.ProviderCallback;
import inject.ValueProvider;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import logging.LogTags;
import profiling.AsyncHandlers;
import profiling.ProfileWriteTask;
import reports.ReportSender;
import support.ErrorInfo;
import support.TypefaceReceiver;
import tasks.FutureCompleter;
import transport.DefaultTransport;
import transport.TransportService;
import transport.TransportTarget;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public final class NativeAdLoadTask implements Runnable {

    /**
     * Chooses the branch of run. Values 0 to 26 each have a case except 20, and any other value
     * goes to the default branch.
     */
    public final int kind;
    /**
     * Object the action is applied to; its runtime type must match the cast in the chosen case.
     */
    public final Object target;
    /**
     * Second operand of the action, such as the runnable, activity, error or text that the case
     * passes on.
     */
    public final Object argument;

    /**
     * The caller must pair kind with objects of the types that case casts to; nothing is checked
     * until run.
     */
    public NativeAdLoadTask(int i, Object obj, Object obj2) {
        kind = i;
        target = obj;
        argument = obj2;
    }

    /**
     * Kind 24 stores the runnable as argument and the latch as target, the reverse of the
     * parameter order, because case 24 reads them that way round.
     */
    public NativeAdLoadTask(Runnable runnable, CountDownLatch countDownLatch) {
        kind = 24;
        argument = runnable;
        target = countDownLatch;
    }

    /**
     * Under the list's lock, removes every weak reference whose activity was collected, equals the
     * argument activity or is finishing, keeps the survivors in their original order, then points
     * c at the last survivor. Example: [A, cleared, C finishing, D] with argument X keeps A at 0
     * and D at 1, trims indices 3 and 2, and leaves c referring to D.
     */
    private void pruneFinishedActivities() {
        com.velvovik.internal.services.d_2 tracker = (com.velvovik.internal.services.d_2) target;
        Activity activity = (Activity) argument;
        synchronized (tracker.b) {
            int size = tracker.b.size();
            int writeIndex = 0;
            // Two-index compaction: readIndex visits every slot while writeIndex marks where the
            // next kept reference goes, so nothing is removed during the scan and indices stay
            // valid.
            for (int readIndex = 0; readIndex < size; readIndex++) {
                Object obj = tracker.b.get(readIndex);
                Reference reference = (WeakReference) obj;
                Activity candidate = (Activity) reference.get();
                if (candidate != null && !Intrinsics.areEqual(candidate, activity) && !candidate.isFinishing()) {
                    if (writeIndex != readIndex) {
                        tracker.b.set(writeIndex, reference);
                    }
                    writeIndex++;
                }
            }
            // Trims from the end back to writeIndex, so each remove takes the current last element
            // and nothing has to shift.
            if (writeIndex < tracker.b.size()) {
                int lastIndex = CollectionsKt.getLastIndex(tracker.b);
                if (writeIndex <= lastIndex) {
                    while (true) {
                        tracker.b.remove(lastIndex);
                        if (lastIndex == writeIndex) {
                            break;
                        } else {
                            lastIndex--;
                        }
                    }
                }
            }
            ArrayList arrayList = tracker.b;
            // An empty list leaves c null instead of a reference to a pruned activity.
            tracker.c = (WeakReference) (arrayList.isEmpty() ? null : arrayList.get(arrayList.size() - 1));
        }
    }

    /**
     * Installs value only once: a second call finds delegate no longer EMPTY and throws. The
     * pending handler is taken and cleared under the provider's lock so it is handed over a single
     * time, then notified with the new value.
     */
    private void provideResource() {
        OptionalValueProvider provider = (OptionalValueProvider) target;
        ValueProvider value = (ValueProvider) argument;

        if (provider.delegate != OptionalValueProvider.EMPTY) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        ProviderCallback callback;
        synchronized (provider) {
            callback = provider.handler;
            provider.handler = null;
            provider.delegate = value;
        }
        // The callback runs after the lock is released.
        callback.onProvided(value);
    }

    /**
     * While resolved is still null the provider itself goes into pending; once resolved exists,
     * the provider's value is fetched with get and stored there instead. The choice of set, the
     * get call and the add all happen under the ProviderSet's lock.
     */
    private void addValue() {
        ProviderSet providerSet = (ProviderSet) this.target;
        ValueProvider provider = (ValueProvider) this.argument;
        Object obj = provider;

        synchronized (providerSet) {
            Set set;
            if (providerSet.resolved == null) {
                set = providerSet.pending;
            } else {
                set = providerSet.resolved;
                obj = provider.get();
            }
            set.add(obj);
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

                // The finally block calls scheduleNext even when the task throws, so one failing
                // task does not stall the tasks queued behind it in AppConfig.
                try {
                    runnable.run();
                } finally {
                    appConfig.scheduleNext();
                }
                return;
            case 1:
                TypefaceReceiver typefaceReceiver = (TypefaceReceiver) this.target;
                Typeface typeface = (Typeface) this.argument;

                typefaceReceiver.onTypefaceLoaded(typeface);
                return;
            case 2:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.target;
                Context context = (Context) this.argument;
                // API 28 and above get a handler from AsyncHandlers for the main looper; older
                // releases use a plain main-looper Handler.
                Handler handler = Build.VERSION.SDK_INT >= 28 ? AsyncHandlers.create(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                // Math.max(1000, 1) is 1000, so jitter is 0 to 999 and the ProfileWriteTask runs
                // 5000 to 5999 ms after posting.
                int jitter = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ProfileWriteTask(context, 0), jitter + 5000);
                return;
            case 3:
                // Cases 3 to 7 only cast target and argument and pass both to a static method of
                // the target's class; the work happens there.
                com.applovin.exoplayer2.b.g_2.a_2 audioEvents = (com.applovin.exoplayer2.b.g_2.a_2) this.target;
                String audioText = (String) this.argument;

                com.applovin.exoplayer2.b.g_2.a_2.g(audioEvents, audioText);
                return;
            case 4:
                com.applovin.exoplayer2.l.w_2 utilOwner = (com.applovin.exoplayer2.l.w_2) this.target;
                com.applovin.exoplayer2.l.w_2.b_2 utilItem = (com.applovin.exoplayer2.l.w_2.b_2) this.argument;

                com.applovin.exoplayer2.l.w_2.a(utilOwner, utilItem);
                return;
            case 5:
                com.applovin.exoplayer2.m.n_2.a_2 videoEvents = (com.applovin.exoplayer2.m.n_2.a_2) this.target;
                com.applovin.exoplayer2.m.o_2 videoValue = (com.applovin.exoplayer2.m.o_2) this.argument;

                com.applovin.exoplayer2.m.n_2.a_2.h(videoEvents, videoValue);
                return;
            case 6:
                com.applovin.exoplayer2.m.n_2.a_2 textVideoEvents = (com.applovin.exoplayer2.m.n_2.a_2) this.target;
                String videoText = (String) this.argument;

                com.applovin.exoplayer2.m.n_2.a_2.f(textVideoEvents, videoText);
                return;
            case 7:
                com.applovin.exoplayer2.m.n_2.a_2 errorVideoEvents = (com.applovin.exoplayer2.m.n_2.a_2) this.target;
                Exception exception = (Exception) this.argument;

                com.applovin.exoplayer2.m.n_2.a_2.a(errorVideoEvents, exception);
                return;
            case 8:
                // The adapter object becomes the paid-event listener first; then the response id,
                // or null when the ad has no ResponseInfo, is written to the agent's j field
                // before a wrapper of the native ad goes to agent.O.
                NativeAd nativeAd = (NativeAd) target;
                com.velvovik.adapters.admob.b_2 admobAd = (com.velvovik.adapters.admob.b_2) argument;

                nativeAd.setOnPaidEventListener(admobAd);
                ResponseInfo responseInfo = nativeAd.getResponseInfo();
                String responseId = responseInfo != null ? responseInfo.getResponseId() : null;
                com.velvovik.mediation.g_2 agent = admobAd.h;
                agent.j = responseId;
                agent.O(new com.velvovik.adapters.admob.g_2(nativeAd));
                return;
            case 9:
                List campaigns = (List) target;
                com.velvovik.adapters.mintegral.b_2 mintegralAd = (com.velvovik.adapters.mintegral.b_2) argument;

                int mintegralMarker = com.velvovik.adapters.mintegral.b_2.B;
                // Only the first campaign is used, so the list must be non-empty; z is handed to
                // the new object and then cleared on the ad.
                com.velvovik.adapters.mintegral.a_2 mintegralNative = new com.velvovik.adapters.mintegral.a_2((Campaign) campaigns.get(0), mintegralAd.z, mintegralAd);
                mintegralAd.z = null;
                // A receives whatever d returns; y is set to the new object only when that result
                // is non-null, otherwise y keeps its earlier value.
                if ((mintegralAd.A = mintegralNative.d(mintegralAd, mintegralAd.w)) != null) {
                    mintegralAd.y = mintegralNative;
                    return;
                }
                return;
            case 10:
                ErrorInfo errorInfo = (ErrorInfo) this.target;
                ConsentFlowRequest flow = (ConsentFlowRequest) this.argument;
                // pendingTask is cleared before any check, so it is reset even when the flow is
                // disabled or not required.
                errorInfo.pendingTask = null;
                if (errorInfo.flowMode == 0) {
                    Log.w("CAS.AI", "The Consent Flow is disabled");
                    return;
                }
                String regulation = (String) com.velvovik.internal.services.k_2.c.d;
                // A null regulation counts as requiring the flow, like gdpr and ccpa; any other
                // value goes to the not-required branch, which only logs when k_2.k is true.
                if (regulation == null || Intrinsics.areEqual(regulation, "gdpr") || Intrinsics.areEqual(regulation, "ccpa")) {
                    // The flow runs on a copy, so the activity and listener assignments below
                    // never change the caller's request.
                    ConsentFlowRequest flowCopy = new ConsentFlowRequest(flow.settings);
                    Activity flowActivity = flow.activity;
                    flowCopy.activity = flowActivity;
                    flowCopy.listener = flow.listener;
                    // With an activity, a new d_2 built from its application and the activity is
                    // passed to k_2.a, but only when the service's a field is null; without one,
                    // the copy takes whatever the service's a() returns.
                    if (flowActivity != null) {
                        if (((com.velvovik.internal.services.d_2) com.velvovik.internal.services.k_2.f).a == null) {
                            com.velvovik.internal.services.k_2.a(new com.velvovik.internal.services.d_2(flowActivity.getApplication(), flowActivity));
                        }
                    } else {
                        flowCopy.activity = ((com.velvovik.internal.services.d_2) com.velvovik.internal.services.k_2.f).a();
                    }
                    // The context is the activity's application context when available, otherwise
                    // the service's a field; if both are null the flow stops with an error log.
                    Context applicationContext = (flowActivity == null || (applicationContext = flowActivity.getApplicationContext()) == null) ? ((com.velvovik.internal.services.d_2) com.velvovik.internal.services.k_2.f).a : applicationContext;
                    if (applicationContext == null) {
                        Log.e("CAS.AI", "The Consent Flow failed without UI Context");
                        return;
                    }
                    if (UserMessagingPlatform.class == null) {
                        allowed = false;
                    }
                    // Prefer the UMP form when it applies, otherwise fall back to the built-in one.
                    com.velvovik.internal.consent.a_2 consentForm;
                    selectForm: {
                        if (allowed) {
                            try {
                                int mode = errorInfo.flowMode;
                                // Mode 2, or a stored IABTCF_VendorConsents preference, selects
                                // the b_2 form; any other mode, or any Throwable while building
                                // that form, leads to the c_2 form.
                                if (mode == 2 || PreferenceManager.getDefaultSharedPreferences(applicationContext.getApplicationContext()).contains("IABTCF_VendorConsents")) {
                                    consentForm = com.velvovik.internal.consent.b_2.a(flowCopy, applicationContext);
                                    break selectForm;
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                        consentForm = new com.velvovik.internal.consent.c_2(flowCopy);
                    }
                    // The new form is stored in activeForm before the previous one receives c(-2),
                    // and d then starts the new form with the chosen context.
                    com.velvovik.internal.consent.a_2 previousForm = (com.velvovik.internal.consent.a_2) errorInfo.activeForm;
                    errorInfo.activeForm = consentForm;
                    if (previousForm != null) {
                        previousForm.c(-2);
                    }
                    consentForm.d(applicationContext);
                    return;
                }
                if (com.velvovik.internal.services.k_2.k) {
                    Log.d("CAS.AI", "The Consent Flow is not required");
                    return;
                }
                return;
            case 11:
                com.velvovik.mediation.g_2 mediationAgent = (com.velvovik.mediation.g_2) this.target;
                Activity agentActivity = (Activity) this.argument;
                com.velvovik.internal.content.c_2 currentContent = com.velvovik.internal.content.c_2.h;
                // Any Throwable from W, not only exceptions, is passed to X as text, so it never
                // escapes run.
                try {
                    mediationAgent.W(agentActivity);
                } catch (Throwable showFailure) {
                    mediationAgent.X(showFailure.toString());
                }
                return;
            case 12:
                com.velvovik.internal.impl.d_2 adManager = (com.velvovik.internal.impl.d_2) this.target;
                com.velvovik.internal.content.a_2 newContent = (com.velvovik.internal.content.a_2) this.argument;

                int implMarker = com.velvovik.internal.impl.d_2.p;
                adManager.l(newContent);
                return;
            case 13:
                com.velvovik.internal.services.c_2 lifecycle = (com.velvovik.internal.services.c_2) target;
                Activity resumedActivity = (Activity) argument;
                // wasPaused is read and cleared once here; it gates both the resume log and the
                // return-trigger block below.
                boolean wasPaused = lifecycle.c;
                if (wasPaused) {
                    lifecycle.c = false;
                    if (com.velvovik.internal.services.k_2.k) {
                        Log.d("CAS.AI", "Activity Resumed");
                    }
                }
                com.velvovik.mediation.b_2 service = com.velvovik.internal.services.k_2.f;
                // The tracked list changes only when the service is a d_2, c_2.h is null, and the
                // resumed activity differs from the one c refers to.
                if (service instanceof com.velvovik.internal.services.d_2) {
                    com.velvovik.internal.services.d_2 holder = (com.velvovik.internal.services.d_2) service;
                    if (com.velvovik.internal.content.c_2.h == null) {
                        Reference currentRef = holder.c;
                        if (!Intrinsics.areEqual(currentRef != null ? (Activity) currentRef.get() : null, resumedActivity)) {
                            synchronized (holder.b) {
                                int size = holder.b.size();
                                int kept = 0;
                                // Compacts the list without the resumed activity, then writes it
                                // into the slot after the survivors, appending when nothing was
                                // removed, so it becomes the last entry and c points at it.
                                // Example: [A, R, B] with R resumed keeps A and B, then sets slot
                                // 2 to R, giving [A, B, R].
                                for (int index = 0; index < size; index++) {
                                    if (!Intrinsics.areEqual(((WeakReference) holder.b.get(index)).get(), resumedActivity)) {
                                        if (kept != index) {
                                            holder.b.set(kept, holder.b.get(index));
                                        }
                                        kept++;
                                    }
                                }
                                WeakReference weakReference = new WeakReference(resumedActivity);
                                if (kept == holder.b.size()) {
                                    holder.b.add(weakReference);
                                } else {
                                    holder.b.set(kept, weakReference);
                                }
                                holder.c = weakReference;
                            }
                            if (com.velvovik.internal.services.k_2.k) {
                                Log.d("CAS.AI", "Activity changed");
                            }
                        }
                    }
                }
                if (wasPaused) {
                    // A set c flag on the trigger skips exactly one return and is reset; otherwise
                    // a null result from b clears k_2.h, so later resumes skip this block.
                    com.velvovik.internal.services.b_2 returnTrigger = com.velvovik.internal.services.k_2.h;
                    if (returnTrigger != null) {
                        if (returnTrigger.c) {
                            returnTrigger.c = false;
                        } else {
                            com.velvovik.internal.impl.h_2 interstitial = (com.velvovik.internal.impl.h_2) returnTrigger.b.y(com.velvovik.internal.services.b_2.e[0]);
                            if (interstitial == null) {
                                com.velvovik.internal.services.k_2.h = null;
                            } else {
                                if (com.velvovik.internal.content.c_2.h != null) {
                                    allowed = false;
                                }
                                if (allowed) {
                                    // Both time checks must pass: now is at or after the trigger's
                                    // d, and at least 60000 ms after the value in c_2.j. Example:
                                    // with j at 1,000,000 the ad is requested no earlier than
                                    // 1,060,000.
                                    long currentTimeMillis = System.currentTimeMillis();
                                    if (currentTimeMillis >= returnTrigger.d) {
                                        if (currentTimeMillis >= com.velvovik.internal.content.c_2.j.get() + 60000L) {
                                            if (com.velvovik.internal.services.k_2.k) {
                                                Log.d("CAS.AI", "Trigger Interstitial Ad by 'Return to App'");
                                            }
                                            interstitial.d(500, resumedActivity, returnTrigger.a);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // k_2.f() runs on every resume, whatever happened above.
                com.velvovik.internal.services.k_2.f();
                return;
            case 14:
                pruneFinishedActivities();
                return;
            case 15:
                Uri uri = (Uri) target;
                ImageView imageView = (ImageView) argument;

                // Loads uri into imageView through the shared loader and throws unless called on
                // the main thread, which is also where the static KEY_BUILDER is filled and
                // emptied.
                ImageLoader loader = com.velvovik.internal.services.k_2.d();
                ImageRequestCreator creator = new ImageRequestCreator(loader, uri);
                long nanoTime = System.nanoTime();
                StringBuilder sharedBuilder = ImageUtils.KEY_BUILDER;
                if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
                    throw new IllegalStateException("Method call should happen from the main thread.");
                }
                ImageRequestBuilder builder = creator.data;
                // A request with neither uri nor resource id cancels any earlier request for the
                // view and clears its image instead of loading.
                if (builder.uri == null && builder.resourceId == 0) {
                    allowed = false;
                }
                if (!allowed) {
                    loader.cancelRequest(imageView);
                    Paint paintBeforeCancel = ImageDrawable.DEBUG_PAINT;
                    imageView.setImageDrawable(null);
                    if (imageView.getDrawable() instanceof Animatable) {
                        ((Animatable) imageView.getDrawable()).start();
                        return;
                    }
                    return;
                }
                int requestId = ImageRequestCreator.NEXT_ID.getAndIncrement();
                ImageRequestBuilder requestBuilder = creator.data;
                // A priority of 0 is replaced by 2 before the request is built.
                if (requestBuilder.priority == 0) {
                    requestBuilder.priority = 2;
                }
                Uri requestUri = requestBuilder.uri;
                int resourceId = requestBuilder.resourceId;
                ImageRequest request = new ImageRequest(requestUri, resourceId, 0, 0, requestBuilder.config, requestBuilder.priority);
                request.id = requestId;
                request.started = nanoTime;
                if (loader.loggingEnabled) {
                    ImageUtils.log("Main", "created", request.logId(), request.toString());
                }
                // The cache key is the uri text, or the resource id when there is no uri, then a
                // newline, plus a resize line only when the request has a size. Example: resource
                // 42 with no uri gives the key 42 followed by a newline.
                StringBuilder keyBuilder = ImageUtils.KEY_BUILDER;
                if (requestUri != null) {
                    String uriText = requestUri.toString();
                    keyBuilder.ensureCapacity(uriText.length() + 50);
                    keyBuilder.append(uriText);
                } else {
                    keyBuilder.ensureCapacity(50);
                    keyBuilder.append(resourceId);
                }
                keyBuilder.append('\n');
                if (request.hasSize()) {
                    keyBuilder.append("resize:");
                    keyBuilder.append(0);
                    keyBuilder.append('x');
                    keyBuilder.append(0);
                    keyBuilder.append('\n');
                }
                String key = keyBuilder.toString();
                // Emptying the shared builder right after use leaves it ready for the next key.
                keyBuilder.setLength(0);
                // A memory-cache hit sends message 0 to the stats handler and sets the bitmap at
                // once; a miss sends 1, clears the view and enqueues an ImageViewAction carrying
                // the same key.
                CachedBitmap cached = (CachedBitmap) ((LruCache) loader.memoryCache.entries).get(key);
                Bitmap bitmap = cached != null ? cached.bitmap : null;
                ImageStats stats = loader.stats;
                if (bitmap != null) {
                    stats.handler.sendEmptyMessage(0);
                } else {
                    stats.handler.sendEmptyMessage(1);
                }
                if (bitmap != null) {
                    loader.cancelRequest(imageView);
                    ImageDrawable.setBitmap(imageView, loader.context, bitmap, 1, false, loader.indicatorsEnabled);
                    if (loader.loggingEnabled) {
                        ImageUtils.log("Main", "completed", request.logId(), "from ".concat(com.mbridge.msdk.video.bt.a.d_2.E(1)));
                        return;
                    }
                    return;
                }
                Paint paintBeforeFetch = ImageDrawable.DEBUG_PAINT;
                imageView.setImageDrawable(null);
                if (imageView.getDrawable() instanceof Animatable) {
                    ((Animatable) imageView.getDrawable()).start();
                }
                loader.enqueue(new ImageViewAction(loader, imageView, request, key));
                return;
            case 16:
                com.velvovik.mediation.d_2 mediationTarget = (com.velvovik.mediation.d_2) this.target;
                String mediationText = (String) this.argument;

                com.velvovik.mediation.d_2.a(mediationTarget, mediationText);
                return;
            case 17:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) argument;
                int schedulerMarker = JobInfoSchedulerService.c;
                // false is the wantsReschedule flag of jobFinished, so the finished job is not
                // scheduled again.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 18:
                provideResource();
                return;
            case 19:
                addValue();
                return;
            case 21:
                PriorityThreadFactory threadFactory = (PriorityThreadFactory) this.target;
                Runnable task = (Runnable) this.argument;

                // Priority and StrictMode policy are applied to the thread running this wrapper
                // before the task starts; a null policy leaves the thread's existing policy.
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                task.run();
                return;
            case 22:
                Callable callable = (Callable) this.target;
                FutureCompleter completer = (FutureCompleter) this.argument;

                try {
                    Object result = callable.call();
                    TaskFuture future = (TaskFuture) completer.future;
                    int futureMarker = TaskFuture.MARKER;
                    // A null result is swapped for BaseFuture.NULL because the compare-and-set
                    // uses null as its expected unset value; the future is completed only when
                    // that swap wins, so a future that already holds a value is left alone.
                    if (result == null) {
                        result = BaseFuture.NULL;
                    }
                    if (BaseFuture.ATOMIC_HELPER.casValue(future, null, result)) {
                        BaseFuture.complete(future);
                    }
                    return;
                } catch (Exception callFailure) {
                    completer.setException(callFailure);
                    return;
                }
            case 23:
                ReportSender sender = (ReportSender) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.argument;

                try {
                    // A DefaultTransport gets an upload of its context raised to HIGHEST priority;
                    // since the field is declared as DefaultTransport, the warning branch is
                    // reached only when it is null.
                    DefaultTransport defaultTransport = sender.transport;
                    SendPriority priority = SendPriority.HIGHEST;
                    if (defaultTransport instanceof DefaultTransport) {
                        TransportTarget prioritized = defaultTransport.transportContext.withPriority(priority);
                        TransportService runtime = TransportService.getInstance();

                        runtime.uploader.upload(prioritized, 1);
                    } else {
                        String tag = LogTags.tagFor("ForcedSender");
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", defaultTransport));
                        }
                    }
                } catch (SQLException sqlException) {
                }
                // countDown runs after the upload and also after a caught SQLException, so a
                // waiter on the latch is released in both cases.
                countDownLatch.countDown();
                return;
            case 24:
                Runnable pending = (Runnable) this.argument;
                CountDownLatch latch = (CountDownLatch) this.target;

                IronSourceThreadManager ironSourceThreadManager = IronSourceThreadManager.INSTANCE;
                // The latch is handed to androidx.activity.b_2 with 22 only after pending has
                // returned.
                pending.run();
                new androidx.activity.b_2(latch, 22).run();
                return;
            case 25:
                LevelPlayNativeAd levelPlayNativeAd = (LevelPlayNativeAd) this.target;
                IronSourceError error = (IronSourceError) this.argument;

                // The failure is dropped when no listener is set.
                LevelPlayNativeAdListener levelPlayNativeAdListener = levelPlayNativeAd.c;
                if (levelPlayNativeAdListener != null) {
                    levelPlayNativeAdListener.onAdLoadFailed(levelPlayNativeAd, error);
                    return;
                }
                return;
            case 26:
                com.ironsource.mediationsdk.testSuite.a_2 testSuiteView = (com.ironsource.mediationsdk.testSuite.a_2) this.target;
                TestSuiteActivity testSuiteActivity = (TestSuiteActivity) this.argument;
                // c receives d only when c exists; c is then added to the activity's container.
                ViewGroup viewGroup = testSuiteView.c;
                if (viewGroup != null) {
                    viewGroup.addView(testSuiteView.d);
                }
                testSuiteActivity.getContainer().addView(testSuiteView.c);
                return;
            default:
                // Every kind without its own case, including 20, ends here and needs this target
                // type and a String; the script runs by loading it into c as a javascript: URL.
                com.ironsource.mediationsdk.testSuite.e.b_2 bridge = (com.ironsource.mediationsdk.testSuite.e.b_2) this.target;
                String script = (String) this.argument;
                bridge.c.loadUrl("javascript:".concat(script));
                return;
        }
    }
}

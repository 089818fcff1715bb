/*
 * Banner mediation request for a single ad size, with a queue of weakly referenced banner views
 * waiting for an ad from the same manager. tryShowAd appends a view and starts a request. stop
 * takes views from the end of the queue and gives a ready banner unit to the first valid one.
 * scheduleRequest passes a load error to matching views and keeps only those that autoload.
 * cloneWithFloors hands every waiting view to a replacement request.
 */
package com.velvovik.internal.mediation;

import android.content.Context;
import android.util.Log;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;



import ads.AdError;
import ads.AdFormat;
import ads.AdManager;
import ads.AdSize;


import com.velvovik.internal.RemoteSettings;
import com.velvovik.internal.content.HiddenViewAgent;
import com.velvovik.internal.impl.BannerView;
import com.velvovik.internal.impl.AdsInitializer;
import com.velvovik.internal.services.AdServices;
import com.velvovik.mediation.BannerAd;
import com.velvovik.mediation.MediationAd;

public final class BannerMediation extends MediationAdRequest {

    public final AdSize adSize;

    /**
     * Holds weak references, so a discarded view can still be garbage collected. Entries are added
     * at the end and served from the end.
     */
    public final ArrayList loadQueue;

    @Override
    public final void scheduleRequest(int code) {
        super.scheduleRequest(code);

        AdError error = new AdError(code);
        AdsInitializer manager = this.manager;
        ArrayList queue = this.loadQueue;
        // Write position for the in-place compaction: kept entries are copied down to index, and
        // everything from index onward is removed after the loop.
        int index = 0;

        int i = 0;
        int size = queue.size();
        while (i < size) {
            Object item = queue.get(i);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "loadQueue[readIndex]");
            Reference reference = (WeakReference) item;
            BannerView view = (BannerView) reference.get();
            if (view != null) {
                // Views that were collected or belong to another manager skip the index increment
                // and are dropped. A view of another size is dropped too, without receiving the
                // error.
                if (kotlin.jvm.internal.Intrinsics.areEqual(view.getManager(), this.manager)) {
                    boolean keep = false;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(view.getSize(), adSize)) {
                        view.onAdError(error);

                        // Only views that autoload stay queued. For example, [A autoload, B
                        // collected, C not autoload], all matching, gives A and C the error and
                        // leaves [A].
                        keep = view.autoload;
                    }

                    if (!keep) {
                        i++;
                        continue;
                    }

                    if (index != i) {
                        queue.set(index, reference);
                    }
                    index++;
                }
            }
            i++;
        }

        if (index < queue.size()) {
            int last = kotlin.collections.CollectionsKt.getLastIndex(queue);
            if (index <= last) {
                while (true) {
                    queue.remove(last);
                    if (last == index) {
                        break;
                    }
                    --last;
                }
            }
        }
    }

    @Override
    public final void stop() {
        super.stop();

        // Takes entries from the end, so the view queued most recently is served first. Each pass
        // either skips an entry or ends the method.
        while (true) {
            ArrayList<Reference> loadQueue = this.loadQueue;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loadQueue, "<this>");
            Reference reference = (Reference) (loadQueue.isEmpty() ? null : loadQueue.remove(kotlin.collections.CollectionsKt.getLastIndex(loadQueue)));
            if (reference == null) {
                if (AdServices.debug) {
                    Log.println(Log.DEBUG, "CAS.AI", this.getTypeName() + " Loaded but listener of Banner Container is not found");
                }

                return;
            }

            BannerView container = (BannerView) reference.get();
            if (container == null) {
                continue;
            }

            // A view whose size or manager no longer matches leaves this queue and is asked to
            // load its next ad by itself.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(container.getSize(), adSize) || !kotlin.jvm.internal.Intrinsics.areEqual(container.getManager(), manager)) {
                AdManager viewManager = container.getManager();
                String msg = this.getTypeName() + " " + ("Invalid view removed from queue with size " + container.getSize() + " and manager " + (viewManager != null ? viewManager.getId() : null));
                Log.println(Log.WARN, "CAS.AI", msg);

                container.loadNextAd();
                continue;
            }

            // A unit is taken only after a valid view is found, so a queue of stale entries uses
            // up no unit.
            MediationAd unit = takeReadyUnit(true);
            BannerAd bannerAd = unit instanceof BannerAd ? (BannerAd) unit : null;
            if (bannerAd != null) {
                String msg;
                // A unit with no view is reported, failed and disposed. Control then falls through
                // to tryShowAd, which queues the same view again and starts another request.
                if (bannerAd.getView() == null) {
                    msg = "Show failed: view is Null";
                    bannerAd.reportError(msg);
                    bannerAd.applyFailure(120000, "View is Null");
                    bannerAd.disposeSafely();
                } else {
                    container.attachAd(new HiddenViewAgent(bannerAd, this));
                    // Other views are still waiting, so state is reset unless it is 4, and a new
                    // request starts for them.
                    if (!loadQueue.isEmpty()) {
                        if (state != 4) {
                            state = 0;
                        }
                        startRequest();
                        return;
                    }
                    return;
                }
            } else {
                // Any other result, including no unit, reaches tryShowAd below, which queues the
                // view again.
                Log.println(Log.WARN, "CAS.AI", getTypeName() + " Loaded invalid banner");
            }

            tryShowAd(container, null);
            return;
        }
    }

    @Override
    public final void requestIfEnabled() {
        if (!this.loadQueue.isEmpty()) {
            this.startRequest();
        }
    }

    /**
     * Pruning drops collected views, views of another manager and the container itself, so a view
     * is never queued twice. Pruning also runs when the size check rejects the view, which then
     * stays out of the queue.
     */
    public final void tryShowAd(BannerView container, HiddenViewAgent shownAgent) {
        ArrayList<Reference> loadQueue = this.loadQueue;

        int kept = 0;

        int i = 0;
        for (int size = loadQueue.size(); i < size; ++i) {
            Object item = loadQueue.get(i);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(item, "loadQueue[readIndex]");
            Reference reference = (WeakReference) item;
            BannerView view = (BannerView) reference.get();
            if (view != null && kotlin.jvm.internal.Intrinsics.areEqual(view.getManager(), this.manager) && !kotlin.jvm.internal.Intrinsics.areEqual(view, container)) {
                if (kept != i) {
                    loadQueue.set(kept, reference);
                }

                ++kept;
            }
        }

        if (kept < loadQueue.size()) {
            i = kotlin.collections.CollectionsKt.getLastIndex(loadQueue);
            if (kept <= i) {
                while (true) {
                    loadQueue.remove(i);
                    if (i == kept) {
                        break;
                    }

                    --i;
                }
            }
        }

        if (!kotlin.jvm.internal.Intrinsics.areEqual(container.getSize(), adSize)) {
            Log.println(Log.WARN, "CAS.AI", this.getTypeName() + " Try load not match ad size");

        } else {
            AdsInitializer manager = this.manager;
            if (manager != null && kotlin.jvm.internal.Intrinsics.areEqual(container.getManager(), manager)) {
                // The ad shown before is marked as having its impression before the view waits for
                // a new ad. A failure there is reported on that ad, not thrown.
                if (shownAgent != null) {
                    BannerAd shownAd = shownAgent.agent;

                    try {
                        shownAd.completeImpression();
                    } catch (Throwable e) {
                        shownAd.reportError("Impression complete: " + e);
                    }
                }

                loadQueue.add(new WeakReference(container));
                // With banners disabled in the manager, the view gets error 1002 but stays queued.
                if (!manager.isEnabled(AdFormat.Banner)) {
                    container.onAdError(new AdError(1002));
                } else {
                    Context context = container.getContext();
                    if (context != null) {
                        weakContext.setValue(MediationAdRequest.properties[0], context);
                    }

                    if (state != 4) {
                        state = 0;
                    }

                    startRequest();
                }
            } else {
                Log.println(Log.WARN, "CAS.AI", this.getTypeName() + " Try load not match mediation manager");
                return;
            }
        }
    }

    @Override
    public final String getTypeName() {
        // Prefix of this request's log lines: "Banner" followed by the size's string form.
        return "Banner" + adSize;
    }

    /**
     * The new request keeps this type, size and manager but takes new settings and floors. Views
     * are taken from this queue's end and appended to the copy, which reverses their order. For
     * example, [A, B, C] becomes [C, B, A], so the copy's stop serves A first. Each handover can
     * start a request on the copy. This instance's requests are cancelled only afterwards.
     */
    public final BannerMediation cloneWithFloors(RemoteSettings data, float[] floors) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(floors, "floors");
        BannerMediation copy = new BannerMediation(this.type, data, floors, this.adSize);
        copy.manager = this.manager;

        while (true) {
            ArrayList<Reference> queue = loadQueue;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(queue, "<this>");
            Reference container = (Reference) (queue.isEmpty() ? null : queue.remove(kotlin.collections.CollectionsKt.getLastIndex(queue)));
            if (container == null) {
                break;
            }
            BannerView bannerView = (BannerView) container.get();
            if (bannerView != null) {
                copy.tryShowAd(bannerView, null);
            }
        }
        cancelRequests();
        return copy;
    }

    @Override
    public final MediationAdRequest withFloors(RemoteSettings data, float[] floors) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(floors, "floors");
        return this.cloneWithFloors(data, floors);
    }

    @Override
    public final AdSize getAdSize() {
        return this.adSize;
    }

    public BannerMediation(AdFormat type, RemoteSettings data, float[] floors, AdSize adSize) {
        super(type, data, floors, adSize);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(floors, "floors");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adSize, "adSize");
        this.adSize = adSize;
        this.loadQueue = new ArrayList();
    }
}

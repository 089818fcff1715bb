package com.velvovik.internal.mediation;

import android.content.Context;
import android.util.Log;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import q9.s_2;

import ads.AdError;
import ads.AdFormat;
import ads.AdManager;
import ads.AdSize;
import ads.LastPageContent;

import core.BannerBase;

import com.velvovik.internal.MediationData;
import com.velvovik.internal.content.HiddenViewAgent;
import com.velvovik.internal.impl.BannerView;
import com.velvovik.internal.impl.MediationManagerImpl;
import com.velvovik.internal.lastpagead.LastPageBannerAd;
import com.velvovik.internal.services.AdServices;
import com.velvovik.mediation.BannerAd;
import com.velvovik.mediation.MediationAd;

/**
 * Banner request that serves a queue of weakly held banner views waiting for an ad of one size and
 * manager.
 */
public final class BannerMediation extends MediationAdRequest {

    public final AdSize adSize;

    /**
     * WeakReferences to BannerView; a collected view is pruned whenever the queue is compacted.
     */
    public final ArrayList loadQueue;

    @Override
    public final void scheduleRequest(int code) {
        super.scheduleRequest(code);

        AdError error = new AdError(code);
        MediationManagerImpl manager = this.manager;
        LastPageContent lastPage = manager != null ? manager.lastPageContent : null;
        ArrayList queue = this.loadQueue;
        int index = 0;

        int i = 0;
        int size = queue.size();
        // In-place compaction: kept entries shift down to index, so for 5 entries keeping 0 and 3
        // leaves index 2.
        while (i < size) {
            Object get = queue.get(i);
            y4.c_2.j(get, "loadQueue[readIndex]");
            Reference reference = (WeakReference) get;
            BannerView view = (BannerView) reference.get();
            if (view != null) {
                if (y4.c_2.c(view.getManager(), this.manager)) {
                    boolean t = false;
                    if (y4.c_2.c(view.getSize(), adSize)) {
                        if (lastPage != null) {
                            try {
                                Context context = view.getContext();
                                y4.c_2.j(context, "container.context");
                                LastPageBannerAd lastPageAd = new LastPageBannerAd(context, lastPage, waterfall);
                                view.attachAd(new HiddenViewAgent(lastPageAd, this));
                            } catch (Throwable e) {
                                b5.f_2.V(e, "Banner LastPage impression error: ", e);
                            }
                        } else {
                            view.onAdError(error);
                        }

                        t = ((BannerBase) view).autoloadEnabled;
                    }

                    // Views of the same manager but another size, or without autoload, are dropped
                    // here.
                    if (!t) {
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

        // Trims the tail from the last index down to index, removing from the end so earlier
        // positions do not shift.
        if (index < queue.size()) {
            int last = s_2.v(queue);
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

        while (true) {
            ArrayList<Reference> loadQueue = this.loadQueue;
            y4.c_2.k(loadQueue, "<this>");
            Reference reference = (Reference) (loadQueue.isEmpty() ? null : loadQueue.remove(s_2.v(loadQueue)));
            if (reference == null) {
                if (AdServices.debugMode) {
                    Log.println(3, "CAS.AI", this.getTypeName() + " Loaded but listener of Banner Container is not found");
                }

                return;
            }

            BannerView container = (BannerView) reference.get();
            if (container == null) {
                continue;
            }

            // A view whose size or manager changed since it was queued is discarded and asked to
            // load again.
            if (!y4.c_2.c(container.getSize(), adSize) || !y4.c_2.c(container.getManager(), manager)) {
                AdManager viewManager = container.getManager();
                String msg = this.getTypeName() + " " + ("Invalid view removed from queue with size " + container.getSize() + " and manager " + (viewManager != null ? viewManager.getManagerId() : null));
                Log.println(5, "CAS.AI", msg);

                container.loadNextAd();
                continue;
            }

            MediationAd unit = takeReadyUnit(true);
            BannerAd bannerAd = unit instanceof BannerAd ? (BannerAd) unit : null;
            if (bannerAd != null) {
                String msg;
                if (bannerAd.getView() == null) {
                    msg = "Show failed: view is Null";
                    bannerAd.warning(msg);
                    bannerAd.onAdFailed(120000, "View is Null");
                    bannerAd.release();
                } else {
                    container.attachAd(new HiddenViewAgent(bannerAd, this));
                    // More views are waiting, so another load starts at once; state 4 is kept as
                    // it is.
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
                Log.println(5, "CAS.AI", getTypeName() + " Loaded invalid banner");
            }

            // With no usable banner, the view is re-queued through tryShowAd, which starts a new
            // request.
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
     * Re-queues the container after removing any stale entry for it, so a view appears at most
     * once.
     */
    public final void tryShowAd(BannerView container, HiddenViewAgent shownAgent) {
        ArrayList<Reference> loadQueue = this.loadQueue;

        int kept = 0;

        int i = 0;
        for (int size = loadQueue.size(); i < size; ++i) {
            Object item = loadQueue.get(i);
            y4.c_2.j(item, "loadQueue[readIndex]");
            Reference reference = (WeakReference) item;
            BannerView view = (BannerView) reference.get();
            if (view != null && y4.c_2.c(view.getManager(), this.manager) && !y4.c_2.c(view, container)) {
                if (kept != i) {
                    loadQueue.set(kept, reference);
                }

                ++kept;
            }
        }

        if (kept < loadQueue.size()) {
            i = s_2.v(loadQueue);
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

        if (!y4.c_2.c(container.getSize(), adSize)) {
            Log.println(5, "CAS.AI", this.getTypeName() + " Try load not match ad size");

        } else {
            MediationManagerImpl manager = this.manager;
            if (manager != null && y4.c_2.c(container.getManager(), manager)) {
                if (shownAgent != null) {
                    BannerAd shownAd = shownAgent.agent;

                    try {
                        // A failure to complete the previous impression is only logged as a
                        // warning; queueing still goes ahead.
                        shownAd.completeImpression();
                    } catch (Throwable e) {
                        shownAd.warning("Impression complete: " + e);
                    }
                }

                loadQueue.add(new WeakReference(container));
                if (!manager.isEnabled(AdFormat.Banner)) {
                    container.onAdError(new AdError(1002));
                } else {
                    Context c = container.getContext();
                    if (c != null) {
                        weakContext.setValue(MediationAdRequest.properties[0], c);
                    }

                    // A last-page ad fills the view while the view is not ready to load and units
                    // exist.
                    if (!container.isReadyToLoad() && (this.waterfall.units.length != 0 || this.bidding.units.length != 0)) {
                        LastPageContent lastPage = manager.lastPageContent;
                        if (lastPage != null) {
                            try {
                                Context ctx2 = container.getContext();
                                y4.c_2.j(ctx2, "container.context");
                                LastPageBannerAd lastPageAd = new LastPageBannerAd(ctx2, lastPage, waterfall);
                                container.attachAd(new HiddenViewAgent(lastPageAd, this));
                            } catch (Throwable e) {
                                b5.f_2.V(e, "Banner LastPage impression error: ", e);
                            }
                        }
                    }

                    if (state != 4) {
                        state = 0;
                    }

                    startRequest();
                }
            } else {
                Log.println(5, "CAS.AI", this.getTypeName() + " Try load not match mediation manager");
                return;
            }
        }
    }

    @Override
    public final String getTypeName() {
        return "Banner" + adSize;
    }

    /**
     * The old queue is drained into the copy before this request's loads are cancelled, so waiting
     * views carry over.
     */
    public final BannerMediation cloneWithFloors(MediationData data, float[] floors) {
        y4.c_2.k(floors, "floors");
        BannerMediation copy = new BannerMediation(this.type, data, floors, this.adSize);
        copy.manager = this.manager;

        while (true) {
            ArrayList<Reference> queue = loadQueue;
            y4.c_2.k(queue, "<this>");
            Reference container = (Reference) (queue.isEmpty() ? null : queue.remove(s_2.v(queue)));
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
    public final MediationAdRequest withFloors(MediationData data, float[] floors) {
        y4.c_2.k(floors, "floors");
        return this.cloneWithFloors(data, floors);
    }

    @Override
    public final AdSize getExtras() {
        return this.adSize;
    }

    public BannerMediation(AdFormat type, MediationData data, float[] floors, AdSize adSize) {
        super(type, data, floors, adSize);
        y4.c_2.k(type, "type");
        y4.c_2.k(data, "data");
        y4.c_2.k(floors, "floors");
        y4.c_2.k(adSize, "adSize");
        this.adSize = adSize;
        this.loadQueue = new ArrayList();
    }
}

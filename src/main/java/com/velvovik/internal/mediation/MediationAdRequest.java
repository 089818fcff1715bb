package com.velvovik.internal.mediation;

import android.content.Context;
import android.util.Log;

import com.velvovik.internal.RemoteData;
import com.velvovik.internal.bidding.AuctionResult;
import com.velvovik.internal.bidding.BidEvaluator;
import com.velvovik.internal.bidding.BidderImpl;
import com.velvovik.internal.bidding.BiddingRequest;
import com.velvovik.internal.impl.AdManagerImpl;
import com.velvovik.internal.impl.SettingsImpl;
import com.velvovik.internal.services.ContextServiceImpl;
import com.velvovik.internal.services.Session;
import com.velvovik.mediation.AdUnit;
import com.velvovik.mediation.MediationAd;
import com.velvovik.mediation.NetworkAdapter;
import com.velvovik.mediation.bidding.BidderBase;
import com.velvovik.sdk.base.AdsExecutor;
import com.velvovik.sdk.base.CancellableTask;

import core.AdsContext;

import delegates.WeakValueHolder;

import eventlist.EventList;

import linkedlist.Node;

import support.RuntimeUtils;

import types.AdConfig;
import types.AdFormat;
import types.AdSize;

import utils.Utils;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Holds one bidding round and one waterfall built from the same remote network list, plus the
 * state, floor and retry timer shared by both.
 */
public class MediationAdRequest {
   public static final n9.e_2[] properties;
   public AdManagerImpl manager;
   public CancellableTask requestTimer;
   public double floorPrice;
   public int retryCount;
   public int state;
   public final AdFormat type;
   public final NativeAdData waterfall;
   public final BiddingRequest bidding;
   public final WeakValueHolder eventsHandler;
   public final WeakValueHolder weakContext;

   static {
      // Property descriptors used as keys when reading the weak holders; index 0 is the context
      // and index 1 the events handler.
      n9.e_2[] props = new n9.e_2[2];
      props[0] = new j9.g_2(MediationAdRequest.class, "weakContext", "getWeakContext()Landroid/content/Context;");
      props[1] = new j9.g_2(MediationAdRequest.class, "eventsHandler",
              "getEventsHandler()Lcom/velvovik/mediation/MediationInternalEvents$Handler;");
      properties = props;
   }

   public MediationAdRequest(AdFormat type, RemoteData remoteData, float[] floors, AdSize size) {
      this.type = type;
      this.weakContext = new WeakValueHolder((Object) null, 20);
      this.eventsHandler = new WeakValueHolder((Object) null, 20);
      String name = size == null ? type.name() : type.name() + size;

      // Pair each configured network with its floor; floors not above -0.1 are skipped
      ArrayList<z8.d_2> pairs = new ArrayList<>();
      if (remoteData.hasNetworks) {
         MediationNetwork[] networks = remoteData.networks;
         int index = 0;
         for (float floor : floors) {
            int next = index + 1;
            // Floors and networks are matched by position; extra floors past the end of the
            // network list are dropped, and a floor of -0.1 or less marks a network as off.
            if (index < networks.length && floor > -0.1F) {
               pairs.add(new z8.d_2(networks[index], Float.valueOf(floor)));
            }
            index = next;
         }
      }

      // Sorting is only needed with two or more pairs; the order chosen by FloorComparator decides
      // the waterfall order.
      if (pairs.size() > 1) {
         FloorComparator comparator = new FloorComparator();
         if (pairs.size() > 1) {
            Collections.sort(pairs, comparator);
         }
      }

      ArrayList<BidderBase> bidders = new ArrayList<>();
      for (z8.d_2 pair : pairs) {
         MediationNetwork network = (MediationNetwork) pair.c;
         NetworkAdapter adapter = Utils.findAdapter(network.getNetwork());
         // Adapters in state 5 are skipped for both bidding and waterfall, as are networks with no
         // adapter.
         if (adapter == null || adapter.getState$com_velvovik_sdk_android() == 5) {
            continue;
         }

         // A failing bidder setup is only logged, so one broken adapter does not stop the request
         // from being built.
         try {
            BidderBase bidder = adapter.initBidding(type.getAdapterType(), network, size);
            if (bidder != null) {
               bidders.add(bidder);
            }
         } catch (Throwable e) {
            Log.e("CAS.AI", name + " [" + network.getNetwork() + "] " + e);
         }
      }

      ArrayList<AdUnit> units = new ArrayList<>();
      boolean hasPsvTarget = false;
      int maxLevel = 0;
      for (z8.d_2 pair : pairs) {
         MediationNetwork network = (MediationNetwork) pair.c;
         NetworkAdapter adapter = Utils.findAdapter(network.getNetwork());
         if (adapter == null || adapter.getState$com_velvovik_sdk_android() == 5) {
            continue;
         }

         // Bidders report these two networks under other names, so the name is mapped before being
         // compared with bidder names.
         String networkName = network.getNetwork();
         if (Utils.areEqual(networkName, "AppLovin")) {
            networkName = "MAX";
         } else if (Utils.areEqual(networkName, "DTExchange")) {
            networkName = "FairBid";
         }

         // Networks already served by a bidder are left out of the waterfall
         boolean hasBidder = false;
         for (BidderBase bidder : bidders) {
            if (Utils.areEqual(bidder.getNetworkName(), networkName)) {
               hasBidder = true;
               break;
            }
         }

         if (!hasBidder) {
            // Adapters still in state 1 are checked before their first waterfall use.
            if (adapter.getState$com_velvovik_sdk_android() == 1) {
               adapter.validateBeforeInit$com_velvovik_sdk_android();
            }

            if (network.getLevel() > maxLevel) {
               maxLevel = network.getLevel();
            }

            if (!hasPsvTarget && Utils.areEqual(network.getNetwork(), "PSVTarget")) {
               hasPsvTarget = true;
            }

            units.add(new PricedUnit(network, ((Number) pair.d).floatValue()));
         }
      }

      // One extra zero-priced PSVTarget unit is added at the end, only when a PSVTarget unit
      // already made it into the waterfall.
      if (hasPsvTarget && remoteData.endless != 0) {
         units.add(new PricedUnit(new MediationNetwork("PSVTarget", "Endless", 12), 0.0));
      }

      // Levels only matter for non-rewarded waterfalls with at least six units; otherwise 0 is
      // passed.
      if (this.type == AdFormat.Rewarded || units.size() < 6) {
         maxLevel = 0;
      }

      // Cross mediation bidders are not kept; warn when no other bidder accepts their code
      ArrayList<BidderBase> activeBidders = new ArrayList<>();
      for (BidderBase bidder : bidders) {
         boolean keep;
         // A BidderImpl is never kept; the inner loop only decides whether to log the warning. The
         // code is lower-cased once per comparison.
         if (bidder instanceof BidderImpl) {
            boolean notMatched = true;
            for (BidderBase other : bidders) {
               String code = ((BidderImpl) bidder).code.toLowerCase(Locale.ROOT);
               if (other.matchesNetwork(bidder.context, code)) {
                  notMatched = false;
                  break;
               }
            }

            if (notMatched) {
               String networkName = bidder.getNetworkName();
               String message = "Cross mediation enable failed: " + ((BidderImpl) bidder).code;
               Log.println(5, "CAS.AI", name + " [" + networkName + "] " + message);
            }
            keep = false;
         } else {
            keep = true;
         }

         if (keep) {
            activeBidders.add(bidder);
         }
      }

      this.bidding = new BiddingRequest(this.type, activeBidders.toArray(new BidderBase[0]), this);
      this.waterfall = new NativeAdData(this.type, units.toArray(new AdUnit[0]), maxLevel, this);
      // Owners are set after both containers exist, so every bidder and unit points back to the
      // object that holds it.
      for (BidderBase bidder : this.bidding.bidders) {
         bidder.setOwner(this.bidding);
      }

      for (AdUnit unit : this.waterfall.units) {
         unit.setOwner(this.waterfall);
      }

      if (Session.debugEnabled) {
         Log.d("CAS.AI", name
                 + (activeBidders.isEmpty() && units.isEmpty() ? " Prepare plug"
                 : " Init Bidding[" + activeBidders.size() + "] and Waterfall[" + units.size() + "] networks"));
      }
   }

   /**
    * Builds a replacement with new floors, hands it the manager and starts it unless automatic
    * requests are off (mode 5) and this request was not in state 4. The old request is cancelled
    * last, after the new one has the manager.
    */
   public MediationAdRequest withFloors(RemoteData remoteData, float[] floors) {
      MediationAdRequest request = new MediationAdRequest(this.type, remoteData, floors, this.getExtras());
      request.manager = this.manager;
      if (this.state != 4) {
         int mode = AdsContext.settings.maxAttempts;
         if ((mode < 0 ? 2 : mode) != 5) {
            request.startRequest();
         }
      } else {
         request.startRequest();
      }

      this.cancelRequests();
      return request;
   }

   /**
    * Returns the bidding ad only when it pays strictly more than the waterfall ad; with no
    * waterfall ad its price is compared against -1, so any ready bid wins. Equal prices favour the
    * later bidder.
    */
   public final MediationAd takeReadyUnit(boolean detach) {
      NativeAdData waterfall = this.waterfall;
      MediationAd waterfallAd = waterfall.selectUnit();
      BiddingRequest bidding = this.bidding;
      boolean online = Session.network.isOnline();
      BidderBase best = null;

      for (BidderBase bidder : bidding.bidders) {
         if (bidder.isReady() && (best == null || !(best.getPrice() > bidder.getPrice()))) {
            MediationAd ad = bidder.ad;
            if (ad != null && ad.isReady()) {
               // When offline, ads that do not allow offline display are passed over with a
               // warning and do not count as best.
               if (!online && !ad.allowShowOffline) {
                  ad.warn("Ready but show are not allowed without network connection");
               } else {
                  best = bidder;
               }
            }
         }
      }

      if (best != null && (waterfallAd != null ? waterfallAd.cpm : -1.0) < best.getPrice()) {
         MediationAd ad = best.ad;
         if (ad != null) {
            MediationAd current = best.ad;
            if (current != null) {
               // The ad is detached and cleared from the bidder before being returned, so the
               // bidder cannot hand out the same ad twice.
               best.detachAd(current, bidding);
            }
            best.clearState();
            best.ad = null;
            return ad;
         }
      }

      if (waterfallAd != null) {
         if (detach) {
            // With detach set, the chosen unit is removed from the waterfall; a unit not found
            // there is only logged.
            int index = a9.g_2.o1(waterfall.units, waterfallAd);
            if (index < 0) {
               waterfall.log("Try Free detached agent from waterfall", waterfallAd);
            } else {
               waterfall.removeUnit(index);
            }
         }

         return waterfallAd;
      }
      return null;
   }

   public final void applyFloor(double floor) {
      // The floor only ever rises within a request; startRequest and selectWinner reset it to 0.
      if (this.floorPrice < floor) {
         this.floorPrice = floor;
         String name = this.getTypeName();
         if (Session.debugEnabled) {
            String formatted = Session.formatForPrice.format(floor);
            Log.println(3, "CAS.AI", name + " " + "Apply request floor ".concat(formatted));
         }
      }
   }

   /**
    * Moves to state 1 (with config) or 2 (without config, only from 0), then schedules a retry.
    * The delay grows linearly: with a retry delay of 10000 ms the waits are 1000, 2000, 3000 ms,
    * and so on. The error argument is not read.
    */
   public void scheduleRequest(int error) {
      AdManagerImpl manager = this.manager;
      if (manager == null) {
         return;
      }

      AdConfig config = manager.config;
      EventList handlers = manager.eventHandlers;
      if (config != null) {
         int current = this.state;
         // States 1 and 3 are left as they are, so handlers are not notified again.
         if (current != 1 && current != 3) {
            this.state = 1;
            if (handlers != null) {
               Node node = (Node) handlers.head;
               while (node != null) {
                  Node next = (Node) node.next;
                  try {
                     RuntimeUtils.castHandler(node.value);
                     throw null;
                  } catch (Throwable e) {
                     Log.e("CAS", "From event", e);
                     node = next;
                  }
               }
            }
         }
      } else if (this.state == 0) {
         this.state = 2;
         Node node = (Node) handlers.head;
         while (node != null) {
            Node next = (Node) node.next;
            try {
               RuntimeUtils.castHandler(node.value);
               throw null;
            } catch (Throwable e) {
               Log.e("CAS", "From event", e);
               node = next;
            }
         }
      }

      SettingsImpl settings = AdsContext.settings;
      int mode = settings.maxAttempts;
      // A negative maxAttempts counts as 2; 5 disables automatic retries. An empty request with no
      // units and no bidders never schedules one.
      if ((mode >= 0 ? mode : 2) != 5
              && (this.waterfall.units.length != 0 || this.bidding.bidders.length != 0)) {
         CancellableTask timer = this.requestTimer;
         if (timer != null) {
            timer.cancel();
         }

         ++this.retryCount;
         int delay = Utils.getRetryDelay(settings) / 10 * this.retryCount;
         String name = this.getTypeName();
         if (Session.debugEnabled) {
            Log.println(3, "CAS.AI", name + " " + "Wait of automatic request after " + delay + " ms");
         }

         // The retry holds this request only weakly, so a pending timer does not keep a dropped
         // request alive.
         WeakReference<MediationAdRequest> reference = new WeakReference<>(this);
         this.requestTimer = AdsExecutor.schedule(delay, new RetryTask(reference, 0));
      }
   }

   public final void dispatchUnitEvent(AdUnit unit) {
      RuntimeUtils.castHandler(this.eventsHandler.getValue(properties[1]));
      AdManagerImpl manager = this.manager;
      if (manager != null) {
         EventList unitEvents = manager.unitEvents;
         if (unitEvents != null) {
            Node node = (Node) unitEvents.head;
            while (node != null) {
               Node next = (Node) node.next;
               try {
                  RuntimeUtils.castHandler(node.value);
                  throw null;
               } catch (Throwable e) {
                  Log.e("CAS", "From event", e);
                  node = next;
               }
            }
            return;
         }
      }
   }

   /**
    * Releases everything: timers, manager, the bidding job and evaluator, and every loaded ad.
    * Setting requestIndex to the unit count makes the waterfall look fully walked.
    */
   public final void cancelRequests() {
      CancellableTask timer = this.requestTimer;
      if (timer != null) {
         timer.cancel();
      }
      this.requestTimer = null;
      this.manager = null;
      BiddingRequest bidding = this.bidding;
      bidding.requestJob.cancel();
      BidEvaluator evaluator = bidding.evaluator;
      if (evaluator != null) {
         evaluator.owner = null;
         bidding.evaluator = null;
      }

      for (BidderBase bidder : bidding.bidders) {
         MediationAd ad = bidder.ad;
         if (ad != null) {
            ad.setOwner(null);
            ad.setListener(null);
            ad.destroy();
            bidder.ad = null;
         }
         bidder.clearState();
      }

      NativeAdData waterfall = this.waterfall;
      waterfall.loadTask.cancel();
      AdUnit[] units = waterfall.units;
      for (AdUnit unit : units) {
         if (unit instanceof MediationAd) {
            MediationAd ad = (MediationAd) unit;
            ad.setOwner(null);
            ad.setListener(null);
            ad.destroy();
         }
      }
      waterfall.requestIndex = units.length;
   }

   /**
    * Resets the retry counter so the next failure starts again from the shortest delay.
    */
   public void stop() {
      CancellableTask timer = this.requestTimer;
      if (timer != null) {
         timer.cancel();
      }
      this.requestTimer = null;
      this.retryCount = 0;
      int current = this.state;
      if (current != 1 && current != 3) {
         this.state = 1;
         AdManagerImpl manager = this.manager;
         if (manager != null) {
            EventList handlers = manager.eventHandlers;
            if (handlers != null) {
               Node node = (Node) handlers.head;
               while (node != null) {
                  Node next = (Node) node.next;
                  try {
                     RuntimeUtils.castHandler(node.value);
                     throw null;
                  } catch (Throwable e) {
                     Log.e("CAS", "From event", e);
                     node = next;
                  }
               }
               return;
            }
         }
      }
   }

   /**
    * Any pending retry is cancelled first. With no manager nothing happens; a disabled manager
    * only records state 4, which withFloors later treats as a reason to start.
    */
   public final void startRequest() {
      CancellableTask timer = this.requestTimer;
      if (timer != null) {
         timer.cancel();
      }
      this.requestTimer = null;
      AdManagerImpl manager = this.manager;
      if (manager == null) {
         return;
      }

      if (!manager.enabled) {
         this.state = 4;
         return;
      }

      if (!manager.isFormatEnabled(this.type)) {
         Log.println(5, "CAS.AI", this.getTypeName() + " Request was rejected due to a disabled manager.");
         // The rejection is reported once; repeated calls while already in state 2 only log.
         if (this.state != 2) {
            this.state = 2;
            Node node = (Node) manager.eventHandlers.head;
            while (node != null) {
               Node next = (Node) node.next;
               try {
                  RuntimeUtils.castHandler(node.value);
                  throw null;
               } catch (Throwable e) {
                  Log.e("CAS", "From event", e);
                  node = next;
               }
            }
            return;
         }
         return;
      }

      this.floorPrice = 0.0;
      BiddingRequest bidding = this.bidding;
      // A fresh round starts only when no evaluator exists and no bidding job is running; while
      // one is running, the best bid so far raises the floor for the waterfall instead.
      if (bidding.evaluator == null && !bidding.requestJob.isActive()) {
         // With no bidders the waterfall runs alone and no evaluator is made.
         if (bidding.bidders.length == 0) {
            String name = bidding.getName();
            if (Session.debugEnabled) {
               Log.println(2, "CAS.AI", name + " Skip empty request");
            }

            this.waterfall.start(this);
            return;
         }

         String name = bidding.getName();
         if (Session.debugEnabled) {
            Log.println(2, "CAS.AI", name + " Begin request");
         }

         // The application context from the context service is used when the weak context has been
         // released.
         Context context = this.getWeakContext();
         bidding.evaluator = new BidEvaluator(bidding,
                 context == null ? ((ContextServiceImpl) Session.contextService).getContext() : context);
      } else {
         BidderBase best = bidding.selectBest();
         if (best != null) {
            this.applyFloor(best.getPrice());
         }
      }

      BidEvaluator evaluator = bidding.evaluator;
      if (evaluator != null) {
         AdsExecutor.execute(evaluator);
      }

      this.waterfall.start(this);
   }

   /**
    * Starts only when automatic requests are enabled; a negative setting counts as 2, and 5 turns
    * them off.
    */
   public void requestIfEnabled() {
      int mode = AdsContext.settings.maxAttempts;
      if ((mode < 0 ? 2 : mode) != 5) {
         this.startRequest();
      }
   }

   /**
    * Chooses a winner only after both bidding and waterfall have finished; each unfinished side
    * just logs and returns, and a later call finishes the choice.
    */
   public final void selectWinner() {
      BiddingRequest bidding = this.bidding;
      if (!(bidding.evaluator == null && !bidding.requestJob.isActive())) {
         String name = this.getTypeName();
         if (Session.debugEnabled) {
            Log.println(3, "CAS.AI", name + " Wait of Bidding request");
         }
         return;
      }

      NativeAdData waterfall = this.waterfall;
      if (waterfall.requestIndex < waterfall.units.length) {
         String name = this.getTypeName();
         if (Session.debugEnabled) {
            Log.println(3, "CAS.AI", name + " Wait of Waterfall request");
         }
         return;
      }

      double secondPrice = 0.0;
      this.floorPrice = 0.0;
      BidderBase best = bidding.selectBest();
      MediationAd waterfallAd = waterfall.selectUnit();
      AdUnit[] units = waterfall.units;
      if (best != null) {
         double bidPrice = best.getPrice();
         if (waterfallAd == null) {
            String name = this.getTypeName();
            if (Session.debugEnabled) {
               String formatted = Session.formatForPrice.format(bidPrice);
               Log.println(3, "CAS.AI", name + " " + "Bidding wins with price ".concat(formatted));
            }

            // The first waterfall price below the bid becomes the second price
            for (AdUnit unit : units) {
               double price;
               if (unit instanceof MediationAd) {
                  if (unit.state == 3) {
                     continue;
                  }
                  price = ((MediationAd) unit).cpm;
                  if (!(price < bidPrice)) {
                     continue;
                  }
               } else {
                  price = unit.getPrice();
                  if (!(price > 0.0) || !(price < bidPrice)) {
                     continue;
                  }
               }

               secondPrice = price;
               break;
            }

            bidding.evaluate(best, secondPrice);
            return;
         }

         double waterfallPrice = waterfallAd.cpm;
         if (bidPrice > 0.0 && waterfallPrice < bidPrice) {
            String name = this.getTypeName();
            if (Session.debugEnabled) {
               NumberFormat format = Session.formatForPrice;
               String bidText = format.format(bidPrice);
               String waterfallText = format.format(waterfallPrice);
               String message = "Bidding wins with price " + bidText + ", Waterfall " + waterfallText;
               Log.println(3, "CAS.AI", name + " " + message);
            }

            // The bid is charged its waterfall price plus 10% of the gap: bid 5.0 against
            // waterfall 3.0 gives 3.2.
            bidding.evaluate(best, (bidPrice - waterfallPrice) * 0.1 + waterfallPrice);
            return;
         }
      }

      if (waterfallAd != null) {
         double price = waterfallAd.cpm;
         String name = this.getTypeName();
         if (Session.debugEnabled) {
            String message;
            if (best != null) {
               NumberFormat format = Session.formatForPrice;
               String waterfallText = format.format(price);
               String bidText = format.format(best.getPrice());
               message = "Waterfall wins with price " + waterfallText + ", Bidding " + bidText;
            } else {
               String waterfallText = Session.formatForPrice.format(price);
               message = "Waterfall wins with price ".concat(waterfallText);
            }

            Log.println(3, "CAS.AI", name + " " + message);
         }

         String network = waterfallAd.getNetworkName();
         // Result code 103 tells all bidders that the waterfall won at this price.
         new AuctionResult(bidding, null, 103, price, network).sendTo(bidding.bidders);
         this.stop();
         return;
      }

      String name = this.getTypeName();
      if (Session.debugEnabled) {
         Log.println(3, "CAS.AI", name + " Bidding and Waterfall No Fill");
      }

      // The highest unit error code is used for the retry; with none, 3 is passed.
      int maxError = 0;
      for (AdUnit unit : units) {
         if (unit instanceof MediationAd) {
            int error = ((MediationAd) unit).errorCode;
            if (maxError < error) {
               maxError = error;
            }
         }
      }

      if (maxError > 0) {
         this.scheduleRequest(maxError);
      } else {
         this.scheduleRequest(3);
      }
   }

   /**
    * Returns no size here; withFloors passes this to the new request as its size.
    */
   public AdSize getExtras() {
      return null;
   }

   public String getTypeName() {
      return this.type.name();
   }

   public final Context getWeakContext() {
      return (Context) this.weakContext.getValue(properties[0]);
   }
}

/*
 * Builds and runs one ad load for a format. The constructor pairs remote network configs with
 * floors and splits them into bidders (BiddingController) and a priced waterfall
 * (WaterfallRunner), binding each unit to its controller. startRequest puts the bidding flow task
 * on the executor and then begins the waterfall. Once both sides finish, selectWinner compares the
 * highest bid with the ready waterfall ad; on no fill it schedules a retry with a growing delay.
 * takeReadyUnit hands the better ready ad to the caller, and cancelRequests tears everything down,
 * as withFloors does for the old request after building its replacement.
 */
package com.velvovik.internal.mediation;

import android.content.Context;
import android.util.Log;

import com.velvovik.internal.RemoteSettings;
import com.velvovik.internal.bidding.BidNotice;
import com.velvovik.internal.bidding.BiddingFlowTask;
import com.velvovik.internal.bidding.CrossMediationBidUnit;
import com.velvovik.internal.bidding.BiddingController;
import com.velvovik.internal.impl.AdsInitializer;
import com.velvovik.internal.impl.AdConfigHolder;
import com.velvovik.internal.services.AdServices;
import com.velvovik.mediation.BaseAgent;
import com.velvovik.mediation.MediationAd;
import com.velvovik.mediation.NetworkAdapter;
import com.velvovik.mediation.bidding.BidderBase;
import com.velvovik.sdk.base.AdsExecutor;
import com.velvovik.sdk.base.CancellableTask;

import app.ads.AdsContext;

import delegates.ValueHolder;




import ads.AdFormat;
import ads.AdSize;

import registry.NetworkRegistry;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class MediationAdRequest {
   /**
    * Property descriptors for the ValueHolder delegates; index 0 is read by getWeakContext and
    * index 1 describes eventsHandler.
    */
   public static final kotlin.reflect.KProperty[] properties;
   public AdsInitializer manager;
   /**
    * Pending retry timer; it is cancelled whenever a request is started, stopped, cancelled or
    * rescheduled.
    */
   public CancellableTask requestTimer;
   /**
    * Running floor for this request: applyFloor only raises it, while startRequest and
    * selectWinner reset it to 0.
    */
   public double floorPrice;
   /**
    * Multiplier for the retry delay in scheduleRequest; stop resets it to 0.
    */
   public int retryCount;
   /**
    * startRequest sets 4 when the manager is not initialized and 2 when the format is disabled;
    * stop and scheduleRequest move it to 1 unless it is already 1 or 3.
    */
   public int state;
   public final AdFormat type;
   public final WaterfallRunner waterfall;
   public final BiddingController bidding;
   public final ValueHolder eventsHandler;
   public final ValueHolder weakContext;

   static {
      kotlin.reflect.KProperty[] props = new kotlin.reflect.KProperty[2];
      props[0] = new kotlin.jvm.internal.MutablePropertyReference1Impl(MediationAdRequest.class, "weakContext", "getWeakContext()Landroid/content/Context;", 0);
      props[1] = new kotlin.jvm.internal.MutablePropertyReference1Impl(MediationAdRequest.class, "eventsHandler",
              "getEventsHandler()Lcom/velvovik/mediation/MediationInternalEvents$Handler;", 0);
      properties = props;
   }

   /**
    * Floors are matched to remoteData.networks by index, and floors past the end of the network
    * list are dropped. For example, networks [A, B] with floors [0.5, -1, 2] give only (A, 0.5).
    */
   public MediationAdRequest(AdFormat type, RemoteSettings remoteData, float[] floors, AdSize size) {
      this.type = type;
      this.weakContext = new ValueHolder(null, 20);
      this.eventsHandler = new ValueHolder(null, 20);
      // Used only in log lines; the size is appended when one is given.
      String name = size == null ? type.name() : type.name() + size;

      // Pair each configured network with its floor; floors not above -0.1 are skipped
      ArrayList<kotlin.Pair> pairs = new ArrayList<>();
      // An empty network list leaves pairs empty, which yields a request with no bidders and no
      // waterfall units.
      if (remoteData.networks.length != 0) {
         MediationNetwork[] networks = remoteData.networks;
         int index = 0;
         for (float floor : floors) {
            int next = index + 1;
            if (index < networks.length && floor > -0.1F) {
               pairs.add(new kotlin.Pair(networks[index], Float.valueOf(floor)));
            }
            index = next;
         }
      }

      if (pairs.size() > 1) {
         FloorComparator comparator = new FloorComparator();
         if (pairs.size() > 1) {
            // The resulting order becomes the waterfall order, because units are appended in list
            // order below.
            Collections.sort(pairs, comparator);
         }
      }

      ArrayList<BidderBase> bidders = new ArrayList<>();
      for (kotlin.Pair pair : pairs) {
         MediationNetwork network = (MediationNetwork) pair.getFirst();
         NetworkAdapter adapter = NetworkRegistry.findAdapter(network.getNetwork());
         // Networks with no adapter, or whose adapter is in state 5, are skipped here and again in
         // the waterfall loop.
         if (adapter == null || adapter.getState$com_velvovik_sdk_android() == 5) {
            continue;
         }

         try {
            // If this returns null or throws, no bidder is added, so the network goes to the
            // waterfall in the next loop unless another bidder reports the same name.
            BidderBase bidder = adapter.initBidding(type.getType(), network, size);
            if (bidder != null) {
               bidders.add(bidder);
            }
         } catch (Throwable e) {
            Log.e("CAS.AI", name + " [" + network.getNetwork() + "] " + e);
         }
      }

      ArrayList<BaseAgent> units = new ArrayList<>();
      boolean hasPsvTarget = false;
      int maxLevel = 0;
      for (kotlin.Pair pair : pairs) {
         MediationNetwork network = (MediationNetwork) pair.getFirst();
         NetworkAdapter adapter = NetworkRegistry.findAdapter(network.getNetwork());
         if (adapter == null || adapter.getState$com_velvovik_sdk_android() == 5) {
            continue;
         }

         // Two configured names are rewritten so that they can match what bidder.getNetworkName()
         // returns.
         String networkName = network.getNetwork();
         if (java.util.Objects.equals(networkName, "AppLovin")) {
            networkName = "MAX";
         } else if (java.util.Objects.equals(networkName, "DTExchange")) {
            networkName = "FairBid";
         }

         // Networks already served by a bidder are left out of the waterfall
         boolean hasBidder = false;
         for (BidderBase bidder : bidders) {
            if (java.util.Objects.equals(bidder.getNetworkName(), networkName)) {
               hasBidder = true;
               break;
            }
         }

         if (!hasBidder) {
            // Adapters in state 1 are validated before their unit joins the waterfall.
            if (adapter.getState$com_velvovik_sdk_android() == 1) {
               adapter.validateBeforeInit$com_velvovik_sdk_android();
            }

            // maxLevel tracks the highest level among waterfall networks only; networks served by
            // bidders do not count.
            if (network.getLevel() > maxLevel) {
               maxLevel = network.getLevel();
            }

            if (!hasPsvTarget && java.util.Objects.equals(network.getNetwork(), "PSVTarget")) {
               hasPsvTarget = true;
            }

            // The paired floor becomes the unit's fixed price.
            units.add(new PricedUnit(network, ((Number) pair.getSecond()).floatValue()));
         }
      }

      // One extra zero-priced unit is appended at the end of the waterfall when that network was
      // configured and endless is nonzero.
      if (hasPsvTarget && remoteData.endless != 0) {
         units.add(new PricedUnit(new MediationNetwork("PSVTarget", "Endless", 12), 0.0));
      }

      // Levels are ignored for Rewarded and for small waterfalls. For example, 5 units with levels
      // up to 3 still pass 0 to WaterfallRunner, and the count here already includes any appended
      // extra unit.
      if (this.type == AdFormat.Rewarded || units.size() < 6) {
         maxLevel = 0;
      }

      // Cross mediation bidders are not kept; warn when no other bidder accepts their code
      ArrayList<BidderBase> activeBidders = new ArrayList<>();
      for (BidderBase bidder : bidders) {
         boolean keep;
         // A CrossMediationBidUnit is never kept; the inner loop only decides whether to log the warning. The
         // code is lower-cased once per comparison.
         if (bidder instanceof CrossMediationBidUnit) {
            boolean notMatched = true;
            for (BidderBase other : bidders) {
               String code = ((CrossMediationBidUnit) bidder).crossNetwork.toLowerCase(Locale.ROOT);
               if (other.matchesNetwork(bidder.context, code)) {
                  notMatched = false;
                  break;
               }
            }

            if (notMatched) {
               String networkName = bidder.getNetworkName();
               String message = "Cross mediation enable failed: " + ((CrossMediationBidUnit) bidder).crossNetwork;
               Log.println(Log.WARN, "CAS.AI", name + " [" + networkName + "] " + message);
            }
            keep = false;
         } else {
            keep = true;
         }

         if (keep) {
            activeBidders.add(bidder);
         }
      }

      // Both controllers keep this request as their owner, and the loops below bind each bidder
      // and agent to its own controller.
      this.bidding = new BiddingController(this.type, activeBidders.toArray(new BidderBase[0]), this);
      this.waterfall = new WaterfallRunner(this.type, units.toArray(new BaseAgent[0]), maxLevel, this);
      for (BidderBase bidder : this.bidding.units) {
         bidder.setManager(this.bidding);
      }

      for (BaseAgent unit : this.waterfall.units) {
         unit.setManager(this.waterfall);
      }

      if (AdServices.debug) {
         // With no bidders and no units, the request is only a placeholder and the log says so.
         Log.d("CAS.AI", name
                 + (activeBidders.isEmpty() && units.isEmpty() ? " Prepare plug"
                 : " Init Bidding[" + activeBidders.size() + "] and Waterfall[" + units.size() + "] networks"));
      }
   }

   /**
    * Builds a replacement with the same format and size and the new floors, hands over the
    * manager, and cancels this request. The new one starts at once if this one is in state 4,
    * which startRequest sets when the manager was not initialized; otherwise it starts only when
    * loadingMode is not 5.
    */
   public MediationAdRequest withFloors(RemoteSettings remoteData, float[] floors) {
      MediationAdRequest request = new MediationAdRequest(this.type, remoteData, floors, this.getAdSize());
      request.manager = this.manager;
      if (this.state != 4) {
         int mode = AdsContext.settings.loadingMode;
         if ((mode < 0 ? 2 : mode) != 5) {
            request.startRequest();
         }
      } else {
         request.startRequest();
      }

      // This must come after the manager is copied, because cancelRequests clears this.manager.
      this.cancelRequests();
      return request;
   }

   /**
    * Among ready bidders with a ready ad, the highest price wins; on a tie the later bidder wins,
    * since only a strictly higher current best blocks replacement. When the device is offline, ads
    * without autoRefresh get an error reported and are passed over.
    */
   public final MediationAd takeReadyUnit(boolean detach) {
      WaterfallRunner waterfall = this.waterfall;
      MediationAd waterfallAd = waterfall.findReadyAgent();
      BiddingController bidding = this.bidding;
      boolean online = AdServices.network.isOnline();
      BidderBase best = null;

      for (BidderBase bidder : bidding.units) {
         if (bidder.isReady() && (best == null || !(best.getPrice() > bidder.getPrice()))) {
            MediationAd ad = bidder.ad;
            if (ad != null && ad.isReady()) {
               if (!online && !ad.autoRefresh) {
                  ad.reportError("Ready but show are not allowed without network connection");
               } else {
                  best = bidder;
               }
            }
         }
      }

      // A missing waterfall ad counts as -1, so any chosen bidder wins then. Otherwise the bidder
      // must strictly beat lastRevenue: bid 1.2 against 1.0 returns the bidder ad, while 1.0
      // against 1.0 falls through to the waterfall.
      if (best != null && (waterfallAd != null ? waterfallAd.lastRevenue : -1.0) < best.getPrice()) {
         MediationAd ad = best.ad;
         if (ad != null) {
            MediationAd current = best.ad;
            if (current != null) {
               // The ad is detached and the bidder reset, so the bidder keeps no reference to the
               // ad it hands out.
               best.detachAd(current, bidding);
            }
            best.clearState();
            best.ad = null;
            return ad;
         }
      }

      if (waterfallAd != null) {
         // With detach, the ad is removed from waterfall.units; if it is not found in the array,
         // only a log line is written.
         if (detach) {
            int index = kotlin.collections.ArraysKt.indexOf(waterfall.units, waterfallAd);
            if (index < 0) {
               waterfall.log("Try Free detached agent from waterfall", waterfallAd, false);
            } else {
               waterfall.removeUnit(index);
            }
         }

         return waterfallAd;
      }
      // Reached when neither side has a ready ad.
      return null;
   }

   public final void applyFloor(double floor) {
      // Equal or lower floors are ignored, so the floor only rises within one request.
      if (this.floorPrice < floor) {
         this.floorPrice = floor;
         String name = this.getTypeName();
         if (AdServices.debug) {
            String formatted = AdServices.formatForPrice.format(floor);
            Log.println(Log.DEBUG, "CAS.AI", name + " " + "Apply request floor ".concat(formatted));
         }
      }
   }

   /**
    * Does nothing without a manager. The retry delay grows linearly: retryIntervalOf(settings) /
    * 10 times the incremented retryCount, with integer division done first. An interval of 10000
    * gives 1000 ms, then 2000, then 3000.
    */
   public void scheduleRequest(int error) {
      AdsInitializer manager = this.manager;
      if (manager == null) {
         return;
      }

      RemoteSettings config = manager.settings;
      if (config != null) {
         int current = this.state;
         // States 1 and 3 are left as they are.
         if (current != 1 && current != 3) {
            this.state = 1;
         }
      } else if (this.state == 0) {
         this.state = 2;
      }

      AdConfigHolder settings = AdsContext.settings;
      int mode = settings.loadingMode;
      // A negative loadingMode counts as 2; 5 disables automatic retries. An empty request with no
      // units and no bidders never schedules one.
      if ((mode >= 0 ? mode : 2) != 5
              && (this.waterfall.units.length != 0 || this.bidding.units.length != 0)) {
         CancellableTask timer = this.requestTimer;
         if (timer != null) {
            timer.cancel();
         }

         ++this.retryCount;
         int delay = util.SdkUtils.retryIntervalOf(settings) / 10 * this.retryCount;
         String name = this.getTypeName();
         if (AdServices.debug) {
            Log.println(Log.DEBUG, "CAS.AI", name + " " + "Wait of automatic request after " + delay + " ms");
         }

         // The task holds only a weak reference, so a pending retry does not keep a dropped
         // request reachable.
         WeakReference<MediationAdRequest> reference = new WeakReference<>(this);
         this.requestTimer = AdsExecutor.schedule(delay, new RetryTask(reference, 0));
      }
   }

   public final void dispatchUnitEvent(BaseAgent unit) {
   }

   /**
    * Clearing the manager makes later startRequest and scheduleRequest calls return early. Manager
    * and listener are unhooked before disposal so that disposed ads send no callbacks back.
    */
   public final void cancelRequests() {
      CancellableTask timer = this.requestTimer;
      if (timer != null) {
         timer.cancel();
      }
      this.requestTimer = null;
      this.manager = null;
      BiddingController bidding = this.bidding;
      bidding.contentLoader.cancel();
      BiddingFlowTask evaluator = bidding.flow;
      if (evaluator != null) {
         evaluator.owner = null;
         bidding.flow = null;
      }

      for (BidderBase bidder : bidding.units) {
         MediationAd ad = bidder.ad;
         if (ad != null) {
            ad.setManager(null);
            ad.setLoadListener(null);
            ad.disposeSafely();
            bidder.ad = null;
         }
         bidder.clearState();
      }

      WaterfallRunner waterfall = this.waterfall;
      // Only waterfall units that are MediationAd instances are disposed; PricedUnit placeholders
      // are left as they are.
      waterfall.pendingRequest.cancel();
      BaseAgent[] units = waterfall.units;
      for (BaseAgent unit : units) {
         if (unit instanceof MediationAd) {
            MediationAd ad = (MediationAd) unit;
            ad.setManager(null);
            ad.setLoadListener(null);
            ad.disposeSafely();
         }
      }
      // Moving unitIndex to the end means selectWinner no longer sees the waterfall as pending.
      waterfall.unitIndex = units.length;
   }

   /**
    * Ends the retry cycle but keeps the manager and units, unlike cancelRequests; the reset
    * retryCount makes the next failure start from the shortest delay.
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
      }
   }

   /**
    * Checks run in order: cancel the timer, then require a manager, then initialization (otherwise
    * state 4, which lets withFloors restart it), then an enabled format (otherwise state 2).
    */
   public final void startRequest() {
      CancellableTask timer = this.requestTimer;
      if (timer != null) {
         timer.cancel();
      }
      this.requestTimer = null;
      AdsInitializer manager = this.manager;
      if (manager == null) {
         return;
      }

      if (!manager.initialized) {
         this.state = 4;
         return;
      }

      if (!manager.isEnabled(this.type)) {
         Log.println(Log.WARN, "CAS.AI", this.getTypeName() + " Request was rejected due to a disabled manager.");
         if (this.state != 2) {
            this.state = 2;
            return;
         }
         return;
      }

      this.floorPrice = 0.0;
      BiddingController bidding = this.bidding;
      // A new bidding flow is created only when none is running. With no bidders, only the
      // waterfall runs. If bidding is already in progress, the current highest bid becomes the
      // floor instead.
      if (bidding.flow == null && !bidding.contentLoader.isActive()) {
         if (bidding.units.length == 0) {
            String name = bidding.getLogTag();
            if (AdServices.debug) {
               Log.println(Log.VERBOSE, "CAS.AI", name + " Skip empty request");
            }

            this.waterfall.beginRequest(this);
            return;
         }

         String name = bidding.getLogTag();
         if (AdServices.debug) {
            Log.println(Log.VERBOSE, "CAS.AI", name + " Begin request");
         }

         Context context = this.getWeakContext();
         // Uses the held context if there is one, otherwise the context service's.
         bidding.flow = new BiddingFlowTask(bidding,
                 context == null ? AdServices.contextService.getContext() : context);
      } else {
         BidderBase best = bidding.findHighestBid();
         if (best != null) {
            this.applyFloor(best.getPrice());
         }
      }

      BiddingFlowTask evaluator = bidding.flow;
      if (evaluator != null) {
         AdsExecutor.execute(evaluator);
      }

      // The waterfall begins whether or not a bidding flow was started.
      this.waterfall.beginRequest(this);
   }

   public void requestIfEnabled() {
      int mode = AdsContext.settings.loadingMode;
      // A negative loadingMode counts as 2, and 5 suppresses the request, matching the checks in
      // withFloors and scheduleRequest.
      if ((mode < 0 ? 2 : mode) != 5) {
         this.startRequest();
      }
   }

   public final void selectWinner() {
      BiddingController bidding = this.bidding;
      // Decides only after both sides have finished. It returns while a bidding flow exists or the
      // loader is active, and while the waterfall has units left to try.
      if (!(bidding.flow == null && !bidding.contentLoader.isActive())) {
         String name = this.getTypeName();
         if (AdServices.debug) {
            Log.println(Log.DEBUG, "CAS.AI", name + " Wait of Bidding request");
         }
         return;
      }

      WaterfallRunner waterfall = this.waterfall;
      if (waterfall.unitIndex < waterfall.units.length) {
         String name = this.getTypeName();
         if (AdServices.debug) {
            Log.println(Log.DEBUG, "CAS.AI", name + " Wait of Waterfall request");
         }
         return;
      }

      double secondPrice = 0.0;
      this.floorPrice = 0.0;
      BidderBase best = bidding.findHighestBid();
      MediationAd waterfallAd = waterfall.findReadyAgent();
      BaseAgent[] units = waterfall.units;
      if (best != null) {
         double bidPrice = best.getPrice();
         if (waterfallAd == null) {
            String name = this.getTypeName();
            if (AdServices.debug) {
               String formatted = AdServices.formatForPrice.format(bidPrice);
               Log.println(Log.DEBUG, "CAS.AI", name + " " + "Bidding wins with price ".concat(formatted));
            }

            // The first waterfall price below the bid becomes the second price
            for (BaseAgent unit : units) {
               // MediationAd units in state 3 are skipped, and other units count only with a
               // positive price. With a bid of 2.0 and units priced 3.0, 1.5 and 1.0, the second
               // price is 1.5; if no unit is below the bid, it stays 0.
               double price;
               if (unit instanceof MediationAd) {
                  if (unit.state == 3) {
                     continue;
                  }
                  price = ((MediationAd) unit).lastRevenue;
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

            bidding.notifyWinner(best, secondPrice);
            return;
         }

         double waterfallPrice = waterfallAd.lastRevenue;
         // The clearing price is the waterfall price plus 10% of the gap: a bid of 2.0 against a
         // waterfall of 1.0 gives 1.1. A bid that is not positive or not strictly higher falls
         // through to the waterfall.
         if (bidPrice > 0.0 && waterfallPrice < bidPrice) {
            String name = this.getTypeName();
            if (AdServices.debug) {
               NumberFormat format = AdServices.formatForPrice;
               String bidText = format.format(bidPrice);
               String waterfallText = format.format(waterfallPrice);
               String message = "Bidding wins with price " + bidText + ", Waterfall " + waterfallText;
               Log.println(Log.DEBUG, "CAS.AI", name + " " + message);
            }

            bidding.notifyWinner(best, (bidPrice - waterfallPrice) * 0.1 + waterfallPrice);
            return;
         }
      }

      if (waterfallAd != null) {
         double price = waterfallAd.lastRevenue;
         String name = this.getTypeName();
         if (AdServices.debug) {
            String message;
            if (best != null) {
               NumberFormat format = AdServices.formatForPrice;
               String waterfallText = format.format(price);
               String bidText = format.format(best.getPrice());
               message = "Waterfall wins with price " + waterfallText + ", Bidding " + bidText;
            } else {
               String waterfallText = AdServices.formatForPrice.format(price);
               message = "Waterfall wins with price ".concat(waterfallText);
            }

            Log.println(Log.DEBUG, "CAS.AI", name + " " + message);
         }

         String network = waterfallAd.getNetworkName();
         // Every bidder receives a loss notice carrying the waterfall price and network, and stop
         // ends the retry cycle.
         new BidNotice(bidding, null, 103, price, network).sendLossNotices(bidding.units);
         this.stop();
         return;
      }

      String name = this.getTypeName();
      if (AdServices.debug) {
         Log.println(Log.DEBUG, "CAS.AI", name + " Bidding and Waterfall No Fill");
      }

      // On no fill, the retry uses the largest errorCode among waterfall ads, or 3 when none is
      // positive.
      int maxError = 0;
      for (BaseAgent unit : units) {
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

   public AdSize getAdSize() {
      // The base returns null, so the name gets no size suffix and withFloors builds its
      // replacement without a size unless a subclass overrides this.
      return null;
   }

   public String getTypeName() {
      return this.type.name();
   }

   public final Context getWeakContext() {
      // Read through the ValueHolder delegate using properties[0]; startRequest handles a null
      // result.
      return (Context) this.weakContext.getValue(properties[0]);
   }
}

/*
 * Runs a mediation waterfall for one ad format. It walks an array of units in order, creates
 * network agents through registered adapters, starts one load at a time and reports results to a
 * MediationAdRequest controller. A pass starts in beginRequest, which schedules run on
 * AdsExecutor. run advances unitIndex and stops whenever it waits on an adapter initialization or
 * a started load; listener callbacks (onAdReady, onAdExpired, attachWrapper) later resume or end
 * the pass. When a pass ends, continueWaterfall lowers priority and starts another pass, so units
 * with lower network levels join in, until priority reaches zero and the controller selects a
 * winner.
 */
package com.velvovik.internal.mediation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.Log;

import com.velvovik.internal.services.AdServices;
import com.velvovik.mediation.BaseAgent;
import com.velvovik.mediation.InitCallback;
import com.velvovik.mediation.MediationAd;
import com.velvovik.mediation.MediationData;
import com.velvovik.mediation.NetworkAdapter;
import com.velvovik.sdk.base.AdsExecutor;

import java.util.HashMap;
import java.util.Objects;

import ads.AdFormat;
import ads.AdSize;
import registry.NetworkRegistry;

/**
 * Acts as the load listener and init callback for its own agents, so all adapter and agent events
 * come back here and steer the pass.
 */
public final class WaterfallRunner implements Runnable, InitCallback, AdContainer, MediationListener {

    public final AdFormat adType;
    /**
     * The array is changed in place: initUnit swaps a placeholder for the created ad, and
     * removeUnit puts a placeholder back.
     */
    public final BaseAgent[] units;
    public final MediationAdRequest controller;
    // Agent currently loading for each network id
    public final HashMap activeAgents = new HashMap();
    /**
     * Equals units.length whenever no pass is running; the constructor sets it there so the first
     * beginRequest starts at index 0.
     */
    public int unitIndex;
    /**
     * Minimum network level a unit needs to be tried in the current pass; it counts down to 0, one
     * step per pass.
     */
    public int priority;
    /**
     * Holds the agent whose load was scheduled last, so onAdReady and onAdExpired can cancel it
     * when that agent answers first.
     */
    public final DelayedTask pendingRequest = new DelayedTask();

    public WaterfallRunner(AdFormat type, BaseAgent[] units, int maxPriority, MediationAdRequest controller) {
        this.adType = type;
        this.units = units;
        this.priority = maxPriority;
        this.controller = controller;
        this.unitIndex = units.length;
    }

    @Override
    public final AdFormat getAdType() {
        return adType;
    }

    @Override
    public void run() {
        // A postponed request leaves unitIndex untouched, so a later run resumes at the same unit.
        if (AdServices.isRequestPostponed(this)) {
            String tag = controller.getTypeName() + " Waterfall";
            if (AdServices.debug) {
                Log.v("CAS.AI", tag + " Request was postponed");
            }
            return;
        }
        while (true) {
            if (unitIndex >= units.length) {
                continueWaterfall(controller);
                return;
            }
            BaseAgent unit = units[unitIndex];
            // Example: with priority 1, a level-0 unit is skipped now and is tried only in the
            // pass after priority drops to 0.
            if (((MediationNetwork) unit.networkInfo).getLevel() < priority) {
                unitIndex++;
                continue;
            }
            double floorPrice = controller.floorPrice;
            // The first unit priced under the floor ends the whole pass, and no later units are
            // tried; for example, floor 2.0 and price 1.5 jump straight to continueWaterfall.
            if (floorPrice > 0.0 && unit.getPrice() < floorPrice) {
                log("Skipped with floor " + floorPrice, unit, false);
                unitIndex = units.length;
                continueWaterfall(controller);
                return;
            }
            // Unit still waits for its agent to be created
            if (unit.state == 1 && !initUnit(unitIndex)) {
                return;
            }
            // Re-read from the array because initUnit may have replaced the placeholder with a
            // newly created ad.
            MediationAd readyUnit = units[unitIndex] instanceof MediationAd ?
                    (MediationAd) units[unitIndex]
                    : null;
            if (readyUnit != null) {
                // State 2 stops the loop with unitIndex still on this unit, so nothing after it is
                // tried until a callback moves on.
                if (readyUnit.state == 2) {
                    return;
                }
                if (readyUnit.state < 4
                        && readyUnit.loadedAt < System.currentTimeMillis()) {
                    String skipMessage = null;
                    boolean requested = false;
                    try {
                        if (readyUnit.getContentWrapper() != null) {
                            skipMessage = "Agent still visible";
                        } else if (readyUnit.isReady()) {
                            readyUnit.onLoaded();
                            requested = true;
                        } else {
                            Object moduleId = ((MediationNetwork) readyUnit.networkInfo).getNetwork();
                            MediationAd activeUnit = (MediationAd) activeAgents.get(moduleId);
                            // A second agent of the same network is not started while another one
                            // is recorded as loading for that network id.
                            if (activeUnit != null && !Objects.equals(activeUnit, readyUnit)) {
                                skipMessage = "Another is already processed";
                            } else {
                                readyUnit.logEvent("Begin request", true);
                                activeAgents.put(moduleId, readyUnit);
                                // After scheduling, run returns and waits for onAdReady or
                                // onAdExpired to continue the pass.
                                pendingRequest.schedule(readyUnit);
                                requested = true;
                            }
                        }
                        if (skipMessage != null) {
                            readyUnit.statusMessage = skipMessage;
                        }
                    } catch (Throwable e) {
                        // Any exception from these checks or from starting the request is reported
                        // as a load failure on this agent; requested stays false, so the loop
                        // moves on to the next unit.
                        readyUnit.onLoadFailed(0, 360000, e.toString());
                    } finally {
                        // Runs on success, skip and failure alike, so the controller always sees
                        // the unit's new state.
                        onUnitChanged(readyUnit);
                    }
                    if (requested) {
                        return;
                    }
                }
            }
            unitIndex++;
        }
    }

    public final void beginRequest(MediationAdRequest controller) {
        // An index at the end means no pass is running, so a new one starts from the first unit.
        // Otherwise the running pass continues, with the floor raised to the revenue of an already
        // ready agent.
        if (unitIndex >= units.length) {
            unitIndex = 0;
            String tag = this.controller.getTypeName() + " Waterfall";
            if (AdServices.debug) {
                Log.v("CAS.AI", tag + " Begin request with priority " + priority);
            }
        } else {
            MediationAd readyUnit = findReadyAgent();
            if (readyUnit != null) {
                controller.applyFloor(readyUnit.lastRevenue);
            }
        }
        AdsExecutor.execute(this);
    }

    /**
     * Returns the first ready agent in array order. While offline, only agents with autoRefresh
     * qualify, and other ready ones just log why they were passed over.
     */
    public final MediationAd findReadyAgent() {
        boolean isInternetConnection = AdServices.network.isOnline();
        for (BaseAgent agent : units) {
            if (agent instanceof MediationAd) {
                MediationAd unit = (MediationAd) agent;
                if (unit.isReady()) {
                    if (isInternetConnection || unit.autoRefresh) {
                        return unit;
                    }
                    unit.logMessage("Ready but show are not allowed without network connection");
                }
            }
        }
        return null;
    }

    public final void continueWaterfall(MediationAdRequest controller) {
        // Builds a one-character-per-unit summary of states for debug output; unknown states show
        // as '?'.
        if (AdServices.debug && units.length != 0) {
            StringBuilder log = new StringBuilder();
            log.append(this.controller.getTypeName());
            log.append(" Waterfall:");
            for (BaseAgent unit : units) {
                char state = '?';
                switch (unit.state) {
                    case 0:
                        state = unit.isReady() ? '+' : '*';
                        break;
                    case 1:
                    case 6:
                        state = '_';
                        break;
                    case 3:
                        state = '-';
                        break;
                    case 2:
                        state = '~';
                        break;
                    case 4:
                        state = 'T';
                        break;
                    case 7:
                    case 8:
                        state = '>';
                        break;
                }
                log.append(state);
            }
            Log.v("CAS.AI", log.toString());
        }
        // Example: starting with priority 2 gives passes at levels 2, 1 and 0 before selectWinner.
        // A ready agent stops the controller's current request before the next pass begins.
        if (priority > 0) {
            priority--;
            MediationAd readyUnit = findReadyAgent();
            if (readyUnit != null) {
                controller.stop();
            }
            // unitIndex is already at the end here, so beginRequest resets it to 0 for the new
            // pass.
            beginRequest(controller);
        } else {
            controller.selectWinner();
        }
    }

    /**
     * Returns true when run may go on with this slot and false only when it must wait for adapter
     * initialization. The return inside the try still runs the finally block.
     */
    public final boolean initUnit(int index) {
        boolean established;
        BaseAgent unit = units[index];
        try {
            NetworkAdapter adapter = NetworkRegistry.findAdapter(((MediationNetwork) unit.networkInfo).getNetwork());
            if (adapter == null) {
                unit.statusMessage = "Adapter not found";
                // State 5 with true lets run move on; the slot is not retried as uninitialized.
                unit.state = 5;
                established = true;
            } else {
                if (adapter.isInitialized()) {
                    MediationAd ad;
                    MediationData network = unit.networkInfo;
                    switch (adType.getType()) {
                        case 1:
                            AdSize size = controller.getAdSize();
                            // A missing ad size throws here and is caught below, marking the unit
                            // with state 6.
                            Objects.requireNonNull(size);
                            ad = adapter.initBanner(network, size);
                            break;
                        case 2:
                            ad = adapter.initInterstitial(network);
                            break;
                        default:
                            // Formats other than 1, 2 and 4 end in the Throwable handler with
                            // state 6.
                            throw new UnsupportedOperationException();
                        case 4:
                            ad = adapter.initRewarded(network);
                            break;
                    }

                    ad.setLoadListener(this);
                    ad.logEvent("Agent created", true);
                    // The unit's price and network info carry over to the new ad before it takes
                    // the unit's slot.
                    ad.attachManager(this, unit.getPrice(), network);
                    units[index] = ad;
                    established = true;
                } else {
                    int state = adapter.getState$com_velvovik_sdk_android();
                    switch (state) {
                        case 1:
                        case 2: {
                            unit.statusMessage = "Initializing";
                            // Passes this runner as the callback, so run resumes once
                            // initialization finishes.
                            adapter.initialize$com_velvovik_sdk_android(this);
                            return false;
                        }
                        default: {
                            String message = adapter.getErrorMessage$com_velvovik_sdk_android();
                            if (message == null) {
                                switch (state) {
                                    case 3:
                                        message = "Error";
                                        break;
                                    case 1:
                                        message = "Pending";
                                        break;
                                    case 2:
                                        message = "Loading";
                                        break;
                                    case 5:
                                        message = "Init failed";
                                        break;
                                    case 4:
                                        message = "Timeout";
                                        break;
                                    case 6:
                                        message = "Not supported";
                                        break;
                                    case 8:
                                        message = "Skipped";
                                        break;
                                    case 7:
                                        message = "Ignored";
                                        break;
                                    default:
                                        message = "";
                                        break;
                                }
                            }
                            // The unit keeps its state here, so it is retried on the next pass
                            // that reaches it.
                            unit.statusMessage = message;
                            return true;
                        }
                    }
                }
            }
        } catch (ActivityNotFoundException e) {
            log("Init Agent delayed: " + e, unit, false);
            unit.statusMessage = "Wait of Activity";
            // Leaves the unit waiting for creation so a later pass tries again once an Activity
            // exists.
            unit.state = 1;
            established = true;
        } catch (Throwable e) {
            log("Create failed: " + e.getLocalizedMessage(), unit, false);
            String message = e.getLocalizedMessage();
            if (message == null) message = "";
            unit.statusMessage = message;
            unit.state = 6;
            established = true;
        } finally {
            // Reports units[index] rather than unit, so a newly created ad is the one dispatched.
            onUnitChanged(units[index]);
        }
        return established;
    }

    @Override
    public void onAdReady(MediationAd agent) {
        // Drops the network's loading entry only if it belongs to this agent, freeing that network
        // for another agent.
        if (!activeAgents.isEmpty()) {
            Object moduleId = ((MediationNetwork) agent.networkInfo).getNetwork();
            if (Objects.equals(activeAgents.get(moduleId), agent)) {
                activeAgents.remove(moduleId);
            }
        }
        if (pendingRequest.isTargetOf(agent)) {
            pendingRequest.cancel();
        }
        // The ready agent's revenue becomes the floor, so later units priced below it end the
        // pass.
        controller.applyFloor(agent.lastRevenue);
        // A running pass is cut short and moves to the next priority level; if none is running,
        // the controller's request is stopped.
        if (unitIndex < units.length) {
            unitIndex = units.length;
            continueWaterfall(controller);
        } else {
            controller.stop();
        }
    }

    @Override
    public void onUnitChanged(BaseAgent agent) {
        controller.dispatchUnitEvent(agent);
        // State 8 makes the controller start a new request.
        if (agent.state == 8) {
            controller.startRequest();
        }
    }

    @Override
    public void onAdExpired(MediationAd agent) {
        if (!activeAgents.isEmpty()) {
            Object moduleId = ((MediationNetwork) agent.networkInfo).getNetwork();
            if (Objects.equals(activeAgents.get(moduleId), agent)) {
                activeAgents.remove(moduleId);
            }
        }
        if (pendingRequest.isTargetOf(agent)) {
            pendingRequest.cancel();
            // Resumes the pass from the current unitIndex, because the expired agent had been
            // holding it.
            run();
        }
    }

    @Override
    public void log(String message, BaseAgent agent, boolean verbose) {
        if (AdServices.debug) {
            // A verbose message logs at VERBOSE, anything else at DEBUG.
            int priority = verbose ? Log.VERBOSE : Log.DEBUG;
            String tag = controller.getTypeName() + " Waterfall";
            Log.println(priority, "CAS.AI", tag + " [" + agent.getNetworkName() + "] " + message);

        }
    }

    @Override
    public void warn(String message, BaseAgent agent) {
        // Unlike log, warnings are written whether or not debug is on.
        String tag = controller.getTypeName() + " Waterfall";
        Log.w("CAS.AI", tag + " [" + agent.getNetworkName() + "] " + message);
    }

    /** Puts a fresh placeholder where a unit was taken out, so a later pass loads a new one. */
    public final void removeUnit(int index) {
        BaseAgent unit = units[index];
        // Keeps network info and price so the level and floor checks still apply to the
        // replacement.
        units[index] = new PricedUnit((MediationNetwork) unit.networkInfo, unit.getPrice());
    }

    @Override
    public AdSize getAdSize() {
        return controller.getAdSize();
    }

    @Override
    public void attachWrapper(NetworkAdapter wrapper) {
        // Any wrapper attachment simply resumes the pass at the current unit.
        run();
    }

    @Override
    public Context getContext() {
        return controller.getWeakContext();
    }
}

/*
 * Routes IronSource demand-only interstitial and rewarded-video callbacks, which identify an ad
 * only by instance id, to the MediationAd registered under that id. createAgent builds a
 * DemandOnlyFullscreenAgent and queues an AgentTask on AdsExecutor, and that task puts the agent
 * into interstitialAgents or rewardedAgents. Until the task runs, callbacks for that id find no
 * entry. Each callback looks up its own map and does nothing for an unknown id. Load failures are
 * handed to m3_2.b with the SDK error, and show failures become failWithError with the SDK
 * message.
 */
package com.velvovik.adapters.ironsource;

import com.velvovik.mediation.MediationAd;
import com.velvovik.sdk.base.AdsExecutor;
import com.google.android.gms.internal.measurement.m3_2;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

import java.util.HashMap;

public final class DemandOnlyAdListener implements ISDemandOnlyInterstitialListener, ISDemandOnlyRewardedVideoListener {
    /**
     * Maps instance id to interstitial agent. AgentTask writes it on the AdsExecutor, and SDK
     * callbacks read it. Registering a second agent under the same id replaces the first, so
     * callbacks reach only the newest one.
     */
    public final HashMap<String, MediationAd> interstitialAgents;
    /**
     * Same id-to-agent mapping for rewarded videos, filled by AgentTask for every type other than
     * 2.
     */
    public final HashMap<String, MediationAd> rewardedAgents;

    public DemandOnlyAdListener() {
        HashMap<String, MediationAd> hashMap = new HashMap<>();
        this.interstitialAgents = hashMap;
        HashMap<String, MediationAd> hashMap2 = new HashMap<>();
        this.rewardedAgents = hashMap2;
    }

    public final DemandOnlyFullscreenAgent createAgent(int type, String id) {
        DemandOnlyFullscreenAgent demandOnlyFullscreenAgent;
        // Type 2 becomes agent type 0, the interstitial path. Every other value becomes agent type
        // 1, the rewarded-video path.
        if (type == 2) {
            demandOnlyFullscreenAgent = new DemandOnlyFullscreenAgent(id, 0);
        } else {
            demandOnlyFullscreenAgent = new DemandOnlyFullscreenAgent(id, 1);
        }
        // The agent is returned right away, before it is in any map. AgentTask reuses the same
        // type value to choose the map, so the agent's type and its map both follow the "== 2"
        // test.
        AdsExecutor.execute(new AgentTask(type, this, id, demandOnlyFullscreenAgent));
        return demandOnlyFullscreenAgent;
    }

    @Override
    public void onInterstitialAdReady(String instanceId) {
        MediationAd mediationAd = this.interstitialAgents.get(instanceId);
        // Ignores unknown ids, for example a ready callback that arrives before the registration
        // task has run.
        if (mediationAd != null) {
            mediationAd.notifyReady();
        }
    }

    @Override
    public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
        MediationAd mediationAd = this.interstitialAgents.get(instanceId);
        if (mediationAd != null) {
            m3_2.b(mediationAd, ironSourceError);
        }
    }

    @Override
    public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
        String errorMessage;
        MediationAd mediationAd = this.interstitialAgents.get(instanceId);
        if (mediationAd != null) {
            // A null error and a null message both fall back to "Empty error", so failWithError
            // always receives non-null text.
            if (ironSourceError != null) {
                errorMessage = ironSourceError.getErrorMessage();
            } else {
                errorMessage = null;
            }
            mediationAd.failWithError(errorMessage != null ? errorMessage : "Empty error");
        }
    }

    @Override
    public void onInterstitialAdOpened(String instanceId) {
        MediationAd mediationAd = this.interstitialAgents.get(instanceId);
        // Each interstitial lifecycle callback forwards to the matching agent's notify or handle
        // method, and each rewarded callback below does the same against rewardedAgents.
        if (mediationAd != null) {
            mediationAd.notifyShown();
        }
    }

    @Override
    public void onInterstitialAdClosed(String instanceId) {
        MediationAd mediationAd = this.interstitialAgents.get(instanceId);
        if (mediationAd != null) {
            mediationAd.notifyDismissed();
        }
    }

    @Override
    public void onInterstitialAdClicked(String instanceId) {
        MediationAd mediationAd = this.interstitialAgents.get(instanceId);
        if (mediationAd != null) {
            mediationAd.handleClick();
        }
    }

    @Override
    public void onRewardedVideoAdOpened(String instanceId) {
        MediationAd mediationAd = this.rewardedAgents.get(instanceId);
        if (mediationAd != null) {
            mediationAd.notifyShown();
        }
    }

    @Override
    public void onRewardedVideoAdClosed(String instanceId) {
        MediationAd mediationAd = this.rewardedAgents.get(instanceId);
        if (mediationAd != null) {
            mediationAd.notifyDismissed();
        }
    }

    @Override
    public void onRewardedVideoAdLoadSuccess(String instanceId) {
        MediationAd mediationAd = this.rewardedAgents.get(instanceId);
        // Same as onInterstitialAdReady, but looked up in rewardedAgents.
        if (mediationAd != null) {
            mediationAd.notifyReady();
        }
    }

    @Override
    public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
        MediationAd mediationAd = this.rewardedAgents.get(instanceId);
        if (mediationAd != null) {
            m3_2.b(mediationAd, ironSourceError);
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
        String errorMessage;
        MediationAd mediationAd = this.rewardedAgents.get(instanceId);
        if (mediationAd != null) {
            // Uses the same null fallback as the interstitial show failure.
            if (ironSourceError != null) {
                errorMessage = ironSourceError.getErrorMessage();
            } else {
                errorMessage = null;
            }
            mediationAd.failWithError(errorMessage != null ? errorMessage : "Empty error");
        }
    }

    @Override
    public void onRewardedVideoAdClicked(String instanceId) {
        MediationAd mediationAd = this.rewardedAgents.get(instanceId);
        if (mediationAd != null) {
            mediationAd.handleClick();
        }
    }

    @Override
    public void onRewardedVideoAdRewarded(String instanceId) {
        MediationAd mediationAd = this.rewardedAgents.get(instanceId);
        if (mediationAd != null) {
            // The callback carries only the instance id, so handleReward is called with no reward
            // details from the SDK.
            mediationAd.handleReward();
        }
    }
}

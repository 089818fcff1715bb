/*
 * Creates and runs the ad manager for one placement: the constructor builds interstitial and
 * rewarded mediation requests that point back to it, registers it in AdsContext and
 * AdServices.initializers, then queues an asynchronous ManagerTask. When server settings arrive,
 * applyRemoteSettings stores or merges them, reconciles ad intervals, loading mode and the
 * inter-for-rewarded flag with shared preferences, applies mode, floor discount, privacy and
 * consent values, and ends by calling completeInit. completeInit can hand itself off to
 * AdServices.deferIfNeeded; otherwise it marks the settings ready, configures each listed network
 * adapter, starts early-init adapters, sets initialized and rebuilds every mediation request with
 * the new floors. showAd enforces the interstitial interval before queuing a presentation task.
 */
package com.velvovik.internal.impl

import android.app.Activity
import android.util.Log

import ads.AdFormat
import ads.AdCallback
import ads.AdManager
import ads.ConsentFlowRequest
import ads.LastPageAd
import app.ads.AdsContext
import logging.Logger
import storage.PrefsUtils
import app.threading.NativeAdLoadTask
import util.BoundedQueue

import com.velvovik.internal.RemoteSettings
import com.velvovik.internal.content.FullscreenAdPresenter
import com.velvovik.internal.mediation.BannerMediation
import com.velvovik.internal.mediation.MediationAdRequest
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.NetworkAdapter
import com.velvovik.sdk.base.AdsExecutor
import registry.NetworkRegistry
import storage.ApiHolder

import java.lang.ref.WeakReference

/**
 * The builder is read only during construction, for its placement, flags and optional init
 * listener.
 */
internal class AdsInitializer(builder: BannerState) : AdManager {

    /**
     * Created with capacity 25 and seeded with the builder's listener; completeInit schedules a
     * task only when its head is non-null.
     */
    @JvmField
    val initCallbacks = BoundedQueue<Any>(25)

    /**
     * Used as the key in AdServices.initializers, passed to ApiHolder.update and returned by
     * getId.
     */
    @JvmField
    val initId = builder.placement

    /**
     * Starts as a default instance; the managers built in init capture this default until
     * completeInit replaces them through withFloors.
     */
    @JvmField
    var settings: RemoteSettings = RemoteSettings()

    /**
     * Set only near the end of completeInit, after adapters are configured and before loaders are
     * rebuilt.
     */
    @JvmField
    var initialized = false

    /**
     * Reassigned in completeInit, so any reference taken earlier still points to the pre-init
     * request.
     */
    @JvmField
    var interstitialManager: MediationAdRequest

    @JvmField
    var rewardedManager: MediationAdRequest

    /**
     * Replaced as a whole map in completeInit, with each entry cloned to carry the banner floors.
     */
    @JvmField
    var loaders = HashMap<Any?, BannerMediation>()

    /**
     * Bit mask of formats; logged in binary and tested by isEnabled.
     */
    @JvmField
    var enabledTypes = builder.flags

    @JvmField
    val interstitialCache = BoundedQueue<Any>(25)

    @JvmField
    val rewardedCache = BoundedQueue<Any>(25)

    /**
     * Written only through setLastPageAd.
     */
    @JvmField
    var lastPageAd: LastPageAd? = null

    /**
     * The instance is registered in AdsContext and AdServices before the asynchronous task is
     * queued, so it is reachable there whenever that task runs.
     */
    init {
        // Floors start empty; completeInit supplies the real ones through withFloors.
        interstitialManager = MediationAdRequest(AdFormat.Interstitial, settings, FloatArray(0), null)
        rewardedManager = MediationAdRequest(AdFormat.Rewarded, settings, FloatArray(0), null)

        builder.initListener?.let { initCallbacks.add(it) }

        interstitialManager.manager = this
        rewardedManager.manager = this

        AdsContext.manager = this
        // A weak reference, so this registry entry does not keep the manager alive.
        AdServices.initializers[initId] = WeakReference(this)
        AdsExecutor.runAsync(ManagerTask(this, 1, builder, 4))
    }

    /**
     * Example: with a 30 second interval and a last show at 100000 ms, a request goes ahead only
     * once the clock passes 130000 ms; earlier requests report code 2001 through the presenter
     * without queuing anything.
     */
    fun showAd(attempt: Int, activity: Activity, callback: AdCallback?) {
        val presenter = FullscreenAdPresenter(interstitialManager, callback)
        presenter.attempt = attempt

        // Negative intervals become 0, and any value below 1 turns the time check off.
        val interval = AdsContext.settings.interstitialInterval.coerceAtLeast(0)
        val lastTime = FullscreenAdPresenter.lastShownMillis.get() + interval * 1000L
        if (interval < 1 || lastTime < System.currentTimeMillis()) {
            AdsExecutor.runAsync(ManagerTask(this, 4, presenter, activity))
        } else {
            presenter.reportFailure(2001, null)
        }
    }

    /**
     * A null argument keeps the current settings, but every later step still runs, completeInit
     * included; in test mode new values are merged into the existing object instead of replacing
     * it.
     */
    fun applyRemoteSettings(newSettings: RemoteSettings?) {
        if (newSettings != null) {
            if (AdServices.debug) {
                Log.d("CAS.AI", "Update Remote settings success")
            }
            if (AdServices.testMode == true) {
                settings.merge(newSettings)
            } else {
                settings = newSettings
            }
        }

        // A zero or negative globalValue leaves the shared value untouched.
        if (settings.globalValue > 0) {
            AdServices.globalValue = settings.globalValue
        }
        val context = AdServices.contextService.getApplication()
        ApiHolder.update(context, settings, initId)
        val impl = AdsContext.settings
        try {
            val prefs = PrefsUtils.getPrefs(context)
            val edit = prefs.edit()
            // This flag decides whether stored values may be read back below; writes to the editor
            // happen either way.
            val remote = PrefsUtils.verify(edit, prefs)
            // A server value of -1 or less leaves the local interval in charge.
            if (settings.bannerInterval > -1) {
                impl.bannerRefreshInterval = settings.bannerInterval.coerceAtLeast(0)
                if (AdServices.debug) {
                    Log.d(
                        "CAS.AI", "The interval display Banner between load next Ad " +
                                "changed to ${settings.bannerInterval} seconds by Remote Settings"
                    )
                }
            } else {
                // An unset (negative) local interval is restored from the stored one, if any.
                val localValue = impl.bannerRefreshInterval
                // A local value of zero or more is written to preferences.
                if (localValue > -1) {
                    edit.putInt("pref_banner_refresh", localValue)
                } else if (remote) {
                    impl.bannerRefreshInterval = prefs.getInt("pref_banner_refresh", -1)
                }
            }
            // Same pattern as the banner interval; a server value of 0 sets the interval to 0,
            // which showAd treats as no limit.
            if (settings.interstitialInterval > -1) {
                impl.interstitialInterval = settings.interstitialInterval.coerceAtLeast(0)
                if (AdServices.debug) {
                    Log.d(
                        "CAS.AI", "The interval between impressions Interstitial Ad " +
                                "changed to ${settings.interstitialInterval} seconds by Remote Settings"
                    )
                }
            } else {
                val localValue = impl.interstitialInterval
                if (localValue > -1) {
                    edit.putInt("pref_inter_interval", localValue)
                } else if (remote) {
                    impl.interstitialInterval = prefs.getInt("pref_inter_interval", -1)
                }
            }
            // Loading mode has no server override: the local value is saved, or restored when
            // unset.
            if (impl.loadingMode > -1) {
                edit.putInt("pref_load_mode", impl.loadingMode)
            } else if (remote) {
                impl.loadingMode = prefs.getInt("pref_load_mode", -1)
            }

            // Three-state value: a non-null local value is saved, while null is loaded only if the
            // key exists; the result reaches impl only when the verify flag is true.
            var allowInterForRew = impl.allowInterForRewarded
            if (allowInterForRew == null) {
                allowInterForRew = if (prefs.contains("pref_allow_inter_for_rew")) {
                    prefs.getBoolean("pref_allow_inter_for_rew", false)
                } else null
            } else {
                edit.putBoolean("pref_allow_inter_for_rew", allowInterForRew)
            }
            if (allowInterForRew != null && remote) {
                impl.allowInterForRewarded = allowInterForRew
            }

            // Any exception in this block is logged and the method carries on with the remaining
            // settings.
            edit.apply()
        } catch (e: Throwable) {
            Logger.logError(e, "Edit CAS Prefs failed: ", e)
        }

        val config = AdServices.config
        // The server's adMode is adopted only while config.mode equals 4, with bit 8 added in test
        // mode; any other mode is kept.
        if (config.mode == 4) {
            config.mode = settings.adMode
            if (AdServices.testMode == true) {
                config.mode = config.mode or 8
            }
        }

        val floorPercent = settings.floorPercent
        // Example: 25 gives discount 0.75, 0 gives 1.0 and 100 gives 0.0; values outside 0..100
        // keep the previous discount.
        if (floorPercent in 0..100) {
            config.discount = 1f - floorPercent / 100f
        }

        val privacy = AdServices.privacy
        val policy = settings.privacyPolicy
        if (policy != null) {
            if (AdServices.debug) {
                Log.d("CAS.AI", "Server apply privacy policy: $policy")
            }
            privacy.regulation = policy
        }
        val consentFlags = settings.consentFlags
        // Only fills taggedAudience while it is still 0: bit 0x1 says a value is present and bit
        // 0x2 picks 1 over 2. The same pattern with bits 0x4 and 0x8 drives userConsent. Example:
        // flags 0b0101 give taggedAudience = 2 and userConsent = 2.
        if (privacy.taggedAudience == 0 && (consentFlags and 1) == 1) {
            privacy.taggedAudience = if ((consentFlags and 2) == 2) 1 else 2
        }
        if (privacy.userConsent == 0 && (consentFlags and 4) == 4) {
            privacy.userConsent = if ((consentFlags and 8) == 8) 1 else 2
        }

        val currentStatus = AdServices.errorInfo
        val consent = settings.consentState
        // flowMode is overwritten with the server value on every call.
        currentStatus.flowMode = consent
        val consentRequest = currentStatus.pendingTask
        if (consentRequest != null) {
            // The pending request is cleared before the check, so it is consumed even when the
            // flow is not started.
            currentStatus.pendingTask = null
            if (consentRequest.enabled && consent != 0) {
                if (AdServices.debug) {
                    Log.d(
                        "CAS.AI", "The consent flow is presented automatically"
                    )
                }
                AdsExecutor.runOn(NativeAdLoadTask(10, currentStatus, consentRequest))
            }
        }
        completeInit()
    }

    fun completeInit() {
        // When deferIfNeeded returns true, nothing else in this method runs on this call.
        if (AdServices.deferIfNeeded(ManagerTask(this, 19, null, 6))) return

        if (AdServices.testMode == true) {
            Log.e(
                "CAS.AI",
                "Initialization complete in TEST AD MODE by CAS version: 3.2.5 " +
                        "for enabled placements: ${enabledTypes.toString(2)}" +
                        "\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" +
                        "\nMake sure you replace these test ad mode to FALSE before publishing your app." +
                        "\n!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
            )
        } else {
            Log.d(
                "CAS.AI",
                "Initialization complete with id: $initId by CAS version: 3.2.5 " +
                        "for enabled placements: ${enabledTypes.toString(2)} in " +
                        settings.elapsedString
            )
        }

        val settingsRef = settings
        // Settings are flagged ready before any adapter is configured.
        settingsRef.ready = true

        val networks = settingsRef.networks
        // A network's position in settings.networks selects its entry in each floor array;
        // networks unknown to NetworkRegistry are skipped.
        networks.forEachIndexed { index, src ->
            val net = NetworkRegistry.findAdapter(src.network)
            if (net != null) {
                // An app id is filled only when the adapter has none; "AppLovin" and "MAX" both
                // use maxAppId, and other names get nothing.
                if (net.appID.isEmpty()) {
                    val network = net.net
                    val appId = when (network) {
                        "AppLovin" -> settingsRef.maxAppId
                        "AdMob" -> settingsRef.admobAppId
                        "MAX" -> settingsRef.maxAppId
                        else -> null
                    }
                    if (appId != null) {
                        net.appID = appId
                    }
                }
                // Slots 0, 1 and 2 are banner, interstitial and rewarded. Floors only raise the
                // ECPM: with bannerFloors [0.5, 1.2] and 0.8 stored, the network at index 1 ends
                // with 1.2.
                for (type in 0..2) {
                    val adFloors = when (type) {
                        0 -> settingsRef.bannerFloors
                        1 -> settingsRef.interstitialFloors
                        else -> settingsRef.rewardedFloors
                    }
                    if (index < adFloors.size) {
                        net.adTypeECPM[type] = maxOf(adFloors[index], net.adTypeECPM[type])
                    }
                }
                // A failure in one adapter is caught so the remaining networks are still
                // configured; it is logged only in debug.
                try {
                    net.prepareSettings(src)
                } catch (e: Throwable) {
                    if (AdServices.debug) {
                        Log.println(Log.DEBUG, "CAS.AI", src.fullName + " Apply settings failed: " + e)
                    }
                }
            }
        }

        // Goes over every registered adapter, not only the networks listed in the settings.
        val adapters = NetworkRegistry.adapters
        if (adapters != null) {
            adapters.values.forEach { net ->
                if (net.isEarlyInit()) {
                    net.initialize()
                }
            }
        }

        initialized = true

        val newLoaders = HashMap<Any?, BannerMediation>(loaders.size)
        loaders.forEach { (id, item) ->
            newLoaders[id] = item.cloneWithFloors(settings, settings.bannerFloors)
        }

        loaders = newLoaders
        interstitialManager = interstitialManager.withFloors(settings, settings.interstitialFloors)
        rewardedManager = rewardedManager.withFloors(settings, settings.rewardedFloors)

        // Callbacks are handled by a task posted with zero delay rather than run inline.
        if (initCallbacks.head != null) {
            AdsExecutor.runDelayed(0L, ManagerTask(this, 15, null, 6))
        }
    }

    override fun show(activity: Activity, callback: AdCallback?) {
        showAd(0, activity, callback)
    }

    /**
     * All bits of the format's flag must be set: with enabledTypes 0b101, a mask of 0b100 gives
     * true and 0b110 gives false.
     */
    override fun isEnabled(type: AdFormat): Boolean {
        val mask = type.toFlag()
        return (enabledTypes and mask) == mask
    }

    override fun getId(): String {
        return initId
    }

    fun checkConsent(s: String?) {
        val current = settings
        val elapsed = current.elapsedString
        val policy = current.privacyPolicy
        if (policy != null && policy != "gdpr") {
            settings.privacyPolicy == "ccpa"
        }
    }

    override fun setLastPageAd(ad: LastPageAd?) {
        var pageAd = ad
        // An ad with an empty destination URL is logged and stored as null, which also clears any
        // earlier ad.
        if (pageAd != null && pageAd.destinationUrl.isEmpty()) {
            Log.e(
                "CAS.AI",
                "Last Page Ad should always have a non-empty destination URL. " +
                        "Please fill ad fields and try again to apply the content."
            )
            pageAd = null
        }
        lastPageAd = pageAd
    }

}

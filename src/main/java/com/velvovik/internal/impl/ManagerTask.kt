/*
 * Runs one queued manager command, chosen by an integer code, against an AdsInitializer and the
 * shared AdServices state. run() handles the startup, banner, fullscreen, load and 'Return to App'
 * commands, and each branch returns when it is done; call() acts only on code 15. The data and
 * extra fields carry a payload for each code, which the branch casts to the type it expects, so a
 * mismatched payload throws ClassCastException. Startup restores persisted counters, picks
 * settings from cache, from defaults or a fresh instance, resolves test mode, then either applies
 * the settings or runs a loader.
 */
package com.velvovik.internal.impl

import android.app.Activity
import android.content.SharedPreferences
import android.util.Log
import util.QueueNode
import com.velvovik.internal.RemoteSettings
import com.velvovik.internal.RemoteSettingsLoader
import com.velvovik.internal.content.FullscreenAdPresenter
import com.velvovik.internal.content.HiddenViewAgent
import com.velvovik.internal.mediation.BannerMediation
import com.velvovik.internal.services.AdServices
import com.velvovik.internal.services.ReturnAdHandler
import com.velvovik.internal.services.NetworkStateManager
import com.velvovik.sdk.base.AdsExecutor
import ads.AdCallback
import ads.AdSize
import ads.AdFormat
import ads.LastPageAd
import com.google.gson.Gson
import app.init.SdkConfig
import logging.Logger
import app.ads.AdsContext
import storage.ApiHolder
import storage.PrefsUtils
import util.SdkUtils
import java.util.concurrent.Callable

/**
 * Implements both Runnable and Callable<Unit>, and the two entry points handle separate codes:
 * run() has no branch for 15, and call() ignores every other code.
 */
internal class ManagerTask(
    val manager: AdsInitializer,
    val code: Int,
    val data: Any? = null,
    val extra: Any? = null
) : Runnable, Callable<Unit> {

    override fun call() {
        // Passes null to checkConsent, while code 20 passes a reason. The method then walks the
        // callback queue from its head and clears the queue afterwards.
        if (code == 15) {
            manager.checkConsent(null)
            val listeners = manager.initCallbacks
            var node = listeners.head as QueueNode?
            while (node != null) {
                // next is read before the node's value is touched, so the walk goes on even when a
                // value fails the cast that the catch logs.
                val next = node.next as QueueNode?
                try {
                    // Validates each registered listener
                    (node.value as SdkConfig).javaClass
                } catch (e: Throwable) {
                    Log.e("CAS", "From event", e)
                }
                node = next
            }
            // Clearing the head drops every queued callback. Code 20 walks the same queue but
            // leaves the head in place.
            listeners.head = null
        }
    }

    override fun run() {
        val manager = manager
        val data = data
        val extra = extra
        when (code) {
            1 -> { // startup
                val builder = data as BannerState
                val services = AdServices

                // Copies the builder's mediation extras into the shared map, and a key that is
                // already present takes the builder's value.
                if (builder.extras.isNotEmpty()) {
                    for (entry in builder.extras) {
                        services.mediationExtras[entry.key] = entry.value
                    }
                }

                val context = services.contextService.getApplication()
                try {
                    val prefs = PrefsUtils.getPrefs(context)
                    val prefEditor = prefs.edit()
                    // Restores the impression depth and revenue saved in preferences. A missing
                    // key keeps the value already held in AdServices, and a thrown error leaves
                    // both values unchanged.
                    services.impressionDepth = prefs.getInt(
                        "prefs_impression_depth",
                        services.impressionDepth
                    )
                    services.impressionRevenue = prefs.getLong(
                        "prefs_impression_revenue",
                        services.impressionRevenue
                    )
                    prefEditor.apply()
                } catch (ignored: Throwable) {
                    Logger.logError(ignored, "Edit CAS Prefs failed: ", ignored)
                }

                // A new network manager is created only when the current one reports no
                // connectivity object. If the constructor throws, the old manager stays.
                if (services.network.connectivity() == null) {
                    try {
                        services.network = NetworkStateManager(context)
                    } catch (ignored: Throwable) {
                        Logger.logError(ignored, "NetworkStateManager: ", ignored)
                    }
                }

                val flow = builder.consentFlow
                val info = services.errorInfo
                val consentFlow = info.pendingTask
                // A pending consent task changes only when the builder also supplies a flow. A
                // disabled flow drops the task, and an enabled flow copies only a non-null
                // activity and a non-null url onto it.
                if (consentFlow != null && flow != null) {
                    if (!flow.enabled) {
                        if (services.debug) Log.d("CAS.AI", "Auto present Consent flow is disabled")
                        info.pendingTask = null
                    } else {
                        flow.activity?.let {
                            consentFlow.activity = it
                        }
                        flow.url?.let {
                            consentFlow.url = it
                        }
                    }
                }

                val appContext = services.contextService.getApplication()
                    .applicationContext
                val manID = manager.id
                // Settings fall back in this order: the cached copy for this manager id, then the
                // default copy, then a fresh RemoteSettings, so settings is never null below.
                var settings = ApiHolder.readCached(appContext, manID)
                if (settings == null) {
                    settings = ApiHolder.readDefault(appContext, manID)
                    if (settings == null) {
                        settings = RemoteSettings()
                    }
                }

                var isTestMode = builder.testMode
                // A test mode already stored in AdServices overrides the builder's value.
                // Otherwise the builder's value is stored, and when it is false the device id is
                // matched against the configured test devices, which can switch test mode on and
                // mark it as set by device.
                services.testMode?.let {
                    isTestMode = it
                } ?: run {
                    services.testMode = isTestMode
                    if (!isTestMode) {
                        val deviceId = services.deviceService.fetchDeviceId(appContext)
                        if (deviceId != null) {
                            val testDevices = AdsContext.settings.testDeviceIds
                            if (testDevices.any { it == deviceId }) {
                                Log.w("CAS.AI", "Test ads mode is activated because your " +
                                    "device is listed for testing.")
                                services.testMode = true
                                services.testModeByDevice = true
                                isTestMode = true
                            } else {
                                Log.i("CAS", "To get test ads on this device, set \n" +
                                    "CAS.settings.testDeviceIDs = setOf(\"${services.deviceService.deviceId}\")")
                            }
                        }
                    }
                }

                if (isTestMode) {
                    if (services.debug) Log.d("CAS.AI", "Apply DEMO ad data for test")
                    // Demo settings are parsed from the testMediationData metadata JSON when that
                    // entry exists, and are an empty RemoteSettings otherwise.
                    val demoSettings = services.getMetaData("testMediationData")?.let {
                        Gson().fromJson(it, RemoteSettings::class.java)
                    } ?: RemoteSettings()
                    if (demoSettings.admobAppId == null) {
                        demoSettings.admobAppId = "ca-app-pub-3940256099942544~3347511713"
                    }
                    // Make lower priority for each next item
                    val ecpmList = FloatArray(demoSettings.networks.size) {
                        (demoSettings.networks.size - it) / 1000f
                    }
                    // Floors drop by 0.001 per network position, so with 3 networks the array is
                    // 0.003, 0.002, 0.001. That same array object goes to all three formats before
                    // merge is called with the settings loaded above.
                    demoSettings.apply {
                        bannerFloors = ecpmList
                        interstitialFloors = ecpmList
                        rewardedFloors = ecpmList
                        merge(settings)
                    }
                    manager.settings = demoSettings
                    if (manager.lastPageAd == null) {
                        manager.setLastPageAd(LastPageAd())
                    }
                    // An initId without a dot applies null settings and returns, skipping the
                    // freshness check below.
                    if (!manager.initId.contains('.')) {
                        manager.applyRemoteSettings(null)
                        return
                    }
                } else {
                    manager.settings = settings
                }
                // Freshness is read from the loaded settings even in test mode. Stale settings
                // start RemoteSettingsLoader directly on the current thread, with the manager's
                // enabled ad types.
                if (settings.isActual) {
                    if (services.debug) Log.d("CAS.AI", "Remote Settings loaded from cache")
                    manager.applyRemoteSettings(settings)
                } else {
                    if (services.debug) Log.d("CAS.AI", "Require update Remote Settings")
                    RemoteSettingsLoader(appContext, manager, manager.enabledTypes).run()
                }
                return
            }

            // The skip flag is set only when a handler exists, and with no handler the command
            // does nothing.
            18 -> { // skip the next 'Return to App' ad
                val handler = AdServices.returnAdHandler
                if (handler != null) {
                    handler.skipNext = true
                    if (AdServices.debug) Log.d("CAS.AI", "The next 'Return to App' ad will be skipped")
                }
                return
            }

            17 -> { // remove 'Return to App' handler of this manager
                val handler = AdServices.returnAdHandler
                // Returns early only when the handler belongs to another manager. A handler with
                // no manager, or this manager's own handler, is cleared.
                if (handler?.manager != null && handler.manager != manager) {
                    return
                }
                AdServices.returnAdHandler = null
                return
            }

            16 -> { // create 'Return to App' handler
                // Replaces any existing handler, no matter which manager owns it.
                AdServices.returnAdHandler = ReturnAdHandler(manager, data as AdCallback)
                return
            }

            20 -> { // no connection
                // Passes a reason string to checkConsent and walks the callbacks like code 15, but
                // does not clear the queue head.
                manager.checkConsent("No connection")
                var node = manager.initCallbacks.head as QueueNode?
                while (node != null) {
                    val next = node.next as QueueNode?
                    try {
                        // Validates each registered listener
                        (node.value as SdkConfig).javaClass
                    } catch (e: Throwable) {
                        Log.e("CAS", "From event", e)
                    }
                    node = next
                }
                return
            }

            19 -> {
                manager.completeInit()
                return
            }

            7 -> { // load on resume change
                val adFormat = data as AdFormat
                val enable = (extra as Boolean)
                val pm = manager

                // Enabling ORs the format's flag into enabledTypes, saves the mask and requests a
                // load at once; for example, 1 with the interstitial flag 2 becomes 3. Disabling
                // only clears the bit, without saving the mask or starting any request.
                val flag = adFormat.toFlag()
                if (enable) {
                    pm.enabledTypes = pm.enabledTypes or flag
                    PrefsUtils.saveEnabledTypes(
                        PrefsUtils.getPrefs(AdServices.contextService.getApplication()),
                        pm.enabledTypes
                    )
                    when (flag) {
                        2 -> pm.interstitialManager.requestIfEnabled()
                        4 -> pm.rewardedManager.requestIfEnabled()
                        // The banner flag refreshes every banner loader, and there is one loader
                        // per size.
                        1 -> for (view in pm.loaders) {
                            view.value.requestIfEnabled()
                        }
                    }
                } else pm.enabledTypes = pm.enabledTypes and flag.inv()
                return
            }

            11 -> { // require banner
                val view = data as BannerView
                val removeCallback = if (extra is HiddenViewAgent) {
                    extra
                } else null

                val pm = manager

                // Banner loaders are keyed by size. An existing loader shows into the view;
                // otherwise a new BannerMediation is built, its size usage is saved, and the
                // loader is registered and then shown.
                val mediation = pm.loaders[view.getSize()]
                if (mediation != null) {
                    mediation.tryShowAd(view, removeCallback)
                } else {
                    // Before initialization the floors passed in are an empty array.
                    val loadedSizeID = if (pm.initialized) pm.settings.bannerFloors else FloatArray(0)
                    val newManager = BannerMediation(
                        AdFormat.Banner, pm.settings, loadedSizeID, view.getSize()
                    )
                    newManager.manager = pm
                    val prefs: SharedPreferences =
                        PrefsUtils.getPrefs(AdServices.contextService.getApplication())
                    val size = view.getSize()
                    try {
                        val adSize = size.standardSize
                        // Builds a bit mask of banner sizes used: mode 2 gives 8, mode 3 gives 32
                        // with a standard size or 48 without one, and BANNER, LEADERBOARD and
                        // MEDIUM_RECTANGLE add 1, 2 and 4. A mode-3 MEDIUM_RECTANGLE gives 32 or 4
                        // = 36.
                        var flags = when (size.mode) {
                            2 -> 8
                            3 -> if (adSize == null) 48 else 32
                            else -> 0
                        }
                        flags = flags or when (adSize) {
                            AdSize.BANNER -> 1
                            AdSize.LEADERBOARD -> 2
                            AdSize.MEDIUM_RECTANGLE -> 4
                            else -> 0
                        }
                        val prefEditor = prefs.edit()
                        // When verify passes, the new bits are ORed into the stored mask and
                        // written only if they add a bit: stored 1 with new 36 writes 37, and
                        // stored 37 with 36 writes nothing. When verify fails, the stored value is
                        // overwritten with the new bits alone.
                        if (PrefsUtils.verify(prefEditor, prefs)) {
                            val lastFlags = prefs.getInt(
                                "using_banner_size", 0
                            )

                            if (lastFlags != (lastFlags or flags)) {
                                prefEditor
                                    .putInt("using_banner_size", lastFlags or flags)
                                    .apply()
                            }
                        } else prefEditor
                            .putInt("using_banner_size", flags)
                            .apply()
                    } catch (ignored: Throwable) {
                        Logger.logError(ignored, "Save banner size: ", ignored)
                    }
                    // The loader is registered even if saving the size mask threw.
                    pm.loaders[view.getSize()] = newManager
                    newManager.tryShowAd(view, removeCallback)
                }
                return
            }

            // data is cast to the presenter and extra to the Activity it shows in.
            4 -> { // show fullscreen content
                (data as FullscreenAdPresenter).show(extra as Activity)
                return
            }

            2 -> { // load interstitial
                val mediation = manager.interstitialManager
                // A mediation in state 4 keeps that state, and any other state is reset to 0
                // before startRequest.
                if (mediation.state != 4) {
                    mediation.state = 0
                }
                mediation.startRequest()
                return
            }

            3 -> { // load rewarded
                val mediation = manager.rewardedManager
                // Applies the same state rule as the interstitial branch, here to the rewarded
                // manager.
                if (mediation.state != 4) {
                    mediation.state = 0
                }
                mediation.startRequest()
                return
            }
        }
    }
}

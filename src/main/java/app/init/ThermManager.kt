/*
 * Configures the ad mediation SDK for an Application and stores the resulting AdManager in
 * manager. initialize returns early when ads are disabled, sets shared AdServices privacy and
 * debug state, and fills a BannerState with the placement, consent flow, init listener and format
 * flags. It then checks whether the current process is the app's main process. Other processes
 * notify their adapters and get a StubAdManager. The main process reuses an initializer already
 * registered in AdServices.initializers for the same placement, or creates a new AdsInitializer
 * from the builder.
 */
package app.init

import android.app.ActivityManager
import android.app.Application
import android.util.Log
import app.ads.BannerAd
import ads.AdFormat
import ads.AdManager
import ads.ConsentFlowRequest
import logging.Logger
import app.stub.StubAdManager
import com.velvovik.internal.impl.AdsInitializer
import com.velvovik.internal.impl.BannerState
import com.velvovik.internal.services.AdServices
import com.velvovik.internal.services.ContextProvider
import com.velvovik.mediation.ContextService
import registry.NetworkRegistry

class ThermManager {
    @JvmField
    var banner: BannerAd? = null
    @JvmField
    var manager: AdManager? = null

    companion object {
        @JvmField
        var instance: ThermManager? = null

    }

    fun initialize (application: Application){
        if (NetworkRegistry.isAdsDisabled()) return
        //set parameters
        if (AdServices.debug) {
            Log.d("CAS.AI", "User data privacy set tagged for NOT Children audience")
        }
        // This runs on every call before any process check, so it applies in the main process and
        // in other processes alike.
        AdServices.privacy.taggedAudience = 2
        // The debug flag is forced off after its one log line, so later checks of it see false.
        if (AdServices.debug) {
            Log.w("CAS.AI", "Debug mode changed to false")
            AdServices.debug = false
            // Each registered mediation adapter is told the new value so that it matches
            // AdServices.debug.
            for (adapter in NetworkRegistry.getMediationAdapters().values) adapter.onDebugModeChanged(false)
        }

        val builder =
            BannerState()
        builder.placement = "YOUR_CAS_ID"

        val consentFlowRequest = ConsentFlowRequest(true)
        consentFlowRequest.url = "https://privacy-policy.example/"
        builder.consentFlow = consentFlowRequest

        val sdkConfig = SdkConfig()
        builder.initListener = sdkConfig

        val adFormats: Array<AdFormat> = arrayOf(AdFormat.Banner, AdFormat.Interstitial)
        // Flags start at zero and each format's toFlag() is ORed in, so the result holds the bits
        // of Banner and Interstitial, and repeating a format would change nothing.
        builder.flags = 0
        var i = 0
        while (i < adFormats.size) {
            val format: AdFormat = adFormats[i]
            builder.flags = format.toFlag() or builder.flags
            i++
        }

        builder.testMode = false


        // A context service already set on the builder is used when present; otherwise one is
        // built from the application.
        val contextHolder: ContextService =
            builder.contextService ?: ContextProvider(application, null)
        val appContext = contextHolder.getContext()

        // ----------- CAS Code -----------
        var mediationManager: AdManager
        val isMainProcess =
            try {
                val pid = android.os.Process.myPid()
                val activityManager = appContext.getSystemService("activity") as ActivityManager
                val processList = activityManager.runningAppProcesses

                val currentProcess =
                    processList.stream().filter { process -> process.pid == pid }.findFirst()
                        .orElse(null)
                // A process named differently from the package, for example app.demo:service under
                // package app.demo, is not main. A pid missing from the list counts as main.
                if (currentProcess != null) appContext.getPackageName() == currentProcess.processName else true
            } catch (error: Throwable) {
                Logger.logError(error, "Check main process error:: ", error)
                // Any failure while querying the processes falls back to treating this process as
                // main, so initialization still goes ahead.
                true
            }

        if (!isMainProcess) {
            Log.d(
                "CAS.AI",
                "Second process initialized!\nThe second process could be created by services such as Yandex App Metric.\nThe code in the Application.onCreate() method runs for each processes.\nMake sure the third party libraries is initialized in the main process only."
            )
            AdServices.debug = false

            for (entry in NetworkRegistry.getMediationAdapters().entries) {
                try {
                    // Each adapter is called inside its own try, so a failing adapter is logged
                    // and the remaining adapters still run.
                    entry.value.onInitSecondProcess(appContext)
                } catch (error: Throwable) {
                    Log.e(
                        "CAS.AI",
                        "Init second process ${entry.value.net}: ${error.javaClass.name}",
                        error
                    )
                }
            }
            // Clears the registry's init state and gives this process a stub manager, so no real
            // mediation manager is created outside the main process.
            NetworkRegistry.initState = null
            mediationManager = StubAdManager(builder.placement)
        } else {
            // The context service is stored on the builder and in AdServices before any
            // initializer is looked up or created.
            builder.contextService = contextHolder
            AdServices.contextService = contextHolder

            // With an empty ID, the test mode decides between falling back to "demo" and rejecting the ID.
            if (builder.placement.isEmpty()) {
                if (!builder.testMode) {
                    Log.e(
                        "CAS.AI",
                        "The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application."
                    )
                    // With an init listener set, a stub named Invalid is stored and the method
                    // returns instead of throwing. The exception is reached only when no listener
                    // exists.
                    if (builder.initListener != null) {
                        mediationManager = StubAdManager("Invalid")
                        this.manager = mediationManager
                        return
                    }
                    throw RuntimeException("The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application.")
                } else {
                    builder.placement = "demo"
                }
            }

            // The lookup uses the final placement, so an empty ID that became demo shares the demo
            // initializer.
            val existingManager: AdsInitializer? =
                AdServices.initializers[builder.placement]?.get()

            if (existingManager != null) {
                if (AdServices.debug) {
                    Log.d("CAS.AI", "MediationManager with ID " + builder.placement + " already initialized")
                }

                val listener = builder.initListener
                if (listener != null) {
                    // An initializer that has already finished gets checkConsent(null) and the
                    // listener is not queued. One still pending keeps the listener in
                    // initCallbacks.
                    if (existingManager.initialized) {
                        existingManager.checkConsent(null)
                    } else {
                        existingManager.initCallbacks.add(listener)
                    }
                }
                mediationManager = existingManager
            } else {
                // A new initializer is built from the full builder only when none is registered
                // for this placement.
                mediationManager = AdsInitializer(builder)
            }
        }
        // ----------- End CAS Code -----------

        this.manager = mediationManager
    }
}

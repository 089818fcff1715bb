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

/**
 * Holds the one manager built by initialize; it is a stub whenever the process is not the main one
 * or the CAS ID is rejected.
 */
class ThermManager {
    @JvmField
    var settings: BannerAd? = null
    @JvmField
    var manager: AdManager? = null

    companion object {
        @JvmField
        var instance: ThermManager? = null

    }

    fun initialize (application: Application){
        // Nothing is configured, and manager keeps its previous value, when ads are disabled.
        if (NetworkRegistry.isAdsDisabled()) return
        //set parameters
        if (AdServices.debug) {
            Log.d("CAS.AI", "User data privacy set tagged for NOT Children audience")
        }
        AdServices.privacy.taggedAudience = 2
        val debug = AdServices.debug
        // The debug flag is forced off after its one log line, so later checks of it see false.
        if (debug) {
            Log.w("CAS.AI", "Debug mode changed to false")
            AdServices.debug = false
            for (adapter in NetworkRegistry.getMediationAdapters().values) adapter.onDebugModeChanged(false)
        }

        val context =
            BannerState()
        var str = "YOUR_CAS_ID"
        context.placement = str

        var consentFlowRequest = ConsentFlowRequest(true)
        str = "https://privacy-policy.example/"
        consentFlowRequest.url = str
        context.consentFlow = consentFlowRequest

        val sdkConfig = SdkConfig()
        context.initListener = sdkConfig

        val formats: Array<AdFormat> = arrayOf(AdFormat.Banner, AdFormat.Interstitial)
        val adFormats: Array<AdFormat> = formats
        context.flags = 0
        var i = 0
        // Flags are ORed into a mask starting at zero, so a repeated format changes nothing.
        while (i < adFormats.size) {
            val format: AdFormat = adFormats[i]
            context.flags = format.toFlag() or context.flags
            i++
        }

        context.testMode = false


        val existingService: ContextService? = context.contextService
        var contextHolder: ContextService =
            existingService ?: ContextProvider(application, null)
        val appContext = (contextHolder as ContextProvider).getContext()

        // ----------- CAS Code -----------
        var mediationManager: AdManager
        var isMainProcess =
            try {
                val pid = android.os.Process.myPid()
                val activityManager = appContext.getSystemService("activity") as ActivityManager
                val processList = activityManager.runningAppProcesses

                val currentProcess =
                    processList.stream().filter { process -> process.pid == pid }.findFirst()
                        .orElse(null)
                // Only a matching entry whose name differs from the package name counts as a
                // second process; a missing entry counts as main.
                if (currentProcess != null) (if (appContext.getPackageName() == currentProcess.processName) true else false) else true
            } catch (error: Throwable) {
                Logger.logError(error, "Check main process error:: ", error)
                // A failed lookup is treated as the main process, so full initialization still
                // runs.
                true
            }

        if (!isMainProcess) {
            Log.d(
                "CAS.AI",
                "Second process initialized!\nThe second process could be created by services such as Yandex App Metric.\nThe code in the Application.onCreate() method runs for each processes.\nMake sure the third party libraries is initialized in the main process only."
            )
            AdServices.debug = false

            // Each adapter is guarded on its own, so one failing adapter does not stop the rest.
            for (entry in NetworkRegistry.getMediationAdapters().entries) {
                try {
                    entry.value.onInitSecondProcess(appContext)
                } catch (error: Throwable) {
                    Log.e(
                        "CAS.AI",
                        "Init second process ${entry.value.net}: ${error.javaClass.name}",
                        error
                    )
                }
            }
            NetworkRegistry.initState = null
            mediationManager = StubAdManager(context.placement)
        } else {
            context.contextService = contextHolder
            AdServices.contextService = contextHolder

            // With an empty ID, d decides between falling back to "demo" and rejecting the ID.
            if (context.placement.isEmpty()) {
                if (!context.testMode) {
                    Log.e(
                        "CAS.AI",
                        "The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application."
                    )
                    if (context.initListener != null) {
                        mediationManager = StubAdManager("Invalid")
                        // Set before returning because the assignment at the end is skipped.
                        this.manager = mediationManager
                        return
                    }
                    throw RuntimeException("The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application.")
                } else {
                    context.placement = "demo"
                }
            }

            // Managers are cached per CAS ID through weak references; a collected one counts as
            // absent and a new manager is built.
            val managerRef =
                AdServices.initializers[context.placement]

            val existingManager: AdsInitializer? =
                if (managerRef != null) {
                    managerRef.get()
                } else {
                    null
                }

            if (existingManager != null) {
                if (AdServices.debug) {
                    str =
                        "MediationManager with ID " + context.placement + " already initialized"
                    Log.d("CAS.AI", str)
                }

                val listener = context.initListener
                if (listener != null) {
                    if (existingManager.initialized) {
                        existingManager.checkConsent(null)
                    } else {
                        existingManager.initCallbacks.add(listener)
                    }
                }
                mediationManager = existingManager
            } else {
                mediationManager = AdsInitializer(context)
            }
        }
        // ----------- End CAS Code -----------

        this.manager = mediationManager
    }
}

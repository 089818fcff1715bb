package app.init

import android.app.ActivityManager
import android.app.Application
import android.util.Log
import app.ads.BannerAd
import app.advertising.AdFormat
import app.advertising.AdManager
import app.advertising.ConsentFlowRequest
import app.log.Logger
import app.stub.StubAdManager
import app.util.Prefs
import com.applovin.impl.sdk.a0_2
import com.velvovik.internal.services.k_2
import java.lang.ref.WeakReference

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
        if (Prefs.isAdsDisabled()) return
        //set parameters
        if (k_2.k) {
            Log.d("CAS.AI", "User data privacy set tagged for NOT Children audience")
        }
        k_2.c.c = 2
        val debug = k_2.k
        // The debug flag is forced off after its one log line, so later checks of k_2.k see false.
        if (debug) {
            Log.w("CAS.AI", "Debug mode changed to false")
            k_2.k = false
            com.velvovik.sdk.base.a_2.d(a0_2(1))
        }

        val context =
            com.velvovik.internal.impl.f_2()
        var str = "YOUR_CAS_ID"
        context.c = str

        var consentFlowRequest = ConsentFlowRequest(true)
        str = "https://privacy-policy.example/"
        consentFlowRequest.url = str
        context.g = consentFlowRequest

        val sdkConfig = SdkConfig()
        context.b = sdkConfig

        val formats: Array<AdFormat> = arrayOf(AdFormat.Banner, AdFormat.Interstitial)
        val adFormats: Array<AdFormat> = formats
        context.e = 0
        var i = 0
        // Flags are ORed into a mask starting at zero, so a repeated format changes nothing.
        while (i < adFormats.size) {
            val format: AdFormat = adFormats[i]
            context.e = format.toFlag() or context.e
            i++
        }

        context.d = false


        val existingService: com.velvovik.mediation.b_2? = context.a
        var contextHolder: com.velvovik.mediation.b_2 =
            existingService ?: com.velvovik.internal.services.d_2(application, null)
        val appContext = (contextHolder as com.velvovik.internal.services.d_2).b()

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
            k_2.k = false

            // Each adapter is guarded on its own, so one failing adapter does not stop the rest.
            for (entry in Prefs.getMediationAdapters().entries) {
                try {
                    (entry.value as com.velvovik.mediation.d_2).onInitSecondProcess(appContext)
                } catch (error: Throwable) {
                    Log.e(
                        "CAS.AI",
                        "Init second process ${(entry.value as com.velvovik.mediation.d_2).net}: ${error.javaClass.name}",
                        error
                    )
                }
            }
            Prefs.initState = null
            mediationManager = StubAdManager(context.c)
        } else {
            context.a = contextHolder
            k_2.a(contextHolder)

            // With an empty ID, d decides between falling back to "demo" and rejecting the ID.
            if (context.c.isEmpty()) {
                if (!context.d) {
                    Log.e(
                        "CAS.AI",
                        "The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application."
                    )
                    if (context.b != null) {
                        mediationManager = StubAdManager("Invalid")
                        // Set before returning because the assignment at the end is skipped.
                        this.manager = mediationManager
                        return
                    }
                    throw RuntimeException("The CAS ID cannot be empty. You can use .withCasId(BuildConfig.APPLICATION_ID) to set CAS ID for your application.")
                } else {
                    context.c = "demo"
                }
            }

            // Managers are cached per CAS ID through weak references; a collected one counts as
            // absent and a new manager is built.
            val managerRef =
                k_2.s[context.c] as WeakReference<com.velvovik.internal.impl.h_2>?

            val existingManager: com.velvovik.internal.impl.h_2? =
                if (managerRef != null) {
                    managerRef.get()
                } else {
                    null
                }

            if (existingManager != null) {
                if (k_2.k) {
                    str =
                        "MediationManager with ID " + context.c + " already initialized"
                    Log.d("CAS.AI", str)
                }

                val listener = context.b
                if (listener != null) {
                    if (existingManager.g) {
                        existingManager.f(null)
                    } else {
                        existingManager.i.t(listener)
                    }
                }
                mediationManager = existingManager
            } else {
                mediationManager = com.velvovik.internal.impl.h_2(context)
            }
        }
        // ----------- End CAS Code -----------

        this.manager = mediationManager
    }
}

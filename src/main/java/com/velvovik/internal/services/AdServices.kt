/*
 * Holds the process-wide state that the mediation code reads and writes directly. Most members are
 * JvmField, so Java sees them as plain static fields of one object, and a few helpers cover
 * manifest metadata, main-thread posting and pause checks.
 */
package com.velvovik.internal.services

import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import com.velvovik.internal.impl.AdsInitializer
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.PrivacySettings
import support.ErrorInfo
import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.util.Locale

/** Process-wide state of the mediation layer. */
object AdServices {
    @JvmField var debug = false
    /**
     * This must be set before getMetaData is used; reading it unset throws, and getMetaData's
     * catch turns that into null.
     */
    lateinit var contextService: ContextService
    @JvmField val privacy = PrivacySettings()
    /**
     * Initializers are held weakly by key, so an entry can outlive its initializer and then yields
     * null.
     */
    @JvmField internal val initializers = HashMap<String, WeakReference<AdsInitializer>>()
    /**
     * Locale.US keeps a dot as the decimal separator whatever the device locale.
     */
    @JvmField val formatForPrice: NumberFormat = NumberFormat.getNumberInstance(Locale.US)
    /**
     * Built with no context, it answers online until it is replaced.
     */
    @JvmField var network = NetworkStateManager(null)
    @JvmField val config = AdsConfig()
    @JvmField val errorInfo = ErrorInfo()
    @JvmField val deviceService = DeviceService()
    @JvmField val mediationExtras = HashMap<Any?, Any?>()
    /**
     * In these nullable Booleans, null means not set, as distinct from true and false.
     */
    @JvmField var testMode: Boolean? = null
    @JvmField var testModeByDevice = false
    @JvmField var demoAdMode: Boolean? = null
    @JvmField var integrationMode: Boolean? = null
    @JvmField var impressionsPaused: Boolean? = null
    @JvmField var impressionDepth = 0
    @JvmField var impressionRevenue = 0L
    @JvmField var loadTimeoutMicros = 30000000L
    @JvmField var sdkVersion = 30205
    @JvmField var flags = 0
    @JvmField var globalValue = 0
    @JvmField var userID: String? = null
    @JvmField var paused = false
    @JvmField var returnAdHandler: ReturnAdHandler? = null

    @JvmStatic
    fun getMetaData(key: String): String? = try {
        val context = contextService.context
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(key)
    } catch (e: Throwable) {
        null
    }

    @JvmStatic
    fun postOnMain(task: Runnable): Boolean = Handler(Looper.getMainLooper()).post(task)

    /** Nothing here holds initialization back, so the caller goes on at once. */
    @JvmStatic
    fun deferIfNeeded(task: Runnable): Boolean = false

    /** Requests wait while the app is paused. */
    @JvmStatic
    fun isRequestPostponed(request: Runnable): Boolean = paused

    /**
     * Reads the same flag that isRequestPostponed checks.
     */
    @JvmStatic
    fun isPaused(): Boolean = paused
}

/*
 * Runs one ad network's SDK initialization as a small state machine and gives subclasses shared
 * services such as logging, privacy, settings and metadata. initialize() first checks verifyError,
 * then stores the caller's callback weakly, sets the initializing state and calls beginInit(),
 * which runs the subclass's initMain(). The subclass reports its result through onInitialized(),
 * which schedules completeInitialization() to set the final state and notify every stored
 * callback. Networks named in NetworkRegistry.lockedNetworks are held in a delayed state until
 * unlockInitializeNetwork() resumes them, and timeouts, missing activities and failures each
 * schedule an InitTask with its own code.
 */
package com.velvovik.mediation

import ads.AdConfig
import ads.AdSize
import android.content.ActivityNotFoundException
import android.content.Context
import android.util.Log
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.bidding.BidderBase
import com.velvovik.sdk.base.AdsExecutor
import app.ads.AdsContext
import java.lang.ref.WeakReference
import org.json.JSONException
import registry.NetworkRegistry

abstract class NetworkAdapter(@JvmField val net: String) {

    var appID: String = ""
    internal var state = STATE_NOT_INITIALIZED
    internal val adTypeECPM = FloatArray(3)

    /**
     * Callbacks are held weakly, so this list does not keep them alive. The list is cleared after
     * a successful completion or after initMain throws, and is kept after a delayed, timed-out or
     * reported failure, so those callbacks are notified again later.
     */
    private var initCallbacks: ArrayList<WeakReference<InitCallback>>? = null
    /**
     * Subclasses may override this, so it can be true while state is not STATE_INITIALIZED;
     * initialize() then sets state to match.
     */
    open fun isInitialized() = state == STATE_INITIALIZED

    /**
     * A null or empty value lets initialization go ahead; any other text fails it in
     * validateBeforeInit.
     */
    abstract val verifyError: String?

    abstract val requiredVersion: String

    abstract val adapterVersion: String

    abstract fun initMain()

    open fun isEarlyInit():Boolean = false

    /**
     * True when bit 1 of the flags is clear: flags 2 gives true, flags 3 gives false.
     */
    fun isAvoidAndroid8ANRAllowed() = (AdServices.flags and 1) != 1

    open fun getIntegrationError(context: Context): String? = null

    open fun onDebugModeChanged(enabled: Boolean) {
    }

    open fun onMuteAdSoundsChanged(enabled: Boolean) {
    }

    open fun onInitSecondProcess(context: Context) {
    }

    @Throws(JSONException::class)
    open fun prepareSettings(info: MediationData) {
    }

    @Throws(AdapterException::class, JSONException::class)
    open fun initInterstitial(info: MediationData): MediationAd =
        throw UnsupportedOperationException("Format not supported")

    @Throws(AdapterException::class, JSONException::class)
    open fun initRewarded(info: MediationData): MediationAd =
        throw UnsupportedOperationException("Format not supported")

    @Throws(AdapterException::class, JSONException::class)
    open fun initBanner(info: MediationData, size: AdSize): BannerAd =
        throw UnsupportedOperationException("Format not supported")

    @Throws(JSONException::class)
    open fun initBidding(format: Int, info: MediationData, size: AdSize?): BidderBase? =
        null

    private fun beginInit() {
        // The guard makes calls from runDelayedInit or unlockInitializeNetwork do nothing once the
        // adapter has left the initializing or delayed state.
        if (state != STATE_INITIALIZING && state != STATE_DELAYED_INITIALIZATION) {
            return
        }
        val lockedNetworks = NetworkRegistry.lockedNetworks
        // Callbacks hear about the delay, but the list is kept so they are notified again once the
        // adapter finishes after being unlocked.
        if (lockedNetworks != null && lockedNetworks.contains(net)) {
            if (AdServices.debug) {
                log("Delayed init cause by locked another network")
            }
            state = STATE_DELAYED_INITIALIZATION
            errorMessage = "Delayed init cause by locked another network"
            notifyInitCallbacks()
            return
        }
        if (AdServices.debug) {
            val values = adTypeECPM
            log("Begin init with B[${values[0]}] I[${values[1]}] R[${values[2]}]")
        }
        try {
            initMain()
            // initMain may already have finished or failed synchronously; the 15000 ms InitTask is
            // scheduled only while the state is still initializing.
            if (!isInitialized() && state == STATE_INITIALIZING) {
                AdsExecutor.schedule(15000, InitTask(this, 0))
            }
        } catch (e: ActivityNotFoundException) {
            if (AdServices.debug) {
                log("Delayed init cause Activity not found")
            }
            val task = InitTask(this, 1)
            // If posting to the main thread is refused, the same task runs after 2000 ms on the
            // executor.
            if (!AdServices.postOnMain(task)) {
                AdsExecutor.schedule(2000, task)
            }
        } catch (e: Throwable) {
            state = STATE_INITIALIZE_FAILED
            // Missing SDK classes get a fixed message and no stack trace; other errors are logged
            // in full, and their message may be null.
            errorMessage = if (e is NoClassDefFoundError || e is ClassNotFoundException) {
                "SDK Not Found"
            } else {
                Log.e("CAS.AI", "$net Initialization failed: ${e.javaClass.name}", e)
                e.message
            }
            notifyInitCallbacks()
            initCallbacks = null
        }
    }

    internal fun initialize(callback: InitCallback? = null) {
        if (isInitialized()) {
            state = STATE_INITIALIZED
            callback?.attachWrapper(this)
            return
        }
        when (state) {
            STATE_INITIALIZING -> {
                // Processing
                if (callback != null) {
                    val ref = WeakReference(callback)
                    val callbacks = initCallbacks
                    if (callbacks != null) {
                        // Entries are matched by their referents using equals, so a duplicate
                        // callback is skipped; cleared references never match and remain in the
                        // list.
                        if (callbacks.all { it.get() != callback }) {
                            callbacks.add(ref)
                        }
                    } else {
                        initCallbacks = arrayListOf(ref)
                    }
                }
                return
            }
            // There is no retry from these states; the caller is answered at once. Delayed and
            // not-initialized states fall through and start again, rechecking the lock.
            STATE_INITIALIZE_FAILED,
            STATE_INITIALIZE_BY_TIMEOUT -> {
                // Return last error
                callback?.attachWrapper(this)
                return
            }
        }
        // On a verification failure the state becomes failed and the new callback gets the error
        // at once; it is not stored.
        if (!validateBeforeInit()) {
            callback?.attachWrapper(this)
            return
        }
        if (callback != null) {
            val ref = WeakReference(callback)
            val callbacks = initCallbacks
            if (callbacks != null) {
                if (callbacks.all { it.get() != callback }) {
                    callbacks.add(ref)
                }
            } else {
                initCallbacks = arrayListOf(ref)
            }
        }
        state = STATE_INITIALIZING
        beginInit()
    }

    /**
     * Notifies callbacks but keeps them, and a later completeInitialization can still replace this
     * state.
     */
    open fun onInitializeTimeout() {
        state = STATE_INITIALIZE_BY_TIMEOUT
        errorMessage = "canceled by time out"
        Log.e("CAS.AI", "$net Initialization canceled by time out")
        notifyInitCallbacks()
    }

    private fun notifyInitCallbacks() {
        val callbacks = initCallbacks ?: return
        for (i in callbacks) {
            // Callbacks that have been collected are skipped; the list itself is not pruned.
            i.get()?.attachWrapper(this)
        }
    }

    internal var errorMessage: String? = null

    internal fun validateBeforeInit(): Boolean {
        var message: String? = null
        try {
            // Reading verifyError may throw; the exception text then counts as the verification
            // error.
            message = verifyError
        } catch (e: Throwable) {
            message = e.toString()
        }
        return if (message.isNullOrEmpty()) {
            true
        } else {
            Log.e("CAS.AI", "$net Verification failed: $message")
            state = STATE_INITIALIZE_FAILED
            errorMessage = message
            false
        }
    }

    fun log(message: String) {
        if (AdServices.debug) {
            Log.println(Log.DEBUG, "CAS.AI", "$net $message")
        }
    }

    fun warning(message: String) {
        Log.println(Log.WARN, "CAS.AI", "$net $message")
    }

    fun isDemoAdMode(): Boolean {
        return AdServices.demoAdMode == true
    }

    /**
     * The same name can be added more than once, and each remove takes out one copy, so two locks
     * need two unlocks.
     */
    fun lockInitializeNetwork(network: String) {
        val lockedNetworks = NetworkRegistry.lockedNetworks
        if (lockedNetworks == null) {
            NetworkRegistry.lockedNetworks = mutableListOf(network)
        } else {
            lockedNetworks.add(network)
        }
    }

    fun unlockInitializeNetwork(network: String) {
        NetworkRegistry.lockedNetworks?.remove(network)
        // Resume the adapter that waited for this network
        val adapter = NetworkRegistry.adapters[network]
        if (adapter != null && adapter.state == STATE_DELAYED_INITIALIZATION) {
            adapter.beginInit()
        }
    }

    fun skipInitialize() {
        // Marks the adapter initialized without running initMain, and only from the
        // not-initialized state.
        if (state == STATE_NOT_INITIALIZED) {
            state = STATE_INITIALIZED
        }
    }

    fun getContextService(): ContextService {
        return AdServices.contextService
    }

    fun getUserID(): String? {
        return AdServices.userID
    }

    fun getPrivacySettings(): PrivacySettings {
        return AdServices.privacy
    }

    fun getMetaData(key: String): String? {
        return AdServices.getMetaData(key)
    }

    fun getSettings(): AdConfig {
        return AdsContext.settings
    }

    fun onInitialized(error: String? = null, delayMs: Int = 0) {
        // Completion always goes through the executor, even with a zero delay, and never runs
        // inline.
        AdsExecutor.schedule(delayMs) { completeInitialization(this, error) }
    }

    fun getRemoteField(format: Int, size: AdSize?, allowMrec: Boolean, allowLeaderboard: Boolean): String? {
        return RemoteFieldReader.buildRtbKey(format, size, allowMrec, allowLeaderboard)
    }

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    abstract fun getVersionAndVerify(): String

    @Throws(IllegalAccessException::class, NoSuchFieldException::class)
    fun getConstValue(className: String, constName: String): String {
        val clazz = try {
            Class.forName(className)
        } catch (e: Throwable) {
            null
        }
        // A missing class yields an empty string, and so does a null field value; a missing field
        // throws NoSuchFieldException. get(null) reads a static field.
        return clazz?.getDeclaredField(constName)?.get(null)?.toString().orEmpty()
    }

    companion object {
        /**
         * The values are not contiguous, and the code only ever compares states for equality.
         */
        private const val STATE_INITIALIZED = 0
        private const val STATE_NOT_INITIALIZED = 1
        private const val STATE_INITIALIZING = 2
        private const val STATE_INITIALIZE_BY_TIMEOUT = 4
        private const val STATE_INITIALIZE_FAILED = 5
        private const val STATE_DELAYED_INITIALIZATION = 7

        /**
         * Lets code outside the instance reach the private beginInit, under the same state guard.
         */
        internal fun runDelayedInit(netAdapter: NetworkAdapter) {
            netAdapter.beginInit()
        }

        internal fun completeInitialization(netAdapter: NetworkAdapter, error: String?) {
            val net = netAdapter.net
            if (error == null) {
                if (AdServices.debug) {
                    Log.println(Log.DEBUG, "CAS.AI", "$net Initialization successes")
                }
                netAdapter.state = STATE_INITIALIZED
                netAdapter.errorMessage = null
            } else {
                Log.e("CAS.AI", "$net Initialization failed: $error")
                netAdapter.state = STATE_INITIALIZE_FAILED
                netAdapter.errorMessage = error

                // After a failure, an InitTask with code 2 is scheduled 30000 ms later, and
                // callbacks are kept for a later notification.
                AdsExecutor.schedule(30000, InitTask(netAdapter, 2))
            }
            netAdapter.notifyInitCallbacks()
            // Callbacks are dropped only after a successful completion.
            if (error == null) {
                netAdapter.initCallbacks = null
            }
        }
    }

}

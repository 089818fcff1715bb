/*
 * Runs one action on the object passed in, with the action picked by taskId. Each of the 29
 * numbered cases works on its own and casts target to the type it needs, so a mismatched pair
 * throws ClassCastException. Ids 17 and anything outside 0 to 28 fall to the last branch. Some
 * cases post their results back through AdsExecutor, and case 15 schedules a new dispatcher for
 * itself. Cases 12 and 14 do blocking HTTP reads on whatever thread calls run().
 */
package androidx.activity

import android.app.Activity
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.widget.PostedAction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import checks.ArgumentChecks
import com.applovin.exoplayer2.analytics.AnalyticsCollector
import com.applovin.exoplayer2.ui.PlayerControls
import com.applovin.exoplayer2.video.spherical.SphericalSurfaceView
import app.ads.AdsContext
import com.velvovik.internal.content.FullscreenAdPresenter
import com.velvovik.internal.content.HiddenViewAgent
import com.velvovik.internal.impl.NativeAdContainer
import com.velvovik.internal.integration.IntegrationCallback
import com.velvovik.internal.integration.IntegrationCheck
import com.velvovik.internal.integration.IntegrationStep
import com.velvovik.internal.services.AdServices
import com.velvovik.internal.services.ContextService
import com.velvovik.internal.services.DeviceInfo
import com.velvovik.sdk.base.AdsExecutor
import com.google.android.material.timepicker.TimeInputLayout
import com.ironsource.mediationsdk.IronSourceObject
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.testSuite.TestSuiteViewController
import com.ironsource.mediationsdk.testSuite.listener.UILifeCycleListener
import com.ironsource.mediationsdk.testSuite.webview.TestSuiteWebView
import com.ironsource.mediationsdk.utils.ErrorBuilder
import com.dornetec.therm.splash.SplashActivity
import compat.ActivityRecreator
import compat.LifecycleCheckCallbacks
import dispatch.ScheduleAction
import installations.InstallationsService
import launch.SplashController
import logging.Logger
import persistence.EventStore
import scheduling.WorkInitializer
import settings.Prefs
import textfield.ClearTextIconDelegate
import textfield.DropdownIconDelegate
import ui.ClickGuard
import java.io.InputStreamReader
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.regex.Pattern

class TaskDispatcher(@JvmField val target: Any?, @JvmField val taskId: Int): Runnable {
    override fun run() {
        when (taskId) {
            // Marks the options menu stale, so the menu is rebuilt the next time it is shown.
            0 -> (target as ComponentActivity).invalidateOptionsMenu()
            1 -> CallbackOwner.runCallback(target as CallbackOwner)
            2 -> {
                val action = target as DeferredAction
                action.execute()
            }
            3 -> {
                val activity = target as Activity
                // A finishing activity is left alone, so it is not brought back while it is being
                // torn down.
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    // Below API 28 the activity is relaunched through the activity thread
                    val recreated = run recreate@{
                        // Returns true once the relaunch has been started and false when the
                        // caller must fall back to a plain recreate().
                        if (sdk >= 28) {
                            activity.recreate()
                            return@recreate true
                        }
                        val isOreo = sdk == 26 || sdk == 27
                        val relaunchMethod = ActivityRecreator.requestRelaunchActivityMethod
                        // The reflective path needs the relaunch method on API 26 and 27, and at
                        // least one performStop variant on every level below 28. If these are
                        // missing, it returns false at once.
                        if (isOreo && relaunchMethod == null || ActivityRecreator.performStopActivity2ParamsMethod == null && ActivityRecreator.performStopActivity3ParamsMethod == null) {
                            return@recreate false
                        }
                        try {
                            // A null token or main thread read from the activity also makes this
                            // path give up and use the fallback.
                            val token = ActivityRecreator.tokenField.get(activity) ?: return@recreate false
                            val activityThread = ActivityRecreator.mainThreadField.get(activity) ?: return@recreate false
                            val application = activity.application
                            val callbacks = LifecycleCheckCallbacks(activity)
                            // The callbacks are registered before the relaunch starts, so they see
                            // the lifecycle events it causes.
                            application.registerActivityLifecycleCallbacks(callbacks)
                            val handler = ActivityRecreator.mainHandler
                            handler.post(PostedAction(callbacks, token, 2))
                            try {
                                if (isOreo) {
                                    relaunchMethod!!.invoke(activityThread, token, null, null, 0, false, null, null, false, false)
                                } else {
                                    activity.recreate()
                                }
                            } finally {
                                // This sits in finally, so the second PostedAction is posted even
                                // when invoke or recreate throws.
                                handler.post(PostedAction(application, callbacks, 3))
                            }
                            true
                        } catch (e: Throwable) {
                            // Any reflective failure, such as a blocked field or a failed invoke,
                            // ends here, and the activity is then recreated the normal way.
                            false
                        }
                    }
                    if (!recreated) {
                        activity.recreate()
                    }
                }
            }
            4 -> {
                val registry = target as ProcessLifecycleOwner
                // ON_PAUSE is sent only when no activity is resumed. ON_STOP is sent only after a
                // pause has been sent and no activity is started, which keeps the order pause,
                // then stop.
                if (registry.resumedCounter == 0) {
                    registry.pauseSent = true
                    registry.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (registry.startedCounter == 0 && registry.pauseSent) {
                    registry.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    registry.stopSent = true
                }
            }
            5 -> AnalyticsCollector.releaseInternal(target as AnalyticsCollector)
            6 -> SphericalSurfaceView.releaseSurface(target as SphericalSurfaceView)
            7 -> PlayerControls.hideControls(target as PlayerControls)
            8 ->  {
                ArgumentChecks.requireValue(target)
                try {
                    // The dismiss listener reference is always null at this point
                    throw java.lang.NullPointerException()
                } catch (e: Throwable) {
                    Logger.warn(e, "Consent Flow on dismiss listener error: ", e)
                }
            }
            9 -> {
                val holder = target as HiddenViewAgent
                val agent = holder.agent
                // The listener and manager are cleared before release(), so the released agent
                // keeps no references back.
                agent.setListener(null)
                agent.manager = null
                agent.release()
            }
            10 -> {
                val presenter = target as FullscreenAdPresenter
                // Only the presenter that is current acts. A stale dispatcher for a replaced
                // presenter does nothing.
                if (presenter == FullscreenAdPresenter.current) {
                    FullscreenAdPresenter.activityRef = null
                    Log.e("CAS.AI", "Restart launcher activity so impression failed")
                    // The agent is read before detach(), so that agent is the one passed to
                    // onImpressionFailed.
                    val agent = presenter.agent
                    presenter.detach()
                    presenter.finish(0, null)
                    presenter.onImpressionFailed(agent)
                }
            }
            11 -> {
                val target = target as com.velvovik.internal.impl.NativeAdContainer
                // Sets the selected state on the native ad container to true.
                target.isSelected = true
            }
            12 -> {
                val target = target as IntegrationStep
                val result = IntegrationCheck("3.2.5")
                var connection: HttpURLConnection? = null
                try {
                    connection = URL("https://api.github.com/repos/velvovik/CAS-Android/releases/latest").openConnection() as HttpURLConnection
                    // Each of the connect and read steps may wait up to 15 seconds before it
                    // throws.
                    connection.connectTimeout = 15000
                    connection.readTimeout = 15000
                    // use() closes the stream. The reader loop copies the body in buffer-sized
                    // chunks until read() returns -1.
                    val json = connection.inputStream.use { jsonStream ->
                        val inputReader = InputStreamReader(jsonStream, Charsets.UTF_8)
                        val outputWriter = StringWriter()
                        val buffer = CharArray(DEFAULT_BUFFER_SIZE)
                        while (true) {
                            val read = inputReader.read(buffer)
                            if (read < 0) break
                            outputWriter.write(buffer,0,read)
                        }
                        outputWriter.toString()
                    }

                    val keyIndex = json.indexOf("tag_name\":\"")
                    if (keyIndex > 0) {
                        // 11 is the length of the search key, so start lands on the first
                        // character of the value. For example, tag_name":"4.0.1" gives start at
                        // the 4 and the substring 4.0.1.
                        val start = keyIndex + 11
                        val end = json.indexOf("\"", start + 1)
                        val latest = json.substring(start, end)
                        // Versions are compared as plain strings, in lexicographic order. If the
                        // key is not found, the result is posted unchanged with flag 0.
                        if (latest > "3.2.5") {
                            result.value = "3.2.5 < " + latest
                            result.message = "CAS version is out of date and you are missing out on a lot of revenue opportunities!"
                            result.status = 4
                        } else {
                            result.status = 2
                        }
                    }
                } catch (e: Throwable) {
                    result.message = "Failed to check the latest version."
                    result.status = 4
                    // On failure, the callback is posted with flag 1 and the method returns early.
                    // The connection is disconnected only after the callback has been queued.
                    AdsExecutor.post(IntegrationCallback(target, result, 1))
                    connection?.disconnect()
                    return
                }
                AdsExecutor.post(IntegrationCallback(target, result, 0))
                connection?.disconnect()
            }
            13 -> {
                val activityService = target as ContextService
                activityService.isPaused = true
                if (AdServices.isDebug) Log.d("CAS.AI", "Activity Paused")
                val session = AdServices.session
                // A pause sets the current session to expire 10 seconds later. If there is no
                // session, only the flag and the log change.
                session?.expiresAt = System.currentTimeMillis() + 10000
            }
            14 -> {
                val deviceInfo = target as DeviceInfo
                try {
                    val url = URL("https://icanhazip.com/")
                    val ip =  String(url.readBytes(), Charsets.UTF_8).trim()
                    // A colon marks an IPv6 reply. Otherwise the reply must be four runs of digits
                    // with dots between them to count as IPv4. Anything else is logged and not
                    // stored.
                    if (ip.contains(':')) {
                        deviceInfo.ipv6 = ip
                    } else if (Pattern.compile("^([0-9]+?\\.){3}([0-9]+)$").matcher(ip).matches()) {
                        deviceInfo.ipv4 = ip
                    } else {
                        Log.w("CAS.AI", "Invalid ip: '$ip'")
                    }
                } catch (e: Throwable) {
                    Logger.warn(e, "Call public API to find global IP: ", e)
                }
            }
            15 -> {
                val service = target as AdsContext
                val state = service.impl
                // Nothing happens once impl is null. When the network is up, any pending retry is
                // cancelled before complete() runs.
                if (state != null) {
                    if (AdServices.network.isAvailable()) {
                        service.retryTask?.let {
                            it.cancel()
                            service.retryTask = null
                        }
                        state.complete(null)
                    } else {
                        // While offline, a new dispatcher with the same id is scheduled 11 seconds
                        // later. This repeats until the network is available or impl is null.
                        service.retryTask = AdsExecutor.schedule(11000, TaskDispatcher(service, 15))
                    }
                }
            }
            16 -> {
                val initializer = target as WorkInitializer
                // The schedule action runs inside the event store's critical section. The guard
                // must be an EventStore, or the cast fails.
                val action = ScheduleAction(initializer, 11)
                (initializer.guard as EventStore).runCriticalSection(action)
            }
            18 -> (target as ClearTextIconDelegate).animateIcon(true)
            19 -> {
                val input = target as DropdownIconDelegate
                // The end icon's checked state and the dirty flag both follow whether the dropdown
                // popup is showing right now.
                val isInputMode = input.autoCompleteTextView.isPopupShowing
                input.setEndIconChecked(isInputMode)
                input.dropdownPopupDirty = isInputMode
            }
            20 -> (target as TimeInputLayout).refreshLayout()
            21 -> (target as InstallationsService).registerOrRefresh(false)
            // Releases one count of the latch, which unblocks waiters once the count reaches zero.
            22 -> (target as CountDownLatch).countDown()
            23 -> {
                val ad = target as LevelPlayNativeAd
                // compareAndSet lets only the first call create the manager and placement. Later
                // calls skip straight to loading with what is already stored.
                if (ad.mInitStarted.compareAndSet(false, true)) {
                    val manager = IronSourceObject.getInstance().createNativeAdManager()
                    ad.mNativeAdManager = manager
                    if (manager != null) {
                        manager.setNativeAd(ad)
                        val configurations = IronSourceObject.getInstance().serverResponse.adUnitsConfig.nativeAdConfigurations
                        // A named placement is used if it exists, and the default is used
                        // otherwise. The lookup gives null when no native configurations exist.
                        val placement = if (configurations == null) {
                            null
                        } else if (!TextUtils.isEmpty(ad.mPlacementName)) {
                            configurations.getNativeAdPlacement(ad.mPlacementName) ?: configurations.getDefaultNativeAdPlacement()
                        } else {
                            configurations.getDefaultNativeAdPlacement()
                        }
                        ad.mPlacement = Placement(placement!!)
                    }
                }
                val manager = ad.mNativeAdManager
                if (manager != null) {
                    manager.loadNativeAd(ad.mPlacement)
                } else {
                    // A null manager means creation failed, so the listener, if one is set, gets
                    // an init-failed error instead of a load.
                    ad.mListener?.onAdLoadFailed(ad, ErrorBuilder.buildInitFailedError("init() has failed", "Native Ad"))
                }
            }
            24 -> {
                val controller = target as TestSuiteViewController
                // The ad views are removed, then the container is detached from the activity if
                // the activity is still reachable. The reference is then dropped.
                controller.adContainer?.removeAllViews()
                val activity = controller.activityRef.get()
                if (activity != null) {
                    activity.container?.removeView(controller.adContainer)
                }
                controller.adContainer = null
            }
            25 -> (target as TestSuiteWebView).isReady = true
            26 -> (target as UILifeCycleListener).onUIReady()     // UI Ready Listener
            27 -> (target as TestSuiteWebView.UiReadyListener).onUIReady()  // onUiReady
            // Unlocks the click guard so clicks are accepted again.
            28 -> (target as ClickGuard).locked = false
            else -> {
                val controller = target as SplashController
                // Reads as (ad not displayed and preference 21 set) or no ad requested. In that
                // case the splash shows its continue UI; otherwise proceed() runs.
                if (!controller.adDisplayed && Prefs.getInstance().getBoolean(21, false) || !controller.adRequested) {
                    val activity = controller.host as SplashActivity
                    val loadingView = activity.loadingView
                    if (loadingView != null) {
                        // The timings are staggered. The loading view fades out over 0 to 500 ms,
                        // the logo fades in over 500 to 1000 ms, and the continue view fades in
                        // over 1000 to 1500 ms.
                        loadingView.animate().alpha(0.0f).setDuration(500L)
                    }
                    val logoView = activity.logoView
                    if (logoView != null) {
                        // Each view is made visible before its alpha animation runs, so the
                        // fade-in can be seen.
                        logoView.visibility = View.VISIBLE
                        logoView.animate().setStartDelay(500L).alpha(1.0f).setDuration(500L)
                    }
                    val continueView = activity.continueView
                    if (continueView != null) {
                        continueView.visibility = View.VISIBLE
                        continueView.animate().alpha(1.0f).setStartDelay(1000L).setDuration(500L)
                    }
                } else {
                    controller.proceed()
                }
            }
        }
    }
}

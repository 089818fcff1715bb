package androidx.activity

import android.view.View
import com.velvovik.internal.content.HiddenViewAgent
import com.dornetec.therm.SplashActivity
import launch.SplashController
import prefs.Prefs

/**
 * Runs one of several unrelated actions chosen by taskId. The target must be the type that case
 * casts it to, or run() throws ClassCastException. Ids with no case of their own (17, and any
 * other) fall to the last branch and are cast to SplashController.
 */
class TaskDispatcher(@JvmField val target: Any?, @JvmField val taskId: Int): Runnable {
    override fun run() {
        when (taskId) {
            9 -> {
                val holder = target as HiddenViewAgent
                val agent = holder.agent
                agent.setLoadListener(null)
                agent.setManager(null)
                agent.disposeSafely()
            }
            else -> {
                val controller = target as SplashController
                // && binds tighter than ||. The continue UI is shown when no ad was requested, or
                // when no ad was displayed and preference 21 is true. Otherwise the controller
                // proceeds.
                if (!controller.adDisplayed && Prefs.getInstance().getBoolean(21, false) || !controller.adRequested) {
                    val activity = controller.host as SplashActivity
                    val loadingView = activity.loadingView
                    if (loadingView != null) {
                        // Loading fades out over 0–500 ms, the logo fades in over 500–1000 ms, and
                        // continue fades in over 1000–1500 ms.
                        loadingView.animate().alpha(0.0f).setDuration(500L)
                    }
                    val logoView = activity.logoView
                    if (logoView != null) {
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

package com.velvovik.mediation

import java.util.concurrent.Callable

class ContentActionTask(private val ad: MediationAd,
                        private val action: Int,
                        private val argument: Any?):
        Runnable, Callable<Any> {

    /**
     * Returns true only when action 22 has a non-null argument to apply.
     */
    override fun call(): Any {
        // Only action 22 applies the argument; other actions run through run()
        val arg = argument
        return if (action == 22 && arg != null) {
            ad.onAdapterReady(arg)
            true
        } else {
            false
        }
    }

    override fun run() {
        try {
            when (action) {
                0 -> ad.onLoaded()

                11 -> ad.requestContent()

                4 -> ad.getContentWrapper()?.onAdClosed(ad)

                12 -> {
                    val tracker = ad.getContentWrapper()
                    if (tracker != null) {
                        // For action 12 the argument must be a String, or the cast throws and the
                        // error is logged below.
                        tracker.onShowFailed(ad, argument as String)
                    } else {
                        ad.reportError("Show failed skipped because Content Listener is Null")
                    }
                }
            }
        } catch (e: Throwable) {
            var error = e
            // When the content request (action 11) fails, the ad is handed to retry with a 360000 ms
            // value. The error is logged only if retry itself throws.
            if (action == 11) {
                try {
                    ad.onLoadFailed(0, 360000, e.toString())
                    return
                } catch (retryError: Throwable) {
                    error = retryError
                }
            }
            ad.reportError("Action $action exception: $error")
        }
    }

}

// Stands in for an ad network (its adapter and SDK): it initializes at once, and its ads are plain
// placeholders made here, a solid banner with the word "Ad" and an interstitial dialog with a close
// button. A network entry whose settings say {"noFill": true} never fills: its loads fail with the
// no-fill code.
package com.velvovik.adapters

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import ads.AdSize
import com.velvovik.internal.mediation.MediationNetwork
import com.velvovik.mediation.BannerAd
import com.velvovik.mediation.MediationAd
import com.velvovik.mediation.MediationData
import com.velvovik.mediation.NetworkAdapter

class PlaceholderAdapter : NetworkAdapter("Placeholder") {
    override val verifyError: String? get() = null
    override val requiredVersion = "1.0"
    override val adapterVersion = "1.0"

    override fun initMain() = onInitialized()

    override fun getVersionAndVerify() = adapterVersion

    override fun initInterstitial(info: MediationData): MediationAd = PlaceholderInterstitial(fills(info))

    override fun initBanner(info: MediationData, size: AdSize): BannerAd = PlaceholderBanner(fills(info))

    private fun fills(info: MediationData) = !(info as MediationNetwork).parseSettings().optBoolean("noFill")
}

/** NO_FILL is the network's no-fill error code. */
private const val NO_FILL = 3

class PlaceholderBanner(private val fills: Boolean) : BannerAd("placeholder") {
    private var view: View? = null

    override fun getView(): View? = view

    override fun requestContent() {
        if (!fills) return failWithCode(NO_FILL)
        view = TextView(requireContext()).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.LTGRAY)
            layoutParams = createLayoutParams()
        }
        notifyReady()
    }
}

class PlaceholderInterstitial(private val fills: Boolean) : MediationAd("placeholder") {
    private var loaded = false

    override fun isReady() = super.isReady() && loaded

    override fun onLoad() {
        if (!fills) return failWithCode(NO_FILL)
        loaded = true
        notifyReady()
    }

    override fun onActivityAttached(activity: Activity) {
        loaded = false
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val close = Button(activity).apply { text = "Close" }
        dialog.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(activity).apply { text = "Ad"; gravity = Gravity.CENTER; textSize = 48f; setTextColor(Color.WHITE) })
            addView(close)
        })
        close.setOnClickListener { dialog.dismiss() }
        dialog.setOnDismissListener { notifyDismissed() }
        dialog.show()
        reportClose()
    }
}

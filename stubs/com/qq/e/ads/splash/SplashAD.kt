// Stand-in for the GDT SDK's splash ad (no registry serves it): no real ads, a placeholder view.
package com.qq.e.ads.splash

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import com.qq.e.comm.util.AdError

class SplashAD(private val context: Context, posId: String, val listener: SplashADListener, fetchDelay: Int) {

    fun fetchFullScreenAdOnly() {
        // Ignores posId and fetchDelay and always posts onADLoaded, whereas the real SDK fetches
        // an ad and may answer with onNoAD instead.
        Handler(context.mainLooper).post { listener.onADLoaded() }
    }

    /**
     * Calls onADExposure and then onADDismissed at once, while the real SDK dismisses only when
     * the ad is skipped or its countdown ends.
     */
    fun showFullScreenAd(container: ViewGroup) {
        container.addView(View(context).apply { setBackgroundColor(Color.DKGRAY) })
        listener.onADExposure()
        listener.onADDismissed()
    }
}

interface SplashADListener {
    fun onADLoaded()
    fun onADExposure()
    fun onADDismissed()
    fun onNoAD(error: AdError)
}

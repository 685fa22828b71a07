// Stand-in for the GDT SDK's interstitial ad (no registry serves it): it loads no real ads.
package com.qq.e.ads.interstitial2

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.qq.e.comm.util.AdError

class UnifiedInterstitialAD(activity: Activity, posId: String, val listener: UnifiedInterstitialADListener) {

    /**
     * Ignores activity and posId and always posts onADReceive, whereas the real SDK requests an ad
     * and may answer with onNoAD.
     */
    fun loadAD() {
        Handler(Looper.getMainLooper()).post { listener.onADReceive() }
    }
}

interface UnifiedInterstitialADListener {
    fun onADReceive()
    fun onNoAD(error: AdError)
}

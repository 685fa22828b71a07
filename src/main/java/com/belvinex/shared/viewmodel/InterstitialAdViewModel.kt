/*
 * Keeps the state of one interstitial ad request in public mutable fields, covering both a
 * full-screen video ad and a unified interstitial ad from two SDKs. loadInterstitial passes the
 * activity, request, timeout and this instance to AdViewModel.loadInterstitialAd inside
 * viewModelScope.
 */
package com.belvinex.shared.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.viewModelScope
import c1.AdRequest
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import f1.PreferenceStorage
import kotlinx.coroutines.launch
import l1.AdEventLogger
import n1.AdSource

class InterstitialAdViewModel(
    application: Application,
    requestLogger: AdEventLogger,
    resultLogger: AdEventLogger,
    displayLogger: AdEventLogger,
    preferenceStorage: PreferenceStorage,
) : AdViewModel(application, requestLogger, resultLogger, displayLogger, preferenceStorage) {

    /**
     * 是否正在加载全屏广告
     */
    var loadingAd: Boolean = false

    /**
     * 广告是否已加载成功
     */
    var adLoaded: Boolean = false

    /**
     * 加载完成的广告对象
     */
    var fullScreenVideoAd: TTFullScreenVideoAd? = null

    /**
     * 广告位ID
     */
    var placementId: String? = null

    /**
     * 请求ID
     */
    var requestId: String? = null

    /**
     * 广告来源
     */
    var adSource: AdSource? = null

    /**
     * 广告对象（优量汇）
     */
    var unifiedInterstitialAd: UnifiedInterstitialAD? = null

    /**
     * Starts false; nothing in this class sets or reads it.
     */
    var failureReported = false

    fun loadInterstitial(activity: Activity, request: AdRequest, timeoutMs: Long) {
        // The coroutine is cancelled when the view model is cleared, and this call returns before
        // loading finishes.
        viewModelScope.launch {
            AdViewModel.loadInterstitialAd(timeoutMs, this@InterstitialAdViewModel, activity, request)
        }
    }
}

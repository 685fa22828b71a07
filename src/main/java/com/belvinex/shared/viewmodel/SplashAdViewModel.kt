/*
 * Tracks a single splash ad request and signals when the splash step is over, exposing readiness
 * both as a StateFlow and as LiveData, which markSplashReady sets together. loadSplashAd starts at
 * most one SplashAD fetch per instance, guarded by requested, and passes this view model to
 * SplashAdListener. reportFailure logs a failure result at most once but marks the splash ready on
 * every call.
 */
package com.belvinex.shared.viewmodel

import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import c1.AdRequest
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.qq.e.ads.splash.SplashAD
import f1.PreferenceStorage
import kotlinx.coroutines.flow.MutableStateFlow
import l1.AdEventLogger
import n1.AdSource
import n1.AdType
import n1.LoadResult
import s.SplashAdListener

class SplashAdViewModel(
    application: Application,
    requestLogger: AdEventLogger,
    resultLogger: AdEventLogger,
    displayLogger: AdEventLogger,
    preferenceStorage: PreferenceStorage,
) : AdViewModel(application, requestLogger, resultLogger, displayLogger, preferenceStorage) {

    val splashLoadState = MutableStateFlow<String?>(null)

    val rawStatus = MutableLiveData<String?>(null)

    /**
     * The same object as rawStatus under a second name, not a copy.
     */
    val status: MutableLiveData<String?> = rawStatus

    val splashReady = MutableStateFlow(false)

    val splashReadyData = MutableLiveData(false)

    val splashReadyLiveData: MutableLiveData<Boolean> = splashReadyData

    /**
     * The flow updates at once, while postValue defers the LiveData update, so collectors may see
     * true before observers do.
     */
    fun markSplashReady() {
        splashReady.value = true
        splashReadyData.postValue(true)
    }

    /**
     * 是否已发起优量汇开屏广告请求
     */
    var requested: Boolean = false
    var adSource: AdSource = AdSource.CSJ

    /**
     * 广告对象（穿山甲）
     */
    var splashAd: CSJSplashAd? = null

    /**
     * 广告对象（优量汇）
     */
    var gdtSplashAd: SplashAD? = null

    /**
     * 广告失败只报告一次，防止重复上报
     */
    var failureReported = false

    /**
     * 请求ID
     */
    var requestId: String? = null
    var placementId: String? = null

    companion object {
        /** 统一处理开屏广告失败时逻辑 */
        @JvmStatic
        fun SplashAdViewModel.reportFailure(error: CSJAdError?) {
            if (!failureReported) {
                failureReported = true
                reportResult(
                    AdType.SPLASH,
                    LoadResult.FAIL,
                    error?.code ?: 0,
                    error?.msg ?: "",
                    placementId,
                    requestId,
                    adSource,
                )
            }
            // This sits outside the guard, so every failure call releases the splash even though
            // only the first one is reported.
            markSplashReady()
        }

        /**
         * 加载开屏广告
         * @param adContainer 广告容器，用于优量汇开屏
         */
        @JvmStatic
        fun SplashAdViewModel.loadSplashAd(
            context: Context,
            request: AdRequest,
            adContainer: ViewGroup,
        ) {
            val adUnit = request.adUnit

            // Without an ad unit or posId nothing is fetched and readiness is signalled
            // immediately, so waiting code is not left stuck.
            if (adUnit != null && !TextUtils.isEmpty(adUnit.posId)) {
                if (!requested) {
                    requested = true
                    gdtSplashAd = SplashAD(
                        context,
                        adUnit.posId,
                        SplashAdListener(this, request, adContainer),
                        3000
                    )
                    gdtSplashAd?.fetchFullScreenAdOnly()
                }
            } else {
                markSplashReady()
            }
        }
    }
}

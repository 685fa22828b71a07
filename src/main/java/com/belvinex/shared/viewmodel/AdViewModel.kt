/*
 * Routes ad request, result and display events to three separate loggers. The companion loads one
 * GDT interstitial under a timeout and writes its progress into the InterstitialAdViewModel it is
 * given. It reports the request first, then suspends until the SDK listener answers or the timeout
 * fires, and then reports one result. A failure is reported only while that view model's
 * failureReported flag is false.
 */
package com.belvinex.shared.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import c1.AdRequest
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import f1.PreferenceStorage
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import l1.AdEventLogger
import n1.AdSource
import n1.AdType
import n1.LoadResult
import kotlin.coroutines.resume

/** Base of the ad view models, which report each ad event to its logger. */
abstract class AdViewModel(
    application: Application,
    private val requestLogger: AdEventLogger,
    private val resultLogger: AdEventLogger,
    private val displayLogger: AdEventLogger,
    val preferenceStorage: PreferenceStorage,
) : AndroidViewModel(application) {

    /**
     * Each kind of report goes to its own logger, so request, result and display lines can be read
     * apart. The arguments are joined in order, so (INTERSTITIAL, "p", "r", GDT) logs
     * "INTERSTITIAL, p, r, GDT".
     */
    fun reportRequest(type: AdType, placementId: String?, requestId: String?, source: AdSource?) =
        requestLogger.log(type, placementId, requestId, source)

    fun reportResult(
        type: AdType,
        result: LoadResult,
        code: Int,
        msg: String,
        placementId: String?,
        requestId: String?,
        source: AdSource?,
    ) = resultLogger.log(type, result, code, msg, placementId, requestId, source)

    fun reportDisplay(type: AdType, placementId: String?, requestId: String?, source: AdSource?) =
        displayLogger.log(type, placementId, requestId, source)

    companion object {
        suspend fun loadInterstitialAd(
            timeoutMs: Long,
            viewModel: InterstitialAdViewModel,
            activity: Activity,
            request: AdRequest,
        ) = with(viewModel) {
            // A request without an ad unit returns at once, reporting nothing and changing no
            // flag; an empty posId still goes on.
            val posId = request.adUnit?.posId ?: return@with
            loadingAd = true
            placementId = posId
            requestId = request.requestId
            adSource = AdSource.GDT
            // This is reported before loading, so every attempt logs a request, even one that
            // times out.
            reportRequest(AdType.INTERSTITIAL, posId, requestId, adSource)
            val noAd = try {
                withTimeout(timeoutMs) {
                    // Resumes with null when an ad arrives or with the SDK's error when none does.
                    // The ad object is stored before loadAD, so the view model keeps it after the
                    // load.
                    suspendCancellableCoroutine<AdError?> { continuation ->
                        unifiedInterstitialAd = UnifiedInterstitialAD(activity, posId, object : UnifiedInterstitialADListener {
                            override fun onADReceive() = continuation.resume(null)

                            override fun onNoAD(error: AdError) = continuation.resume(error)
                        })
                        unifiedInterstitialAd?.loadAD()
                    }
                }
            } catch (timeout: TimeoutCancellationException) {
                // A timeout becomes an error with code 0 and message "timeout" and is handled like
                // a no-ad. A listener call after that meets a cancelled continuation and is
                // dropped.
                AdError(0, "timeout")
            }
            loadingAd = false
            // This reflects only the latest attempt, so a failed reload clears an earlier success.
            adLoaded = noAd == null
            if (noAd == null) {
                reportResult(AdType.INTERSTITIAL, LoadResult.SUCCESS, 0, "", posId, requestId, adSource)
            } else if (!failureReported) {
                // The flag is never reset here. After one failure, say 5004, a later timeout on
                // the same view model logs no result, though successes still do.
                failureReported = true
                reportResult(AdType.INTERSTITIAL, LoadResult.FAIL, noAd.errorCode, noAd.errorMsg, posId, requestId, adSource)
            }
        }
    }
}

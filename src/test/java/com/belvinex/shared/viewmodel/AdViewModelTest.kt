/*
 * Drives the view models against the stub SDKs under Robolectric and checks what they logged. Each
 * event kind has its own logger tag, and ShadowLog returns the lines written under a tag.
 * Runnables that the stubs post run only when a test idles the main looper.
 */
package com.belvinex.shared.viewmodel

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import c1.AdRequest
import c1.AdUnit
import com.belvinex.shared.viewmodel.SplashAdViewModel.Companion.loadSplashAd
import com.belvinex.shared.viewmodel.SplashAdViewModel.Companion.reportFailure
import com.qq.e.comm.util.AdError
import f1.PreferenceStorage
import l1.AdEventLogger
import n1.AdSource
import n1.AdType
import n1.LoadResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AdViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    private val request = AdRequest(AdUnit("p"), "r")

    /**
     * The loggers are tagged "request", "result" and "display", and every view model a test builds
     * uses the same three tags, so their lines merge per tag.
     */
    private fun <T> viewModel(create: (Application, AdEventLogger, AdEventLogger, AdEventLogger, PreferenceStorage) -> T) =
        create(app, AdEventLogger("request"), AdEventLogger("result"), AdEventLogger("display"), PreferenceStorage())

    private fun events(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun splashAdIsFetchedOnceShownAndEnds() = with(viewModel(::SplashAdViewModel)) {
        val container = FrameLayout(app)
        // The splash is loaded twice with the looper idled each time, yet one success and one
        // display are expected, so the second call must not fetch again.
        repeat(2) {
            loadSplashAd(app, request, container)
            ShadowLooper.idleMainLooper()
        }
        // The empty message leaves two commas in a row, as in "0, , p".
        assertEquals(listOf("SPLASH, SUCCESS, 0, , p, r, GDT", "SPLASH, p, r, GDT"), events("result") + events("display"))
        // One child means the stub's placeholder view was added exactly once, and its dismissal
        // has set the LiveData to ready.
        assertTrue(container.childCount == 1 && splashReadyLiveData.value == true)
    }

    @Test
    fun splashWithoutPosIdIsReadyAtOnce() = with(viewModel(::SplashAdViewModel)) {
        // An empty posId is expected to mark the splash ready without creating any ad object.
        loadSplashAd(app, AdRequest(AdUnit("")), FrameLayout(app))
        assertTrue(splashReady.value && gdtSplashAd == null)
    }

    @Test
    fun splashFailureIsReportedOnceAndMarksReady() = with(viewModel(::SplashAdViewModel)) {
        loadSplashAd(app, request, FrameLayout(app))
        // The stub's exposed listener plays the SDK reporting no ad. The later reportFailure(null)
        // on the same view model is expected to log nothing more.
        gdtSplashAd!!.listener.onNoAD(AdError(5004, "no ad"))
        reportFailure(null)
        // A fresh view model's null failure is expected to log code 0, an empty message, unset ids
        // and the CSJ source.
        viewModel(::SplashAdViewModel).reportFailure(null)
        assertEquals(listOf("SPLASH, FAIL, 5004, no ad, p, r, GDT", "SPLASH, FAIL, 0, , null, null, CSJ"), events("result"))
        assertTrue(splashReady.value)
    }

    @Test
    fun interstitialLoadsWithinTimeoutOrFailsOnce() = with(viewModel(::InterstitialAdViewModel)) {
        // Idling the looper delivers the onADReceive that the stub posted, finishing the first
        // load.
        loadInterstitial(Activity(), request, 1000)
        ShadowLooper.idleMainLooper()
        assertTrue(adLoaded && !loadingAd)
        loadInterstitial(Activity(), request, 1000)
        // The second load fails because its listener is called before the looper runs the posted
        // success.
        unifiedInterstitialAd!!.listener.onNoAD(AdError(5004, "no ad"))
        // A zero timeout is expected to fail, but this view model has already reported a failure,
        // so nothing is logged.
        loadInterstitial(Activity(), request, 0)
        // A fresh view model still has its flag clear, so its timeout logs "FAIL, 0, timeout".
        viewModel(::InterstitialAdViewModel).loadInterstitial(Activity(), request, 0)
        // All four attempts log a request, even though only three results appear.
        assertEquals(4, events("request").size)
        val results = listOf("SUCCESS, 0, ", "FAIL, 5004, no ad", "FAIL, 0, timeout").map { "INTERSTITIAL, $it, p, r, GDT" }
        assertEquals(results, events("result"))
    }

    @Test
    fun bannerAndFeedReportEachEventToItsOwnLogger() {
        // Banner and feed share the base reporting, so each of the three tags ends with one line
        // per model, two in all.
        for (viewModel in listOf(viewModel(::BannerAdViewModel), viewModel(::FeedAdViewModel))) with(viewModel) {
            reportRequest(AdType.BANNER, "p", "r", AdSource.CSJ)
            reportResult(AdType.BANNER, LoadResult.FAIL, 1, "m", "p", "r", AdSource.CSJ)
            reportDisplay(AdType.BANNER, "p", "r", AdSource.CSJ)
        }
        assertEquals(listOf(2, 2, 2), listOf("request", "result", "display").map { events(it).size })
    }
}

/*
 * Bridges GDT splash callbacks into a SplashAdViewModel. A load reports success and then shows the
 * ad in the container. An exposure reports a display, a dismissal marks the splash ready, and a
 * no-ad error goes to reportFailure.
 */
package s

import android.view.ViewGroup
import c1.AdRequest
import com.belvinex.shared.viewmodel.SplashAdViewModel
import com.belvinex.shared.viewmodel.SplashAdViewModel.Companion.reportFailure
import com.bytedance.sdk.openadsdk.CSJAdError
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import n1.AdSource
import n1.AdType
import n1.LoadResult

class SplashAdListener(
    private val viewModel: SplashAdViewModel,
    request: AdRequest,
    private val adContainer: ViewGroup,
) : SplashADListener {

    /**
     * Runs at construction, so the source and ids are in place before any callback reports them.
     */
    init {
        viewModel.adSource = AdSource.GDT
        viewModel.placementId = request.adUnit?.posId
        viewModel.requestId = request.requestId
    }

    override fun onADLoaded() {
        with(viewModel) { reportResult(AdType.SPLASH, LoadResult.SUCCESS, 0, "", placementId, requestId, adSource) }
        viewModel.gdtSplashAd?.showFullScreenAd(adContainer)
    }

    override fun onADExposure() = with(viewModel) { reportDisplay(AdType.SPLASH, placementId, requestId, adSource) }

    override fun onADDismissed() = viewModel.markSplashReady()

    /**
     * The GDT code and message are rewrapped as a CSJAdError, the type that reportFailure takes.
     */
    override fun onNoAD(error: AdError) = viewModel.reportFailure(CSJAdError(error.errorCode, error.errorMsg))
}

// Stand-ins for the CSJ SDK's types (no registry serves it).
package com.bytedance.sdk.openadsdk

class CSJAdError(val code: Int, val msg: String)

interface CSJSplashAd

interface TTFullScreenVideoAd

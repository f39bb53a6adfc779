package unnamed

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout

import placeholderads.PlaceholderAds

interface AdLoadCallback {
    fun load(event: Int)
}

interface AdLoader {
    fun loadAd(context: Context, callback: AdLoadCallback)
}

interface BannerProvider {
    fun showBanner(activity: Activity, container: FrameLayout)
}

interface AdReleaser {
    fun release(container: FrameLayout)
}

/**
 * The ad providers of the app. Each getter returns null when no network provides that kind of ad.
 */
object AdManager {
    fun getAdLoader(): AdLoader? = PlaceholderAds.loader

    fun getBannerProvider(): BannerProvider? = PlaceholderAds.bannerProvider

    fun getAdReleaser(): AdReleaser? = PlaceholderAds.releaser
}

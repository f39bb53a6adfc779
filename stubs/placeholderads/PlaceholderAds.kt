// Stand-in for the ad network SDK: a plain placeholder ad. Loads answer after a short delay, the
// banner is a placeholder text view, and release removes it.
package placeholderads

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView

import unnamed.AdLoadCallback
import unnamed.AdLoader
import unnamed.AdReleaser
import unnamed.BannerProvider

object PlaceholderAds {
    private const val LOADED = 1
    private const val LOAD_DELAY_MS = 300L
    private const val BANNER_TAG = "placeholder_ad"

    val loader = object : AdLoader {
        override fun loadAd(context: Context, callback: AdLoadCallback) {
            Handler(Looper.getMainLooper()).postDelayed({ callback.load(LOADED) }, LOAD_DELAY_MS)
        }
    }

    val bannerProvider = object : BannerProvider {
        override fun showBanner(activity: Activity, container: FrameLayout) {
            val banner = TextView(activity)
            banner.text = "Ad"
            banner.tag = BANNER_TAG
            container.addView(banner)
        }
    }

    val releaser = object : AdReleaser {
        override fun release(container: FrameLayout) {
            container.findViewWithTag<TextView>(BANNER_TAG)?.let { container.removeView(it) }
        }
    }
}

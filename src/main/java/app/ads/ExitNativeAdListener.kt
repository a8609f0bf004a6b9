/*
 * Reacts to the load result of the exit screen's Facebook native ad. On success it fills the ad
 * views through ExitActivity.populateNativeAd; on error it reveals the nativeAdLayout container
 * and requests one StartApp native ad instead.
 */
package app.ads

import android.view.View
import android.widget.LinearLayout
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.gfds.internet.speed.test.net.speed.indicator.R
import com.fenlaro.internet.speed.meter.ExitActivity
import com.startapp.sdk.ads.nativead.NativeAdPreferences
import com.startapp.sdk.ads.nativead.StartAppNativeAd

class ExitNativeAdListener(val activity: ExitActivity, val nativeAd: NativeAd) : NativeAdListener {
  override fun onError(ad: Ad?, adError: AdError?) {
        val nativeAdLayout = activity.findViewById<LinearLayout>(R.id.nativeAdLayout)
        nativeAdLayout.visibility = View.VISIBLE

        // Fall back to a StartApp native ad
        activity.startAppNativeAd = StartAppNativeAd(activity)

      // The new ad is stored on the activity first because activity.adEventListener reads
      // startAppNativeAd when the StartApp result arrives.
      activity.startAppNativeAd!!.loadAd(
          NativeAdPreferences()
                .setAdsNumber(1)
                .setAutoBitmapDownload(true)
                .setPrimaryImageSize(2), activity.adEventListener)

  }

  override fun onAdLoaded(ad: Ad?) {
    ExitActivity.populateNativeAd(activity, nativeAd)
  }

  override fun onMediaDownloaded(ad: Ad?) {}

  override fun onAdClicked(ad: Ad?) {}

  override fun onLoggingImpression(ad: Ad?) {}


}

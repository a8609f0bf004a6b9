// Stand-in for the StartApp native ads (com.startapp.sdk.ads.nativead), an ad service not served
// here: only the members this app calls. No ad server is reachable, so StartAppNativeAd serves no ad
// unless a test sets StartAppNativeAd.served.
package com.startapp.sdk.ads.nativead

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

class NativeAdPreferences {
    internal var adsNumber = 1

    fun setAdsNumber(adsNumber: Int) = apply { this.adsNumber = adsNumber }
    fun setAutoBitmapDownload(autoBitmapDownload: Boolean) = this
    fun setPrimaryImageSize(primaryImageSize: Int) = this
}

class NativeAdDetails(
    val title: String,
    val description: String,
    val rating: Double,
    val imageUrl: String,
    val secondaryImageUrl: String,
    val imageBitmap: Bitmap?
) {
    /** No ad server takes impressions or clicks here. */
    fun registerViewForInteraction(view: View) {}
}

class StartAppNativeAd(val context: Context) : Ad() {
    private var nativeAds = ArrayList<NativeAdDetails>()

    /** Answers on the main thread, as the real load does once it is done. */
    fun loadAd(preferences: NativeAdPreferences, listener: AdEventListener) {
        Handler(Looper.getMainLooper()).post {
            val ads = served
            if (ads == null) {
                listener.onFailedToReceiveAd(this)
            } else {
                nativeAds = ArrayList(ads.take(preferences.adsNumber))
                listener.onReceiveAd(this)
            }
        }
    }

    fun getNativeAds(): ArrayList<NativeAdDetails> = nativeAds

    companion object {
        /** Ads for the next load to serve; null serves none. */
        var served: List<NativeAdDetails>? = null
    }
}

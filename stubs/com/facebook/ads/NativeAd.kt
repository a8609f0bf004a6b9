// Stand-in for Facebook Audience Network (com.facebook.ads), an ad service not served here: only the
// members this app calls. No ad server is reachable, so NativeAd serves no ad unless a test sets
// NativeAd.served.
package com.facebook.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

interface Ad

class AdError(val errorCode: Int, val errorMessage: String)

interface NativeAdListener {
    fun onError(ad: Ad?, adError: AdError?)
    fun onAdLoaded(ad: Ad?)
    fun onMediaDownloaded(ad: Ad?)
    fun onAdClicked(ad: Ad?)
    fun onLoggingImpression(ad: Ad?)
}

class NativeAd(val context: Context, val placementId: String) : Ad {
    var adListener: NativeAdListener? = null
    private var texts: Map<String, String> = emptyMap()
    private var clickableViews: List<View> = emptyList()

    val advertiserName: String? get() = texts["advertiserName"]
    val adBodyText: String? get() = texts["adBodyText"]
    val adSocialContext: String? get() = texts["adSocialContext"]
    val adCallToAction: String? get() = texts["adCallToAction"]
    val sponsoredTranslation: String? get() = texts["sponsoredTranslation"]

    fun hasCallToAction() = !adCallToAction.isNullOrEmpty()

    /** Answers on the main thread, as the real load does once it is done. */
    fun loadAd() {
        Handler(Looper.getMainLooper()).post {
            val ad = served
            if (ad == null) {
                adListener?.onError(this, AdError(1001, "No fill"))
            } else {
                texts = ad
                adListener?.onAdLoaded(this)
            }
        }
    }

    fun registerViewForInteraction(view: View, mediaView: MediaView, adIconView: AdIconView, clickableViews: List<View>) {
        this.clickableViews = clickableViews
        clickableViews.forEach { it.setOnClickListener { adListener?.onAdClicked(this) } }
    }

    fun unregisterView() {
        clickableViews.forEach { it.setOnClickListener(null) }
        clickableViews = emptyList()
    }

    companion object {
        /** Texts of the next ad to serve, keyed by property name; null serves none. */
        var served: Map<String, String>? = null
    }
}

class AdChoicesView(context: Context, nativeAd: NativeAd, expandable: Boolean) : LinearLayout(context)

class AdIconView(context: Context, attrs: AttributeSet?) : View(context, attrs)

class MediaView(context: Context, attrs: AttributeSet?) : View(context, attrs)

package com.fenlaro.internet.speed.meter

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.ads.ExitNativeAdListener

import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdIconView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.gfds.internet.speed.test.net.speed.indicator.R
import com.startapp.sdk.ads.nativead.NativeAdDetails
import com.startapp.sdk.ads.nativead.StartAppNativeAd
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

import java.util.ArrayList

class ExitActivity : Activity() {
    var startAppNativeAd: StartAppNativeAd? = null
    companion object {
        /**
         * nativeAd is unregistered first so it is not still bound to an earlier view when it is
         * registered on the new one below.
         */
        fun populateNativeAd(activity:ExitActivity, nativeAd: NativeAd) {
            // Unregister last ad
            nativeAd.unregisterView()

            // Add the Ad view into the ad container.
            val nativeAdContainer = activity.findViewById<ViewGroup>(R.id.native_ad_container)
            val inflater = LayoutInflater.from(activity)
            // Inflate the Ad view.
            val adView = inflater.inflate(R.layout.native_ad_layout, nativeAdContainer, false) as LinearLayout
            // Inflated with attachToRoot false so it takes its layout params from the container,
            // then added here.
            nativeAdContainer.addView(adView)
            // Add the AdChoices icon
            val adChoicesContainer = activity.findViewById<LinearLayout>(R.id.ad_choices_container)
            val adChoicesView = AdChoicesView(activity, nativeAd, true)
            // Index 0 puts the AdChoices icon before any views already in its container.
            adChoicesContainer.addView(adChoicesView, 0)
            // Create native UI using the ad metadata.
            val nativeAdIcon = adView.findViewById<AdIconView>(R.id.native_ad_icon)
            val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
            val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
            val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
            val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
            val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
            val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)
            // Set the Text.
            nativeAdTitle.text = nativeAd.advertiserName
            nativeAdBody.text = nativeAd.adBodyText
            nativeAdSocialContext.text = nativeAd.adSocialContext
            nativeAdCallToAction.text = nativeAd.adCallToAction
            sponsoredLabel.text = nativeAd.sponsoredTranslation
            // Hide the CTA button if the ad has no call to action.
            nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.GONE
            // Register the Title and CTA button to listen for clicks.
            val clickableViews = ArrayList<View>()
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)
            // Only the title and the call-to-action button take clicks; the media and icon views
            // are handed to the ad to show its images.
            nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exit)
        // Loading runs in the background. ExitNativeAdListener then fills the layout, or falls
        // back to StartApp on error.
        val fbNad = NativeAd(this, getString(R.string.fb_native_ad_id))

        // Create and set an AdListener
        fbNad.adListener = ExitNativeAdListener(this , fbNad)

        // Load an ad into the NativeAd instance
        fbNad.loadAd()

        // The yes button closes every activity in the task; the no button closes only this screen.
        findViewById<ImageView>(R.id.ivYes).setOnClickListener(ButtonClickListener(0 ,this))
        findViewById<ImageView>(R.id.ivNo).setOnClickListener(ButtonClickListener(1 ,this))
    }
    // Create an ad event listener to handle the ad loading and error callbacks.
    val adEventListener: AdEventListener = object : AdEventListener {
        override fun onReceiveAd(ad: Ad) {
            // Get the Native Ads list
            val nativeAds: ArrayList<NativeAdDetails> = startAppNativeAd!!.getNativeAds()
            var data: NativeAdDetails? = null
            // Get the NativeAds data
            if (nativeAds.size > 0) {
                data = nativeAds[0]
            }
            // Check if ad is empty
            if (data == null) {
                return
            }
            val nativeAdLayout = findViewById<LinearLayout>(R.id.nativeAdLayout)
            // Ad image
            val image = ImageView(this@ExitActivity)
            image.setImageBitmap(data.imageBitmap)
            nativeAdLayout.addView(image)
            val tv = TextView(this@ExitActivity)
            tv.text = "Title: ${data.title}\n\nDescription: ${data.description}\n\nRating: ${data.rating}" +
                    "\n\nImageUrl: ${data.imageUrl}\n\nSecondaryImageUrl: ${data.secondaryImageUrl}"
            tv.setTextColor(Color.WHITE)
            nativeAdLayout.addView(tv)
            // Register the layout for impression and click tracking
            data.registerViewForInteraction(nativeAdLayout)
        }

        override fun onFailedToReceiveAd(ad: Ad) {
            val nativeAdLayout = findViewById<LinearLayout>(R.id.nativeAdLayout)
            nativeAdLayout.addView(TextView(this@ExitActivity))
        }
    }

}

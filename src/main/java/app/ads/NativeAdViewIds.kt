package app.ads

import com.gfds.internet.speed.test.net.speed.indicator.R

/**
 * Ids of the views in native_ad_layout that the exit screen fills with the native ad.
 */
object NativeAdViewIds {
    val native_ad_icon = R.id.native_ad_icon
    val native_ad_title = R.id.native_ad_title
    val native_ad_media = R.id.native_ad_media
    val native_ad_social_context = R.id.native_ad_social_context
    val native_ad_body = R.id.native_ad_body
    val native_ad_sponsored_label = R.id.native_ad_sponsored_label
    val native_ad_call_to_action = R.id.native_ad_call_to_action
}

// Stand-in for the StartApp ad SDK's listener (com.startapp.sdk.adsbase.adlisteners), not served here.
package com.startapp.sdk.adsbase.adlisteners

import com.startapp.sdk.adsbase.Ad

interface AdEventListener {
    fun onReceiveAd(ad: Ad)
    fun onFailedToReceiveAd(ad: Ad)
}

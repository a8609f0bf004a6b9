// Stand-in for the StartApp ad SDK (com.startapp.sdk.adsbase), an ad service not served here: only
// the members this app calls.
package com.startapp.sdk.adsbase

import android.content.Context

open class Ad

class StartAppAd {
    companion object {
        /** No ad server is reachable, so there is no interstitial to show. */
        fun showAd(context: Context) {}
    }
}

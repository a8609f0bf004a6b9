/*
 * Drives ExitActivity under Robolectric, with ad results set beforehand through the served fields
 * of the NativeAd and StartAppNativeAd companions. Each test sets served, starts a fresh activity
 * and checks the views the activity built from the ad load's callback. The assertions right after
 * start() expect that posted callback to have run by the time setup() returns. One test follows
 * each path: a Facebook ad, a StartApp ad list, an empty list, a failed load, the yes and no
 * buttons, and an unexpected listener kind.
 */
package com.fenlaro.internet.speed.meter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.facebook.ads.AdChoicesView
import com.facebook.ads.NativeAd
import com.gfds.internet.speed.test.net.speed.indicator.R
import com.startapp.sdk.ads.nativead.NativeAdDetails
import com.startapp.sdk.ads.nativead.StartAppNativeAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExitActivityTest {
    /**
     * setup() runs the full create, start, resume sequence, so the ad load begins before get()
     * returns the activity.
     */
    private fun start() = Robolectric.buildActivity(ExitActivity::class.java).setup().get()

    /**
     * Description, rating and both image URLs are fixed, so the expected text in
     * startAppFallbackShowsFirstAd changes only with the title.
     */
    private fun ad(title: String, bitmap: Bitmap?) = NativeAdDetails(title, "desc", 4.5, "img", "img2", bitmap)

    /**
     * served lives in companion objects and outlives each test, so clearing it keeps one test's ad
     * from reaching the next.
     */
    @After
    fun reset() {
        NativeAd.served = null
        StartAppNativeAd.served = null
    }

    @Test
    fun facebookAdShown() {
        NativeAd.served = mapOf(
            "advertiserName" to "Title", "adBodyText" to "Body", "adSocialContext" to "Social",
            "adCallToAction" to "Install", "sponsoredTranslation" to "Sponsored"
        )
        val activity = start()

        val container = activity.findViewById<ViewGroup>(R.id.native_ad_container)
        assertEquals(1, container.childCount)
        val texts = listOf(
            R.id.native_ad_title, R.id.native_ad_body, R.id.native_ad_social_context,
            R.id.native_ad_call_to_action, R.id.native_ad_sponsored_label
        ).map { container.findViewById<TextView>(it).text.toString() }
        // The order of the expected texts matches the order of the view ids in the list above.
        assertEquals(listOf("Title", "Body", "Social", "Install", "Sponsored"), texts)
        assertTrue(activity.findViewById<ViewGroup>(R.id.ad_choices_container).getChildAt(0) is AdChoicesView)
        // Title and call to action carry click listeners, so both must be among the clickable
        // views passed to registerViewForInteraction.
        assertTrue(container.findViewById<View>(R.id.native_ad_title).hasOnClickListeners())
        val callToAction = container.findViewById<View>(R.id.native_ad_call_to_action)
        assertTrue(callToAction.hasOnClickListeners())
        assertEquals(View.VISIBLE, callToAction.visibility)
        // When the Facebook ad loads, the StartApp layout stays hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.nativeAdLayout).visibility)

        // An empty call-to-action makes hasCallToAction() false, and the button is expected to be
        // GONE.
        NativeAd.served = mapOf("advertiserName" to "Title", "adCallToAction" to "")
        val noAction = start().findViewById<View>(R.id.native_ad_call_to_action)
        assertEquals(View.GONE, noAction.visibility)
    }

    @Test
    fun startAppFallbackShowsFirstAd() {
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        StartAppNativeAd.served = listOf(ad("First", bitmap), ad("Second", null))
        val activity = start()

        val layout = activity.findViewById<LinearLayout>(R.id.nativeAdLayout)
        assertEquals(View.VISIBLE, layout.visibility)
        // loadAd keeps only the first preferences.adsNumber ads, so only one of the two served ads
        // survives.
        assertEquals(1, activity.startAppNativeAd!!.getNativeAds().size)
        assertEquals(2, layout.childCount)
        // assertSame checks that the ImageView shows this exact bitmap instance, not a copy.
        assertSame(bitmap, ((layout.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap)
        val tv = layout.getChildAt(1) as TextView
        assertEquals(
            "Title: First\n\nDescription: desc\n\nRating: 4.5\n\nImageUrl: img\n\nSecondaryImageUrl: img2",
            tv.text.toString()
        )
        assertEquals(Color.WHITE, tv.currentTextColor)
    }

    @Test
    fun startAppEmptyOrNoFill() {
        // An empty list still reaches onReceiveAd, and with no ads the layout gets no children.
        StartAppNativeAd.served = emptyList()
        assertEquals(0, start().findViewById<LinearLayout>(R.id.nativeAdLayout).childCount)

        // A null list makes loadAd call onFailedToReceiveAd, which is expected to add one TextView
        // with empty text.
        StartAppNativeAd.served = null
        val layout = start().findViewById<LinearLayout>(R.id.nativeAdLayout)
        assertEquals(1, layout.childCount)
        assertEquals("", (layout.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun yesAndNoFinish() {
        // Each button gets a fresh activity, because the first click already finishes the
        // activity.
        for (button in listOf(R.id.ivYes, R.id.ivNo)) {
            val activity = start()
            activity.findViewById<ImageView>(button).performClick()
            assertTrue(activity.isFinishing)
        }
    }

    /**
     * Kind 2 with a null view is expected to throw NullPointerException.
     */
    @Test(expected = NullPointerException::class)
    fun otherKindThrows() {
        ButtonClickListener(2, start()).onClick(null)
    }
}

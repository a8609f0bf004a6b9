/*
 * Checks UserLicenseActivity. Tapping btnTC should store true under key "tc" in the private "sp"
 * preferences and finish the activity. Both underlined links should open UserLicenseActivity.URL
 * in a view intent and leave the activity running.
 */
package com.fenlaro.internet.speed.meter

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.widget.TextView
import com.gfds.internet.speed.test.net.speed.indicator.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserLicenseActivityTest {
    /**
     * JUnit creates a new test instance for each method, so each test gets its own fresh activity.
     */
    private val activity = Robolectric.buildActivity(UserLicenseActivity::class.java).setup().get()

    @Test
    fun acceptStoresTcAndCloses() {
        val sp = activity.getSharedPreferences("sp", Context.MODE_PRIVATE)
        // Checking that the key is absent first shows that the click, not setup, writes "tc".
        assertFalse(sp.contains("tc"))
        for (link in listOf(R.id.tvLa, R.id.tvPp)) {
            val flags = activity.findViewById<TextView>(link).paintFlags
            // Underlining is a single bit in paintFlags, so the check masks out all other flags.
            assertTrue(flags and Paint.UNDERLINE_TEXT_FLAG != 0)
        }

        activity.findViewById<TextView>(R.id.btnTC).performClick()

        assertTrue(sp.getBoolean("tc", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun linksOpenPrivacyPage() {
        for (link in listOf(R.id.tvLa, R.id.tvPp)) {
            activity.findViewById<TextView>(link).performClick()
            // nextStartedActivity removes the intent from the queue, so each click has to add its
            // own intent.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(UserLicenseActivity.URL, intent.dataString)
        }
        // An empty queue here means the two clicks started exactly two activities.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }
}

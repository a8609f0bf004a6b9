/*
 * Exercises FloatingLayoutService: showing an overlay, replacing it, dragging it, reporting clicks
 * and tearing it down. The service is built and started once per test instance with a layout
 * resource and a ResultReceiver. Every result code the service sends is recorded in order. The
 * overlay is read through the static FloatingLayoutService.overlayView, and the window manager's
 * list of added views is read through Robolectric's shadow.
 */
package io.hamed.floatinglayout

import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWindowManagerImpl

@RunWith(RobolectricTestRunner::class)
class FloatingLayoutServiceTest {
    /**
     * Each pair holds a result code and its bundle, in send order, so results.last() is the newest
     * report.
     */
    private val results = mutableListOf<Pair<Int, Bundle?>>()
    /**
     * With a null handler, ResultReceiver.send calls onReceiveResult directly on the sending
     * thread, so results is filled before the service call returns.
     */
    private val receiver = object : ResultReceiver(null) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            results.add(resultCode to resultData)
        }
    }
    private val intent = Intent(RuntimeEnvironment.getApplication(), FloatingLayoutService::class.java)
        .putExtra("layout-resource", R.layout.floating_layout)
        .putExtra("receiver", receiver)
    /**
     * Starting the service here means each test begins with the overlay already shown and one
     * result recorded.
     */
    private val controller = Robolectric.buildService(FloatingLayoutService::class.java, intent)
        .create().startCommand(0, 1)
    private val service = controller.get()

    private fun overlays() = Shadow.extract<ShadowWindowManagerImpl>(service.windowManager).views

    private fun params() = FloatingLayoutService.overlayView!!.layoutParams as WindowManager.LayoutParams

    private fun touch(action: Int, x: Float, y: Float) {
        // Down time 0 and meta state 0. Only the action and coordinates matter to the drag.
        val event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0)
        FloatingLayoutService.overlayView!!.findViewById<View>(R.id.root_container).dispatchTouchEvent(event)
    }

    @Test
    fun showReportsAndReplaces() {
        val first = FloatingLayoutService.overlayView
        assertEquals(listOf(first), overlays())
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params().type)
        assertTrue(params().flags and WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE != 0)
        // At this point showing the overlay has sent exactly one result, code 5874.
        assertEquals(listOf(5874), results.map { it.first })

        // A second start command must remove the first overlay, so its parent is null afterwards,
        // and leave only the new one attached.
        controller.startCommand(0, 2)
        assertEquals(listOf(FloatingLayoutService.overlayView), overlays())
        assertFalse(first === FloatingLayoutService.overlayView)
        assertNull(first!!.parent)
    }

    @Test
    fun dragMovesWindow() {
        val x = params().x
        val y = params().y
        // Down at (100,100) and move to (130,150) give a delta of (30,50), which is added to the
        // window's x and y.
        touch(MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(MotionEvent.ACTION_MOVE, 130f, 150f)
        assertEquals(x + 30, params().x)
        assertEquals(y + 50, params().y)
        // The view root's attributes show that the new position reached the window manager, not
        // just the LayoutParams object.
        val held = FloatingLayoutService.overlayView!!.viewRootImpl.mWindowAttributes
        assertEquals(x + 30 to y + 50, held.x to held.y)
    }

    @Test
    fun clickReportsViewId() {
        FloatingLayoutService.overlayView!!.findViewById<View>(R.id.floating_button).performClick()
        // A click sends code 3265, with the clicked view's id under "id" in the bundle.
        assertEquals(3265, results.last().first)
        assertEquals(R.id.floating_button, results.last().second!!.getInt("id"))

        // Expected here: the tag match ignores case ("CLICK"), untagged views get no listener, and
        // the "click"-tagged FrameLayout gets none itself while its children are still visited.
        val tagged = TextView(service).apply { tag = "CLICK" }
        val untagged = TextView(service)
        val group = FrameLayout(service).apply { tag = "click" }
        group.addView(tagged)
        group.addView(untagged)
        service.attachClickListeners(group)
        assertTrue(tagged.hasOnClickListeners())
        assertFalse(untagged.hasOnClickListeners())
        assertFalse(group.hasOnClickListeners())
    }

    @Test
    fun destroyReportsAndRemoves() {
        controller.destroy()
        // Destroying the service sends code 3625 and removes the overlay from the window manager.
        assertEquals(3625, results.last().first)
        assertTrue(overlays().isEmpty())
    }
}

/*
 * Lets the user drag the floating overlay. A touch-down records the window position and the finger
 * position, and each move shifts the window by the finger's travel, pushing the new layout params
 * to the service's window manager.
 */
package app.touch

import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import io.hamed.floatinglayout.FloatingLayoutService

class DragTouchListener(
    val service: FloatingLayoutService,
    val layoutParams: WindowManager.LayoutParams
) : View.OnTouchListener {

    var initialX = 0
    var initialY = 0
    var initialTouchX = 0F
    var initialTouchY = 0F

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = this.layoutParams.x
                initialY = this.layoutParams.y
                initialTouchX = event.rawX
                initialTouchY = event.rawY
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: with the window at (10, 20) and the finger down at raw (100, 200),
                // moving to (130, 180) gives x = 40 and y = 0.
                this.layoutParams.x = initialX + (event.rawX - initialTouchX).toInt()
                this.layoutParams.y = initialY + (event.rawY - initialTouchY).toInt()
                service.windowManager?.updateViewLayout(FloatingLayoutService.overlayView, this.layoutParams)
                return true
            }
        }
        return false
    }
}

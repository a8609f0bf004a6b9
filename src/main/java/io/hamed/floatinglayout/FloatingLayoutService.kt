/*
 * Runs a floating overlay window from a Service. Each start inflates the layout resource passed in
 * the intent, adds it to the window manager, and wires dragging and click reporting onto the view
 * with id root_container. Events go back to the caller through the intent's ResultReceiver: one
 * result code after the overlay is shown, one per tagged-view click carrying the view id, and one
 * on destroy. The overlay view lives in the companion so DragTouchListener can move it.
 */
package io.hamed.floatinglayout

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Parcelable
import android.os.ResultReceiver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import app.touch.DragTouchListener

import java.util.Locale

class FloatingLayoutService : Service(), View.OnClickListener {

    /**
     * Stays null until the first onStart; DragTouchListener uses it to relayout the overlay while
     * dragging.
     */
    var windowManager: WindowManager? = null

    var appContext: Context? = null
    var handler: Handler? = null
    var updateRunnable: Runnable? = null
    var layoutResource: Int = 0
    var resultReceiver: ResultReceiver? = null
    var rootContainerId: Int = 0
    var touchView: View? = null

    companion object {
        /**
         * Shared by all instances, so only the most recently added overlay is reachable here.
         */
        var overlayView:View? = null
    }

    override fun onCreate() {
        super.onCreate()

        appContext = this
        handler = Handler()
        // Resolved by name so any layout declaring a root_container id works; getIdentifier
        // returns 0 when no such id exists.
        rootContainerId =
            resources.getIdentifier("root_container", "id", packageName)
    }

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
        if (intent == null) return

        layoutResource = intent.getIntExtra("layout-resource", 0)
        resultReceiver = intent.getParcelableExtra<Parcelable>("receiver") as? ResultReceiver

        // Removes the overlay from a previous start before adding a new one; on the first start
        // windowManager is still null and this is skipped.
        windowManager?.removeView(overlayView)

        // Overlay window type depends on the API level
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else WindowManager.LayoutParams.TYPE_TOAST,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )


        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        overlayView = inflater.inflate(layoutResource, null)
        windowManager!!.addView(overlayView, params)

        touchView = overlayView?.findViewById<View>(rootContainerId)
        // Without a root_container view, the overlay is shown but is neither draggable nor
        // clickable through this service.
        if(touchView != null){
            touchView!!.setOnTouchListener(DragTouchListener(this, params))

            attachClickListeners(touchView!!)
        }

        val resultBundle = Bundle()
        resultReceiver?.send(5874, resultBundle)
    }

    override fun onBind(intent: Intent?): IBinder {
        TODO("not implemented")
    }

    override fun onDestroy() {
        super.onDestroy()

        appContext?.let {
            appContext = null
        }

        handler?.let {
            handler = null
        }

        updateRunnable?.let {
            updateRunnable = null
        }

        val resultBundle = Bundle()
        resultReceiver?.send(3625, resultBundle)

        windowManager?.removeView(overlayView)
    }

    override fun onClick(v: View) {
        val resultBundle = Bundle()
        resultBundle.putInt("id", v.id)

        resultReceiver?.send(3265, resultBundle)
    }

    // Sets this service as click listener on every leaf view tagged "click"
    fun attachClickListeners(view: View) {
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val childView: View = view.getChildAt(i)
                attachClickListeners(childView)
            }
        } else {
            // Only leaf views get the listener, so a ViewGroup tagged "click" is descended into
            // but not registered. The tag match ignores case, so "Click" also counts.
            if (view.getTag() is String) {
                val tag: String = view.getTag().toString().lowercase(Locale.getDefault())
                if ("click" == tag) {
                    view.setOnClickListener(this)
                }
            }
        }
    }

}

/*
 * Shows the license screen with underlined links. Accepting stores a "tc" flag in the "sp"
 * preferences, shows a StartApp ad and closes the screen, while either link opens the URL constant
 * through an ACTION_VIEW intent.
 */
package com.fenlaro.internet.speed.meter

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.gfds.internet.speed.test.net.speed.indicator.R
import com.startapp.sdk.adsbase.StartAppAd

class UserLicenseActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_license)
        val btnTc = findViewById<TextView>(R.id.btnTC)
        val tvLa = findViewById<TextView>(R.id.tvLa)
        val tvPp = findViewById<TextView>(R.id.tvPp)
        // OR-ing in the underline flag keeps the TextView's existing paint flags.
        tvLa.paintFlags = tvLa.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tvPp.paintFlags = tvPp.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        btnTc.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The flag is written with apply(), which updates memory at once and persists
                // asynchronously, so it is set before the ad and finish() run.
                getSharedPreferences("sp", MODE_PRIVATE).edit().apply {
                    putBoolean("tc", true)
                }.apply()
                StartAppAd.showAd(this@UserLicenseActivity)
                finish()
            }
        })

        tvLa.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(URL)))
            }
        })  
        tvPp.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(URL)))
            }
        })
    }

    companion object{
        const val URL = "https://privacy.example/p/privacy-policy.html"
    }
}

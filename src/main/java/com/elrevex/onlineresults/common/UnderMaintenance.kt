/*
 * Builds the screen in code from one centred TextView, without a layout file.
 */
package com.elrevex.onlineresults.common

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** Shows the maintenance message passed as extra "message". */
class UnderMaintenance : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val textView = TextView(this)
        textView.gravity = Gravity.CENTER
        // getStringExtra returns null when the extra is absent, and setText shows null as empty
        // text, so the screen is then blank.
        textView.text = intent.getStringExtra("message")
        setContentView(textView)
    }
}

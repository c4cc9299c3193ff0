// Stand-in for the sign-in screen; the real login flow is not part of this project.
package com.elrevex.onlineresults.bating

import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

/**
 * Builds a mobile-number form in code, and Continue only shows a toast without reading or sending
 * the number.
 */
class EnterMobileActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        val label = TextView(this)
        label.text = "Enter your mobile number"
        val mobile = EditText(this)
        mobile.inputType = InputType.TYPE_CLASS_PHONE
        val button = Button(this)
        button.text = "Continue"
        button.setOnClickListener {
            Toast.makeText(this, "Sign-in is not available here", Toast.LENGTH_SHORT).show()
        }
        layout.addView(label)
        layout.addView(mobile)
        layout.addView(button)
        setContentView(layout)
    }
}

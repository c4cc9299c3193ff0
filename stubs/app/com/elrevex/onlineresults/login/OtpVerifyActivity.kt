// Stand-in for the OTP check of the sign-in service; the real login flow is not part of this project.
package com.elrevex.onlineresults.login

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity

/** Returns RESULT_OK with extra "Result" = "Success" when Verify is tapped. */
class OtpVerifyActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        val otp = EditText(this)
        otp.hint = "OTP"
        otp.inputType = InputType.TYPE_CLASS_NUMBER
        val verify = Button(this)
        verify.text = "Verify"
        verify.setOnClickListener {
            setResult(RESULT_OK, Intent().putExtra("Result", "Success"))
            finish()
        }
        layout.addView(otp)
        layout.addView(verify)
        setContentView(layout)
    }
}

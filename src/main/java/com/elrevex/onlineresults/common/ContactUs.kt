package com.elrevex.onlineresults.common

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elrevex.onlineresults.support.SupportActivity

/** Contact Us leads to the support desk's ticket list. */
class ContactUs : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(this, SupportActivity::class.java))
        finish()
    }
}

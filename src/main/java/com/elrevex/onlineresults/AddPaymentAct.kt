/*
 * Builds the screen entirely in code: a single ViewPager2, given a runtime ID and filled by
 * PaymentPagerAdapter, becomes the content view.
 */
package com.elrevex.onlineresults

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.elrevex.onlineresults.all_adapter.PaymentPagerAdapter

/** Hosts the payment tabs in a ViewPager2. */
class AddPaymentAct : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pager = ViewPager2(this)
        // A view without an ID keeps no saved state when the activity is recreated.
        pager.id = View.generateViewId()
        pager.adapter = PaymentPagerAdapter(this)
        setContentView(pager)
    }
}

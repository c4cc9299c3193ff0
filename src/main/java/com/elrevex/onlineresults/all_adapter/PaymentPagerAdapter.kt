/*
 * Supplies a ViewPager2 with two payment pages: position 0 builds a PointAddActivity fragment and
 * position 1 a PointAddViaQRActivity fragment.
 */
package com.elrevex.onlineresults.all_adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elrevex.onlineresults.transfer.PointAddActivity
import com.elrevex.onlineresults.transfer.PointAddViaQRActivity

class PaymentPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    
    override fun getItemCount(): Int = 2 // Number of payment tabs

    override fun createFragment(position: Int): Fragment {
        // Any other position throws; adding a page needs both a new branch here and a higher
        // count.
        return when (position) {
            0 -> PointAddActivity()
            1 -> PointAddViaQRActivity()
            else -> throw IllegalStateException("Invalid position $position")
        }
    }
}

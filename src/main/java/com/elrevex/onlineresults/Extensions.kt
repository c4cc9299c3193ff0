/*
 * Shows msg in a short Snackbar anchored through the given view.
 */
package com.elrevex.onlineresults

import android.view.View
import com.google.android.material.snackbar.Snackbar

object Extensions {
    fun showSnackbar(view: View, msg: String) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show()
    }
}

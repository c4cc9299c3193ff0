/*
 * Shows a non-cancelable alert, so back presses and outside taps leave it open; its only button
 * passes url to an ACTION_VIEW intent.
 */
package com.elrevex.onlineresults.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog

object UpdateDialog {
    fun show(activity: Activity, title: String, message: String, url: String) {
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton("Update") { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            .show()
    }
}

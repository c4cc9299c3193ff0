/*
 * Holds stateless UI helpers, each taking the Context or Activity it acts on: a share chooser
 * carrying a store link built from this package name, an app-wide locale switch, a short toast,
 * and a chat link opened for a phone number.
 */
package com.elrevex.onlineresults

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.widget.Toast
import java.util.Locale

object AppDelegate {
    fun shareApp(activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, "Download the app: https://play.google.com/store/apps/details?id=" + activity.packageName)
        activity.startActivity(Intent.createChooser(intent, "Share via"))
    }

    fun ChangeLanguage(context: Context, code: String) {
        val locale = Locale(code)
        // setDefault changes the process-wide default Locale, while updateConfiguration changes
        // only this Context's Resources, so views already showing text keep it until they reload
        // their strings.
        Locale.setDefault(locale)
        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    fun showToast(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    fun openWhatsapp(number: String, context: Context) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$number")))
    }
}

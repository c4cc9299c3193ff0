/*
 * Uses a WebView created in code, with its default settings, as the entire content view.
 */
package com.elrevex.onlineresults.web

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** Shows the page passed as extra "web_url". */
class MyTaskViewWebView : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        // orEmpty gives loadUrl a non-null String when the extra is absent.
        webView.loadUrl(intent.getStringExtra("web_url").orEmpty())
    }
}

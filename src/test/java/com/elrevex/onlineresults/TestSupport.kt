package com.elrevex.onlineresults

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elrevex.onlineresults.retrofit.RetrofitClient
import com.elrevex.onlineresults.session.MySession
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Starts a fresh stub server for a test and points the app at it. */
fun startStub(): StubServer {
    val server = StubServer.start(0)
    pointAt(server.baseUrl())
    return server
}

fun pointAt(url: String) {
    System.setProperty("onlineresults.base_url", url)
    RetrofitClient.okHttpClient.connectionPool.evictAll() // no kept-alive socket to an earlier test's server
    RetrofitClient.getService()
}

/** Writes the session the missing login flow would write, and gives the device its ANDROID_ID. */
fun signIn(userId: String = "101", name: String = "Ravi Kumar", device: String = "a1b2c3d4e5f60718") {
    val context = RuntimeEnvironment.getApplication()
    context.getSharedPreferences(MySession.PREF_NAME, 0).edit().clear()
        .putBoolean(MySession.KEY_LOGIN, true).putString(MySession.KEY_USER_ID, userId)
        .putString(MySession.KEY_USERNAME, name).putString(MySession.KEY_MOBILE, "9876543210").commit()
    Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, device)
}

/** Runs the main looper until the condition holds; network replies arrive from other threads. */
fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        assertTrue("condition not met in time", System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The next started screen, leaving out the system's notification-permission prompt. */
fun next(a: Activity): Intent? = generateSequence { shadowOf(a).nextStartedActivity }
    .firstOrNull { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }

/** Opens Home, taps the view and returns the screen that the tap starts; Home is paused, so UpdateManager forgets it. */
fun startFromHome(viewId: Int): Intent {
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
    assertTrue(home.get().findViewById<View>(viewId).performClick())
    return next(home.get())!!.also { home.pause() }
}

/** Binds every row of the list the way the RecyclerView does and returns the row views. */
@Suppress("UNCHECKED_CAST")
fun rows(rv: RecyclerView): List<View> {
    val adapter = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until adapter.itemCount).map { i ->
        adapter.createViewHolder(rv, adapter.getItemViewType(i)).also { adapter.bindViewHolder(it, i) }.itemView
    }
}

/*
 * Runs as a single Robolectric test on a fixed 360 by 640 dp screen, with native graphics so that
 * drawing yields real pixels. It seeds the session file through MySession's keys. It then steps
 * the main looper until both game lists have adapters or 20 seconds pass.
 */
package com.elrevex.onlineresults

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.elrevex.onlineresults.retrofit.RetrofitClient
import com.elrevex.onlineresults.session.MySession
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's host for the README's start: signs user 101 of the stub data in (the login flow is not
 * part of this project), gives the device that user's ANDROID_ID, points the app at the running
 * stub server, opens HomeActivity and writes a PNG of the screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppHost {
    @Test
    fun run() {
        // stub.url, when set, overrides the default local address.
        System.setProperty("onlineresults.base_url", System.getProperty("stub.url", "http://127.0.0.1:8099/"))
        val context = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the session is stored before HomeActivity reads it.
        context.getSharedPreferences(MySession.PREF_NAME, 0).edit()
            .putBoolean(MySession.KEY_LOGIN, true).putString(MySession.KEY_USER_ID, "101")
            .putString(MySession.KEY_USERNAME, "Ravi Kumar").putString(MySession.KEY_MOBILE, "9876543210").commit()
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // getService compares baseUrl with the address it last used, so calling it here rebuilds
        // the shared service for the new property.
        RetrofitClient.getService()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val games = activity.findViewById<RecyclerView>(R.id.myhomerecyclerview)
        val gali = activity.findViewById<RecyclerView>(R.id.galidesawarRecyclerview)
        val deadline = System.currentTimeMillis() + 20_000
        // Retrofit callbacks are posted to the main looper, which Robolectric runs only when
        // idled, so the loop idles it and sleeps briefly while the network answers.
        while ((games.adapter == null || gali.adapter == null) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File("target/screenshots/home.png").apply { parentFile.mkdirs() }
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The counts print as null if the deadline passed before an adapter was set.
        println("APP: wallet ${activity.findViewById<android.widget.TextView>(R.id.tvAmount).text}, " +
            "${games.adapter?.itemCount} games, ${gali.adapter?.itemCount} Gali Desawar games -> $out")
    }
}

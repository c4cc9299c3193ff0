/*
 * Robolectric tests of HomeActivity when none of its network calls can succeed. In the first test
 * the Retrofit base URL points at a port that nothing listens on. In the second it points at a
 * local HttpServer that answers every request with 500. Both tests write a signed-in session first
 * and build the activity through setup(). They then drive the main looper with waitUntil or
 * idleFor, so replies delivered on other threads reach the UI. The server field is stopped after
 * each test. overlaid() reads the window's not-touchable flag as the sign that a loading overlay
 * is up.
 */
package com.elrevex.onlineresults

import android.os.Looper
import android.view.View
import android.view.WindowManager
import com.elrevex.onlineresults.session.MySession
import com.elrevex.onlineresults.transfer.PointTransferActivity
import com.elrevex.onlineresults.transfer.PointWithdrawActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeOfflineTest {
    /**
     * Only the second test sets this; the safe call in tearDown skips it when it is null.
     */
    private var server: HttpServer? = null

    @After fun tearDown() { server?.stop(0) }

    /**
     * True while the window carries FLAG_NOT_TOUCHABLE, which these tests treat as the loading
     * overlay being shown.
     */
    private fun HomeActivity.overlaid() =
        window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE != 0

    @Test
    fun homeRetriesTwiceThenSaysItCannotConnect() {
        // Binding port 0 takes a free port, and use closes it at once, so later connections to it
        // are refused rather than left waiting.
        val closedPort = ServerSocket(0).use { it.localPort }
        pointAt("http://127.0.0.1:$closedPort/")
        signIn()
        // The WhatsApp link checked at the end must carry this number, since no dashboard reply
        // ever supplies one.
        MySession(RuntimeEnvironment.getApplication()).setSession_Whatappnumber("9876500000")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertNotNull(activity.findViewById<View>(R.id.drawer_layout))
        // the push service ships no values here, so getToken ends in its own catch
        assertTrue(ShadowLog.getLogsForTag("HomeActivity").any { it.msg.startsWith("getToken exception") })
        fun retried(attempt: Int) = ShadowLog.getLogsForTag("HomeActivity")
            .any { it.msg == "retrofitgamedata: failure, retrying (attempt $attempt)" }
        // the other three requests fail at once with their toasts; the dashboard retries twice, 2 s apart
        waitUntil(20_000) {
            // Each pass advances the clock by 50 ms, so the two 2 s retry delays elapse while real
            // failures still arrive from other threads.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Four toasts: three come from the requests that fail immediately, and one from the
            // dashboard after its second retry.
            ShadowToast.shownToastCount() == 4
        }
        assertTrue(retried(1) && retried(2))
        assertEquals("Unable to Connect to Internet", ShadowToast.getTextOfLatestToast())

        // no limits and no dashboard yet: withdraw and transfer open with empty limits, WhatsApp
        // uses the number the session kept
        for ((id, screen) in listOf(R.id.llWithdraw to PointWithdrawActivity::class.java,
                R.id.menuItemTransferpoints to PointTransferActivity::class.java)) {
            assertTrue(activity.findViewById<View>(id).performClick())
            val intent = next(activity)!!
            assertEquals(screen.name, intent.component?.className)
            assertEquals("", intent.getStringExtra("min_transfer"))
        }
        assertTrue(activity.findViewById<View>(R.id.llWp).performClick())
        assertTrue(next(activity)!!.dataString!!.startsWith("https://wa.me/919876500000?text="))
    }

    @Test
    fun errorAnswersClearTheOverlayOnStartAndOnRefresh() {
        val answered = AtomicInteger()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // A length of -1 sends the 500 with no body. The counter records each request the
            // activity actually made.
            createContext("/") { ex -> ex.sendResponseHeaders(500, -1); ex.close(); answered.incrementAndGet() }
            start()
        }
        pointAt("http://127.0.0.1:${server!!.address.port}/")
        signIn()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Four requests go out on start, and the overlay must be cleared even though every answer
        // is an error.
        waitUntil { answered.get() == 4 && !activity.overlaid() }
        // Tapping the centre icon starts a refresh, which raises the overlay again before its
        // single request is answered.
        assertTrue(activity.findViewById<View>(R.id.centerIcon).performClick())
        assertTrue(activity.overlaid())
        waitUntil { answered.get() == 5 && !activity.overlaid() }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressbar2).visibility)
    }
}

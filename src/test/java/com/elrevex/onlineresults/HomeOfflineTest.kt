package com.elrevex.onlineresults

import android.os.Looper
import android.view.View
import java.net.ServerSocket
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeOfflineTest {
    @Test
    fun homeRetriesTwiceThenSaysItCannotConnect() {
        val closedPort = ServerSocket(0).use { it.localPort }
        pointAt("http://127.0.0.1:$closedPort/")
        signIn()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertNotNull(activity.findViewById<View>(R.id.drawer_layout))
        // the push service ships no values here, so getToken ends in its own catch
        assertTrue(ShadowLog.getLogsForTag("HomeActivity").any { it.msg.startsWith("getToken exception") })
        fun retried(attempt: Int) = ShadowLog.getLogsForTag("HomeActivity")
            .any { it.msg == "retrofitgamedata: failure, retrying (attempt $attempt)" }
        // the other three requests fail at once with their toasts; the dashboard retries twice, 2 s apart
        waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            ShadowToast.shownToastCount() == 4
        }
        assertTrue(retried(1) && retried(2))
        assertEquals("Unable to Connect to Internet", ShadowToast.getTextOfLatestToast())
    }
}

/*
 * Drives HomeActivity under Robolectric against a StubServer started fresh for each test. It edits
 * the server's data to steer each case, then checks views, dialogs, toasts and the intents of the
 * screens Home starts. Stub data is changed only through stub, which holds the data's lock.
 * Because answers arrive on the main looper, waits that depend on the network go through
 * waitUntil, several of them also advancing the looper clock with idleFor so delayed work and
 * animations run.
 */
package com.elrevex.onlineresults

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.elrevex.onlineresults.all_adapter.HomeRecyclerAdapter
import com.elrevex.onlineresults.all_adapter.StarlineGameAdapter
import com.elrevex.onlineresults.bating.BatTimeActivity
import com.elrevex.onlineresults.bating.EnterMobileActivity
import com.elrevex.onlineresults.common.UnderMaintenance
import com.elrevex.onlineresults.login.OtpVerifyActivity
import com.elrevex.onlineresults.manager.UpdateManager
import com.elrevex.onlineresults.session.MySession
import com.elrevex.onlineresults.support.SupportChatActivity
import com.elrevex.onlineresults.transfer.PointWithdrawActivity
import com.elrevex.onlineresults.web.MyTaskViewWebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private lateinit var server: StubServer

    /**
     * Each test starts against a new server and then calls signIn.
     */
    @Before fun setUp() { server = startStub(); signIn() }

    /**
     * Records every Home opened through openHome or added by hand, so tearDown can pause each one.
     */
    private val opened = mutableListOf<ActivityController<HomeActivity>>()

    /** Pauses what the test opened, so UpdateManager forgets it, then stops the stub. */
    @After fun tearDown() {
        // runCatching keeps one failing pause from skipping the others or the server stop.
        opened.forEach { runCatching { it.pause() } }
        server.stop()
    }

    /**
     * Holds the monitor of server.data while block runs with the server as receiver, so a test's
     * edits and reads do not interleave with other code locking that object.
     */
    private fun <T> stub(block: StubServer.() -> T): T = synchronized(server.data) { server.block() }
    private fun StubServer.settings(): JsonObject = data.getAsJsonObject("settings")
    /**
     * The first entry of user 101's devices array, which the device cases edit.
     */
    private fun StubServer.device(): JsonObject = user("101").getAsJsonArray("devices")[0].asJsonObject

    /** Opens Home and waits until the game list adapter is set. */
    private fun openHome(): ActivityController<HomeActivity> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { opened += it }
        // Only the home game list is awaited; a test that needs the second list waits for it
        // itself.
        waitUntil { home.get().findViewById<RecyclerView>(R.id.myhomerecyclerview).adapter != null }
        return home
    }

    /**
     * performClick returns true only when a click listener ran, so a view without one fails the
     * test here.
     */
    private fun click(a: Activity, id: Int) = assertTrue(a.findViewById<View>(id).performClick())
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    /**
     * Collects the text of every TextView under v, depth first, so a dialog or snackbar can be
     * searched without knowing its view ids.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
    private fun dialogTexts(d: Dialog) = texts(d.window!!.decorView)
    private fun started(a: Activity, cls: Class<*>): Intent =
        next(a)!!.also { assertEquals(cls.name, it.component?.className) }

    /**
     * Checks one dashboard load end to end: the wallet amount and support number, the order and
     * labels of the game rows, and what each row control opens.
     */
    @Test
    fun dashboardFillsWalletSupportGameListsAndRowsOpenTheirScreens() {
        val a = openHome().get()
        val gali = a.findViewById<RecyclerView>(R.id.galidesawarRecyclerview)
        waitUntil { gali.adapter != null }
        val amount = a.findViewById<TextView>(R.id.tvAmount)
        // The amount text is filled in even though its view is hidden.
        assertEquals("₹ 1250", amount.text.toString())
        assertEquals(View.GONE, amount.visibility)
        assertEquals("919876500000", text(a.window.decorView, R.id.tvWp))
        assertEquals("919876500000", text(a.window.decorView, R.id.llWhatsapp))
        for (id in listOf(R.id.llFund, R.id.llWithdraw, R.id.ivWallet, R.id.menuItemUserWallet, R.id.menuItemWithdrawpoints))
            assertEquals(View.VISIBLE, a.findViewById<View>(id).visibility)

        // open markets first, each group in the server's order
        val rows = rows(a.findViewById(R.id.myhomerecyclerview))
        // Each expected string joins a row's game name, result text and action label with spaces.
        assertEquals(
            listOf("MILAN DAY 379-9X-XXX Play", "RAJDHANI NIGHT XXX-XX-XXX Play", "MAIN BAZAR XXX-XX-XXX Play",
                "KALYAN MORNING 123-68-468 Closed", "TIME BAZAR 149-47-160 Closed"),
            rows.map { "${text(it, R.id.recycGamenametxt)} ${text(it, R.id.recycScorecardtxtn)} ${text(it, R.id.tvPlayText)}" })
        assertTrue(gali.adapter is StarlineGameAdapter)
        assertEquals(listOf("DESAWAR", "FARIDABAD", "GALI"), rows(gali).map { text(it, R.id.gameName) })

        // Tapping play on the first, open row starts TaskListWindow with its game id and name,
        // with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue(rows[0].findViewById<View>(R.id.batting).performClick())
        val play = started(a, TaskListWindow::class.java)
        assertEquals("3", play.getStringExtra("game_id"))
        assertEquals("MILAN DAY", play.getStringExtra("game_name"))
        assertTrue(play.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // The fourth row is closed: tapping play starts nothing and shows a dialog naming the game
        // instead.
        assertTrue(rows[3].findViewById<View>(R.id.batting).performClick())
        assertNull(next(a))
        val closed = ShadowDialog.getLatestDialog()
        assertTrue(closed.isShowing)
        assertEquals("KALYAN MORNING", text(closed.window!!.decorView, R.id.tvGameName))

        // The chart control forwards the row's chart URL unchanged as web_url.
        assertTrue(rows[0].findViewById<View>(R.id.gameChartTV).performClick())
        assertEquals("https://results-portal.example/charts/milan-day",
            started(a, MyTaskViewWebView::class.java).getStringExtra("web_url"))
    }

    /**
     * Each case edits one stub value and expects Home to start exactly one screen. The maintenance
     * flag leads to UnderMaintenance. Account_block_status "0", an unknown device_id,
     * logout_status "1" or security_pin_status "1" each lead to EnterMobileActivity.
     */
    @Test
    fun maintenanceBlockedAccountAndUnknownOrLoggedOutDeviceLeaveHome() {
        // on only returns its argument, which gives the lambdas in the list the StubServer
        // receiver type.
        fun on(change: StubServer.() -> Unit) = change
        val cases: List<Pair<StubServer.() -> Unit, Class<*>>> = listOf(
            on { settings().addProperty("maintainence_msg_status", "1") } to UnderMaintenance::class.java,
            on { user("101").addProperty("account_block_status", "0") } to EnterMobileActivity::class.java,
            on { device().addProperty("device_id", "ffffffffffffffff") } to EnterMobileActivity::class.java,
            on { device().addProperty("logout_status", "1") } to EnterMobileActivity::class.java,
            on { device().addProperty("security_pin_status", "1") } to EnterMobileActivity::class.java)
        for ((change, target) in cases) {
            // A new server per case, so one case's edit does not carry into the next.
            server.stop(); server = startStub(); signIn()
            stub(change)
            val a = openHome().get()
            val intent = started(a, target)
            assertNull(next(a))
            if (target == UnderMaintenance::class.java) {
                assertEquals(stub { settings()["app_maintainence_msg"].asString }, intent.getStringExtra("message"))
            } else {
                assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
                // getBoolean defaults to true here, so this passes only if false was written, not
                // merely if the key was removed.
                assertFalse(a.getSharedPreferences(MySession.PREF_NAME, 0).getBoolean(MySession.KEY_LOGIN, true))
            }
        }
    }

    /**
     * With betting_status "0", the wallet and point entries are hidden. With user_current_version
     * "1.1", one update dialog appears and is not shown again when centerIcon refreshes.
     */
    @Test
    fun bettingOffHidesWalletEntriesAndNewerVersionAsksOnceAcrossRefreshes() {
        stub { user("101").addProperty("betting_status", "0"); settings().addProperty("user_current_version", "1.1") }
        val a = openHome().get()
        for (id in listOf(R.id.llFund, R.id.llWithdraw, R.id.ivWallet, R.id.menuItemUserWallet,
                R.id.menuItemWithdrawpoints, R.id.menuItemTransferpoints, R.id.menuItemAddpoints))
            assertEquals(View.GONE, a.findViewById<View>(id).visibility)
        // Update dialogs are picked out by their sucessmessage view, since other dialogs may be
        // showing too.
        fun updateDialogs() = ShadowDialog.getShownDialogs().filter { it.findViewById<View>(R.id.sucessmessage) != null }
        assertEquals(1, updateDialogs().size)
        assertEquals(stub { settings()["message"].asString }, text(updateDialogs()[0].window!!.decorView, R.id.sucessmessage))

        stub { user("101").addProperty("wallet_amt", 1300) }
        click(a, R.id.centerIcon)
        // The new amount of 1300 shows that the refresh answer arrived before the dialog count is
        // checked again.
        waitUntil { a.findViewById<TextView>(R.id.tvAmount).text.toString() == "₹ 1300" }
        assertEquals(1, updateDialogs().size)
    }

    /**
     * With an empty games array, Home never sets the list adapter and ends with a toast.
     */
    @Test
    fun emptyGameListIsRetriedTwiceThenToasts() {
        stub { data.add("games", JsonArray()) }
        val start = SystemClock.uptimeMillis()
        // Built directly rather than through openHome, whose wait for an adapter would not succeed
        // here.
        val a = Robolectric.buildActivity(HomeActivity::class.java).setup().also { opened += it }.get()
        waitUntil(20_000) {
            // idleFor advances the looper clock in 100 ms steps, so the delayed retry posts run
            // without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            ShadowToast.getTextOfLatestToast() == "No game data available. Please try again later."
        }
        // two retries, 1 s apart, before giving up
        assertTrue(SystemClock.uptimeMillis() - start >= 2000)
        assertNull(a.findViewById<RecyclerView>(R.id.myhomerecyclerview).adapter)
    }

    /**
     * A refresh replaces the adapter, and the view holder kept from before must have dropped its
     * countdown.
     */
    @Test
    fun refreshStopsTheCountdownsOfTheRowsItReplaces() {
        // Set before Home opens, so the first binding of every row sees the 11:59 PM close time.
        stub { data.getAsJsonArray("games").forEach { it.asJsonObject.addProperty("close_time", "11:59 PM") } }
        val a = openHome().get()
        val list = a.findViewById<RecyclerView>(R.id.myhomerecyclerview)
        val first = list.adapter
        // Rows are bound only after layout passes run, so the looper is stepped until position 0
        // has a holder.
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); list.findViewHolderForAdapterPosition(0) != null }
        // The holder is kept by reference so it can still be checked after its adapter is
        // replaced.
        val row = list.findViewHolderForAdapterPosition(0) as HomeRecyclerAdapter.MyViewHolder
        assertNotNull(row.countDownTimer)
        click(a, R.id.centerIcon)
        waitUntil { list.adapter !== first }
        assertNull(row.countDownTimer)
    }

    /**
     * Checks the values that each drawer entry and shortcut passes on, taken from the stub's
     * settings and user 101.
     */
    @Test
    fun drawerAndShortcutsStartTheirScreensWithStubValues() {
        stub { user("101").addProperty("transfer_point_status", "0"); settings().addProperty("mobile_2", "") }
        val a = openHome().get()
        // Waits until Home has filled Max_Transfer before using the drawer entries that pass
        // transfer limits.
        waitUntil { a.Max_Transfer.isNotEmpty() }

        click(a, R.id.menuItemWithdrawpoints)
        val withdraw = started(a, PointWithdrawActivity::class.java)
        assertEquals("100", withdraw.getStringExtra("min_transfer"))
        assertEquals("10000", withdraw.getStringExtra("max_transfer"))
        click(a, R.id.menuItemTransferpoints)
        // With transfer_point_status "0", no screen starts, and a toast explains why.
        assertNull(next(a))
        assertEquals("Transfer is not Available at this moment, Please Contact to Admin", ShadowToast.getTextOfLatestToast())

        click(a, R.id.llFund)
        started(a, AddPaymentAct::class.java)
        click(a, R.id.bidHistory)
        assertEquals("home", started(a, BatTimeActivity::class.java).getStringExtra("history_bid"))
        val nav = a.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        nav.selectedItemId = R.id.nav_wallet
        val wallet = started(a, WalletActivity::class.java)
        assertEquals("0", wallet.getStringExtra("transfer_status"))
        // withdraw_status is passed on as the raw JSON text, quotes included
        assertEquals("1", wallet.getStringExtra("withdraw_status")!!.removeSurrounding("\""))

        click(a, R.id.llTelegram)
        // an earlier test's snackbar may still be current: it is dismissed first, over animated time
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); texts(a.window.decorView).contains("Telegram Group Link is not available") }
        assertNull(next(a))

        // live chat from the button and from the bottom bar: the stub opens ticket 3 and reuses it
        for (open in listOf({ click(a, R.id.btnCustomerSupport) }, { nav.selectedItemId = R.id.navSupports })) {
            open()
            waitUntil { shadowOf(a).peekNextStartedActivity() != null }
            val chat = started(a, SupportChatActivity::class.java)
            assertEquals(3, chat.getIntExtra("ticket_id", 0))
            assertEquals(101, chat.getIntExtra("current_user_id", 0))
        }

        // Giving mobile_2 a value and refreshing makes the group link usable; the amount 1300
        // shows the refresh finished.
        stub { settings().addProperty("mobile_2", "t.me/onlineresults_group"); user("101").addProperty("wallet_amt", 1300) }
        click(a, R.id.centerIcon)
        waitUntil { a.findViewById<TextView>(R.id.tvAmount).text.toString() == "₹ 1300" }
        click(a, R.id.llTelegram)
        val telegram = next(a)!!
        assertEquals(Intent.ACTION_VIEW, telegram.action)
        assertEquals("https://t.me/onlineresults_group", telegram.dataString)
    }

    /**
     * Walks the number dialog through its input checks, then through an OTP result that saves the
     * number and one that is cancelled.
     */
    @Test
    fun paymentNumberIsCheckedVerifiedByOtpAndSaved() {
        val a = openHome().get()
        // The dialog opens pre-filled with the saved number, so the test waits until
        // registernumberget_Paytm holds it.
        waitUntil { a.registernumberget_Paytm.isNotEmpty() }
        click(a, R.id.menuItempaytm)
        val dialog = ShadowDialog.getLatestDialog()
        val input = dialog.findViewById<EditText>(R.id.txt_input)
        val ok = dialog.findViewById<View>(R.id.btn_okay)
        assertEquals("9876543210", input.text.toString())
        input.setText(""); ok.performClick()
        assertEquals("Can't be empty!", input.error.toString())
        // A five-digit entry is refused; the ten-digit one below closes the dialog and starts OTP
        // verification for a result.
        input.setText("98765"); ok.performClick()
        assertEquals("Invalid number!", input.error.toString())
        input.setText("9988776655"); ok.performClick()
        assertFalse(dialog.isShowing)
        val otp = shadowOf(a).nextStartedActivityForResult
        assertEquals(OtpVerifyActivity::class.java.name, otp.intent.component?.className)

        // RESULT_OK with Result "Success" lets the update reach the server, as the stub's stored
        // paytm_number then shows.
        shadowOf(a).receiveResult(otp.intent, Activity.RESULT_OK, Intent().putExtra("Result", "Success"))
        waitUntil { ShadowToast.getTextOfLatestToast() == "Paytm number updated successfully" }
        assertEquals("9988776655", stub { user("101")["paytm_number"].asString })

        // cancelled OTP: red snackbar, nothing sent
        click(a, R.id.menuItemgpay)
        val gpay = ShadowDialog.getLatestDialog()
        gpay.findViewById<EditText>(R.id.txt_input).setText("9123456780")
        gpay.findViewById<View>(R.id.btn_okay).performClick()
        val otp2 = shadowOf(a).nextStartedActivityForResult
        shadowOf(a).receiveResult(otp2.intent, Activity.RESULT_CANCELED, null)
        waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); texts(a.window.decorView).contains("Something went wrong! \n Request is not processed") }
        assertEquals(View.GONE, a.findViewById<View>(R.id.progressbar2).visibility)
        assertEquals("", stub { user("101")["google_pay_number"].asString })
    }

    /**
     * The switch starts checked, matching MySession's default of true; one click must reach the
     * server as "0", the session as false, and a toast.
     */
    @Test
    fun notificationSwitchOffIsSentToServerAndSession() {
        val a = openHome().get()
        val switch = a.findViewById<View>(R.id.notificationSwitch) as android.widget.Switch
        assertTrue(switch.isChecked)
        switch.performClick()
        waitUntil { stub { user("101")["notification_status"].asString } == "0" }
        assertFalse(MySession(a).notificationStatus)
        assertEquals("Notification Disabled", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sessionLanguageIsAppliedAndLogoutResetsItToEnglish() {
        // Seeded before Home opens; the assertion below shows Home applied it to its resources.
        RuntimeEnvironment.getApplication().getSharedPreferences(MySession.PREF_NAME, 0).edit()
            .putString(MySession.KEY_LANGUAGE, "hi").commit()
        val a = openHome().get()
        assertEquals("hi", a.resources.configuration.locales[0].language)

        click(a, R.id.menuItemLogout)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialogTexts(confirm).contains("Are you sure want to logout?"))
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val session = MySession(a)
        // MySession also returns "en" when the key is absent, so this shows the stored "hi" is
        // gone either way.
        assertEquals("en", session.languageCode)
        assertFalse(a.getSharedPreferences(MySession.PREF_NAME, 0).getBoolean(MySession.KEY_LOGIN, true))
        assertTrue(started(a, EnterMobileActivity::class.java).flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // Logout finishes Home as well as clearing the task for the new screen.
        assertTrue(a.isFinishing)
    }

    /**
     * The back press only asks for confirmation. A forced update shows a dialog while Home is
     * resumed, and none once it is paused.
     */
    @Test
    fun backAsksToCloseAndForcedUpdateShowsOnlyWhileResumed() {
        val home = openHome()
        val a = home.get()
        @Suppress("DEPRECATION") a.onBackPressed()
        assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains("Are you sure want to close application?"))
        assertFalse(a.isFinishing)

        val before = ShadowDialog.getShownDialogs().size
        UpdateManager.forceUpdate("Update required", "Please install the new version", "https://results-portal.example/app")
        // Exactly one new dialog shows that the notice reached Home once.
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size)
        val update = ShadowDialog.getLatestDialog()
        assertTrue(update.isShowing)
        assertTrue(dialogTexts(update).containsAll(listOf("Update required", "Please install the new version")))

        // After pause, Home no longer receives notices, so the second call adds no dialog.
        home.pause()
        UpdateManager.forceUpdate("Second notice", "Ignored while paused", "https://results-portal.example/app")
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size)
        assertSame(update, ShadowDialog.getLatestDialog())
    }
}

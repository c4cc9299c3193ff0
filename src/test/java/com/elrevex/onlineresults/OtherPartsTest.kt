/*
 * Robolectric tests of screens outside Home and the support desk. They cover the wallet's
 * payment-method editor, the two-tab add-points pager, the game chart list and its web page, the
 * generated view bindings, and the support Retrofit API called directly. Most tests start a fresh
 * StubServer through startStub and write a session with signIn. They reach a screen either
 * directly or through startFromHome, which taps a Home view and returns the intent that tap
 * started. Replies arrive on other threads, so the tests poll with waitUntil. They read or change
 * the stub's data only while holding its data lock.
 */
package com.elrevex.onlineresults

import android.content.Intent
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.elrevex.onlineresults.all_adapter.PaymentPagerAdapter
import com.elrevex.onlineresults.databinding.ItemGameCardBinding
import com.elrevex.onlineresults.databinding.ItemRedBracketDigitBinding
import com.elrevex.onlineresults.support.*
import com.elrevex.onlineresults.transfer.AddPaymentMethodActivity
import com.elrevex.onlineresults.transfer.PointAddActivity
import com.elrevex.onlineresults.transfer.PointAddViaQRActivity
import com.elrevex.onlineresults.transfer.UserWalletActivity
import com.elrevex.onlineresults.web.ChartDraw
import com.elrevex.onlineresults.web.MyTaskViewWebView
import java.lang.reflect.Modifier
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class OtherPartsTest {
    /**
     * Tests that start a stub keep it here so stop() can shut it down; the pager and bindings
     * tests leave it null.
     */
    private var server: StubServer? = null
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() { server?.stop() }

    /**
     * Runs every task already queued on the main looper without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds the editor with the type and mobile extras the wallet would send, so it can be tested
     * without the wallet screen.
     */
    private fun openPaymentMethod(type: String, mobile: String) = Robolectric.buildActivity(
        AddPaymentMethodActivity::class.java,
        Intent(app, AddPaymentMethodActivity::class.java).putExtra("type", type).putExtra("mobile", mobile)
    ).setup().get()

    // 20
    @Test
    fun walletImagesOpenAddPaymentWithTheSavedNumberAndSubmitSavesIt() {
        // Kept both as s, for short lock-guarded access, and in server, so the After hook stops
        // it.
        val s = startStub().also { server = it }
        signIn()
        val fields = listOf("paytm_number", "google_pay_number", "phone_pay_number")
        // Each field gets a number ending in its own index, so every tap's mobile extra can be
        // matched to exactly one wallet.
        synchronized(s.data) { fields.forEachIndexed { i, f -> s.user("101").addProperty(f, "911111111$i") } }
        val walletScreen = Robolectric.buildActivity(UserWalletActivity::class.java, startFromHome(R.id.ivWallet)).setup()
        val wallet = walletScreen.get()
        // Each click on a wallet image is expected to start one screen, whose intent is read back
        // from the wallet's shadow.
        fun tap(image: Int): Intent = wallet.findViewById<View>(image).performClick().let { shadowOf(wallet).nextStartedActivity }
        // Taps repeatedly until the extra carries the seeded number, which means the wallet has
        // loaded this user's numbers from the stub.
        waitUntil { tap(R.id.paytm_image).getStringExtra("mobile") == "9111111110" }
        listOf(
            Triple(R.id.paytm_image, "Paytm", R.drawable.paytm),
            Triple(R.id.google_pay_image, "Google Pay", R.drawable.googlepay),
            Triple(R.id.phone_pe_image, "PhonePe", R.drawable.phonepe),
        ).forEachIndexed { i, (image, title, icon) ->
            val intent = tap(image)
            assertEquals(AddPaymentMethodActivity::class.java.name, intent.component?.className)
            // Types are 1-based in image order: Paytm is 1, Google Pay 2 and PhonePe 3.
            assertEquals("${i + 1}", intent.getStringExtra("type"))
            val a = Robolectric.buildActivity(AddPaymentMethodActivity::class.java, intent).setup().get()
            assertEquals(title, a.findViewById<TextView>(R.id.tvTitle).text.toString())
            // The icon is checked by the resource it was created from, not by comparing bitmaps.
            assertEquals(icon, shadowOf(a.findViewById<ImageView>(R.id.ivIcon).drawable).createdFromResId)
            val number = a.findViewById<EditText>(R.id.etPhoneNumber)
            assertEquals("911111111$i", number.text.toString())
            // For i = 1 the field changes from 9111111111 to 9000000001, and the stub must then
            // hold that value under google_pay_number.
            number.setText("900000000$i")
            a.findViewById<View>(R.id.user_submit_Button).performClick()
            // Each submit shows one toast, so the i-th pass waits for a count of i + 1.
            waitUntil { ShadowToast.shownToastCount() == i + 1 }
            assertEquals("$title number updated successfully", ShadowToast.getTextOfLatestToast())
            synchronized(s.data) { assertEquals("900000000$i", s.user("101").get(fields[i]).asString) }
            assertEquals(View.GONE, a.findViewById<View>(R.id.progressbar2).visibility)
            // After the reply, the editor must leave neither the progress bar nor the
            // not-touchable overlay behind.
            assertEquals(0, a.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
        // Home never resumes here; only the wallet's own lifecycle reloads the numbers.
        walletScreen.pause().resume() // back on the wallet, the numbers are read again
        // The Google Pay number saved in the second pass only appears after the resume reload.
        waitUntil { tap(R.id.google_pay_image).getStringExtra("mobile") == "9000000001" }
    }

    @Test
    fun addPaymentMethodRefusalAndBack() {
        server = startStub()
        // The stub refuses user 999, which produces the refusal toast.
        signIn(userId = "999")
        val a = openPaymentMethod("1", "9000000009")
        a.findViewById<View>(R.id.user_submit_Button).performClick()
        waitUntil { ShadowToast.shownToastCount() == 1 }
        assertEquals("Invalid User!", ShadowToast.getTextOfLatestToast())
        a.findViewById<View>(R.id.userbackbut).performClick()
        // The back button only finishes the screen; no request is sent.
        assertTrue(a.isFinishing)
    }

    // 21
    @Test
    fun addPaymentActPagesThroughBothPaymentTabs() {
        val a = Robolectric.buildActivity(AddPaymentAct::class.java).setup().get()
        // The pager is the content root, so it is reached by position rather than by id.
        val pager = a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewPager2
        val adapter = pager.adapter as PaymentPagerAdapter
        assertEquals(2, adapter.itemCount)
        idle()
        // The first tab's fragment exists as soon as the pager has laid out, before any page
        // change.
        assertTrue(a.supportFragmentManager.fragments.any { it is PointAddActivity })
        pager.setCurrentItem(1, false)
        idle()
        assertEquals(1, pager.currentItem)
        // single fails if the QR tab's fragment was created twice or not at all.
        val qr = a.supportFragmentManager.fragments.single { it is PointAddViaQRActivity }
        assertNotNull(qr.requireView().findViewById<View>(R.id.uploadsreeenshotButton))
        // Its button is also found from the activity, because the fragment's view sits inside the
        // activity's hierarchy.
        assertNotNull(a.findViewById<View>(R.id.uploadsreeenshotButton))
        // Position 2 lies past the two tabs, and the adapter throws instead of returning a
        // fragment.
        assertThrows(IllegalStateException::class.java) { adapter.createFragment(2) }
    }

    // 22
    @Test
    fun gameChartFromTheDrawerListsTheGamesAndOpensTheChartPage() {
        server = startStub()
        signIn()
        val chart = Robolectric.buildActivity(ChartDraw::class.java, startFromHome(R.id.menuItemGameChart)).setup().get()
        val list = chart.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as RecyclerView
        // The adapter is set only once the game list has arrived from the stub.
        waitUntil { list.adapter != null }
        val games = synchronized(server!!.data) { server!!.arr("games").map { it.asJsonObject } }
        val shown = rows(list)
        // The rows follow the stub's order, one per game, with the game name in each.
        assertEquals(games.map { it["game_name"].asString }, shown.map { it.findViewById<TextView>(R.id.recycGamenametxt).text.toString() })
        // The second row's chart button is the one the rest of the test follows.
        shown[1].findViewById<View>(R.id.btChart).performClick()
        // The start is recorded on the application rather than on the chart screen, which is why
        // it needs the new-task flag.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MyTaskViewWebView::class.java.name, started.component?.className)
        assertEquals("https://results-portal.example/charts/time-bazar", started.getStringExtra("web_url"))
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val web = Robolectric.buildActivity(MyTaskViewWebView::class.java, started).setup().get()
        val webView = web.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        // The web screen loads the chart URL the stub gave for that same game.
        assertEquals(games[1]["web_chart_url"].asString, shadowOf(webView).lastLoadedUrl)
    }

    // 23
    @Test
    fun bindingsInflateTheirLayoutAndNameAMissingView() {
        val ctx = ContextThemeWrapper(app, R.style.AppTheme)
        val inflater = LayoutInflater.from(ctx)
        val names = listOf("ActivitySupportChat", "ActivityUploadQrimage", "ActivityUserProfile", "ActivityUserWallet",
            "ItemGameCard", "ItemNumberButton", "ItemRedBracketDigit", "ItemSupportDate", "ItemSupportMessage")
        for (n in names) {
            // Binding classes are looked up by name, so each entry must match a generated class
            // ending in Binding.
            val cls = Class.forName("com.elrevex.onlineresults.databinding.${n}Binding")
            val binding = cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
            val root = cls.getMethod("getRoot").invoke(binding) as View
            // Puts an underscore before each capital except the first, then lowercases:
            // ItemGameCard becomes item_game_card, the layout that binding inflates.
            val layout = n.replace(Regex("(?<=.)([A-Z])"), "_$1").lowercase()
            val plain = inflater.inflate(ctx.resources.getIdentifier(layout, "layout", ctx.packageName), null, false)
            // Passing n as the message names the binding that failed.
            assertEquals(n, plain.javaClass, root.javaClass)
            assertEquals(n, plain.id, root.id)
            assertNull(n, root.parent)
            // Every public instance field holds a view. Each must be present and must be the very
            // object findViewById returns from the root.
            for (f in cls.fields.filter { !Modifier.isStatic(it.modifiers) }) {
                val v = f.get(binding) as View?
                assertNotNull("$n.${f.name}", v)
                assertSame("$n.${f.name}", v, root.findViewById(v!!.id))
            }
        }
        val card = ItemGameCardBinding.inflate(inflater).root
        val status = card.findViewById<View>(R.id.statusText)
        (status.parent as ViewGroup).removeView(status)
        val e = assertThrows(NullPointerException::class.java) { ItemGameCardBinding.bind(card) }
        // The message names the missing view by its full resource name.
        assertEquals("Missing required view with ID: com.elrevex.onlineresults:id/statusText", e.message)
        // The digit root is cast to ViewGroup because tvDigit is removed straight from it.
        val digit = ItemRedBracketDigitBinding.inflate(inflater).root as ViewGroup
        digit.removeView(digit.findViewById(R.id.tvDigit))
        val e2 = assertThrows(NullPointerException::class.java) { ItemRedBracketDigitBinding.bind(digit) }
        assertEquals("Missing required view with ID: com.elrevex.onlineresults:id/tvDigit", e2.message)
    }

    // 24
    @Test
    fun supportApiReadsAndWritesTicketsAndMessages() = runBlocking {
        val s = startStub().also { server = it }
        // Calls go straight to the stub through a separate Retrofit with Gson, bypassing
        // RetrofitClient.
        val api = Retrofit.Builder().baseUrl(s.baseUrl()).addConverterFactory(GsonConverterFactory.create())
            .build().create(SupportApi::class.java)
        val key = "onlineresults-app-key"
        // Each request carries the key, an environment string and the user id as text, while the
        // ticket user_id comes back as a number.
        val before = api.getTickets(SupportAuthRequest(key, "Prod", "101")).body()!!
        assertTrue(before.status)
        assertTrue(before.tickets.all { it.user_id == 101 })
        val created = api.createTicket(CreateTicketRequest(key, "Prod", "101", "Payout delayed", "Where is my payout?")).body()!!
        assertTrue(created.status)
        // The stub must return the new ticket's id, which every later call here uses.
        val id = created.ticket_id!!
        val after = api.getTickets(SupportAuthRequest(key, "Prod", "101")).body()!!
        // Creating one ticket raises the count by exactly one.
        assertEquals(before.tickets.size + 1, after.tickets.size)
        assertEquals("Payout delayed", after.tickets.single { it.id == id }.subject)
        val sent = api.sendMessage(SendMessageRequest(key, "Prod", "101", id, "Any update?")).body()!!
        assertEquals(BasicResponse(true, "Message sent"), sent)
        val msgs = api.getMessages(SupportMessagesRequest(key, "Prod", "101", id)).body()!!
        assertTrue(msgs.status)
        // A ticket's question becomes its first message, followed by the one just sent.
        assertEquals(listOf("Where is my payout?", "Any update?"), msgs.messages.map { it.message })
        assertTrue(msgs.messages.all { it.conversation_id == id && it.sender_type == "user" && it.message_type == "text" })
        assertEquals(BasicResponse(true, "Heartbeat received"), api.heartbeat(SupportHeartbeatRequest(key, "Prod", "101", id)).body())
        // The stub's own records are checked under its lock; user_last_seen was set by the
        // heartbeat.
        synchronized(s.data) {
            val t = s.ticket(id)
            assertEquals("101", t.get("user_id").asString)
            assertFalse(t.get("user_last_seen").isJsonNull)
            assertEquals(2, s.arr("messages").count { it.asJsonObject.get("conversation_id").asInt == id })
        }
        // another user's ticket is refused, not read
        val other = api.getMessages(SupportMessagesRequest(key, "Prod", "102", id))
        assertTrue(other.isSuccessful)
        // The refusal comes back as an HTTP success whose body carries status false.
        assertFalse(other.body()!!.status)
    }
}

/*
 * Robolectric tests of the support desk: the ticket list, the new-ticket form, and the chat screen
 * with text, image and audio messages. Each test starts a fresh StubServer, signs in as user 101
 * and registers the TypedFiles provider. Its types map, together with registerInputStreamSupplier,
 * makes content URIs behave like picked files. The helpers act as the user: attach opens the
 * attachment dialog and chooses an item, pick answers the GET_CONTENT request that follows, send
 * taps the send button, and rows lays a RecyclerView out so every holder exists. Stub data is read
 * and changed only through stub, which holds the data lock, because the app's requests reach the
 * server on other threads.
 */
package com.elrevex.onlineresults.support

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.elrevex.onlineresults.R
import com.elrevex.onlineresults.common.ContactUs
import com.elrevex.onlineresults.pointAt
import com.elrevex.onlineresults.signIn
import com.elrevex.onlineresults.startFromHome
import com.elrevex.onlineresults.startStub
import com.elrevex.onlineresults.waitUntil
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import java.io.ByteArrayInputStream
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import java.time.LocalDate
import java.util.Base64
import kotlinx.coroutines.Job
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** The support desk (ticket list, new ticket, chat with text, image and audio). */
@RunWith(RobolectricTestRunner::class)
class SupportDeskTest {
    /**
     * lateinit because setUp assigns it before every test, and tearDown stops it afterwards.
     */
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Image bytes placed behind picked image URIs, later compared byte for byte with what the stub
     * stored.
     */
    private val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEklEQVR4nGP4zwAE/0Ho////AB/uBftt3M6tAAAAAElFTkSuQmCC")

    /** Answers the type of content://support.test/<name>; the bytes come from registerInputStreamSupplier. */
    class TypedFiles : ContentProvider() {
        override fun onCreate() = true
        // The URI's last segment is the key, so the name passed to file() decides the type; an
        // unknown name gives null.
        override fun getType(uri: Uri) = types[uri.lastPathSegment]
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        // Kept in the companion, so entries outlive a test; file() overwrites by name and nothing
        // clears them.
        companion object { val types = mutableMapOf<String, String>() }
    }

    @Before fun setUp() {
        server = startStub()
        signIn()
        // Uses the same authority that file() builds its URIs with, so the resolver routes getType
        // here.
        Robolectric.setupContentProvider(TypedFiles::class.java, "support.test")
    }

    @After fun tearDown() = server.stop()

    /**
     * Holds the stub's data lock for the whole block, so the server's threads cannot change the
     * data midway through a read or edit.
     */
    private fun <T> stub(block: StubServer.() -> T): T = synchronized(server.data) { server.block() }

    /**
     * The type and the byte stream are both keyed by the same URI, so the chat sees a file it can
     * read and classify.
     */
    private fun file(name: String, type: String, bytes: ByteArray): Uri {
        val uri = Uri.parse("content://support.test/$name")
        TypedFiles.types[name] = type
        // The supplier builds a new stream on each open, so the same URI can be read more than
        // once.
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(bytes) }
        return uri
    }

    /** The 2 px PNG the stub serves, not the placeholder. */
    private fun ImageView.loaded() = (drawable as? BitmapDrawable)?.bitmap?.width == 2

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * By default this opens ticket 1 as user 101. A custom extras block replaces both values,
     * which lets a test leave one out.
     */
    private fun chat(extras: Intent.() -> Unit = { putExtra("ticket_id", 1); putExtra("current_user_id", 101) }) =
        Robolectric.buildActivity(SupportChatActivity::class.java, Intent(app, SupportChatActivity::class.java).apply(extras))

    /** Lays the list out at once (tall enough for every row) and returns its row holders. */
    private fun RecyclerView.rows(): List<RecyclerView.ViewHolder> {
        // A fixed 1000 by 20000 px size fits every row. findViewHolderForAdapterPosition returns
        // null for rows outside the laid-out area.
        measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 20000)
        return (0 until adapter!!.itemCount).map { findViewHolderForAdapterPosition(it)!! }
    }

    /**
     * Returns null when the row has no view with that id, so mapNotNull keeps only the date
     * separator rows.
     */
    private fun RecyclerView.ViewHolder.text(id: Int) = itemView.findViewById<TextView>(id)?.text?.toString()

    /**
     * A ticket row's subject is read by position, as the first child of its LinearLayout.
     */
    private fun RecyclerView.ViewHolder.subject() = ((itemView as LinearLayout).getChildAt(0) as TextView).text.toString()

    /**
     * Only the horizontal gravity is kept: END marks a message on the user's side and START one
     * from the other side.
     */
    private fun RecyclerView.ViewHolder.side() =
        itemView.findViewById<LinearLayout>(R.id.messageRow).gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK

    private fun Activity.messages() = findViewById<RecyclerView>(R.id.recyclerMessages)

    /**
     * In these tests item 0 picks an image, item 1 picks an audio file and item 2 starts
     * recording.
     */
    private fun Activity.attach(item: Int) {
        findViewById<View>(R.id.btnAttachImage).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, item, item.toLong())
        // Runs what the choice posted, such as the picker request or the recording dialog.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun Activity.pick(uri: Uri) {
        // The choice must have started the picker for a result; the request is read back to answer
        // it.
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // Feeds the URI back as the picker's result, as if the user had chosen that file.
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** The recorder's output file: Robolectric's MediaRecorder writes nothing, so the test writes it. */
    private fun Activity.recording() = shadowOf(field("mediaRecorder") as android.media.MediaRecorder).outputPath.let(::File)

    /**
     * Reads a private field by reflection, so the receiver must be a SupportChatActivity and the
     * field name must match exactly.
     */
    private fun Activity.field(name: String) =
        SupportChatActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

    private fun Activity.send() = findViewById<Button>(R.id.btnSendMessage).performClick()

    /**
     * Polls until the latest toast has this text; earlier toasts with the same text do not count.
     */
    private fun awaitToast(text: String) = waitUntil { toast() == text }

    /**
     * Returns only user-sent messages of ticket 1 with the given type, copied into a list while
     * the lock is held.
     */
    private fun userMessages(type: String) = stub { arr("messages").map { it.asJsonObject }
        .filter { it["conversation_id"].asInt == 1 && it["message_type"].asString == type && it["sender_type"].asString == "user" } }

    /**
     * Adds an admin message to ticket 1 with its media path keyed by id. When bytes is null no
     * media is stored, so downloading it fails.
     */
    private fun addMessage(id: Long, type: String, mime: String, bytes: ByteArray?) = stub {
        arr("messages").add(JsonObject().apply {
            addProperty("id", id); addProperty("conversation_id", 1); addProperty("sender_type", "admin")
            addProperty("sender_id", 1); addProperty("message", ""); addProperty("is_read", 0)
            addProperty("created_at", "2025-06-11 09:10:00"); addProperty("message_type", type)
            addProperty("media_path", "support/media/$id"); addProperty("mime_type", mime)
        })
        if (bytes != null) media[id] = bytes
    }

    // ---- ticket list ----

    @Test
    fun contactUsOpensTheTicketListWhichOpensChatAndReloadsAfterANewTicket() {
        // ContactUs finishes at once after passing the user on to the ticket list.
        val contactUs = Robolectric.buildActivity(ContactUs::class.java, startFromHome(R.id.menuItemContact)).setup().get()
        assertTrue(contactUs.isFinishing)
        val list = Robolectric.buildActivity(SupportActivity::class.java, shadowOf(contactUs).nextStartedActivity).setup().get()
        val tickets = list.findViewById<RecyclerView>(R.id.recyclerTickets)
        // User 101 has two seeded tickets on the stub.
        waitUntil { tickets.adapter!!.itemCount == 2 }
        val rows = tickets.rows()
        assertEquals("Withdrawal not received", rows[0].subject())
        assertEquals(View.GONE, list.findViewById<View>(R.id.txtEmptyTickets).visibility)

        // Tapping a row opens the chat with that ticket's id and the signed-in user id as int
        // extras.
        rows[0].itemView.performClick()
        val opened = shadowOf(list).nextStartedActivity
        assertEquals(SupportChatActivity::class.java.name, opened.component!!.className)
        assertEquals(1, opened.getIntExtra("ticket_id", -1))
        assertEquals(101, opened.getIntExtra("current_user_id", -1))

        // New ticket: CreateTicketActivity, started for a result, creates it on the stub.
        list.findViewById<View>(R.id.btnCreateTicket).performClick()
        // The form is started for a result, so the list can be told when a ticket was made.
        val request = shadowOf(list).nextStartedActivityForResult
        assertEquals(CreateTicketActivity::class.java.name, request.intent.component!!.className)
        val create = Robolectric.buildActivity(CreateTicketActivity::class.java, request.intent).setup().get()
        create.findViewById<EditText>(R.id.etTicketSubject).setText("Bonus missing")
        create.findViewById<EditText>(R.id.etTicketMessage).setText("My signup bonus was not credited.")
        create.findViewById<View>(R.id.btnSubmitTicket).performClick()
        // The form finishes only after the stub has accepted the ticket.
        waitUntil { create.isFinishing }
        assertEquals("Support ticket created successfully", toast())
        assertEquals(Activity.RESULT_OK, shadowOf(create).resultCode)
        // The new ticket gets id 3, after the two seeded ones, and its question becomes the newest
        // message.
        assertEquals("Bonus missing", stub { ticket(3) }["subject"].asString)
        assertEquals("My signup bonus was not credited.", stub { arr("messages").last().asJsonObject["message"].asString })

        // Hands the form's result code and intent back to the list, which then loads the tickets
        // again.
        shadowOf(list).receiveResult(request.intent, shadowOf(create).resultCode, shadowOf(create).resultIntent)
        waitUntil { tickets.adapter!!.itemCount == 3 }
        // The new ticket is listed first.
        assertEquals("Bonus missing", tickets.rows()[0].subject())
    }

    // ---- new-ticket rules ----

    @Test
    fun createTicketNeedsSubjectAndQuestionAndToastsARefusal() {
        val create = Robolectric.buildActivity(CreateTicketActivity::class.java).setup().get()
        val subject = create.findViewById<EditText>(R.id.etTicketSubject)
        val message = create.findViewById<EditText>(R.id.etTicketMessage)
        val submit = create.findViewById<View>(R.id.btnSubmitTicket)
        submit.performClick()
        // An empty subject is reported before the question is checked.
        assertEquals("Enter a subject", subject.error)
        // A question made only of spaces counts as empty.
        subject.setText("Bonus missing"); message.setText("   ")
        submit.performClick()
        assertEquals("Enter your question", message.error)
        // Neither of the refused submits reached the stub.
        assertEquals(2, stub { arr("tickets").size() })

        // Switching users after the form is open still takes effect on the next submit, which
        // shows the user id is read when sending.
        signIn("999") // the stub refuses an unknown user
        message.setText("Where is my bonus?")
        submit.performClick()
        awaitToast("Unable to create ticket. Please try again.")
        // A refused ticket leaves the form open so it can be sent again.
        assertFalse(create.isFinishing)
        assertEquals(2, stub { arr("tickets").size() })
    }

    @Test
    fun ticketListShowsEmptyTextAndToastsRefusals() {
        // User 102 has no tickets on the stub, so the empty text appears.
        signIn("102")
        val empty = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        val emptyText = empty.findViewById<TextView>(R.id.txtEmptyTickets)
        waitUntil { emptyText.visibility == View.VISIBLE }
        assertEquals("No support tickets yet. Create your first ticket.", emptyText.text.toString())

        signIn("999")
        // The count is taken first, so toasts from earlier in this test do not satisfy the wait.
        val shown = ShadowToast.shownToastCount()
        Robolectric.buildActivity(SupportActivity::class.java).setup()
        waitUntil { ShadowToast.shownToastCount() == shown + 2 } // onCreate and onResume both load
        assertEquals("Unable to load tickets. Please try again.", toast())

        // A freed port refuses connections, and the toast adds the error's message after the
        // prefix.
        pointAt("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        val offline = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        waitUntil { toast()!!.startsWith("Connection error: ") }
        // The progress bar is hidden after a failed load too.
        assertEquals(View.GONE, offline.findViewById<View>(R.id.ticketsProgress).visibility)
    }

    // ---- chat ----

    @Test
    fun chatShowsDatedMessagesPresenceHeartbeatAndSendsText() {
        // Message 1 is moved to yesterday and messages 2 to 4 to today, giving three separators:
        // one fixed seeded day, YESTERDAY and TODAY.
        val today = LocalDate.now()
        stub {
            arr("messages")[1].asJsonObject.addProperty("created_at", "${today.minusDays(1)} 10:32:40")
            // For i = 2 the time is 08:00:00 and for i = 4 it is 10:00:00.
            for (i in 2..4) arr("messages")[i].asJsonObject.addProperty("created_at", "$today %02d:00:00".format(i + 6))
        }
        val activity = chat().setup().get()
        val list = activity.messages()
        // The item count includes date separator rows, so it depends on how many days the messages
        // span.
        waitUntil { list.adapter!!.itemCount == 8 }
        val rows = list.rows()
        assertEquals(listOf("10 JUNE 2025", "YESTERDAY", "TODAY"), rows.mapNotNull { it.text(R.id.txtDateSeparator) })
        // Index 0 is a separator row, so the first message is at index 1.
        val first = rows[1] // user 101's message
        assertEquals(Gravity.END, first.side())
        // The user's message that was already seen shows a double tick after its time, while other
        // messages carry no tick.
        assertTrue(first.text(R.id.txtMessageTime)!!.endsWith("✓✓"))
        assertEquals("Thanks for reaching out. We are checking with the payment team.", rows[3].text(R.id.txtMessageBubble))
        assertEquals(Gravity.START, rows[3].side())
        assertFalse(rows[3].text(R.id.txtMessageTime)!!.contains("✓"))

        val presence = activity.findViewById<TextView>(R.id.txtAdminPresence)
        val dot = activity.findViewById<View>(R.id.viewAdminPresenceDot)
        // The presence text comes from the stub admin's last_active, and the chat's heartbeat sets
        // user_last_seen on ticket 1.
        waitUntil { presence.text == "Last active 2025-06-11 09:05:12" && stub { ticket(1).has("user_last_seen") } }
        // A grey dot while the admin is not online.
        assertEquals(0xFF9E9E9E.toInt(), (dot.background as GradientDrawable).color!!.defaultColor)
        stub { data.getAsJsonObject("admin").addProperty("online", true) }
        // Moving the clock 5 s brings on the next presence poll, which picks up the online flag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) // the next poll
        waitUntil { presence.text == "Online" }
        // The dot turns green once the poll reports the admin online.
        assertEquals(0xFF4CAF50.toInt(), (dot.background as GradientDrawable).color!!.defaultColor)

        val input = activity.findViewById<EditText>(R.id.etChatMessage)
        input.setText("  Received it, thanks!  ")
        activity.send()
        // A send clears the input and adds one row once the stub has accepted it.
        waitUntil { input.text.isEmpty() && list.adapter!!.itemCount == 9 }
        // The surrounding spaces are trimmed before sending.
        assertEquals("Received it, thanks!", stub { arr("messages").last().asJsonObject["message"].asString })
        val sent = list.rows().last()
        assertEquals("Received it, thanks!", sent.text(R.id.txtMessageBubble))
        // A freshly sent message shows a single tick.
        assertTrue(sent.text(R.id.txtMessageTime)!!.endsWith(" ✓"))
    }

    @Test
    fun chatNeedsIdsAndTextAndShowsOfflineWithoutLastActive() {
        // Without current_user_id the screen toasts and finishes during create, before any
        // request.
        val missing = chat { putExtra("ticket_id", 1) }.create().get()
        assertEquals("Ticket or user information is missing", toast())
        assertTrue(missing.isFinishing)

        // With a null last_active the presence falls back to Offline rather than a last-active
        // time.
        stub { data.getAsJsonObject("admin").add("last_active", JsonNull.INSTANCE) }
        val activity = chat().setup().get()
        val presence = activity.findViewById<TextView>(R.id.txtAdminPresence)
        waitUntil { stub { ticket(1).has("user_last_seen") } }
        // Clearing the text makes the wait see only what the next poll writes.
        presence.text = ""
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) // the next poll
        waitUntil { presence.text == "Offline" }
        val input = activity.findViewById<EditText>(R.id.etChatMessage)
        input.setText("   ")
        activity.send()
        // The blank message is refused with a field error rather than a toast.
        assertEquals("Enter your message", input.error)
        // The stub still holds only its seven seeded messages.
        assertEquals(7, stub { arr("messages").size() })
    }

    // ---- image ----

    @Test
    fun pickedImageIsPreviewedUploadedAndShownFromTheStub() {
        val activity = chat().setup().get()
        val list = activity.messages()
        // Waits for the first load, so the later row count reflects the new image.
        waitUntil { list.adapter!!.itemCount == 7 }
        activity.attach(0)
        activity.pick(file("receipt.png", "image/png", png))
        // A picked image is shown as a preview before it is sent.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.imagePreviewContainer).visibility)

        activity.send()
        awaitToast("Image sent successfully")
        // A successful send hides the preview.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.imagePreviewContainer).visibility)
        val stored = userMessages("image").last()
        assertEquals("image/png", stored["mime_type"].asString)
        // The uploaded bytes equal the picked file exactly.
        assertTrue(png.contentEquals(stub { media[stored["id"].asLong] }))
        // The list reloads with the sent image shown as a new row.
        waitUntil { list.adapter!!.itemCount == 9 }
        val image = list.rows().last().itemView.findViewById<ImageView>(R.id.imgMessage)
        waitUntil { image.loaded() } // the placeholder is a bitmap too, but not 2 px wide
    }

    @Test
    fun imageRulesRefuseTypeAndSizeAndRemoveClearsThePreview() {
        val activity = chat().setup().get()
        val preview = activity.findViewById<View>(R.id.imagePreviewContainer)
        activity.attach(0)
        // A GIF type is refused even though the bytes are the same as the accepted PNG, so the
        // check uses the resolver's MIME type.
        activity.pick(file("anim.gif", "image/gif", png))
        activity.send()
        awaitToast("Only JPG, PNG and WEBP images are supported")

        activity.attach(0)
        // 5 * 1024 * 1024 + 1 = 5242881 bytes, one byte over the limit, is refused.
        activity.pick(file("huge.png", "image/png", ByteArray(5 * 1024 * 1024 + 1)))
        activity.send()
        awaitToast("Image size must be under 5 MB")
        // A refused image keeps its preview until it is removed.
        assertEquals(View.VISIBLE, preview.visibility)
        activity.findViewById<ImageButton>(R.id.btnRemoveSelectedImage).performClick()
        assertEquals(View.GONE, preview.visibility)
        assertEquals(1, userMessages("image").size) // only the seeded one
    }

    // ---- audio ----

    @Test
    fun selectedAndRecordedAudioAreUploaded() {
        val activity = chat().setup().get()
        activity.attach(1)
        // The type audio/mp4 comes from the provider, and the stub stores it unchanged.
        activity.pick(file("note.m4a", "audio/mp4", byteArrayOf(1, 2, 3, 4)))
        assertEquals("Audio selected. Press Send to upload.", toast())
        activity.send()
        awaitToast("Audio sent successfully")
        // single also shows that exactly one audio message was uploaded.
        assertEquals("audio/mp4", userMessages("audio").single()["mime_type"].asString)

        // The permission is granted before recording is chosen, so the recorder starts instead of
        // asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.attach(2)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val recording = activity.recording()
        // The recording goes into the cache dir, with digits in its name between the prefix and
        // the .3gp suffix.
        assertEquals(activity.cacheDir, recording.parentFile)
        assertTrue(recording.name.matches(Regex("support_recording_\\d+\\.3gp")))
        recording.writeBytes(ByteArray(1500) { 7 }) // what the microphone would have written
        // The positive button stops recording, keeps the file and closes the dialog.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("Recording completed. Press Send to upload.", toast())
        assertFalse(dialog.isShowing)
        activity.send()
        // The upload is awaited before its toast, which arrives after the reply.
        waitUntil { userMessages("audio").size == 2 }
        awaitToast("Audio sent successfully")
        val stored = userMessages("audio").last()
        // The recorded file is sent as audio/3gpp.
        assertEquals("audio/3gpp", stored["mime_type"].asString)
        // All 1500 bytes written in place of the microphone reached the stub.
        assertEquals(1500, stub { media[stored["id"].asLong]!!.size })
    }

    @Test
    fun cancelledRecordingIsDiscarded() {
        val activity = chat().setup().get()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        activity.attach(2)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val recording = activity.recording()
        // Bytes are written so the deletion check below has a real file to test.
        recording.writeBytes(ByteArray(100))
        // The negative button stops recording and discards the file.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The recording file is deleted, not just left unsent.
        assertFalse(recording.exists())
        assertFalse(dialog.isShowing)
    }

    // ---- media in the chat ----

    @Test
    fun imagesComeFromTheCacheOrShowTheFailureIconAndAudioPlaysAndStops() {
        addMessage(8, "image", "image/png", null) // no stored bytes: the download fails
        addMessage(9, "audio", "audio/mp4", byteArrayOf(9, 9, 9))
        // Every media source the player opens reports a 3000 ms duration, so the downloaded audio
        // prepares and plays.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val activity = chat().setup().get()
        val list = activity.messages()
        waitUntil { list.adapter!!.itemCount == 9 }
        list.rows() // binds every row, message 3 included, which may then be laid out of sight again
        val cache = activity.field("mediaBitmapCache") as SupportChatActivityMediaBitmapCache
        // A load that ends before launch returns leaves its finished job in the map, so wait on isActive
        val loads = activity.field("mediaLoadingJobs") as Map<*, *>
        waitUntil { cache.get(3L) != null && loads.values.none { (it as Job).isActive } }

        // Rebind with the stub held: message 3 comes from the bitmap cache (its bytes are gone from
        // the stub), message 8 shows the placeholder and downloads again, failing once the stub answers.
        stub { media.remove(3L) }
        // The rebind and layout run with the lock held, so message 8's new download cannot be
        // answered until the block ends, and the placeholder is seen first.
        val rows = stub { list.adapter!!.notifyDataSetChanged(); list.rows() }
        // Holder 4 shows message 3 from the bitmap cache, since the stub no longer has its bytes.
        assertTrue(rows[4].itemView.findViewById<ImageView>(R.id.imgMessage).loaded())
        val broken = rows[7].itemView.findViewById<ImageView>(R.id.imgMessage)
        val placeholder = broken.drawable
        // Waits for anything to replace the placeholder, which the failed download turns into the
        // failure icon.
        waitUntil { broken.drawable !== placeholder }
        // A failed image stays visible, showing the failure icon.
        assertEquals(View.VISIBLE, broken.visibility)
        assertEquals(android.R.drawable.ic_menu_report_image, shadowOf(broken.drawable).createdFromResId)

        val audio = rows[8].itemView
        val play = audio.findViewById<ImageButton>(R.id.btnPlayAudio)
        val label = audio.findViewById<TextView>(R.id.txtAudioDuration)
        // Before playing, the audio row shows its plain label.
        assertEquals("Audio message", label.text.toString())
        play.performClick()
        // The label changes once the downloaded audio starts playing.
        waitUntil { label.text == "Playing audio..." }
        assertTrue((activity as SupportChatActivity).audioPlayer!!.isPlaying)
        // The audio was written to the cache dir under a name that starts with support_audio_9_,
        // holding the stub's bytes.
        assertTrue(activity.cacheDir.listFiles()!!.any { it.name.startsWith("support_audio_9_") && it.readBytes().contentEquals(byteArrayOf(9, 9, 9)) })
        // A second tap stops playback, resets the label and releases the player.
        play.performClick()
        assertEquals("Audio message", label.text.toString())
        assertNull(activity.audioPlayer)
    }
}

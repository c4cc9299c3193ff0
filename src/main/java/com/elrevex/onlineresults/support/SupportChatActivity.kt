/*
 * Runs the chat screen for one support ticket: it lists the ticket's messages, sends text, images
 * and audio, and shows whether an admin is present. While the screen is resumed, one loop reloads
 * messages and checks presence every five seconds, and a second loop sends a heartbeat every
 * twenty seconds; onPause cancels both. Images and audio come from system pickers or from an
 * in-app recording. Only one image or audio file can be pending at a time, and the send button
 * uploads a pending image first, then pending audio, then the typed text. Each request carries the
 * app key, the session's session_userid as unique_token, and the ticket id. Playback state lives
 * in fields that the top-level playSupportAudio in this package receives through the activity.
 */
package com.elrevex.onlineresults.support

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gtmatkanew.android.AppKeyHolderClass
import com.elrevex.onlineresults.R
import com.elrevex.onlineresults.session.MySession
import java.io.File
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The ticket and user ids come from the launching intent. The polling and heartbeat loops exist
 * only between onResume and onPause, and all coroutines run in lifecycleScope, so they end when
 * the activity is destroyed.
 */
class SupportChatActivity : AppCompatActivity() {

    private lateinit var recyclerMessages: RecyclerView
    private lateinit var messageInput: EditText
    private lateinit var sendButton: Button
    private lateinit var attachImageButton: View
    private lateinit var subjectText: TextView
    private lateinit var statusText: TextView
    private lateinit var adminPresenceText: TextView
    private lateinit var adminPresenceDot: View
    private lateinit var backButton: ImageButton
    private lateinit var imagePreviewContainer: View
    private lateinit var selectedPreviewImage: ImageView
    private lateinit var removeSelectedImageButton: ImageButton

    private lateinit var messageAdapter: SupportMessageAdapter
    /**
     * This is the same list object that setupRecycler hands to the adapter. loadMessages reads it
     * to build the fingerprint it compares with each server response.
     */
    private val messages = mutableListOf<SupportMessage>()
    /**
     * This cache is keyed by message id and is checked before any image download, so a row that is
     * rebound for an already fetched message gets its bitmap without a request.
     */
    private val mediaBitmapCache = SupportChatActivityMediaBitmapCache()
    /**
     * Maps a message id to its running image download, so a rebinding row does not start a second
     * download for the same id. Each job removes its own entry in finally, whether it succeeds,
     * fails or is cancelled.
     */
    private val mediaLoadingJobs = mutableMapOf<Long, Job>()

    /**
     * -1 means unset. onCreate finishes the activity unless both ids are positive.
     */
    private var ticketId: Int = -1
    private var currentUserId: Int = -1

    /**
     * Non-null while the polling loop started in onResume may be running. onPause cancels it and
     * resets it to null.
     */
    private var refreshJob: Job? = null

    /**
     * At most one of selectedImageUri and selectedAudioUri is set at a time: each picker and the
     * recorder clear the other before setting their own.
     */
    private var selectedImageUri: Uri? = null
    /**
     * Set inside the upload coroutine and cleared in its finally. The attach menu and the
     * microphone path both refuse to start while it is true.
     */
    private var isUploadingImage = false

    /**
     * Holds either a content uri from the audio picker or a file uri from a finished recording.
     */
    private var selectedAudioUri: Uri? = null
    private var isUploadingAudio = false

    /**
     * The recorder, its output file, the recording flag and the dialog change together:
     * startAudioRecording sets them, and stopAudioRecording, cancelAudioRecording and
     * releaseAudioRecorder clear them.
     */
    private var mediaRecorder: MediaRecorder? = null
    private var recordingAudioFile: File? = null
    private var isRecordingAudio = false
    private var recordingDialog: AlertDialog? = null

    /**
     * Internal visibility lets code elsewhere in the module read and replace the player;
     * stopSupportAudio releases it and resets it to null.
     */
    internal var audioPlayer: MediaPlayer? = null
    /**
     * The member playSupportAudio compares this with the tapped row's id. A second tap on the
     * message that is playing stops it; a tap on another message switches playback.
     */
    internal var currentlyPlayingAudioId: Long? = null
    /**
     * These are the row views last handed to playback, kept so that stopSupportAudio can reset
     * that row's icon and label.
     */
    private var activeAudioButton: ImageButton? = null
    private var activeAudioText: TextView? = null

    /**
     * Registered as a property initialiser, so registration happens while the activity is
     * constructed, before it is started, which the Activity Result API requires. A null uri means
     * the picker was dismissed, and the current selection is kept.
     */
    private val imagePickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri ->

            if (uri != null) {
                // Picking an image drops any pending audio, so a later send cannot upload an older
                // audio selection.
                selectedAudioUri = null
                selectedImageUri = uri
                selectedPreviewImage.setImageURI(uri)
                imagePreviewContainer.visibility = View.VISIBLE
            }
        }



    /**
     * If permission is denied, nothing is recorded. The user can retry through the attach menu,
     * which launches the request again.
     */
    private val microphonePermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->

            if (isGranted) {
                startAudioRecording()
            } else {
                Toast.makeText(
                    this,
                    "Microphone permission is required to record audio",
                    Toast.LENGTH_LONG
                ).show()
            }
        }

    /**
     * A picked audio file gets no preview, only a toast, and its uri waits for the send button.
     */
    private val audioPickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.GetContent()
        ) { uri ->

            if (uri != null) {

                // The image must be cleared because the send button checks the image first and
                // would otherwise upload it instead of this audio.
                clearSelectedImage()

                selectedAudioUri = uri

                Toast.makeText(
                    this,
                    "Audio selected. Press Send to upload.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    /**
     * The order matters: the ids are checked before any view is bound, views are bound before the
     * recycler and listeners use them, and the first message load comes last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With edge-to-edge drawing the system no longer pads for its bars, so the listener below
        // adds their insets to the root padding itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContentView(R.layout.activity_support_chat)
        // Adjusts chat root for keyboard and gesture/navigation bars.
        val rootView = findViewById<View>(R.id.chatRootLayout)
        // The layout's own padding is captured once, so each inset pass adds to the original
        // values rather than stacking onto padding set by an earlier pass.
        val initialLeft = rootView.paddingLeft
        val initialTop = rootView.paddingTop
        val initialRight = rootView.paddingRight
        val initialBottom = rootView.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime())
            // The bottom uses the larger of the bar inset and the keyboard inset. For example,
            // with a 48 px navigation bar and an 800 px keyboard the bottom padding grows by 800,
            // and it drops back to 48 when the keyboard closes.
            view.setPadding(
                initialLeft + systemBars.left,
                initialTop + systemBars.top,
                initialRight + systemBars.right,
                initialBottom + max(systemBars.bottom, ime.bottom)
            )
            // The insets are returned as received, not consumed.
            insets
        }
        // Asks for an inset pass right away, so the padding is set on first layout instead of
        // waiting for the next inset change.
        ViewCompat.requestApplyInsets(rootView)
        // Both extras default to -1 when absent, which the check below rejects.
        ticketId = intent.getIntExtra("ticket_id", -1)
        currentUserId = intent.getIntExtra("current_user_id", -1)

        // Both ids must be positive because every request and the adapter use them. The screen
        // closes before any view is bound.
        if (ticketId <= 0 || currentUserId <= 0) {
            Toast.makeText(
                this,
                "Ticket or user information is missing",
                Toast.LENGTH_LONG
            ).show()
            finish()
            // Finishing inside onCreate goes straight to onDestroy, so onResume never starts its
            // loops against the unbound lateinit views.
            return
        }

        bindViews()
        setupRecycler()
        setupListeners()
        // This loads messages immediately. The refresh loop started in onResume waits five seconds
        // before its first message load.
        loadMessages()
    }

    /**
     * Each start does nothing if its job is still active, so repeated resumes do not stack loops.
     */
    override fun onResume() {
        super.onResume()
        startRefreshing()
        startHeartbeat()
    }

    override fun onPause() {
        // The jobs are cancelled and reset to null, so no polling or heartbeat runs while the
        // screen is paused.
        refreshJob?.cancel()
        refreshJob = null

        heartbeatJob?.cancel()
        heartbeatJob = null

        // Pausing stops playback. A recording still in progress is discarded, not kept: its file
        // is deleted and no audio stays selected.
        stopSupportAudio()

        if (isRecordingAudio) {
            cancelAudioRecording()
        }
        super.onPause()
    }

    private fun bindViews() {
        recyclerMessages = findViewById(R.id.recyclerMessages)
        messageInput = findViewById(R.id.etChatMessage)

        sendButton = findViewById(R.id.btnSendMessage)
        attachImageButton = findViewById(R.id.btnAttachImage)

        // The attach menu is refused while an upload runs. A successful image upload clears the
        // image selection when it finishes, which would wipe a newly made choice.
        attachImageButton.setOnClickListener {

            if (isUploadingImage || isUploadingAudio) {
                return@setOnClickListener
            }

            AlertDialog.Builder(this)
                .setTitle("Attach File")
                .setItems(
                    arrayOf(
                        "Select Image",
                        "Select Audio",
                        "Record Audio"
                    )
                ) { _, which ->

                    when (which) {

                        // The indexes follow the order of the three menu items above, so
                        // reordering the items means updating these branches too.
                        0 -> imagePickerLauncher.launch("image/*")

                        1 -> audioPickerLauncher.launch("audio/*")

                        // Recording always goes through the permission check, which also refuses
                        // while an upload runs.
                        2 -> checkMicrophonePermission()
                    }
                }
                .show()
        }

        subjectText = findViewById(R.id.txtChatSubject)
        statusText = findViewById(R.id.txtChatStatus)
        adminPresenceText = findViewById(R.id.txtAdminPresence)
        adminPresenceDot = findViewById(R.id.viewAdminPresenceDot)
        backButton = findViewById(R.id.btnBackChat)
        imagePreviewContainer = findViewById(R.id.imagePreviewContainer)

        selectedPreviewImage = findViewById(R.id.imgSelectedPreview)

        removeSelectedImageButton =
            findViewById(R.id.btnRemoveSelectedImage)

        removeSelectedImageButton.setOnClickListener {
            clearSelectedImage()
        }

        backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Subject and status come only from the intent. The polling loop never updates them.
        subjectText.text = intent.getStringExtra("ticket_subject") ?: "Support Conversation"
        statusText.text = "Ticket status: ${intent.getStringExtra("ticket_status") ?: "open"}"
    }

    /**
     * The adapter gets two callbacks that fetch an image or play audio by message id, so the
     * network work stays in this activity.
     */
    private fun setupRecycler() {
        messageAdapter = SupportMessageAdapter(
            messages = messages,
            currentUserId = currentUserId,
            onLoadImage = { messageId, imageView ->
                loadSupportImage(messageId, imageView)
            },
            onPlayAudio = { messageId, playButton, textView ->
                playSupportAudio(messageId, playButton, textView)
            }
        )

        val layoutManager = LinearLayoutManager(this)
        // stackFromEnd anchors a short conversation at the bottom, next to the input field.
        layoutManager.stackFromEnd = true

        recyclerMessages.layoutManager = layoutManager
        recyclerMessages.adapter = messageAdapter
    }

    private fun setupListeners() {
        // A pending image takes priority over pending audio, and either takes priority over typed
        // text, which stays in the field while media is sent.
        sendButton.setOnClickListener {
            val imageUri = selectedImageUri
            if (imageUri != null) {
                uploadSupportImage(imageUri)
            } else {
                val audioUri = selectedAudioUri
                if (audioUri != null) {
                    uploadSupportAudio(audioUri)
                } else {
                    sendMessage()
                }
            }
        }
    }

    private fun startRefreshing() {
        // Returns early while an earlier loop is still running, so only one refresh loop exists.
        if (refreshJob?.isActive == true) return

        // Presence is checked once right away. After that, every five seconds the loop reloads
        // messages and checks presence. loadMessages launches its own coroutine and returns at
        // once, so a slow response does not hold up the loop.
        refreshJob = lifecycleScope.launch {
            checkAdminPresence()
            while (isActive) {
                delay(5000L)
                loadMessages()
                checkAdminPresence()
            }
        }
    }

    private fun loadMessages() {
        lifecycleScope.launch {
            try {
                // A new MySession is made for each request, and its session_userid is sent as
                // unique_token.
                val session = MySession(this@SupportChatActivity)

                val jsonBody = JsonObject().apply {
                    addProperty("app_key", AppKeyHolderClass().appKey)
                    addProperty("env_type", "Prod")
                    addProperty("unique_token", session.session_userid)
                    addProperty("ticket_id", ticketId)
                }

                val response = withContext(Dispatchers.IO) {
                    loadMessagesResponse(jsonBody)
                }

                // An HTTP failure, an empty body or a false status leaves the list unchanged and
                // shows the user nothing.
                if (!response.isSuccessful || response.body() == null) return@launch

                val body = response.body()!!

                if (body.get("status")?.asBoolean != true) return@launch

                val messageArray = body.getAsJsonArray("messages")

                // Elements that fail to parse into SupportMessage are dropped one at a time
                // instead of failing the whole refresh. A missing messages field gives an empty
                // list.
                val loadedMessages =
                    messageArray?.mapNotNull { element ->
                        runCatching {
                            Gson().fromJson(
                                element,
                                SupportMessage::class.java
                            )
                        }.getOrNull()
                    } ?: emptyList()

                // The list is only refreshed when ids or read states changed.
                val oldFingerprint =
                    messages.map { Pair(it.id, it.is_read) }

                val newFingerprint =
                    loadedMessages.map { Pair(it.id, it.is_read) }

                // For example, going from [(1,true),(2,false)] to [(1,true),(2,true)] updates the
                // adapter. Receiving the same pairs again does nothing, which keeps the scroll
                // position.
                if (oldFingerprint != newFingerprint) {
                    messageAdapter.updateMessages(loadedMessages)

                    // The list scrolls to the newest message only after an update, so polling that
                    // returns unchanged data does not move a user who is reading older messages.
                    if (messageAdapter.itemCount > 0) {
                        recyclerMessages.scrollToPosition(messageAdapter.itemCount - 1)
                    }
                }

            } catch (_: Exception) {
            }
        }
    }


    private fun loadSupportImage(messageId: Long, imageView: ImageView) {
        // Recycled rows reuse views, so the tag records which message the view currently shows.
        // The downloaded result is applied only if the tag still matches.
        imageView.tag = messageId

        val cachedBitmap = mediaBitmapCache.get(messageId)
        if (cachedBitmap != null) {
            imageView.setImageBitmap(cachedBitmap)
            return
        }

        // While a download for this id is running, a second request for the same id returns
        // without starting another.
        if (mediaLoadingJobs[messageId]?.isActive == true) return

        // The job is stored before its body suspends, so a rebind that arrives during the download
        // sees it as active.
        mediaLoadingJobs[messageId] = lifecycleScope.launch {
            try {
                val session = MySession(this@SupportChatActivity)

                val bitmap = SupportMediaLoader.loadImage(
                    messageId = messageId,
                    appKey = AppKeyHolderClass().appKey,
                    envType = "Prod",
                    uniqueToken = session.session_userid
                )

                if (bitmap != null) {
                    mediaBitmapCache.put(messageId, bitmap)

                    // If the row was recycled for another message in the meantime, the bitmap is
                    // only cached, and a full rebind lets whichever row now shows this id pick it
                    // up from the cache.
                    if (imageView.tag == messageId) {
                        imageView.setImageBitmap(bitmap)
                    } else {
                        messageAdapter.notifyDataSetChanged()
                    }
                } else {
                    // A failed load shows the report icon only on a view that still belongs to
                    // this message.
                    if (imageView.tag == messageId) {
                        imageView.setImageResource(android.R.drawable.ic_menu_report_image)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Removing the entry lets a later bind retry after a failure or a null bitmap.
                mediaLoadingJobs.remove(messageId)
            }
        }
    }

    private fun uploadSupportImage(imageUri: Uri) {

        // lifecycleScope launches on Dispatchers.Main.immediate. When this is called from the
        // click on the main thread, the body runs straight away up to its first suspension and
        // sets the flag before this method returns, so a second click returns here.
        if (isUploadingImage) return

        lifecycleScope.launch {

            isUploadingImage = true
            attachImageButton.isEnabled = false

            try {
                // Only JPEG, PNG and WEBP are accepted. The type is lowercased, so a reported
                // IMAGE/PNG still matches. A null type gets the same toast.
                val mimeType = contentResolver.getType(imageUri)?.lowercase(Locale.ROOT)

                val fileExtension = when (mimeType) {
                    "image/jpeg" -> "jpg"
                    "image/png" -> "png"
                    "image/webp" -> "webp"
                    else -> null
                }

                if (mimeType == null || fileExtension == null) {
                    Toast.makeText(
                        this@SupportChatActivity,
                        "Only JPG, PNG and WEBP images are supported",
                        Toast.LENGTH_LONG
                    ).show()
                    // Returning from the coroutine still runs finally, which re-enables the attach
                    // button.
                    return@launch
                }

                // Reading happens off the main thread. A null result becomes an exception, which
                // the catch turns into a failure toast.
                val imageBytes = withContext(Dispatchers.IO) {
                    imageBytes(this@SupportChatActivity, imageUri)
                } ?: throw Exception("Unable to read selected image")

                // 5 * 1024 * 1024 is 5,242,880 bytes. An image of exactly that size passes, and
                // one byte more is refused.
                if (imageBytes.size > 5 * 1024 * 1024) {
                    Toast.makeText(
                        this@SupportChatActivity,
                        "Image size must be under 5 MB",
                        Toast.LENGTH_LONG
                    ).show()
                    return@launch
                }

                if (imageBytes.isEmpty()) throw Exception("Selected image is empty")

                val session = MySession(this@SupportChatActivity)

                val appKey = AppKeyHolderClass().appKey

                // The plain fields are sent as text/plain form parts, while the file part carries
                // the detected image type.
                val textMedia = "text/plain".toMediaType()

                val appKeyBody =
                    appKey.toRequestBody(textMedia)

                val envTypeBody =
                    "Prod".toRequestBody(textMedia)

                val userTokenBody =
                    session.session_userid.toRequestBody(textMedia)

                val ticketIdBody =
                    ticketId.toString().toRequestBody(textMedia)

                val messageTypeBody =
                    "image".toRequestBody(textMedia)

                val fileBody =
                    imageBytes.toRequestBody(
                        mimeType.toMediaType()
                    )

                // The part name is file, and the file name joins the current time in milliseconds
                // with the extension matched above, for example support_<millis>.png.
                val filePart =
                    MultipartBody.Part.createFormData(
                        "file",
                        "support_${System.currentTimeMillis()}.$fileExtension",
                        fileBody
                    )

                val response = withContext(Dispatchers.IO) {
                    uploadSupportImageResponse(
                        appKeyBody = appKeyBody,
                        envTypeBody = envTypeBody,
                        tokenBody = userTokenBody,
                        ticketIdBody = ticketIdBody,
                        messageTypeBody = messageTypeBody,
                        imagePart = filePart
                    )
                }

                // Success needs both an HTTP success and a status of true in the body.
                if (response.isSuccessful && response.body()?.get("status")?.asBoolean == true) {
                    Toast.makeText(
                        this@SupportChatActivity,
                        "Image sent successfully",
                        Toast.LENGTH_SHORT
                    ).show()

                    // Only the image selection is cleared. Typed text in the input field is left
                    // as it is.
                    clearSelectedImage()
                    loadMessages()
                } else {
                    // The raw error body text is used first, then the message field of the parsed
                    // body, then a fallback naming the HTTP code, such as Image upload failed
                    // (500).
                    val errorMessage =
                        response.errorBody()?.string()
                            ?: response.body()?.get("message")?.asString
                            ?: "Image upload failed (${response.code()})"

                    Toast.makeText(
                        this@SupportChatActivity,
                        errorMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }

            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    this@SupportChatActivity,
                    "Image upload failed: ${e.localizedMessage ?: "Please try again"}",
                    Toast.LENGTH_LONG
                ).show()
            } finally {
                // Runs on every exit, including the early returns for an unsupported type or an
                // oversized file.
                isUploadingImage = false
                attachImageButton.isEnabled = true
            }
        }
    }


    /**
     * Unlike the image path, every validation failure here is thrown, so each one ends in the same
     * Audio upload failed toast carrying the exception's message.
     */
    private fun uploadSupportAudio(audioUri: Uri) {

        if (isUploadingAudio) return

        lifecycleScope.launch {

            isUploadingAudio = true

            attachImageButton.isEnabled = false
            // The send button is also disabled for the length of the upload, so typed text cannot
            // be sent until it finishes.
            sendButton.isEnabled = false

            try {

                // A type the resolver cannot report is accepted only for a file-scheme URI, which
                // is the in-app recording and labelled audio/3gpp, its format. Any other scheme
                // without a type falls through to the throw and ends in the failure toast.
                val mimeType =
                    contentResolver.getType(audioUri)
                        ?: if (audioUri.scheme == "file") "audio/3gpp" else null
                        ?: throw Exception("Unable to detect audio format")

                val normalizedMimeType = mimeType.lowercase(Locale.ROOT)

                // Five types are accepted; for example, audio/mp4 is uploaded as .m4a. Any other
                // type, such as audio/mpeg, throws.
                val fileExtension = when (normalizedMimeType) {
                    "audio/aac" -> "aac"
                    "audio/mp4" -> "m4a"
                    "audio/ogg" -> "ogg"
                    "audio/3gpp" -> "3gp"
                    "audio/webm" -> "webm"
                    else -> throw Exception("Unsupported audio format: $normalizedMimeType")
                }

                val audioBytes = withContext(Dispatchers.IO) {
                    audioBytes(
                        this@SupportChatActivity,
                        audioUri
                    )
                } ?: throw Exception("Unable to read audio file")

                // Here emptiness is checked before size. The limit is the same 5,242,880 bytes as
                // for images.
                if (audioBytes.isEmpty()) {
                    throw Exception("Selected audio file is empty")
                }

                if (audioBytes.size > 5 * 1024 * 1024) {
                    throw Exception("Audio size must be under 5 MB")
                }

                val session = MySession(
                    this@SupportChatActivity
                )

                val textMedia =
                    "text/plain".toMediaType()

                val appKeyBody =
                    AppKeyHolderClass()
                        .appKey
                        .toRequestBody(textMedia)

                val envBody =
                    "Prod".toRequestBody(textMedia)

                val userTokenBody =
                    session.session_userid
                        .toRequestBody(textMedia)

                val ticketIdBody =
                    ticketId.toString()
                        .toRequestBody(textMedia)

                val fileTypeBody =
                    "audio".toRequestBody(textMedia)

                val fileBody =
                    audioBytes.toRequestBody(
                        normalizedMimeType
                            .toMediaType()
                    )

                val filePart =
                    MultipartBody.Part.createFormData(
                        "file",
                        "support_audio_${System.currentTimeMillis()}.$fileExtension",
                        fileBody
                    )

                val response = withContext(
                    Dispatchers.IO
                ) {
                    uploadSupportAudioResponse(
                        appKeyBody = appKeyBody,
                        envTypeBody = envBody,
                        tokenBody =
                            userTokenBody,
                        ticketIdBody =
                            ticketIdBody,
                        messageTypeBody =
                            fileTypeBody,
                        audioPart = filePart
                    )
                }

                if (
                    response.isSuccessful &&
                    response.body()
                        ?.get("status")
                        ?.asBoolean == true
                ) {
                    Toast.makeText(
                        this@SupportChatActivity,
                        "Audio sent successfully",
                        Toast.LENGTH_SHORT
                    ).show()

                    // Clearing the uri stops the next send from uploading the same audio again.
                    selectedAudioUri = null

                    loadMessages()

                } else {
                    val errorMessage =
                        response.errorBody()
                            ?.string()
                            ?: response.body()
                                ?.get("message")
                                ?.asString
                            ?: "Audio upload failed (${response.code()})"

                    Toast.makeText(
                        this@SupportChatActivity,
                        errorMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }

            } catch (e: Exception) {

                // Each thrown check above ends up here, for example Audio upload failed: Audio
                // size must be under 5 MB.
                Toast.makeText(
                    this@SupportChatActivity,
                    "Audio upload failed: " +
                            "${e.localizedMessage}",
                    Toast.LENGTH_LONG
                ).show()

            } finally {

                // The flag and both buttons are restored on every exit, successful or not.
                isUploadingAudio = false

                attachImageButton.isEnabled = true
                sendButton.isEnabled = true
            }
        }
    }

    private fun checkMicrophonePermission() {

        if (isUploadingImage || isUploadingAudio) {
            return
        }

        val permissionStatus =
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            )

        // If permission is already granted, recording starts at once. Otherwise the permission
        // launcher's callback starts it once the user grants access.
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            startAudioRecording()
        } else {
            microphonePermissionLauncher.launch(
                Manifest.permission.RECORD_AUDIO
            )
        }
    }

    private fun startAudioRecording() {

        // Returns early so a second start cannot replace a recorder that is still running.
        if (isRecordingAudio) {
            return
        }

        try {

            // Both selections are cleared, so after a successful stop the recording is the only
            // pending media.
            clearSelectedImage()

            selectedAudioUri = null

            // Each recording gets its own cache file named by the current time in milliseconds.
            // The .3gp suffix matches the THREE_GPP output format set below.
            val file = File(
                cacheDir,
                "support_recording_${System.currentTimeMillis()}.3gp"
            )

            // The constructor that takes a context exists from API 31 (S). Older versions use the
            // deprecated constructor with no arguments.
            mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(this)
            } else {
                @Suppress("DEPRECATION")
                MediaRecorder()
            }
            // MediaRecorder needs this order: source, output format, encoder and its parameters,
            // output file, then prepare and start. A wrong order throws IllegalStateException,
            // which the catch below handles.
            mediaRecorder?.apply {

                setAudioSource(
                    MediaRecorder.AudioSource.MIC
                )

                setOutputFormat(
                    MediaRecorder.OutputFormat.THREE_GPP
                )

                setAudioEncoder(
                    MediaRecorder.AudioEncoder.AMR_NB
                )

                // At 12,200 bits per second a recording grows by 1,525 bytes a second, about
                // 91,500 a minute, so the 5 MB limit is reached after roughly 57 minutes.
                setAudioEncodingBitRate(12200)

                setAudioSamplingRate(8000)

                setOutputFile(
                    file.absolutePath
                )

                prepare()
                start()
            }

            recordingAudioFile = file

            // Set only after start succeeds, so a failed start leaves the flag false and does not
            // block a later attempt.
            isRecordingAudio = true

            showRecordingDialog()

        } catch (e: Exception) {

            e.printStackTrace()

            releaseAudioRecorder()

            Toast.makeText(
                this,
                "Unable to start recording: " +
                        "${e.localizedMessage}",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun showRecordingDialog() {

        val recordingText =
            TextView(this).apply {

                text = "● Recording audio..."

                textSize = 17f

                setTextColor(Color.RED)

                setPadding(
                    40,
                    35,
                    40,
                    35
                )
            }

        // The dialog cannot be cancelled, so back presses and outside taps cannot close it while
        // the recorder keeps running. Only Cancel or Stop Recording end it.
        recordingDialog =
            AlertDialog.Builder(this)
                .setTitle("Audio Recording")
                .setView(recordingText)
                .setCancelable(false)
                .setNegativeButton("Cancel") { _, _ ->
                    cancelAudioRecording()
                }
                .setPositiveButton("Stop Recording", null)
                .create()

        // The positive button is rebound so a click stops recording instead of closing the dialog.
        recordingDialog?.setOnShowListener {

            val stopButton =
                recordingDialog?.getButton(
                    AlertDialog.BUTTON_POSITIVE
                )

            // This listener replaces the default handler, so the dialog stays open until
            // stopAudioRecording dismisses it.
            stopButton?.setOnClickListener {
                stopAudioRecording()
            }
        }

        recordingDialog?.show()
    }


    private fun stopAudioRecording() {

        if (!isRecordingAudio) {
            return
        }

        try {

            // stop throws if no valid audio was captured, for example when stopped right after
            // starting. The catch below then releases the recorder and closes the dialog.
            mediaRecorder?.stop()

            releaseAudioRecorder()

            val file = recordingAudioFile

            // A missing or zero-length file is turned into an exception, so it is handled like any
            // other failed stop.
            if (
                file == null ||
                !file.exists() ||
                file.length() == 0L
            ) {
                throw Exception(
                    "Recording file is empty"
                )
            }

            // Recordings over 5,242,880 bytes are deleted, and no audio is selected.
            if (file.length() > 5 * 1024 * 1024) {

                file.delete()

                recordingAudioFile = null

                recordingDialog?.dismiss()

                recordingDialog = null

                Toast.makeText(
                    this,
                    "Audio recording exceeds 5 MB",
                    Toast.LENGTH_LONG
                ).show()

                return
            }

            // The recording becomes the pending audio. Nothing is uploaded until the send button
            // is pressed.
            selectedAudioUri = Uri.fromFile(file)

            recordingDialog?.dismiss()

            recordingDialog = null

            Toast.makeText(
                this,
                "Recording completed. Press Send to upload.",
                Toast.LENGTH_LONG
            ).show()

        } catch (e: Exception) {

            e.printStackTrace()

            recordingDialog?.dismiss()

            recordingDialog = null

            releaseAudioRecorder()

            Toast.makeText(
                this,
                "Recording failed: " +
                        "${e.localizedMessage}",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Discards the current recording entirely. It is reached from the dialog's Cancel button and
     * from onPause.
     */
    private fun cancelAudioRecording() {

        try {
            // stop can throw when little or nothing was recorded. The error is ignored because the
            // file is deleted anyway.
            mediaRecorder?.stop()
        } catch (_: Exception) {
        }

        releaseAudioRecorder()

        // Deletes the partial file and clears any pending audio uri, so nothing from this
        // recording remains selected.
        recordingAudioFile?.delete()

        recordingAudioFile = null

        selectedAudioUri = null

        recordingDialog?.dismiss()

        recordingDialog = null
    }

    /**
     * Every way out of recording calls this method.
     */
    private fun releaseAudioRecorder() {

        try {
            mediaRecorder?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mediaRecorder = null

        // Clearing the flag here is what lets the next startAudioRecording proceed.
        isRecordingAudio = false
    }

    private fun playSupportAudio(
        messageId: Long,
        playButton: ImageButton,
        durationText: TextView
    ) {

        // A tap on the message already playing acts as a stop toggle.
        if (
            currentlyPlayingAudioId == messageId &&
            audioPlayer?.isPlaying == true
        ) {
            stopSupportAudio()
            return
        }

        // The previous playback is stopped before the new row views are stored, so the old row's
        // button is reset rather than the new one.
        stopSupportAudio()

        activeAudioButton = playButton
        activeAudioText = durationText

        lifecycleScope.launch {

            // The fully qualified name calls the top-level function with the same name in this
            // package instead of recursing into this member.
            com.elrevex.onlineresults.support.playSupportAudio(
                playButton = playButton,
                durationText = durationText,
                activity = this@SupportChatActivity,
                messageId = messageId
            )
        }
    }

    fun stopSupportAudio() {

        try {

            audioPlayer?.apply {

                // Listeners are detached before release, so no callback runs against a player that
                // has already been released.
                setOnPreparedListener(null)
                setOnCompletionListener(null)
                setOnErrorListener(null)

                release()
            }

        } catch (e: Exception) {

            e.printStackTrace()
        }

        audioPlayer = null

        currentlyPlayingAudioId = null

        // Returns the last active row to its idle state: play icon, enabled button and the generic
        // label.
        activeAudioButton?.setImageResource(
            android.R.drawable.ic_media_play
        )

        activeAudioButton?.isEnabled = true

        activeAudioText?.text = "Audio message"

        activeAudioButton = null
        activeAudioText = null
    }

    /**
     * Clears only the image selection and hides its preview. Pending audio is not affected.
     */
    private fun clearSelectedImage() {

        selectedImageUri = null

        selectedPreviewImage.setImageDrawable(null)

        imagePreviewContainer.visibility =
            View.GONE
    }

    private fun sendMessage() {
        val message = messageInput.text.toString().trim()

        // Empty or whitespace-only input shows a field error and sends nothing.
        if (message.isEmpty()) {
            messageInput.error = "Enter your message"
            return
        }

        // Disabled while the request runs, so a double tap cannot post the same text twice.
        // finally re-enables it.
        sendButton.isEnabled = false

        lifecycleScope.launch {
            try {
                val session = MySession(this@SupportChatActivity)

                val jsonBody = JsonObject().apply {
                    addProperty("app_key", AppKeyHolderClass().appKey)
                    addProperty("env_type", "Prod")
                    addProperty("unique_token", session.session_userid)
                    addProperty("ticket_id", ticketId)
                    addProperty("message", message)
                }

                val response = withContext(Dispatchers.IO) {
                    sendMessageResponse(jsonBody)
                }

                if (response.isSuccessful && response.body()?.get("status")?.asBoolean == true) {
                    // The input is cleared only on success, so after a failure the text is still
                    // there to retry.
                    messageInput.text.clear()
                    loadMessages()
                } else {
                    Toast.makeText(
                        this@SupportChatActivity,
                        "Message could not be sent",
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (_: Exception) {
                Toast.makeText(
                    this@SupportChatActivity,
                    "Connection error. Please try again.",
                    Toast.LENGTH_LONG
                ).show()
            } finally {
                sendButton.isEnabled = true
            }
        }
    }

    /**
     * Started in onResume and cancelled in onPause, in the same way as refreshJob.
     */
    private var heartbeatJob: Job? = null

    /**
     * Returns early while an earlier heartbeat loop is still active.
     */
    private fun startHeartbeat() {

        if (heartbeatJob?.isActive == true) return

        heartbeatJob = lifecycleScope.launch {

            while (isActive) {

                try {

                    // A failed heartbeat is swallowed, so one bad request does not end the loop.
                    sendHeartbeat()

                } catch (_: Exception) {
                }

                // The wait starts after each send finishes, so beats fall at 0, 20 and 40 seconds
                // plus network time.
                delay(20_000L)
            }
        }
    }

    private suspend fun sendHeartbeat() {

        val session = MySession(this)

        val body = JsonObject().apply {
            addProperty("app_key", AppKeyHolderClass().appKey)
            addProperty("env_type", "Prod")
            addProperty("unique_token", session.session_userid)
            addProperty("ticket_id", ticketId)
        }

        // The response is ignored. Only an exception thrown by the call affects the caller.
        withContext(Dispatchers.IO) {
            heartbeatResponse(body)
        }
    }

    private suspend fun checkAdminPresence() {

        try {
            val session = MySession(this)

            val body = JsonObject().apply {
                addProperty("app_key", AppKeyHolderClass().appKey)
                addProperty("env_type", "Prod")
                addProperty("unique_token", session.session_userid)
                addProperty("ticket_id", ticketId)
            }

            val response = withContext(Dispatchers.IO) {
                checkAdminPresenceResponse(body)
            }

            // Any failure or a false status leaves the presence text and dot as they were.
            if (!response.isSuccessful) return

            val responseBody = response.body() ?: return
            if (responseBody.get("status")?.asBoolean != true) return

            // admin_online is read without a null check, so if it is missing the exception goes to
            // the catch and the previous presence display stays.
            val isAdminOnline = responseBody.get("admin_online").asBoolean
            // A JSON null counts as absent, as if the field were missing.
            val lastActive = responseBody.get("admin_last_active")
                ?.takeIf { !it.isJsonNull }
                ?.asString

            // Online takes priority. Otherwise a non-blank admin_last_active is shown, for example
            // Last active 2 minutes ago, and if neither applies the text is Offline.
            adminPresenceText.text =
                when {
                    isAdminOnline -> "Online"
                    !lastActive.isNullOrBlank() -> "Last active $lastActive"
                    else -> "Offline"
                }

            // The dot follows admin_online only, so it shows offline even when the text shows a
            // last-active time.
            adminPresenceDot.setBackgroundResource(
                if (isAdminOnline) {
                    R.drawable.bg_presence_online
                } else {
                    R.drawable.bg_presence_offline
                }
            )

        } catch (_: Exception) {
        }
    }
}

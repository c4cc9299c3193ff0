/*
 * Fills a RecyclerView with a chat thread. A day separator row comes before each message whose
 * calendar day differs from the last dated message. buildRows flattens the message list into a
 * private row list. It runs at construction and again from updateMessages, and positions, view
 * types and binding all read that row list rather than the messages. Binding picks the outgoing or
 * incoming look from sender type and id, and shows one of a text bubble, an image or audio
 * controls. Image loading and audio playback go to the two callbacks, keyed by message id.
 */
package com.elrevex.onlineresults.support

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elrevex.onlineresults.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The list passed in is cleared and refilled by updateMessages, so a caller still holding it sees
 * the new contents.
 */
class SupportMessageAdapter(
    private val messages: MutableList<SupportMessage>,
    private val currentUserId: Int,
    private val onLoadImage: (Long, ImageView) -> Unit,
    private val onPlayAudio: (Long, ImageButton, TextView) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Sealed, so the when in getItemViewType covers both kinds without an else branch.
     */
    private sealed class ChatRow {
        data class DateRow(
            val date: Date,
            val label: String
        ) : ChatRow()

        data class MessageRow(
            val message: SupportMessage
        ) : ChatRow()
    }

    /**
     * Is longer than messages by one entry per separator, and every adapter position indexes this
     * list.
     */
    private val rows = mutableListOf<ChatRow>()

    /**
     * Reads created_at; parseDate and the time label in onBindViewHolder both use this one
     * instance.
     */
    private val inputFormat = SimpleDateFormat(
        "yyyy-MM-dd HH:mm:ss",
        Locale.getDefault()
    )

    /**
     * Gives a 12-hour clock with an AM/PM marker in the device locale.
     */
    private val timeFormat = SimpleDateFormat(
        "hh:mm a",
        Locale.getDefault()
    )

    /**
     * Gives the full month name, which getDateLabel uppercases.
     */
    private val dateFormat = SimpleDateFormat(
        "dd MMMM yyyy",
        Locale.getDefault()
    )

    /**
     * Rows must exist before RecyclerView first asks for getItemCount.
     */
    init {
        buildRows()
    }

    /**
     * Returns null for text that does not match the pattern, so callers can skip separators
     * instead of failing.
     */
    private fun parseDate(value: String): Date? {
        return try {
            inputFormat.parse(value)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Year plus day-of-year in the default time zone, so messages at 23:59 and 00:01 the next day
     * get different keys.
     */
    private fun getDayKey(date: Date): String {
        val calendar = Calendar.getInstance()
        calendar.time = date

        return "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.DAY_OF_YEAR)}"
    }

    private fun getDateLabel(date: Date): String {
        // Compares against the device clock when buildRows runs, so TODAY stays on a separator
        // until rows are rebuilt.
        val today = Calendar.getInstance()
        val yesterday = Calendar.getInstance().apply {
            // On the first day of a year this rolls back into the previous year, which is why the
            // year is compared as well.
            add(Calendar.DAY_OF_YEAR, -1)
        }

        val messageDate = Calendar.getInstance().apply {
            time = date
        }

        return when {
            today.get(Calendar.YEAR) == messageDate.get(Calendar.YEAR) &&
                    today.get(Calendar.DAY_OF_YEAR) == messageDate.get(Calendar.DAY_OF_YEAR) -> {
                "TODAY"
            }

            yesterday.get(Calendar.YEAR) == messageDate.get(Calendar.YEAR) &&
                    yesterday.get(Calendar.DAY_OF_YEAR) == messageDate.get(Calendar.DAY_OF_YEAR) -> {
                "YESTERDAY"
            }

            else -> {
                dateFormat.format(date).uppercase(Locale.getDefault())
            }
        }
    }

    /**
     * Expects messages in time order: days A, B, A produce three separators. A message with an
     * unparseable date gets no separator and leaves lastDayKey unchanged.
     */
    private fun buildRows() {
        rows.clear()

        // Starts as null so the first dated message always gets a separator.
        var lastDayKey: String? = null

        messages.forEach { message ->
            val date = parseDate(message.created_at)

            if (date != null) {
                val dayKey = getDayKey(date)

                if (dayKey != lastDayKey) {
                    rows.add(
                        ChatRow.DateRow(
                            date = date,
                            label = getDateLabel(date)
                        )
                    )

                    lastDayKey = dayKey
                }
            }

            // Every message gets a row, even one whose date could not be parsed.
            rows.add(ChatRow.MessageRow(message))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (rows[position]) {
            is ChatRow.DateRow -> TYPE_DATE
            is ChatRow.MessageRow -> TYPE_MESSAGE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any type other than TYPE_DATE inflates the message layout.
        return if (viewType == TYPE_DATE) {
            val view = inflater.inflate(
                R.layout.item_support_date,
                parent,
                false
            )

            DateHolder(view)
        } else {
            val view = inflater.inflate(
                R.layout.item_support_message,
                parent,
                false
            )

            MessageHolder(view)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val row = rows[position]

        if (row is ChatRow.DateRow) {
            holder as DateHolder
            holder.dateText.text = row.label
            return
        }

        val messageRow = row as ChatRow.MessageRow
        val msg = messageRow.message

        holder as MessageHolder

        // Both conditions must hold, so a user message from a different user id is drawn as
        // incoming.
        val isOutgoing = msg.sender_type == "user" && msg.sender_id == currentUserId

        holder.row.gravity =
            if (isOutgoing) {
                Gravity.END
            } else {
                Gravity.START
            }

        val bubbleColor =
            if (isOutgoing) {
                Color.rgb(217, 253, 211)
            } else {
                Color.WHITE
            }

        // Builds a new drawable on each bind. The radius is in pixels.
        holder.bubble.background = GradientDrawable().apply {
            setColor(bubbleColor)
            cornerRadius = 12f
        }

        // An image or audio type with a blank path falls through to the text bubble.
        val isImageMessage =
            msg.message_type == "image" &&
                    !msg.media_path.isNullOrBlank()

        val isAudioMessage =
            msg.message_type == "audio" &&
                    !msg.media_path.isNullOrBlank()

        // Holders are recycled, so all three content views are hidden first and exactly one is
        // shown again below.
        holder.bubble.visibility = View.GONE
        holder.image.visibility = View.GONE
        holder.audioContainer.visibility = View.GONE

        holder.image.tag = null

        // Removes the previous message's listener so a recycled holder cannot play old audio.
        holder.playAudioButton.setOnClickListener(null)

        if (isImageMessage) {
            holder.image.visibility = View.VISIBLE

            // The placeholder shows until onLoadImage sets the real image on this view.
            holder.image.setImageResource(
                android.R.drawable.ic_menu_report_image
            )

            onLoadImage(msg.id, holder.image)
        } else if (isAudioMessage) {
            holder.audioContainer.visibility = View.VISIBLE

            // A null or non-positive duration shows the fallback label. For example, 75 gives
            // "1:15".
            holder.audioDuration.text =
                if ((msg.media_duration ?: 0) > 0) {
                    // The check above ensures the value is not null.
                    formatDuration(msg.media_duration!!)
                } else {
                    "Audio message"
                }

            holder.playAudioButton.setImageResource(
                android.R.drawable.ic_media_play
            )

            // The button and label are passed so the callback can update them during playback.
            holder.playAudioButton.setOnClickListener {
                onPlayAudio(
                    msg.id,
                    holder.playAudioButton,
                    holder.audioDuration
                )
            }
        } else {
            holder.bubble.visibility = View.VISIBLE
            holder.bubble.text = msg.message
        }

        // Applies in every branch, even when the bubble is hidden.
        holder.bubble.autoLinkMask = 0
        holder.bubble.setLinksClickable(false)
        holder.bubble.setTextIsSelectable(false)

        // A null parse turns into an exception through !!, and either case falls back to the raw
        // created_at text.
        val timeText = try {
            val date = inputFormat.parse(msg.created_at)!!
            timeFormat.format(date)
        } catch (e: Exception) {
            msg.created_at
        }

        // Read ticks appear only on outgoing messages.
        if (isOutgoing) {
            val tickText =
                if (msg.is_read == 1) {
                    "  ✓✓"
                } else {
                    "  ✓"
                }

            val tickColor =
                if (msg.is_read == 1) {
                    Color.rgb(52, 168, 235)
                } else {
                    Color.GRAY
                }

            val fullText = "$timeText$tickText"

            val spannable = SpannableString(fullText)

            // Colours only the tick part. With "10:05 AM" (8 characters) plus "  ✓✓" (4), the span
            // runs from 8 to 12.
            spannable.setSpan(
                ForegroundColorSpan(tickColor),
                timeText.length,
                fullText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            holder.time.text = spannable
        } else {
            holder.time.text = timeText
        }

        holder.time.gravity =
            if (isOutgoing) {
                Gravity.END
            } else {
                Gravity.START
            }

        // Resets the typeface so a recycled bubble does not keep another style.
        holder.bubble.setTypeface(null, Typeface.NORMAL)
    }

    /**
     * Has no hours field: 3600 seconds gives "60:00".
     */
    private fun formatDuration(seconds: Int): String {
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60

        return String.format(
            Locale.getDefault(),
            "%d:%02d",
            minutes,
            remainingSeconds
        )
    }

    override fun getItemCount() = rows.size

    /**
     * Every row is redrawn because adding or removing separators shifts positions.
     */
    fun updateMessages(newMessages: List<SupportMessage>) {
        messages.clear()
        messages.addAll(newMessages)

        buildRows()
        notifyDataSetChanged()
    }

    /**
     * Looks up each child view once per holder, not on every bind.
     */
    class MessageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val row: LinearLayout = view.findViewById(R.id.messageRow)
        val bubble: TextView = view.findViewById(R.id.txtMessageBubble)
        val image: ImageView = view.findViewById(R.id.imgMessage)
        val time: TextView = view.findViewById(R.id.txtMessageTime)

        val audioContainer: LinearLayout =
            view.findViewById(R.id.audioMessageContainer)

        val playAudioButton: ImageButton =
            view.findViewById(R.id.btnPlayAudio)

        val audioDuration: TextView =
            view.findViewById(R.id.txtAudioDuration)
    }

    class DateHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateText: TextView =
            view.findViewById(R.id.txtDateSeparator)
    }

    /**
     * The two values only need to differ; onCreateViewHolder treats anything other than TYPE_DATE
     * as a message.
     */
    companion object {
        private const val TYPE_MESSAGE = 1
        private const val TYPE_DATE = 2
    }
}

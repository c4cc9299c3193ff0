/*
 * Binds a list of games to home-screen rows showing name, open and close times, score card and
 * market status, plus tap targets for play and chart. The list is reordered once in init, and each
 * bind reads the sorted list by position, so row order and name colour follow that order. Rows
 * with an open market and betting not "0" get a per-second countdown to the close time.
 * startCloseCountdown builds that countdown, the row's holder keeps it, and
 * onViewDetachedFromWindow and onViewRecycled cancel it.
 */
package com.elrevex.onlineresults.all_adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.romainpiel.shimmer.Shimmer
import com.elrevex.onlineresults.R
import com.elrevex.onlineresults.TaskListWindow
import com.elrevex.onlineresults.databinding.DialogBettingClosedBinding
import com.elrevex.onlineresults.databinding.RecyclerHomeSingleItemBinding
import com.elrevex.onlineresults.model.Gamedataholder
import com.elrevex.onlineresults.web.MyTaskViewWebView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * context serves string lookups and activity launches; gameList is swapped in init for a sorted
 * copy, leaving the caller's list as it was.
 */
class HomeRecyclerAdapter( // on below line passing variables
    private var context: Context,
    private var gameList: List<Gamedataholder>
) : RecyclerView.Adapter<HomeRecyclerAdapter.MyViewHolder>() {
    inner class MyViewHolder(val binding: RecyclerHomeSingleItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * At most one live timer per holder: it is cancelled before a new one starts, on detach
         * and on recycle, and cleared when it finishes.
         */
        var countDownTimer: CountDownTimer? = null
    }

    /**
     * Eight colours picked by sorted position, not by game: position 10 gives 10 % 8 = 2, the
     * third colour.
     */
    private val gameNameColors = listOf(
        Color.parseColor("#7B2CBF"),
        Color.parseColor("#E85D04"),
        Color.parseColor("#6A1B9A"),
        Color.parseColor("#B04476"),
        Color.parseColor("#B22222"),
        Color.parseColor("#1565C0"),
        Color.parseColor("#008577"),
        Color.parseColor("#2E7D32")
    )

    init {
        // Stable sort, true before false: open with betting not "0" first, then other open
        // markets, then the rest, each group keeping its incoming order. Example: (closed, open +
        // betting "0", open + betting "1") becomes (open + betting "1", open + betting "0",
        // closed).
        gameList = gameList.sortedWith(
            compareByDescending<Gamedataholder> {
                it.marketstate == "1" && it.betting_status != "0"
            }.thenByDescending {
                it.marketstate == "1"
            }
        )
    }

    // on below line we are creating a method to create view for item.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // on below line we are inflating our layout file for our recycler view item.
        val binding= RecyclerHomeSingleItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return MyViewHolder(binding)
    }

    // on below line we are binding the data to view and setting data to our views.
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val gamedataholder: Gamedataholder = gameList[position]

        // A new Shimmer is started on the score card text at every bind.
        val shimmer = Shimmer()
       shimmer.start(holder.binding.recycScorecardtxtn)
        // Every bound holder is kept out of the reuse pool, so RecyclerView drops it rather than
        // rebinding it for another game.
        holder.setIsRecyclable(false)


        holder.binding.recycCloseTimeTxt.text = "${gamedataholder.closetime}"

        // Countdown based on close time while betting is open
        if (gamedataholder.marketstate == "1" && gamedataholder.betting_status != "0") {
            holder.binding.tvTimeRemaining.visibility = View.VISIBLE
            holder.binding.tvLeftToClose.visibility = View.VISIBLE
            // Same test as the first sort group, so counting rows sit at the top of the list.
            startCloseCountdown(holder, gamedataholder.closetime)
        } else {
            // Stops a timer left from an earlier bind so a row that no longer counts down stops
            // writing to tvTimeRemaining.
            holder.countDownTimer?.cancel()
            holder.countDownTimer = null
            holder.binding.tvTimeRemaining.visibility = View.GONE
            holder.binding.tvLeftToClose.visibility = View.GONE
        }

// Labels are the localized words with a colon appended, e.g. "Open:".
holder.binding.tvOpenTimeLable.text = context.getString(R.string.open) + ":"
        holder.binding.tvCloseTimeLable.text = context.getString(R.string.close) + ":"

        holder.binding.recycScorecardtxtn.text =gamedataholder.scorecard
        holder.binding.recycGamenametxt.text =gamedataholder.gamename
        val gameNameColor = gameNameColors[position % gameNameColors.size]
        holder.binding.recycGamenametxt.setTextColor(gameNameColor)
        holder.binding.recycOpentimetxt.text =gamedataholder.opentime
        holder.binding.recycCloseTimeTxt.text =gamedataholder.closetime



        // Play button and status logic based on marketstate
        if (gamedataholder.marketstate == "1") {
            holder.binding.tvPlayText.text = "Play"
            holder.binding.gamePlayTV.setBackgroundResource(R.drawable.bg_play_button)
            holder.binding.marketStatusText.text = gamedataholder.marketstatus
            holder.binding.marketStatusText.setBackgroundResource(R.drawable.bg_market_status)
            holder.binding.marketStatusText.setTextColor(android.graphics.Color.parseColor("#1A7600")) // Open status color
            holder.binding.tvStatus.text = context.getString(R.string.play_now)
        } else {
            holder.binding.tvPlayText.text = "Closed"
            holder.binding.gamePlayTV.setBackgroundResource(R.drawable.bg_play_button)
            // mutate() gives this view its own copy of the drawable state, so painting it red does
            // not change other views that share the bg_play_button resource; the open branch
            // reloads the resource and gets the original colour back.
            var drawable = holder.binding.gamePlayTV.background.mutate()
            if (drawable is android.graphics.drawable.GradientDrawable) {
                drawable.setColor(android.graphics.Color.parseColor("#EF4444"))
            }
            holder.binding.gamePlayTV.background = drawable
            holder.binding.marketStatusText.text = gamedataholder.marketstatus
            holder.binding.marketStatusText.setBackgroundResource(R.drawable.bg_market_status)
            holder.binding.marketStatusText.setTextColor(android.graphics.Color.parseColor("#1A7600")) // Closed status color
            holder.binding.tvStatus.text = context.getString(R.string.closed)
            // Closed markets hide the countdown views even if the first branch above showed them.
            holder.binding.tvTimeRemaining.visibility = View.GONE
            holder.binding.tvLeftToClose.visibility = View.GONE
        }

         // Betting "0" hides the status text and makes batting INVISIBLE, which keeps its space in
         // the layout; the click listener below is only attached when betting is not "0".
         if (gamedataholder.betting_status=="0"){
             holder.binding.marketStatusText.visibility=View.GONE
             holder.binding.batting.visibility=View.INVISIBLE
        }else{
             holder.binding.batting.visibility=View.VISIBLE
             holder.binding.marketStatusText.visibility=View.VISIBLE


        with(holder) { with(binding) {
            batting.setOnClickListener {
                // The market state is read again at tap time from the captured game: open markets
                // launch TaskListWindow with game_id and game_name. NEW_TASK is set because the
                // adapter's context need not be an Activity.
                if (gamedataholder.marketstate == "1") {
                    val intent = Intent(context, TaskListWindow::class.java)
                    intent.putExtra("game_id", gamedataholder.game_id)
                    intent.putExtra("game_name", gamedataholder.gamename)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                } else {
                    // The dialog is built from the row view's own context, not the adapter's
                    // context.
                    val dialogBinding = DialogBettingClosedBinding.inflate(LayoutInflater.from(binding.root.context))
                    dialogBinding.tvGameName.text = gamedataholder.gamename
                    dialogBinding.tvOpenTime.text = gamedataholder.opentime
                    dialogBinding.tvCloseTime.text = gamedataholder.closetime
                    val dialog = MaterialAlertDialogBuilder(binding.root.context)
                        .setView(dialogBinding.root)
                        .setCancelable(false)
                        .create()
                    dialogBinding.btnOk.setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.show()
                }
            }
        }
    }
    }
        // The chart tap is wired for every row, whatever its market or betting state, and opens
        // the web view with the game's weburl.
        with(holder) { with(binding) {
            gameChartTV.setOnClickListener {
                val intent = Intent(context, MyTaskViewWebView::class.java)
                intent.putExtra("web_url", gamedataholder.weburl)
                intent.putExtra("status", true)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        }
    }
  }

    private fun startCloseCountdown(holder: MyViewHolder, closeTime: String) {
        // Cancelling first keeps a second call for the same holder from leaving two timers writing
        // to one view.
        holder.countDownTimer?.cancel()
        holder.countDownTimer = null

        // Strict 12-hour format with an AM/PM marker.
        val timeFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH).apply { isLenient = false }
        try {
            // Example: "09:30 PM" parses to 21:30 on the formatter's base date; only the hour and
            // minute are used below.
            val parsedDate = timeFormat.parse(closeTime.trim())
                ?: throw IllegalArgumentException("Invalid close time")

            val parsedCalendar = Calendar.getInstance().apply { time = parsedDate }
            // Today's date with the parsed hour and minute, seconds and millis zeroed: "09:30 PM"
            // gives 21:30:00.000 today.
            val closeMillis = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, parsedCalendar.get(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, parsedCalendar.get(Calendar.MINUTE))
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis

            val now = System.currentTimeMillis()
            val remaining = closeMillis - now
            // A close time already past today shows zeros and starts no timer; the row keeps that
            // text until it is bound again.
            if (remaining <= 0L) {
                holder.binding.tvTimeRemaining.text = "00:00:00"
                return
            }

            // Ticks each second for the remaining time. Example: 3,725,400 ms left gives 3725 s,
            // which is 1 h, 2 min and 5 s, shown as "01:02:05".
            holder.countDownTimer = object : CountDownTimer(remaining, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    val totalSeconds = millisUntilFinished / 1000
                    val hours = totalSeconds / 3600
                    val minutes = (totalSeconds % 3600) / 60
                    val seconds = totalSeconds % 60
                    holder.binding.tvTimeRemaining.text =
                        String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds)
                }

                override fun onFinish() {
                    holder.binding.tvTimeRemaining.text = "00:00:00"
                    holder.countDownTimer = null
                }
            }.start()
        } catch (e: Exception) {
            // Any parse failure, such as "21:30" with no AM/PM marker, shows dashes and starts no
            // timer.
            holder.binding.tvTimeRemaining.text = "--:--:--"
        }
    }

    override fun onViewDetachedFromWindow(holder: MyViewHolder) {
        // Holders are kept out of recycling, so onViewRecycled never runs for them: a row that
        // leaves the list stops its timer here.
        holder.countDownTimer?.cancel()
        holder.countDownTimer = null
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Same cleanup as on detach, for any holder that does reach recycling.
     */
    override fun onViewRecycled(holder: MyViewHolder) {
        holder.countDownTimer?.cancel()
        holder.countDownTimer = null
        super.onViewRecycled(holder)
    }

    // on below line returning size of our array list

    override fun getItemCount(): Int {
        // The sorted copy has the same length as the list passed in.
        return gameList.size
    }


}

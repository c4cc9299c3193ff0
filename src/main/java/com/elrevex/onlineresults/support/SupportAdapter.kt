/*
 * Shows support tickets in a RecyclerView, building each row in code as a vertical LinearLayout
 * with three TextViews rather than inflating a layout. onCreateViewHolder makes the row and its
 * margins. onBindViewHolder fills the texts from the ticket at that position and routes taps to
 * onClick. updateTickets swaps in a new list and redraws every row.
 */
package com.elrevex.onlineresults.support

import android.graphics.Color
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class SupportAdapter(
    private var tickets: List<SupportTicket>,
    private val onClick: (SupportTicket) -> Unit
) : RecyclerView.Adapter<SupportAdapter.TicketViewHolder>() {

    /**
     * The child views are created and styled once in init, so binding only has to set their text.
     */
    class TicketViewHolder(val layout: LinearLayout) :
        RecyclerView.ViewHolder(layout) {

        val subject = TextView(layout.context)
        val details = TextView(layout.context)
        val status = TextView(layout.context)

        init {
            layout.orientation = LinearLayout.VERTICAL
            // setPadding and setMargins take raw pixels, not dp, so the spacing shrinks on denser
            // screens.
            layout.setPadding(20, 18, 20, 18)
            layout.setBackgroundColor(Color.WHITE)

            subject.textSize = 17f
            subject.setTextColor(Color.rgb(25, 35, 55))
            subject.setTypeface(Typeface.DEFAULT_BOLD)

            details.textSize = 13f
            details.setTextColor(Color.GRAY)

            status.textSize = 13f
            status.setPadding(0, 8, 0, 0)

            layout.addView(subject)
            layout.addView(details)
            layout.addView(status)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketViewHolder {

        val layout = LinearLayout(parent.context)

        // RecyclerView.LayoutParams is used because the row's parent is the RecyclerView, and the
        // 12 px bottom margin spaces the rows apart.
        val params = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )

        params.setMargins(0, 0, 0, 12)

        layout.layoutParams = params

        return TicketViewHolder(layout)
    }

    override fun onBindViewHolder(holder: TicketViewHolder, position: Int) {

        val ticket = tickets[position]

        holder.subject.text = ticket.subject

        holder.details.text =
            "Ticket #${ticket.id}  •  Updated: ${ticket.updated_at}"

        holder.status.text = "Status: ${ticket.status}"

        // The listener is set again on every bind, so a recycled row reports the ticket it now
        // shows, not the one it showed before.
        holder.layout.setOnClickListener {
            onClick(ticket)
        }
    }

    override fun getItemCount(): Int = tickets.size

    fun updateTickets(newTickets: List<SupportTicket>) {
        tickets = newTickets
        // This rebinds all visible rows without item animations, even if only one ticket changed.
        notifyDataSetChanged()
    }
}

/*
 * Lists the support tickets for the user whose session id is in MySession, and lets them open a
 * ticket's chat or create a new ticket. onCreate wires the RecyclerView to a SupportAdapter whose
 * click callback sends the tapped ticket's fields to SupportChatActivity. loadTickets posts a JSON
 * payload on the IO dispatcher, then parses the tickets array and updates the adapter and
 * empty-state text on the main thread. The list reloads on every resume and whenever
 * CreateTicketActivity finishes with RESULT_OK.
 */
package com.elrevex.onlineresults.support

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gtmatkanew.android.AppKeyHolderClass
import com.elrevex.onlineresults.R
import com.elrevex.onlineresults.retrofit.RetrofitClient
import com.elrevex.onlineresults.session.MySession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SupportActivity : AppCompatActivity() {

    private lateinit var recyclerTickets: RecyclerView
    private lateinit var progress: ProgressBar
    private lateinit var emptyText: TextView
    private lateinit var adapter: SupportAdapter

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started; any result other than RESULT_OK leaves the list unchanged.
     */
    private val createTicketLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                loadTickets()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_support)

        recyclerTickets = findViewById(R.id.recyclerTickets)
        progress = findViewById(R.id.ticketsProgress)
        emptyText = findViewById(R.id.txtEmptyTickets)

        // The adapter starts empty and is filled only by loadTickets through updateTickets; the
        // extra keys below are what the chat screen receives.
        adapter = SupportAdapter(emptyList()) { ticket ->
            val intent = Intent(this, SupportChatActivity::class.java)
            intent.putExtra("ticket_id", ticket.id)
            // The ticket's user_id is passed under the key current_user_id.
            intent.putExtra("current_user_id", ticket.user_id)
            intent.putExtra("ticket_subject", ticket.subject)
            intent.putExtra("ticket_status", ticket.status)
            startActivity(intent)
        }

        recyclerTickets.layoutManager = LinearLayoutManager(this)
        recyclerTickets.adapter = adapter

        val btnCreate = findViewById<Button>(R.id.btnCreateTicket)
        btnCreate.setOnClickListener {
            val intent = Intent(this, CreateTicketActivity::class.java)
            createTicketLauncher.launch(intent)
        }

        loadTickets()
    }

    private fun loadTickets() {
        // lifecycleScope keeps the view updates on the main thread and cancels the request when
        // the activity is destroyed.
        lifecycleScope.launch {
            progress.visibility = View.VISIBLE
            emptyText.visibility = View.GONE

            try {
                val session = MySession(this@SupportActivity)
                val payload = JsonObject().apply {
                    addProperty("app_key", AppKeyHolderClass().appKey)
                    // env_type is always sent as "Prod", and unique_token carries the session user
                    // id.
                    addProperty("env_type", "Prod")
                    addProperty("unique_token", session.session_userid)
                }

                // execute() blocks, so it runs on Dispatchers.IO and the coroutine resumes on the
                // main thread with the Response.
                val response = withContext(Dispatchers.IO) {
                    RetrofitClient.service.getSupportTickets(payload).execute()
                }

                // A non-success HTTP code, a null body, or a missing or false status all end in
                // the same toast, and the current list is kept.
                if (response.isSuccessful && response.body() != null) {
                    val body = response.body()
                    if (body?.get("status")?.asBoolean == true) {
                        // A missing tickets key gives null and so an empty list; a non-array value
                        // throws, and the catch below reports it as a connection error.
                        val ticketsElement = body.getAsJsonArray("tickets")
                        // Entries that fail to parse are skipped
                        val tickets = ticketsElement?.mapNotNull { element ->
                            runCatching {
                                // Each element is parsed on its own, so three entries with one
                                // malformed yield two tickets.
                                Gson().fromJson(element, SupportTicket::class.java)
                            }.getOrNull()
                        } ?: emptyList()

                        adapter.updateTickets(tickets)
                        emptyText.text = if (tickets.isEmpty()) "No support tickets yet. Create your first ticket." else ""
                        emptyText.visibility = if (tickets.isEmpty()) View.VISIBLE else View.GONE
                    } else {
                        Toast.makeText(this@SupportActivity, "Unable to load tickets. Please try again.", Toast.LENGTH_LONG).show()
                    }
                } else {
                    Toast.makeText(this@SupportActivity, "Unable to load tickets. Please try again.", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                Toast.makeText(this@SupportActivity, "Connection error: ${e.message}", Toast.LENGTH_LONG).show()
            } finally {
                // Runs on every path, so the spinner is hidden after success, a toast or an
                // exception.
                progress.visibility = View.GONE
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the screen returns to the foreground; on first start this follows the
        // load in onCreate, so two requests are sent.
        if (::adapter.isInitialized) {
            loadTickets()
        }
    }
}

/*
 * Collects a subject and a question from two text fields and sends them as a support ticket. The
 * click handler set in onCreate checks both fields. It then launches a coroutine on the activity's
 * lifecycle scope that builds a JSON body from the session user id and the two fields, runs the
 * blocking request on the IO dispatcher and reads the reply's status flag. Success closes the
 * screen with RESULT_OK, and any other outcome leaves it open with a toast.
 */
package com.elrevex.onlineresults.support

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.gtmatkanew.android.AppKeyHolderClass
import com.elrevex.onlineresults.R
import com.elrevex.onlineresults.retrofit.RetrofitClient
import com.elrevex.onlineresults.session.MySession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreateTicketActivity : AppCompatActivity() {
    private lateinit var subjectInput: EditText
    private lateinit var messageInput: EditText
    private lateinit var submitButton: Button
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_ticket)

        subjectInput = findViewById(R.id.etTicketSubject)
        messageInput = findViewById(R.id.etTicketMessage)
        submitButton = findViewById(R.id.btnSubmitTicket)
        progress = findViewById(R.id.createTicketProgress)

        submitButton.setOnClickListener { submitTicket() }
    }

    private fun submitTicket() {
        // Both values are trimmed, so a field holding only spaces counts as empty and fails the
        // checks below before any request is made.
        val subject = subjectInput.text.toString().trim()
        val message = messageInput.text.toString().trim()

        // The checks stop at the first empty field, so at most one error shows at a time and no
        // coroutine starts.
        if (subject.isEmpty()) { subjectInput.error = "Enter a subject"; return }
        if (message.isEmpty()) { messageInput.error = "Enter your question"; return }

        lifecycleScope.launch {
            // Disabling the button stops a second tap from sending a duplicate ticket while this
            // request is running.
            submitButton.isEnabled = false
            progress.visibility = View.VISIBLE
            try {
                val session = MySession(this@CreateTicketActivity)
                val body = JsonObject().apply {
                    addProperty("app_key", AppKeyHolderClass().appKey)
                    addProperty("env_type", "Prod")
                    addProperty("unique_token", session.session_userid)
                    addProperty("subject", subject)
                    addProperty("message", message)
                }
                // execute() blocks its thread, so it runs on the IO dispatcher, and the coroutine
                // comes back to the main thread before touching views.
                val resp = withContext(Dispatchers.IO) {
                    RetrofitClient.service.createSupportTicket(body).execute()
                }
                // Both an HTTP success and a true status field are required. A missing body or
                // missing status gives null, which is not true, so it falls to the failure toast.
                if (resp.isSuccessful && resp.body()?.get("status")?.asBoolean == true) {
                    Toast.makeText(this@CreateTicketActivity, "Support ticket created successfully", Toast.LENGTH_LONG).show()
                    setResult(RESULT_OK)
                    finish()
                } else {
                    Toast.makeText(this@CreateTicketActivity, "Unable to create ticket. Please try again.", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                // An exception thrown by the call or while reading the reply ends up here, and the
                // toast shows its message when there is one.
                Toast.makeText(this@CreateTicketActivity, "Connection error: ${e.localizedMessage ?: "Please try again"}", Toast.LENGTH_LONG).show()
            } finally {
                // The finally block restores the button and hides the spinner on every path,
                // including the success path that has already called finish().
                submitButton.isEnabled = true
                progress.visibility = View.GONE
            }
        }
    }
}

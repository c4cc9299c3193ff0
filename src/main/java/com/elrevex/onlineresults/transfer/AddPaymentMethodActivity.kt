/*
 * Lets the user save a mobile number for one of three UPI wallets, chosen by the "type" extra.
 * onCreate reads the extras and the session, sets the wallet title and icon, and wires the
 * buttons. On submit, addPaymentMethod builds a JSON body that puts the typed number in the field
 * matching the wallet and blanks the other two. It then posts the body through Retrofit and shows
 * a toast when the reply arrives. The progress helper blocks touches from the send until the
 * callback finishes.
 */
package com.elrevex.onlineresults.transfer

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.gson.JsonObject
import com.gtmatkanew.android.AppKeyHolderClass
import com.elrevex.onlineresults.R
import com.elrevex.onlineresults.databinding.ActivityAddPaymentMethodBinding
import com.elrevex.onlineresults.retrofit.RetrofitClient
import com.elrevex.onlineresults.session.MySession
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddPaymentMethodActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any view is touched.
     */
    private lateinit var binding: ActivityAddPaymentMethodBinding
    lateinit var session: MySession
    /**
     * "1" means Paytm and "2" means Google Pay; any other value, including empty, is handled as
     * PhonePe by both initViews and addPaymentMethod.
     */
    private var paymentType: String = ""
    private var mobile: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityAddPaymentMethodBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the root view by the system bar insets so content is not drawn under the bars after
        // enableEdgeToEdge.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Order matters: initData fills session, paymentType and mobile, which initViews and the
        // submit handler read.
        initData()
        initViews()
        handleClick()
    }

    private fun handleClick() {
        // Each tap starts a new request; while one runs, the progress helper blocks further
        // touches.
        binding.userSubmitButton.setOnClickListener {
            addPaymentMethod()
        }

        binding.userbackbut.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun initData() {
        session = MySession(applicationContext)
        // Missing extras become empty strings, so a missing type lands in the PhonePe branch.
        paymentType = intent.getStringExtra("type") ?: ""
        mobile = intent.getStringExtra("mobile") ?: ""
    }

    private fun initViews() {
        // Prefills the number passed in so the user can edit it.
        binding.etPhoneNumber.setText(mobile)
        when (paymentType) {
            "1" -> {
                binding.tvTitle.text = "Paytm"
                binding.ivIcon.setImageResource(R.drawable.paytm)
            }
            "2" -> {
                binding.tvTitle.text = "Google Pay"
                binding.ivIcon.setImageResource(R.drawable.googlepay)
            }
            else -> {
                binding.tvTitle.text = "PhonePe"
                binding.ivIcon.setImageResource(R.drawable.phonepe)
            }
        }
    }

    private fun addPaymentMethod() {
        myHideShowProgress(true)
        val obj = JsonObject()
        obj.addProperty("app_key", AppKeyHolderClass().appKey)
        obj.addProperty("env_type", "Prod")
        obj.addProperty("unique_token", session.session_userid)
        // Sends the raw type, e.g. "2", alongside the per-wallet number fields.
        obj.addProperty("upi_type", paymentType)
        
        // Exactly one of the three number fields carries the typed text. For example, type "2"
        // with 9876543210 sends google_pay_no "9876543210" and empty paytm_no and phon_pay_no.
        if (paymentType == "1") {
            obj.addProperty("paytm_no", binding.etPhoneNumber.text.toString())
            obj.addProperty("google_pay_no", "")
            obj.addProperty("phon_pay_no", "")
        } else if (paymentType == "2") {
            obj.addProperty("paytm_no", "")
            obj.addProperty("google_pay_no", binding.etPhoneNumber.text.toString())
            obj.addProperty("phon_pay_no", "")
        } else {
            obj.addProperty("paytm_no", "")
            obj.addProperty("google_pay_no", "")
            obj.addProperty("phon_pay_no", binding.etPhoneNumber.text.toString())
        }

        val call: Call<JsonObject?> = RetrofitClient.getService().AddusernumberAPI(obj)
        call.enqueue(object : Callback<JsonObject?> {
            override fun onResponse(
                call: Call<JsonObject?>,
                response: Response<JsonObject?>
            ) {
                if (response.isSuccessful) {
                    // A string JsonElement prints with quotes, so they are stripped: "\"true\""
                    // becomes "true". A missing key or null body prints as "null" and fails the
                    // check below.
                    val status = response.body()?.get("status").toString().replace("\"", "")
                    val msg = response.body()?.get("msg").toString().replace("\"", "")

                    if (status == "true") {
                        Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG).show()
                        myHideShowProgress(false)
                    } else {
                        // Any status other than "true" shows this fixed text; the server's msg is
                        // not shown.
                        Toast.makeText(applicationContext, "Invalid User!", Toast.LENGTH_LONG).show()
                        myHideShowProgress(false)
                    }
                } else {
                    // A non-2xx reply only unblocks the screen, with no message.
                    myHideShowProgress(false)
                }
            }

            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                // Runs on network or conversion errors; it also unblocks the screen.
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                myHideShowProgress(false)
            }
        })
    }

    // Shows the progress bar and blocks touches while a request runs
    private fun myHideShowProgress(check: Boolean) {
        // Each callback path calls this with false; otherwise the window would stay untouchable.
        if (check) {
            binding.progressbar2.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressbar2.visibility = View.GONE
            // Clearing the flag restores touch input to the whole window.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }
}

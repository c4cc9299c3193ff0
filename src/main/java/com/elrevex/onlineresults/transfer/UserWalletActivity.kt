/*
 * Lets the user tap one of three payment images and opens AddPaymentMethodActivity with that
 * image's type and the number saved for it. Each time the screen resumes, it asks the backend for
 * the saved numbers and copies them into savedNumbers. The click handlers read that array when
 * tapped, so returning from the add screen refreshes what the next tap sends.
 */
package com.elrevex.onlineresults.transfer

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.elrevex.onlineresults.databinding.ActivityUserWalletBinding
import com.elrevex.onlineresults.retrofit.RetrofitClient
import com.elrevex.onlineresults.session.MySession
import com.google.gson.JsonObject
import com.gtmatkanew.android.AppKeyHolderClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserWalletActivity : AppCompatActivity() {
    // The saved Paytm, Google Pay and PhonePe numbers, in the order of the types "1", "2", "3".
    private val savedNumbers = arrayOf("", "", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityUserWalletBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The index ties each image to its slot: the second image sends type "2" together with
        // savedNumbers[1].
        listOf(binding.paytmImage, binding.googlePayImage, binding.phonePeImage).forEachIndexed { i, image ->
            image.setOnClickListener {
                val addPaymentPage = Intent(this, AddPaymentMethodActivity::class.java)
                addPaymentPage.putExtra("type", "${i + 1}")
                // Read at click time, so a tap made before the check answers sends the initial
                // value.
                addPaymentPage.putExtra("mobile", savedNumbers[i])
                startActivity(addPaymentPage)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val jsonObject = JsonObject()
        jsonObject.addProperty("app_key", AppKeyHolderClass().appKey)
        jsonObject.addProperty("env_type", "Prod")
        jsonObject.addProperty("unique_token", MySession(applicationContext).session_userid)
        RetrofitClient.getService().CheckuserUpinumberAPI(jsonObject).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                val body = response.body()
                // Stripping quotes makes the JSON string "true" and the boolean true match alike;
                // a null body prints as null and skips the update.
                if (body?.get("status").toString().replace("\"", "") == "true") {
                    val details = body?.getAsJsonArray("payment_details")?.get(0) as JsonObject
                    listOf("paytm_number", "google_pay_number", "phone_pay_number").forEachIndexed { i, key ->
                        savedNumbers[i] = details[key].toString().replace("\"", "")
                    }
                }
            }

            // A failed request only shows a toast, and savedNumbers keeps its earlier values.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
            }
        })
    }
}

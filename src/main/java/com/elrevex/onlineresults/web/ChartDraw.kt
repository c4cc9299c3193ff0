/*
 * Builds a RecyclerView in code as the whole screen and posts the dashboard request. When the
 * answer arrives, it gives HomeChartAdapter one Gamedataholder per game. Only the game name and
 * chart URL are copied; every other field is an empty string.
 */
package com.elrevex.onlineresults.web

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrevex.onlineresults.all_adapter.HomeChartAdapter
import com.elrevex.onlineresults.model.Gamedataholder
import com.elrevex.onlineresults.retrofit.RetrofitClient
import com.elrevex.onlineresults.session.MySession
import com.google.gson.JsonObject
import com.gtmatkanew.android.AppKeyHolderClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Game Chart: the dashboard's games, each with a button that opens its chart page. */
class ChartDraw : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val chartList = RecyclerView(this)
        chartList.layoutManager = LinearLayoutManager(this)
        setContentView(chartList)

        val jsonObject = JsonObject().apply {
            addProperty("app_key", AppKeyHolderClass().getAppKey())
            addProperty("env_type", "Prod")
            addProperty("unique_token", MySession(applicationContext).session_userid)
        }
        // RetrofitClient posts callbacks to the main looper, so onResponse can set the adapter
        // directly.
        RetrofitClient.getService().getdashboardData(jsonObject).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // A null body or an absent "result" array returns early and leaves the list
                // without an adapter.
                val result = response.body()?.getAsJsonArray("result") ?: return
                val games = result.map {
                    val game = it as JsonObject
                    // toString keeps the JSON quotes, so a name that prints as "MILAN DAY" with
                    // quotes becomes MILAN DAY once they are removed.
                    Gamedataholder("", "", game["game_name"].toString().replace("\"", ""), "", "",
                        game["web_chart_url"].toString().replace("\"", ""), "", "", "")
                }
                chartList.adapter = HomeChartAdapter(applicationContext, games)
            }

            // A failed request shows a toast, and the list stays without an adapter.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
            }
        })
    }
}

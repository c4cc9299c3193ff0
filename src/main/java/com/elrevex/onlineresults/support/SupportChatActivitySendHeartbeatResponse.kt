/*
 * Sends a heartbeat synchronously and returns the raw response; call off the main thread.
 */
package com.elrevex.onlineresults.support

import com.google.gson.JsonObject
import com.elrevex.onlineresults.retrofit.RetrofitClient
import retrofit2.Response

fun heartbeatResponse(params: JsonObject): Response<JsonObject> =
    RetrofitClient.getService().heartbeat(params).execute()

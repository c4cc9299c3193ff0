/*
 * Asks the server for support presence, blocking for the raw response; call off the main thread.
 */
package com.elrevex.onlineresults.support

import com.google.gson.JsonObject
import com.elrevex.onlineresults.retrofit.RetrofitClient
import retrofit2.Response

fun checkAdminPresenceResponse(params: JsonObject): Response<JsonObject> =
    RetrofitClient.getService().getSupportPresence(params).execute()

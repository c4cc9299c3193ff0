/*
 * Fetches support messages synchronously and returns the raw Retrofit response; call off the main
 * thread.
 */
package com.elrevex.onlineresults.support

import com.google.gson.JsonObject
import com.elrevex.onlineresults.retrofit.RetrofitClient
import retrofit2.Response

fun loadMessagesResponse(params: JsonObject): Response<JsonObject> =
    RetrofitClient.getService().getSupportMessages(params).execute()

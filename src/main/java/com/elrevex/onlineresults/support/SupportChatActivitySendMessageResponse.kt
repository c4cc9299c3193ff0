/*
 * Posts a support message synchronously, returning the raw response; call off the main thread.
 */
package com.elrevex.onlineresults.support

import com.google.gson.JsonObject
import com.elrevex.onlineresults.retrofit.RetrofitClient
import retrofit2.Response

fun sendMessageResponse(params: JsonObject): Response<JsonObject> =
    RetrofitClient.getService().sendSupportMessage(params).execute()

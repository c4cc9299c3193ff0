/*
 * Runs the blocking Retrofit support-image upload on the IO dispatcher so a coroutine can await
 * it. Each text field arrives as a prebuilt RequestBody and the image as a multipart part; the raw
 * Response is returned unchecked, so callers must inspect its status.
 */
package com.elrevex.onlineresults.support

import com.google.gson.JsonObject
import com.elrevex.onlineresults.retrofit.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

suspend fun uploadSupportImageResponse(
    appKeyBody: RequestBody,
    envTypeBody: RequestBody,
    tokenBody: RequestBody,
    ticketIdBody: RequestBody,
    messageTypeBody: RequestBody,
    imagePart: MultipartBody.Part
): Response<JsonObject> = withContext(Dispatchers.IO) {
    // execute() blocks this IO thread, and network failures throw out of this function instead of
    // producing a Response.
    RetrofitClient.service.uploadSupportImage(
        appKeyBody,
        envTypeBody,
        tokenBody,
        ticketIdBody,
        messageTypeBody,
        imagePart
    ).execute()
}

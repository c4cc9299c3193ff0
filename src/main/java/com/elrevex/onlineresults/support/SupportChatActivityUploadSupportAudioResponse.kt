/*
 * Sends five text fields and the audio part as one multipart request through the service's upload
 * method, blocking until the server replies.
 */
package com.elrevex.onlineresults.support

import com.google.gson.JsonObject
import com.elrevex.onlineresults.retrofit.RetrofitClient
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

/**
 * Every text field is a RequestBody, so swapped arguments still compile but send wrong values.
 */
fun uploadSupportAudioResponse(
    appKeyBody: RequestBody,
    envTypeBody: RequestBody,
    tokenBody: RequestBody,
    ticketIdBody: RequestBody,
    messageTypeBody: RequestBody,
    audioPart: MultipartBody.Part
): Response<JsonObject> =
    RetrofitClient.getService().uploadSupportImage(
        appKeyBody,
        envTypeBody,
        tokenBody,
        ticketIdBody,
        messageTypeBody,
        audioPart
    ).execute()

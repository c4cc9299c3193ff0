/*
 * Fetches a support message's media by POSTing the caller's credentials and message id as a form
 * to one media endpoint, using the shared OkHttp client directly rather than a Retrofit service
 * method. Both loaders send the same request on the IO dispatcher and differ only in how they
 * handle the body: one decodes it into an in-memory Bitmap, the other streams it into a temp file
 * under the given cache directory. A non-2xx status, a missing body or a thrown exception all
 * yield null, so callers cannot tell these failures apart.
 */
package com.elrevex.onlineresults.support

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elrevex.onlineresults.retrofit.RetrofitClient
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Request

object SupportMediaLoader {

    /**
     * Also returns null when the bytes are not a decodable image, because decodeByteArray returns
     * null for them.
     */
    suspend fun loadImage(
        messageId: Long, appKey: String, envType: String, uniqueToken: String
    ): Bitmap? =
        withContext(Dispatchers.IO) {
            try {
                val formBody = FormBody.Builder()
                    .add("app_key", appKey)
                    .add("env_type", envType)
                    .add("unique_token", uniqueToken)
                    .add("message_id", messageId.toString())
                    .build()

                val request = Request.Builder()
                    .url("https://results-portal.example/support/media")
                    .post(formBody)
                    .build()

                // use closes the response on every path, including the early null returns.
                RetrofitClient.okHttpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) return@withContext null

                    // bytes() buffers the whole body in memory before decoding.
                    val bytes = response.body?.bytes() ?: return@withContext null
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    /**
     * Downloads an audio message and saves it as a temporary local file.
     */
    suspend fun loadAudio(
        messageId: Long,
        appKey: String,
        envType: String,
        uniqueToken: String,
        cacheDir: File
    ): File? = withContext(Dispatchers.IO) {
        try {
            val formBody = FormBody.Builder()
                .add("app_key", appKey)
                .add("env_type", envType)
                .add("unique_token", uniqueToken)
                .add("message_id", messageId.toString())
                .build()

            val request = Request.Builder()
                .url("https://results-portal.example/support/media")
                .post(formBody)
                .build()

            RetrofitClient.okHttpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@withContext null
                val body = response.body ?: return@withContext null

                // Detect audio type from content-type header
                val contentType = response.header("Content-Type")?.lowercase()
                // Matches the lowercased header exactly, so a value with parameters such as
                // "audio/ogg; codecs=opus" falls through to ".audio".
                val extension = when (contentType) {
                    "video/3gpp" -> ".3gp"
                    "audio/aac" -> ".aac"
                    "audio/mp4" -> ".m4a"
                    "audio/ogg" -> ".ogg"
                    "audio/3gpp" -> ".3gp"
                    "audio/webm" -> ".webm"
                    else -> ".audio"
                }

                // createTempFile inserts a random part between prefix and extension, so message 42
                // gives support_audio_42_<random>.ogg and repeated loads make separate files.
                val tempFile = File.createTempFile("support_audio_${messageId}_", extension, cacheDir)
                body.byteStream().use { stream ->
                    tempFile.outputStream().use { out ->
                        stream.copyTo(out)
                    }
                }
                tempFile
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

/*
 * Reads all the bytes of an image content URI, or null.
 */
package com.elrevex.onlineresults.support

import android.net.Uri

fun imageBytes(activity: SupportChatActivity, uri: Uri): ByteArray? =
    activity.contentResolver.openInputStream(uri)?.use { it.readBytes() }

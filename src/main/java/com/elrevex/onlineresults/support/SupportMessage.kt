/*
 * Holds one support-chat message: sender, read flag, timestamp text, and optional media kind,
 * path, duration and MIME type.
 */
package com.elrevex.onlineresults.support

data class SupportMessage(
    val id: Long,
    val conversation_id: Int,
    val sender_type: String,
    val sender_id: Int,
    val message: String,
    val is_read: Int,
    val created_at: String,

    val message_type: String? = "text",
    val media_path: String? = null,
    val media_duration: Int? = null,
    val mime_type: String? = null
)

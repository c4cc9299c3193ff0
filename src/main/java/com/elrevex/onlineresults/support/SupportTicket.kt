/*
 * One support ticket record as a server ticket list returns it.
 */
package com.elrevex.onlineresults.support

data class SupportTicket(
    val id: Int,
    val user_id: Int,
    val subject: String,
    val status: String,
    val created_at: String,
    val updated_at: String
)

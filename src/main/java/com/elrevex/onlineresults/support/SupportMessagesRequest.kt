/*
 * Request body naming one support ticket whose messages are fetched.
 */
package com.elrevex.onlineresults.support

data class SupportMessagesRequest(
    val app_key: String,
    val env_type: String,
    val unique_token: String,
    val ticket_id: Int
)

/*
 * Bundles app key, environment, unique token, ticket id and message text.
 */
package com.elrevex.onlineresults.support

data class SendMessageRequest(
    val app_key: String,
    val env_type: String,
    val unique_token: String,
    val ticket_id: Int,
    val message: String
)

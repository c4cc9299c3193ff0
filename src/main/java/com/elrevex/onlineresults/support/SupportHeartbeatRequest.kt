/*
 * Groups app key, environment type, unique token and ticket id into one value.
 */
package com.elrevex.onlineresults.support

data class SupportHeartbeatRequest(
    val app_key: String,
    val env_type: String,
    val unique_token: String,
    val ticket_id: Int
)

/*
 * Request body for getTickets, carrying three identifying strings.
 */
package com.elrevex.onlineresults.support

data class SupportAuthRequest(
    val app_key: String,
    val env_type: String,
    val unique_token: String
)

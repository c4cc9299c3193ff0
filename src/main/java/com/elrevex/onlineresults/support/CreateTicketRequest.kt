package com.elrevex.onlineresults.support

// Create: {"app_key": "...", "env_type":"Prod", "unique_token":"...", "subject":"...", "message":"..."}
data class CreateTicketRequest(
    val app_key: String,
    val env_type: String,
    val unique_token: String,
    val subject: String,
    val message: String
)

package com.elrevex.onlineresults.support

// Generic response: {"status":true, "message":"..."}
data class BasicResponse(
    val status: Boolean,
    val message: String
)

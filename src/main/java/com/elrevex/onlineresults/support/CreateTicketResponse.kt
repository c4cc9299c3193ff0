/*
 * Carries a status flag, an optional ticket id and a message.
 */
package com.elrevex.onlineresults.support

data class CreateTicketResponse(
    val status: Boolean,
    val ticket_id: Int?,
    val message: String
)

/*
 * Server reply carrying a status flag and the user's support tickets.
 */
package com.elrevex.onlineresults.support

data class TicketsResponse(
    val status: Boolean,
    val tickets: List<SupportTicket>
)

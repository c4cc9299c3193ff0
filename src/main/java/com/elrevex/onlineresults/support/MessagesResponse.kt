/*
 * Pairs a status flag with a list of SupportMessage entries.
 */
package com.elrevex.onlineresults.support

data class MessagesResponse(
    val status: Boolean,
    val messages: List<SupportMessage>
)

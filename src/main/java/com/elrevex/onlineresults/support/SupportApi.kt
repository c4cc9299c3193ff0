/*
 * Declares the Retrofit endpoints for support tickets, messages and heartbeat. Every call is a
 * POST with a request body. Each returns a Response, so callers must check success and read the
 * body themselves.
 */
package com.elrevex.onlineresults.support

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface SupportApi {

    /**
     * Uses POST rather than GET so the credentials travel in the body.
     */
    @POST("support/tickets")
    suspend fun getTickets(
        @Body request: SupportAuthRequest
    ): Response<TicketsResponse>

    @POST("support/create")
    suspend fun createTicket(
        @Body request: CreateTicketRequest
    ): Response<CreateTicketResponse>

    @POST("support/messages")
    suspend fun getMessages(
        @Body request: SupportMessagesRequest
    ): Response<MessagesResponse>

    @POST("support/send")
    suspend fun sendMessage(
        @Body request: SendMessageRequest
    ): Response<BasicResponse>

    @POST("support/heartbeat")
    suspend fun heartbeat(
        @Body request: SupportHeartbeatRequest
    ): Response<BasicResponse>
}

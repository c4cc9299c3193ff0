/*
 * Holds one game's fields as plain strings, its open and close results included.
 */
package com.elrevex.onlineresults.model

data class StarlineGamedataholder(
    val gameId: String,
    val gameName: String,
    val msg: String,
    val msgStatus: String,
    val openResult: String,
    val closeResult: String,
    val openTime: String
)

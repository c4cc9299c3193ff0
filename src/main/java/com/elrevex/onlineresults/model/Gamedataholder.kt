/*
 * Holds one game's dashboard fields as strings; ChartDraw sets only gamename and weburl and leaves
 * the rest empty.
 */
package com.elrevex.onlineresults.model

data class Gamedataholder(
    val opentime: String,
    val closetime: String,
    val gamename: String,
    val scorecard: String,
    val marketstatus: String,
    val weburl: String,
    val marketstate: String,
    val game_id: String,
    val betting_status: String
)

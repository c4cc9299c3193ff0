/*
 * Adds no code to AppCompatActivity, so it sets no layout.
 */
package com.elrevex.onlineresults.common

import androidx.appcompat.app.AppCompatActivity

class GameRates : AppCompatActivity()

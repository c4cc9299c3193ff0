/*
 * Declares an activity with no members of its own beyond AppCompatActivity.
 */
package com.elrevex.onlineresults.realtask

import androidx.appcompat.app.AppCompatActivity

class RealStarlineActivity : AppCompatActivity()

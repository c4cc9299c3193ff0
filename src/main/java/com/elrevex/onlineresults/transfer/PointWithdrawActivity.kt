/*
 * Declares an activity that adds no behaviour to AppCompatActivity.
 */
package com.elrevex.onlineresults.transfer

import androidx.appcompat.app.AppCompatActivity

class PointWithdrawActivity : AppCompatActivity()

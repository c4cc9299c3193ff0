/*
 * Declares an activity with no members beyond AppCompatActivity's.
 */
package com.elrevex.onlineresults.transfer

import androidx.appcompat.app.AppCompatActivity

class PointTransferActivity : AppCompatActivity()

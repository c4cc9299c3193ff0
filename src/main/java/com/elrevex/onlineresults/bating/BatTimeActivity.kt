/*
 * An activity subclass with no body; all behaviour comes from AppCompatActivity.
 */
package com.elrevex.onlineresults.bating

import androidx.appcompat.app.AppCompatActivity

class BatTimeActivity : AppCompatActivity()

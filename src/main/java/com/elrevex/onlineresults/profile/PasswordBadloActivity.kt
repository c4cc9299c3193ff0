/*
 * Declares an activity with no members beyond those of AppCompatActivity.
 */
package com.elrevex.onlineresults.profile

import androidx.appcompat.app.AppCompatActivity

class PasswordBadloActivity : AppCompatActivity()

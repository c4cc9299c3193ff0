/*
 * Adds nothing to AppCompatActivity, so it sets no content view.
 */
package com.elrevex.onlineresults

import androidx.appcompat.app.AppCompatActivity

class ChooseLanguageActivity : AppCompatActivity()

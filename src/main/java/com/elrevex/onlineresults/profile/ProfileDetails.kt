/*
 * Inflates the profile layout through view binding and sets it as the content; no data is filled
 * in.
 */
package com.elrevex.onlineresults.profile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elrevex.onlineresults.databinding.ActivityUserProfileBinding

class ProfileDetails : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityUserProfileBinding.inflate(layoutInflater).root)
    }
}

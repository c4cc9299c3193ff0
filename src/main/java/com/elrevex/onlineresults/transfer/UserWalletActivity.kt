package com.elrevex.onlineresults.transfer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elrevex.onlineresults.databinding.ActivityUserWalletBinding

class UserWalletActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityUserWalletBinding.inflate(layoutInflater).root)
    }
}

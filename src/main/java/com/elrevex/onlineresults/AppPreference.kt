/*
 * Stores one string in the private file named package name plus "_preferences"; apply() writes it
 * asynchronously.
 */
package com.elrevex.onlineresults

import android.content.Context

object AppPreference {
    fun savePreference(context: Context, key: String, value: String) {
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
            .edit().putString(key, value).apply()
    }
}

/*
 * Keeps recent chat bitmaps by message id, capped near 20 MB.
 */
package com.elrevex.onlineresults.support

import android.graphics.Bitmap
import android.util.LruCache

// Sized in kilobytes
class SupportChatActivityMediaBitmapCache : LruCache<Long, Bitmap>(
        20 * 1024
    ) {
        /**
         * A 4 MB bitmap counts 4096 of the 20480 units.
         */
        override fun sizeOf(key: Long, value: Bitmap): Int = value.byteCount / 1024
    }

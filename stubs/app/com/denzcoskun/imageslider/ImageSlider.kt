// Stand-in for the ImageSlider view of the denzcoskun image slider library, which no registry serves.
package com.denzcoskun.imageslider

import android.content.Context
import android.util.AttributeSet
import android.view.View

class ImageSlider(context: Context, attrs: AttributeSet?) : View(context, attrs)

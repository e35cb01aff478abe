// Stand-in for the Audience Network SDK's AdView; ad services are not rebuilt here. It is a grey
// box as large as its size, and loads and shows no ad.
package com.facebook.ads

import android.content.Context
import android.graphics.Color
import android.view.View

class AdView(context: Context, val placementId: String, private val adSize: AdSize) : View(context) {

    init {
        setBackgroundColor(Color.LTGRAY)
    }

    fun loadAd() {}

    /**
     * Does nothing here, whereas the SDK's destroy releases the ad.
     */
    fun destroy() {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension((adSize.width * density).toInt(), (adSize.height * density).toInt())
    }
}

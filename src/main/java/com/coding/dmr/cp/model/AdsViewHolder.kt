/*
 * Holds an ad row's container and the ad now placed in it; adView stays null until a bind assigns
 * the ad it put in adViewLayout.
 */
package com.coding.dmr.cp.model

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.coding.dmr.cp.R
import com.facebook.ads.AdView

class AdsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var adView: AdView? = null
    val adViewLayout: LinearLayout = view.findViewById(R.id.adViewLayout)
}

/*
 * Plain holder for the placeholder row an empty topic list shows.
 */
package com.coding.dmr.cp.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)

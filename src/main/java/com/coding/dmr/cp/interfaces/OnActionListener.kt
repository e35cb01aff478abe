/*
 * Callbacks that receive the tapped row's adapter position.
 */
package com.coding.dmr.cp.interfaces

/**
 * What the screen does when a code row's copy or share button is tapped.
 */
interface OnActionListener {
    fun doCopy(position: Int)
    fun doShare(position: Int)
}

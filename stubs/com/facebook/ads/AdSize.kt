// Stand-in for the Audience Network SDK's ad sizes, in dp; the SDK isn't served here.
package com.facebook.ads

enum class AdSize(val width: Int, val height: Int) {
    /**
     * Only the 300x250 rectangle is defined; the SDK also has banner sizes.
     */
    RECTANGLE_HEIGHT_250(300, 250)
}

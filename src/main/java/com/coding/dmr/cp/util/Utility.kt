/*
 * Groups small view helpers. One reads an image on a worker thread and sets it on the main thread.
 * The other fills a container with a new rectangle ad that starts loading at once.
 */
package com.coding.dmr.cp.util

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.ImageView
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import java.net.URL
import kotlin.concurrent.thread

object Utility {

    object Image {
        /**
         * Shows the image at url (http, https or file), read off the main thread; an unreadable one
         * changes nothing. The tag keeps a recycled view from showing its last item's late image.
         */
        fun loadImage(imageView: ImageView, url: String) {
            // Set before the thread starts, so a later call for another url wins the tag check
            // below even if this read finishes last.
            imageView.tag = url
            thread {
                val bitmap = try {
                    // use closes the stream whether decoding succeeds or not; decodeStream gives
                    // null for data it cannot decode.
                    URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                } catch (e: Exception) {
                    // Any failure, from a malformed url to a missing file, ends as null, so
                    // nothing is posted.
                    null
                }
                if (bitmap != null) {
                    // Views may only be touched on the main thread, so the bitmap is handed over
                    // by posting there.
                    Handler(Looper.getMainLooper()).post {
                        if (imageView.tag == url) {
                            imageView.setImageBitmap(bitmap)
                        }
                    }
                }
            }
        }
    }

    object FbAudience {
        // Placeholder for the app's real placement id.
        const val MEDIUM_RECTANGLE_PLACEMENT_ID = "PLACEMENT_ID_PLACEHOLDER"

        // Replaces what layout holds with a new, loading 300x250 ad.
        fun medium(layout: ViewGroup): AdView {
            // Clearing first keeps exactly one ad in the container however often this runs, which
            // a rebound ad row relies on.
            layout.removeAllViews()
            val adView = AdView(layout.context, MEDIUM_RECTANGLE_PLACEMENT_ID, AdSize.RECTANGLE_HEIGHT_250)
            layout.addView(adView)
            // Loading starts once the view is in the layout; the view is returned so the caller
            // can keep it.
            adView.loadAd()
            return adView
        }
    }
}

/*
 * Robolectric tests that put a TopicsPageAdapter in a RecyclerView on a real activity and check
 * each kind of row: text sizes by key, the empty placeholder, throttled copy and share taps, HTML
 * link routing, images read off the main thread, and ad rows. show builds and lays out the list so
 * rows are bound at once and row can fetch them. Taps reach listener, which records them in
 * actions in order. The throttle and image checks drive the main looper, because their results
 * depend on elapsed time or on posted work.
 */
package com.coding.dmr.cp.adapter

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coding.dmr.cp.R
import com.coding.dmr.cp.interfaces.OnActionListener
import com.coding.dmr.cp.model.AdsViewHolder
import com.coding.dmr.cp.model.EmptyViewHolder
import com.coding.dmr.cp.ux.model.Ads
import com.coding.dmr.cp.ux.model.Page
import com.facebook.ads.AdView
import io.github.kbiakov.codeview.CodeView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class TopicsPageAdapterTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own activity; intents started
     * from rows are read back from it.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val actions = mutableListOf<String>()
    private val listener = object : OnActionListener {
        override fun doCopy(position: Int) { actions += "copy $position" }
        override fun doShare(position: Int) { actions += "share $position" }
    }

    /**
     * Measuring and laying out right away creates view holders without waiting for a frame; the
     * 9000-pixel height leaves room for every row the tests add, so none stays unbound.
     */
    private fun show(vararg items: Any): RecyclerView {
        val recycler = RecyclerView(activity)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = TopicsPageAdapter(arrayListOf(*items), listener)
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1000, 9000)
        return recycler
    }

    /**
     * Throws if the position has no laid-out holder, failing the test there.
     */
    private fun RecyclerView.row(position: Int) = findViewHolderForAdapterPosition(position)!!

    @Test
    fun textRowsTakeTheLayoutOfTheirKey() {
        // Lower-case h2 must still get the second heading's size, and the unknown quote key must
        // fall back to the paragraph size, which the last assert checks.
        val keys = listOf("H1", "h2", "H3", "H4", "PARAGRAPH", "quote")
        val recycler = show(*keys.map { Page(it, it) }.toTypedArray())
        val views = keys.indices.map { recycler.row(it).itemView.findViewById<TextView>(R.id.text) }
        assertEquals(keys, views.map { it.text.toString() })
        val sizes = views.map { it.textSize }
        // Sizes must fall from H1 to PARAGRAPH, and five distinct values mean the four headings
        // and the paragraph all differ.
        assertEquals(sizes.sortedDescending(), sizes)
        assertEquals(5, sizes.toSet().size)
        assertEquals(sizes[4], sizes[5], 0f)
    }

    @Test
    fun emptyListShowsPlaceholderUnlessInProgress() {
        val recycler = show()
        // An empty list still shows one placeholder row.
        assertTrue(recycler.row(0) is EmptyViewHolder)
        val adapter = recycler.adapter as TopicsPageAdapter
        // While progress is on, the placeholder is dropped and the count falls to zero.
        adapter.setProgress(true)
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun codeRowShowsCodeAndReportsEachTapOnce() {
        val code = "int main() { return 0; }"
        val row = show(Page("H1", "title"), Page("CODE", code)).row(1).itemView
        assertEquals(code, row.findViewById<CodeView>(R.id.codeView).text.toString())
        val copy = row.findViewById<View>(R.id.action_copy)
        copy.performClick()
        row.findViewById<View>(R.id.action_share).performClick()
        // This copy tap comes within 600 ms of the first and is dropped, while the share tap
        // before it counted, so share is throttled apart from copy.
        copy.performClick()
        assertEquals(listOf("copy 1", "share 1"), actions)
        // Idling the paused main looper for a second moves SystemClock past the interval, so the
        // next copy tap counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        copy.performClick()
        assertEquals(listOf("copy 1", "share 1", "copy 1"), actions)
    }

    @Test
    fun htmlRowLoadsContentAndRoutesLinks() {
        val webView = show(Page("HTML", "<p>hi</p>")).row(0).itemView.findViewById<WebView>(R.id.html)
        // The HTML goes to the WebView as data with a base URL, not as a link to load.
        assertEquals("<p>hi</p>", shadowOf(webView).lastLoadDataWithBaseURL.data)
        val client = webView.webViewClient
        // The upper-case .PDF link is taken over and opened outside the WebView with an
        // ACTION_VIEW intent.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.org/book.PDF"))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/book.PDF", intent.dataString)
        // Other links load in the WebView itself and start no activity.
        client.shouldOverrideUrlLoading(webView, "https://example.org/page.html")
        assertEquals("https://example.org/page.html", webView.url)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    private fun loadedImage(page: Page): ImageView {
        val imageView = show(page).row(0).itemView.findViewById<ImageView>(R.id.image)
        // Polls for up to two seconds, because the image is read on a background thread and then
        // posted to the main looper, which has to be drained for the post to run.
        repeat(100) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return imageView
    }

    @Test
    fun imageRowShowsPictureFromUrl() {
        val file = File.createTempFile("picture", ".png").apply { deleteOnExit() }
        // A 7 by 5 PNG on disk gives a known size to compare with the decoded bitmap.
        ImageIO.write(BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", file)
        val bitmap = (loadedImage(Page("IMAGE", file.toURI().toString())).drawable as BitmapDrawable).bitmap
        assertEquals(7, bitmap.width)
        assertEquals(5, bitmap.height)
        // A missing file leaves the view without a drawable instead of throwing.
        assertNull(loadedImage(Page("IMAGE", "file:/no/such/picture.png")).drawable)
    }

    @Test
    fun adRowReplacesItsAdOnEachBind() {
        val recycler = show(Ads())
        val holder = recycler.row(0) as AdsViewHolder
        val layout = holder.adViewLayout
        val first = layout.getChildAt(0)
        // The first bind has already put one AdView in the container.
        assertTrue(layout.childCount == 1 && first is AdView)
        // Binding again must swap in a new ad instead of adding a second, and the holder must
        // point at the one now shown.
        recycler.adapter!!.bindViewHolder(holder, 0)
        assertEquals(1, layout.childCount)
        assertNotSame(first, layout.getChildAt(0))
        assertSame(holder.adView, layout.getChildAt(0))
    }
}

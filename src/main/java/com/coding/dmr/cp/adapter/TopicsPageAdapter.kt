/*
 * Renders a page's content as a RecyclerView list in which each item is either a Page block or an
 * Ads slot. getItemViewType maps each item to a view type, onCreateViewHolder inflates the
 * matching layout and holder for that type, and onBindViewHolder fills the holder only when both
 * the holder class and the item class match. Page blocks become headings, paragraphs, images,
 * highlighted code or HTML in a WebView. The isProgress flag, set through setProgress, decides
 * whether an empty list shows one placeholder row or nothing. Copy and share taps on code blocks
 * go to the OnActionListener as adapter positions.
 */
package com.coding.dmr.cp.adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.coding.dmr.cp.R
import com.coding.dmr.cp.interfaces.OnActionListener
import com.coding.dmr.cp.model.AdsViewHolder
import com.coding.dmr.cp.model.EmptyViewHolder
import com.coding.dmr.cp.util.Utility
import com.coding.dmr.cp.ux.model.Ads
import com.coding.dmr.cp.ux.model.Page
import com.dmr.quiz.mania.interfaces.OnSingleClickListener

import io.github.kbiakov.codeview.CodeView
import io.github.kbiakov.codeview.adapters.Options
import io.github.kbiakov.codeview.highlight.ColorTheme

import java.util.ArrayList

class TopicsPageAdapter(private val list:ArrayList<Any>, val   actions: OnActionListener):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids; the values only need to differ from one another, and ADS and EMPTY are chosen
     * apart from any Page key.
     */
    private val ADS = 99
    private val EMPTY = 100
    private val H1=101
    private val H2=102
    private val H3=103
    private val H4=104
    private val PARAGRAPH=105
    private val IMAGE=106
    private val CODE=107
    private val HTML=108

    /**
     * Read only by getItemCount, so changing it has no effect until the adapter is notified, which
     * setProgress does.
     */
    private var isProgress=false

    /**
     * Returns the adapter's own list, not a copy, so callers can turn a position from doCopy or
     * doShare back into its item.
     */
    fun getList():ArrayList<Any>{
        return list
    }

    /**
     * Each view type gets its own layout; H1 to H4 and PARAGRAPH differ only in layout and share
     * TextViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == EMPTY) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
            return EmptyViewHolder(view)
        }
        if (viewType == ADS) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_adview_layout, parent, false)
            return AdsViewHolder(view)
        }
        if(viewType==H1){
            val view=LayoutInflater.from(parent.context).inflate(R.layout.item_page_h1,parent,false)
            return TextViewHolder(view)
        }
        if(viewType==H2){
            val view=LayoutInflater.from(parent.context).inflate(R.layout.item_page_h2,parent,false)
            return TextViewHolder(view)
        }
        if(viewType==H3){
            val view=LayoutInflater.from(parent.context).inflate(R.layout.item_page_h3,parent,false)
            return TextViewHolder(view)
        }
        if(viewType==H4){
            val view=LayoutInflater.from(parent.context).inflate(R.layout.item_page_h4,parent,false)
            return TextViewHolder(view)
        }
        if(viewType==PARAGRAPH){
            val view=LayoutInflater.from(parent.context).inflate(R.layout.item_paragraph,parent,false)
            return TextViewHolder(view)
        }
        if(viewType==IMAGE){
            val view=LayoutInflater.from(parent.context).inflate(R.layout.item_image,parent,false)
            return ImageViewHolder(view)
        }
        if(viewType==HTML){
            val view=LayoutInflater.from(parent.context).inflate(R.layout.item_html,parent,false)
            return HTMLViewHolder(view)
        }
        if(viewType==CODE){
            val view=LayoutInflater.from(parent.context).inflate(R.layout.item_code,parent,false)
            return CodeViewHolder(view)
        }
        // Any unrecognised view type falls back to the paragraph layout, matching the fallback in
        // getItemViewType.
        val view=LayoutInflater.from(parent.context).inflate(R.layout.item_paragraph,parent,false)
        return TextViewHolder(view)
    }

    /**
     * When the list is empty the only row holds an EmptyViewHolder, which fails every holder check
     * first, so list[0] is never read here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder is TextViewHolder && list[position] is Page){
            holder.bind(list[position] as Page,position)
        }else if(holder is ImageViewHolder && list[position] is Page){
            holder.bind(list[position] as Page,position)
        }else if (holder is HTMLViewHolder && list[position] is Page){
            holder.bind(list[position] as Page,position)
        }else if(holder is CodeViewHolder && list[position]is Page){
            holder.bind(list[position] as Page,position)
        }else if (holder is AdsViewHolder && list[position] is Ads){
            // A recycled ads holder may still hold an earlier ad; it is destroyed before a new one
            // is created, so each holder keeps at most one live ad.
            val adView=holder.adView
            if(adView!=null){
                adView.destroy()
                holder.adView=null
            }
            holder.adView=Utility.FbAudience.medium(holder.adViewLayout)
        }
    }

    // An empty list shows a single placeholder row, unless loading is in progress.
    override fun getItemCount(): Int {
        if(list.size==0){
            if(isProgress){
                return 0
            }
            return 1
        }
        return list.size
    }

    /**
     * A full refresh is needed because the item count can switch between 0 and 1 when the list is
     * empty.
     */
    fun setProgress(isProgress:Boolean){
        this.isProgress=isProgress
        notifyDataSetChanged()
    }

    /**
     * Page keys are matched case-insensitively, so "h2" or "H2" both give H2; an unknown key or an
     * item that is neither Page nor Ads gives PARAGRAPH.
     */
    override fun getItemViewType(position: Int): Int {
        // An empty list still reports one row from getItemCount unless loading, and that row takes
        // the placeholder type.
        if(list.size==0){
            return  EMPTY
        }
        if(list[position] is Page){
            val page=(list[position] as Page)
            when(page.keys.uppercase()){
                "H1"->{
                    return H1
                }
                "H2"->{
                    return H2
                }
                "H3"->{
                    return H3
                }
                "H4"->{
                    return H4
                }
                "PARAGRAPH"->{
                    return PARAGRAPH
                }
                "IMAGE"->{
                    return IMAGE
                }
                "CODE"->{
                    return CODE
                }
                "HTML"->{
                    return HTML
                }
                else->{
                    return PARAGRAPH
                }
            }
        }else if(list[position] is Ads){
            return ADS
        }
        return PARAGRAPH
    }

    /**
     * Serves all heading levels and paragraphs; the text size and style come from the layout, and
     * binding only copies page.content.
     */
    inner class TextViewHolder(view:View):RecyclerView.ViewHolder(view){
        private val textView=view.findViewById<TextView>(R.id.text)
        fun bind(page: Page, position: Int) {
            textView.text=page.content
        }
    }
    inner class HTMLViewHolder(view:View):RecyclerView.ViewHolder(view){
        private val webView=view.findViewById<WebView>(R.id.html)
        /**
         * The client is attached once when the holder is created and stays in place across
         * rebinds.
         */
        init {
            webView.webViewClient=MyWebViewClient()
        }
        fun bind(page: Page, position: Int) {
            // The content string is loaded directly as an HTML document in UTF-8 rather than
            // fetched from a URL.
            webView.loadDataWithBaseURL(null,page.content,"text/html","utf-8",null)
        }
    }

    // .zip and .pdf links are handed to an external app; other links load in the WebView.
    inner class MyWebViewClient:WebViewClient(){
        /**
         * Always returns true, so the WebView never navigates on its own; other links are loaded
         * through loadUrl instead. The suffix check ignores case, so "Guide.PDF" is sent to an
         * ACTION_VIEW intent.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            if(url==null){
                view?.loadUrl("")
            }else{
                if(url.endsWith(".zip",true)||url.endsWith(".pdf",true)){
                    val intent= Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse(url));
                    view?.context?.startActivity(intent);
                }else{
                    view?.loadUrl(url)
                }
            }
            return true
       }

        /**
         * Overload taking a WebResourceRequest; it turns the request URL into a string and then
         * runs the same branching as the String overload.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val url="${request?.url}"
            if(url==null){
                view?.loadUrl("")
            }else{
                if(url.endsWith(".zip",true)||url.endsWith(".pdf",true)){
                    val intent= Intent(Intent.ACTION_VIEW)
                    intent.setData(Uri.parse(url));
                    view?.context?.startActivity(intent);
                }else{
                    view?.loadUrl(url)
                }
            }
            return true
        }
    }

    inner class ImageViewHolder(view: View):RecyclerView.ViewHolder(view){
        private val imageView=view.findViewById<ImageView>(R.id.image)
        fun bind(page: Page, position: Int) {
            // page.content is passed unchanged as the image source to the shared loader.
            Utility.Image.loadImage(imageView,page.content)
        }
    }
    /**
     * Views are looked up on every bind rather than cached in fields.
     */
    inner class CodeViewHolder(private val view: View):RecyclerView.ViewHolder(view){
        fun getView():View{
            return this.view
        }
        fun bind(page: Page, position: Int) {

            val codeView=view.findViewById<CodeView>(R.id.codeView)
            val shareView=view.findViewById<ImageView>(R.id.action_share)
            val copyView=view.findViewById<ImageView>(R.id.action_copy)
            // Every code block is highlighted as C++ with the Monokai theme, whatever language the
            // page holds.
            codeView.setOptions(Options.Default.get(codeView.context).withLanguage("c++").withCode(page.content).withTheme(ColorTheme.MONOKAI))
            // The listeners are replaced on each bind and capture the position passed to this
            // bind, which the listener receives rather than the Page itself.
            copyView.setOnClickListener(object : OnSingleClickListener(){
                override fun onSingleClick(view: View) {
                    actions.doCopy( position)
                }
            })
            shareView.setOnClickListener(object : OnSingleClickListener(){
                override fun onSingleClick(view: View) {
                    actions.doShare(position)
                }
            })
        }


    }
}

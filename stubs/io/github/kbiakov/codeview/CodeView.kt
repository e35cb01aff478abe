// Stand-in for the CodeView library's view, which no registry here serves: it shows the options'
// code as plain monospace text in the theme's colours, without highlighting.
package io.github.kbiakov.codeview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import io.github.kbiakov.codeview.adapters.Options

/**
 * A TextView here, unlike the library's RelativeLayout-based CodeView, so its text can be read.
 */
class CodeView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    init {
        typeface = Typeface.MONOSPACE
    }

    fun setOptions(options: Options) {
        text = options.code
        setTextColor(options.theme.textColor)
        setBackgroundColor(options.theme.backgroundColor)
    }
}

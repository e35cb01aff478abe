// Stand-in for the CodeView library's options: the code to show and its theme.
package io.github.kbiakov.codeview.adapters

import android.content.Context
import io.github.kbiakov.codeview.highlight.ColorTheme

class Options {
    var code = ""
    var theme = ColorTheme.MONOKAI

    /**
     * Ignores the language, which the library's options keep for highlighting.
     */
    fun withLanguage(language: String) = this

    fun withCode(code: String) = apply { this.code = code }

    fun withTheme(theme: ColorTheme) = apply { this.theme = theme }

    object Default {
        fun get(context: Context) = Options()
    }
}

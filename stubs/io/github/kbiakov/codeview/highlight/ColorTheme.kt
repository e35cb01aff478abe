// Stand-in for the CodeView library's colour themes: each carries its background and text colours.
package io.github.kbiakov.codeview.highlight

enum class ColorTheme(val backgroundColor: Int, val textColor: Int) {
    /**
     * Only Monokai exists here; the library offers more themes.
     */
    MONOKAI(0xFF272822.toInt(), 0xFFF8F8F2.toInt())
}

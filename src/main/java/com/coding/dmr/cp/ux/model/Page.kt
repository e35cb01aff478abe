package com.coding.dmr.cp.ux.model

// A topic page row: keys (H1 to H4, PARAGRAPH, IMAGE, CODE or HTML) picks its kind.
data class Page(val keys: String, val content: String)

/*
 * Lets Html.fromHtml render lists. replaceHtmlListTagsWithCustomListTags must rename the tags
 * first, because the framework only passes tags it does not know to a TagHandler. A stack holds
 * one counter for each open list, so nested lists keep their own numbering.
 */
package com.melvinia.beacon.internal.presentation.extensions

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/** Renders lists in HTML text: bullets for unordered lists, numbers for ordered ones. */
class HtmlListTagHandler : Html.TagHandler {
    /**
     * 0 on top means bullets, and n > 0 is the next item number.
     */
    private val counters = ArrayDeque<Int>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag) {
            UL, OL -> if (opening) counters.addLast(if (tag == OL) 1 else 0) else counters.removeLastOrNull()
            LI -> if (opening) {
                if (output.isNotEmpty() && output.last() != '\n') output.append('\n')
                val number = counters.removeLastOrNull() ?: 0
                output.append(if (number > 0) "$number. " else "• ")
                // For <ol><li>a<li>b the counter goes 1, 2, 3, which gives "1. a" and then "2. b".
                counters.addLast(if (number > 0) number + 1 else 0)
            }
        }
    }

    /**
     * The \b stops <link> from matching <li, and $1 keeps the slash, so </UL> becomes
     * </beacon_ul>.
     */
    companion object {
        private const val UL = "beacon_ul"
        private const val OL = "beacon_ol"
        private const val LI = "beacon_li"

        /** The framework renders ul, ol and li itself (API 24+): they are renamed so this handler gets them. */
        @JvmStatic
        fun replaceHtmlListTagsWithCustomListTags(html: String): String = html
            .replace(Regex("<(/?)ul\\b", RegexOption.IGNORE_CASE), "<$1$UL")
            .replace(Regex("<(/?)ol\\b", RegexOption.IGNORE_CASE), "<$1$OL")
            .replace(Regex("<(/?)li\\b", RegexOption.IGNORE_CASE), "<$1$LI")
    }
}

/*
 * Renders an article's detail inside a WebView. Each load call installs a new client that passes
 * every navigated URL to the caller and reports when loading starts and ends. It then builds one
 * page from the article's HTML followed by an escaped list of related links.
 */
package com.melvinia.beacon.internal.presentation.ui.article

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import com.melvinia.beacon.internal.core.model.ArticleDetailsApi
import com.melvinia.beacon.ui.R

/**
 * Shows an article's HTML followed by its related articles as links. Every link tap goes to
 * linkClick instead of loading in place; loaded gets true when loading starts and false when the
 * page has finished.
 */
internal class ArticleWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    fun load(details: ArticleDetailsApi, linkClick: (String) -> Unit, loaded: (Boolean) -> Unit) {
        // Replaced on every load, so the callbacks from the latest call are the ones used.
        webViewClient = object : WebViewClient() {
            @Suppress("OverridingDeprecatedMember")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                linkClick(url)
                // Returning true stops the WebView from loading the URL itself; the caller decides
                // what a tap does.
                return true
            }

            override fun onPageFinished(view: WebView, url: String?) = loaded(false)
        }
        // Reported before the page is built, so it always comes ahead of the false from
        // onPageFinished.
        loaded(true)
        // No related articles gives an empty string and no heading. Two related articles give a
        // heading and a list of two links, with each URL and name HTML-escaped.
        val related = if (details.related.isEmpty()) "" else
            "<h3>" + context.getString(R.string.hs_beacon_related_articles) + "</h3><ul>" +
                details.related.joinToString("") { "<li><a href=\"" + TextUtils.htmlEncode(it.url) + "\">" + TextUtils.htmlEncode(it.name) + "</a></li>" } + "</ul>"
        // The article's url is the base, so relative links and resources in its HTML resolve
        // against it.
        loadDataWithBaseURL(details.url, details.text + related, "text/html", "utf-8", null)
    }
}

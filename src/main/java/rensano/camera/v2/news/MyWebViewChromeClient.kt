/*
 * Every title the WebView reports replaces the bar's title, and a null title is passed to setTitle
 * unchanged.
 */
package rensano.camera.v2.news

import android.webkit.WebChromeClient
import android.webkit.WebView

import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * Puts the page's title on the bar.
 */
class MyWebViewChromeClient(private val topBar: QMUITopBarLayout) : WebChromeClient() {

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        topBar.setTitle(title)
    }
}

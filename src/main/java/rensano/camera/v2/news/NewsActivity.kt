/*
 * Shows a single news article in a web view inside this screen. The caller passes the article
 * address as the NEWS_URL intent extra. onCreate tints the status bar and sets up the top bar with
 * a back button that closes the screen. Only when an address is present does it build an AgentWeb
 * browser inside the news_new_container view and load the page. The same top bar is also handed to
 * the chrome client.
 */
package rensano.camera.v2.news

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.just.agentweb.AgentWeb
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import rensano.camera.R

class NewsActivity : AppCompatActivity() {

    companion object {
        const val NEWS_TITLE = "news_title"
        const val NEWS_URL = "news_url"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_new)

        QMUIStatusBarHelper.translucent(this, ContextCompat.getColor(this, R.color.app_primary_color))
        // This is null when the launching intent has no NEWS_URL extra. In that case the browser
        // is never created and only the top bar shows.
        val url = intent.getStringExtra(NEWS_URL)

        findViewById<QMUITopBarLayout>(R.id.news_new_toolbar).setTitleGravity(Gravity.CENTER_VERTICAL)

        findViewById<QMUITopBarLayout>(R.id.news_new_toolbar).addLeftBackImageButton().setOnClickListener {
            finish()
        }

        if (url != null) {
            AgentWeb.with(this)
                .setAgentWebParent(
                    findViewById<ViewGroup>(R.id.news_new_container),
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                )
                .useDefaultIndicator()
                .setWebChromeClient(
                    MyWebViewChromeClient(
                        findViewById<QMUITopBarLayout>(
                            R.id.news_new_toolbar)
                    )
                )
                .createAgentWeb()
                .ready()
                .go(url)
        }
    }
}

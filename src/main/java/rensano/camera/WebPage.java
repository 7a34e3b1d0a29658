/*
 * All the work is in onCreate: the bar gets the title extra and a back button, and the web view
 * gets a QMUIWebViewClient and loads the link extra.
 */
package rensano.camera;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;

/**
 * Shows the page of the "data:link" extra under a bar titled with "data:title".
 */
public class WebPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        QMUITopBarLayout topBar = findViewById(R.id.web_topbar);
        topBar.setTitle(getIntent().getStringExtra("data:title"));
        // The back button finishes the activity at once instead of stepping back through the web
        // view's history.
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        QMUIWebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new QMUIWebViewClient(true, true));
        webView.loadUrl(getIntent().getStringExtra("data:link"));
    }
}

/*
 * Shows the privacy policy page in an embedded web view under a top bar with a back button.
 * onCreateView binds both views and sets up the top bar. It then configures the web view and
 * starts loading the address that UrlConst.getAppPrivacy returns.
 */
package rensano.camera.v2.fragment.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.qmuiteam.qmui.widget.webview.QMUIWebViewClient;

import rensano.camera.R;
import rensano.camera.UrlConst;
import rensano.camera.v2.base.BaseFragment;

public class PrivatePolicyFragment extends BaseFragment {

    @BindView(R.id.pp_topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.pp_web)
    QMUIWebView mWeb;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_private_policy, null);
        ButterKnife.bind(this, view);
        initTopBar();
        initWeb();
        return view;
    }

    private void initTopBar() {
        //添加左侧返回按钮
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        mTopBar.setTitle(getResources().getString(R.string.private_policy));
    }

    private void initWeb() {
        // JavaScript is enabled before the load begins, so scripts on the first page run.
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.setWebViewClient(new QMUIWebViewClient(true, true));
        // Without a WebChromeClient the web view ignores JavaScript dialogs such as alert().
        // Setting the default one lets them show.
        mWeb.setWebChromeClient(new WebChromeClient());
        // The settings and clients are applied before this call because loadUrl starts the request
        // at once.
        mWeb.loadUrl(UrlConst.getAppPrivacy());
    }
}

/*
 * Shows a page from the app's bundled assets in a web view, under a top bar with a title and a
 * back button. onCreateView binds both views before initTopBar and initWeb use them.
 */
package rensano.camera.v2.fragment.fav;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;

import rensano.camera.R;
import rensano.camera.v2.base.BaseFragment;

public class TakePhotoSkillsFragment extends BaseFragment {
    @BindView(R.id.tps_topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.tps_web)
    QMUIWebView mWeb;

    @Override
    protected View onCreateView() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_take_photo_skills, null);
        ButterKnife.bind(this, root);
        initTopBar();
        initWeb();
        return root;
    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        mTopBar.setTitle(getResources().getString(R.string.take_photo_skills));
    }

    private void initWeb() {
        // The android_asset path reads tps.html from the app's packaged assets rather than from
        // the network.
        mWeb.loadUrl("file:///android_asset/tps.html");
    }
}

/*
 * Shows a settings-style list of six labelled rows and routes each tap to a screen, a web page or
 * a toast. onCreateView inflates the layout and binds the list view and label strings through
 * ButterKnife, then fills the list. The bind must come first because initGroupListView reads those
 * fields. Every row shares this fragment as its click listener. onClick tells rows apart only by
 * comparing a row's text with the bound label strings, so the labels also serve as identifiers.
 */
package rensano.camera.v2.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

import rensano.camera.R;
import rensano.camera.UrlConst;
import rensano.camera.WebPage;
import rensano.camera.v2.base.BaseFragment;
import rensano.camera.v2.fragment.mine.AboutUsFragment;
import rensano.camera.v2.fragment.mine.FeedbackFragment;
import rensano.camera.v2.fragment.mine.PrivatePolicyFragment;
import rensano.camera.v2.util.ToastUtil;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.mine_group_list_view)
    QMUIGroupListView mGroupListView;

    /**
     * Each label string is both the row's visible text and the key that onClick matches against,
     * so two labels with equal text would all go to the first matching branch.
     */
    @BindString(R.string.about_us)
    String aboutUsStr;
    @BindString(R.string.check_update)
    String checkUpdateStr;
    @BindString(R.string.feedback)
    String feedBackStr;
    @BindString(R.string.clear_cache)
    String clearCacheStr;
    @BindString(R.string.private_policy)
    String privatePolicyStr;
    @BindString(R.string.user_ag)
    String userAg;

    @Override
    protected View onCreateView() {
        // The layout is inflated with a null parent, so the root tag's layout params are not
        // resolved against a container, and the cast requires the layout's root to be a
        // QMUIWindowInsetLayout.
        QMUIWindowInsetLayout layout = (QMUIWindowInsetLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, layout);
        initGroupListView();
        return layout;
    }

    private void initGroupListView() {
        QMUICommonListItemView aboutUs = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.ic_about_us), aboutUsStr, null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView checkUpdate = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.ic_check_update), checkUpdateStr, null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView feedBack = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.ic_feedback), feedBackStr, null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView clearCache = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.ic_clear_cache), clearCacheStr, null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView privatePolicy = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.ic_private_policy), privatePolicyStr, null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView ag = mGroupListView.createItemView(ContextCompat.getDrawable(getContext(), R.drawable.ic_ag), userAg, null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        // Rows are added in a different order from the one they were created in: the user
        // agreement row sits above the privacy policy row.
        QMUIGroupListView.newSection(getContext())
                .setTitle("")
                .addItemView(aboutUs, this)
                .addItemView(checkUpdate, this)
                .addItemView(feedBack, this)
                .addItemView(clearCache, this)
                .addItemView(ag, this)
                .addItemView(privatePolicy, this)
                .addTo(mGroupListView);
    }

    @Override
    public void onClick(View v) {
        // Only list rows carry a text label to match, so any other view passes through and nothing
        // happens.
        if (v instanceof QMUICommonListItemView) {
            CharSequence text = ((QMUICommonListItemView) v).getText();
            if (text.equals(aboutUsStr)) {
                startFragment(new AboutUsFragment());
            } else if (text.equals(checkUpdateStr)) {
                // The check update and clear cache rows do no work beyond showing a fixed message
                // string from resources.
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.last_version));
            } else if (text.equals(feedBackStr)) {
                startFragment(new FeedbackFragment());
            } else if (text.equals(clearCacheStr)) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.clear_history));
            } else if (text.equals(privatePolicyStr)) {
                startFragment(new PrivatePolicyFragment());
            } else if (text.equals(userAg)) {
                // The agreement opens in the WebPage activity, which gets its address under the
                // key data:link and its heading under data:title, so both keys must match what
                // that activity reads.
                Intent intent = new Intent(getActivity(), WebPage.class);
                intent.putExtra("data:link", UrlConst.getAg());
                intent.putExtra("data:title", "用户协议");
                startActivity(intent);
            }
        }
    }

}

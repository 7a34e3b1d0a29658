/*
 * Builds the about screen once, in onCreateView. It inflates the layout and lets ButterKnife fill
 * the view and string fields. It then sets up a top bar whose back button pops the fragment stack,
 * shows this app's own icon, and writes the version label followed by the version that
 * QMUIPackageHelper reports. Binding must happen before any field is used.
 */
package rensano.camera.v2.fragment.mine;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIPackageHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rensano.camera.R;
import rensano.camera.v2.base.BaseFragment;
import rensano.camera.v2.util.AppUtil;

public class AboutUsFragment extends BaseFragment {

    @BindView(R.id.about_us_topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.app_icon)
    ImageView mAppIcon;
    @BindView(R.id.version)
    TextView mVersionTextView;


    @BindString(R.string.version)
    String version;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_about_us, null);
        // Until this call, mTopBar, mAppIcon, mVersionTextView and version are all null, so
        // initTopBar and the code below must run after it.
        ButterKnife.bind(this, view);
        initTopBar();

        Activity activity = getActivity();
        // A detached fragment has no activity, so the icon step is skipped and the view keeps
        // whatever image the layout set.
        if (activity!=null){
            Drawable appIcon = AppUtil.getAppIcon(activity, activity.getPackageName());
            if (appIcon!=null){
                mAppIcon.setImageDrawable(appIcon);
            }else {
                mAppIcon.setImageResource(R.mipmap.ic_logo);
            }
        }

        // The label and the version are joined with no separator, so any spacing has to be inside
        // the version string resource.
        mVersionTextView.setText(String.format("%s%s",version,QMUIPackageHelper.getAppVersion(getContext())));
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
        mTopBar.setTitle(getResources().getString(R.string.about_us));
    }

}

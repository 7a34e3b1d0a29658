/*
 * Screen of three rounded entries that each open another fragment. ButterKnife binds the entries
 * from fragment_fav. The fragment registers itself as their click listener, and onClick picks the
 * next fragment by view id. The id-photo entry opens SizeListFragment with 1, the visa entry opens
 * it with 0, and the skills entry opens TakePhotoSkillsFragment.
 */
package rensano.camera.v2.fragment;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import rensano.camera.R;
import rensano.camera.v2.base.BaseFragment;
import rensano.camera.v2.fragment.fav.SizeListFragment;
import rensano.camera.v2.fragment.fav.TakePhotoSkillsFragment;

public class FavFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.fav_take_photo_skills)
    QMUIRoundLinearLayout takePhotoSkills;
    @BindView(R.id.fav_visa_photos_reference)
    QMUIRoundLinearLayout visaPhotoReference;
    @BindView(R.id.fav_id_photos_reference)
    QMUIRoundLinearLayout idPhotoReference;

    @Override
    protected View onCreateView() {
        QMUIWindowInsetLayout qmuiWindowInsetLayout = (QMUIWindowInsetLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fav, null);
        // Binding must come before initContent, because the three fields stay null until
        // ButterKnife fills them.
        ButterKnife.bind(this, qmuiWindowInsetLayout);
        initContent();
        return qmuiWindowInsetLayout;
    }

    private void initContent() {
        takePhotoSkills.setOnClickListener(this);
        visaPhotoReference.setOnClickListener(this);
        idPhotoReference.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An id that matches no case is ignored. Only the three entries registered in initContent
        // reach this method.
        switch (v.getId()) {
            case R.id.fav_id_photos_reference:
                startFragment(SizeListFragment.newInstance(1));
                break;
            case R.id.fav_take_photo_skills:
                startFragment(new TakePhotoSkillsFragment());
                break;
            case R.id.fav_visa_photos_reference:
                startFragment(SizeListFragment.newInstance(0));
                break;
        }
    }
}

/*
 * The fragment is started only when savedInstanceState is null, so a recreated activity does not
 * start TakePhotoSkillsFragment a second time.
 */
package rensano.camera.v2;

import android.os.Bundle;

import rensano.camera.v2.base.BaseFragmentActivity;
import rensano.camera.v2.fragment.fav.TakePhotoSkillsFragment;

/**
 * The photo guide, opened from the home banner.
 */
public class GuideActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startFragment(new TakePhotoSkillsFragment());
        }
    }
}

package rensano.camera.v2.base;

import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

import rensano.camera.R;

/**
 * Common base for fragment-hosting activities: every one shows its fragments in the container
 * R.id.fragment_container.
 */
public abstract class BaseFragmentActivity extends QMUIFragmentActivity {

    @Override
    protected int getContextViewId() {
        return R.id.fragment_container;
    }
}

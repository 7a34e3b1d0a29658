package rensano.camera.v2.base;

import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

/**
 * Common base for fragment-hosting activities. It adds nothing to QMUIFragmentActivity.
 */
public abstract class BaseFragmentActivity extends QMUIFragmentActivity {
}

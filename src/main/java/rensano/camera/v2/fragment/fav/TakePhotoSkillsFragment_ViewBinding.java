/*
 * Connects TakePhotoSkillsFragment's top bar and web view fields to its layout views, and releases
 * both on unbind.
 */
package rensano.camera.v2.fragment.fav;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;

import rensano.camera.R;

public class TakePhotoSkillsFragment_ViewBinding implements Unbinder {
  private TakePhotoSkillsFragment target;

  @UiThread
  public TakePhotoSkillsFragment_ViewBinding(TakePhotoSkillsFragment target, View source) {
    this.target = target;

    // Lookups throw if tps_topbar or tps_web is missing from the layout or is not the expected
    // widget type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tps_topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.tps_web, "field 'mWeb'", QMUIWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePhotoSkillsFragment target = this.target;
    // A repeated unbind finds the target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mWeb = null;
  }
}

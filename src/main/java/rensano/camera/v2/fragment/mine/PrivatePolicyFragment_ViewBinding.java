/*
 * Assigns the top bar and the web view found in the source view to a PrivatePolicyFragment. The
 * unbind method nulls both fields again, and a second unbind throws.
 */
package rensano.camera.v2.fragment.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;

import rensano.camera.R;

public class PrivatePolicyFragment_ViewBinding implements Unbinder {
  private PrivatePolicyFragment target;

  public PrivatePolicyFragment_ViewBinding(PrivatePolicyFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.pp_topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.pp_web, "field 'mWeb'", QMUIWebView.class);
  }

  @Override
  public void unbind() {
    PrivatePolicyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    // Only the fragment's reference is cleared. The web view is not stopped or destroyed here.
    target.mWeb = null;
  }
}

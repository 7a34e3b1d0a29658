/*
 * Connects an AboutUsFragment's three view fields to views inside the source view and fills its
 * version string from resources. The unbind method clears the view fields again. Each lookup
 * throws, naming the field, if the id is missing or the view has the wrong type.
 */
package rensano.camera.v2.fragment.mine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rensano.camera.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.about_us_topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mAppIcon = Utils.findRequiredViewAsType(source, R.id.app_icon, "field 'mAppIcon'", ImageView.class);
    target.mVersionTextView = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersionTextView'", TextView.class);
    Context context = source.getContext();
    // The string comes from the source view's context and is set only here, so unbind leaves it in
    // place.
    target.version = context.getResources().getString(R.string.version);
  }

  @Override
  public void unbind() {
    AboutUsFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mAppIcon = null;
    target.mVersionTextView = null;
  }
}

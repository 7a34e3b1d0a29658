/*
 * Connects SizeListFragment's top bar, tab segment and ViewPager fields to the views in its
 * layout, and clears them on unbind.
 */
package rensano.camera.v2.fragment.fav;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rensano.camera.R;

public class SizeListFragment_ViewBinding implements Unbinder {
  private SizeListFragment target;

  @UiThread
  public SizeListFragment_ViewBinding(SizeListFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or names a view of another type, so
    // the layout must contain all three views.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.size_list_topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.size_list_tab_segment, "field 'mTabSegment'", QMUITabSegment.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.size_list_view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SizeListFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind is caught here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.mTabSegment = null;
    target.viewPager = null;
  }
}

/*
 * Binds a NewsNewFragment's toolbar, tab layout and view pager from the source view and releases
 * them on unbind. Each lookup throws, naming the field, if the id is absent or the view is of
 * another type. The unbind method throws if the bindings were already cleared.
 */
package rensano.camera.v2.news;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import rensano.camera.R;

public final class NewsNewFragment_ViewBinding implements Unbinder {
  private NewsNewFragment target;

  public NewsNewFragment_ViewBinding(NewsNewFragment target, View source) {
    this.target = target;

    target.topBarLayout = Utils.findRequiredViewAsType(source, R.id.news_toolbar, "field 'topBarLayout'", QMUITopBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.news_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.news_view_page, "field 'viewPager'", QMUIViewPager.class);
  }

  @Override
  public void unbind() {
    NewsNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are, so any later unbind fails fast at the check above.
    this.target = null;

    target.topBarLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}

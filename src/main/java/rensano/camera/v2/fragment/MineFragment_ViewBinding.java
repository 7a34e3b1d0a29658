/*
 * Connects a MineFragment to its inflated view. The constructor finds the required group list view
 * by id and loads all six label strings from the view's resources, and unbind releases the
 * fragment reference.
 */
package rensano.camera.v2.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

import rensano.camera.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.mine_group_list_view, "field 'mGroupListView'", QMUIGroupListView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
      target.aboutUsStr = res.getString(R.string.about_us);
      target.checkUpdateStr = res.getString(R.string.check_update);
      target.feedBackStr = res.getString(R.string.feedback);
      target.clearCacheStr = res.getString(R.string.clear_cache);
      target.privatePolicyStr = res.getString(R.string.private_policy);
      target.userAg = res.getString(R.string.user_ag);
  }

  @CallSuper
  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind fails because the first one cleared the target reference. Only the view
    // field is set to null; the label strings stay set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupListView = null;
  }
}

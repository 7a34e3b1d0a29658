/*
 * Attaches the two text views of a size row to the SizeAdapter.VH fields and detaches them again
 * on unbind.
 */
package rensano.camera.v2.fragment.fav;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rensano.camera.R;

public class SizeAdapter$VH_ViewBinding implements Unbinder {
  private SizeAdapter.VH target;

  @UiThread
  public SizeAdapter$VH_ViewBinding(SizeAdapter.VH target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing from the row layout or the view is
    // not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.size_item_title, "field 'title'", TextView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size_item_size, "field 'size'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SizeAdapter.VH target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.size = null;
  }
}

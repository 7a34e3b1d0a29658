/*
 * Attaches the fragment's RecyclerView to mList when the fragment binds its layout, and clears
 * that reference on unbind.
 */
package rensano.camera.v2.fragment.fav;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import rensano.camera.R;

public class SizeFragment_ViewBinding implements Unbinder {
  private SizeFragment target;

  @UiThread
  public SizeFragment_ViewBinding(SizeFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.size_recycler_view, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SizeFragment target = this.target;
    // Unbinding twice throws, since the first call drops the target; after unbind the fragment
    // holds a null mList.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}

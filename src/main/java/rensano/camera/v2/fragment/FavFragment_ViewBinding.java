/*
 * ButterKnife binder for FavFragment. The constructor fills the fragment's three entry fields by
 * view id from the given root view, and unbind clears them again. One instance binds exactly one
 * target, and unbind can run only once.
 */
package rensano.camera.v2.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import rensano.camera.R;

public class FavFragment_ViewBinding implements Unbinder {
  private FavFragment target;

  @UiThread
  public FavFragment_ViewBinding(FavFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing from
    // the view tree or the view has another type.
    target.takePhotoSkills = Utils.findRequiredViewAsType(source, R.id.fav_take_photo_skills, "field 'takePhotoSkills'", QMUIRoundLinearLayout.class);
    target.visaPhotoReference = Utils.findRequiredViewAsType(source, R.id.fav_visa_photos_reference, "field 'visaPhotoReference'", QMUIRoundLinearLayout.class);
    target.idPhotoReference = Utils.findRequiredViewAsType(source, R.id.fav_id_photos_reference, "field 'idPhotoReference'", QMUIRoundLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavFragment target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.takePhotoSkills = null;
    target.visaPhotoReference = null;
    target.idPhotoReference = null;
  }
}

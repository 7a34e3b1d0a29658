/*
 * Looks up the top bar, the two input fields and the submit button in the source view and assigns
 * them to a FeedbackFragment. The unbind method nulls all four fields and detaches from the
 * fragment, and it may be called only once.
 */
package rensano.camera.v2.fragment.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rensano.camera.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  private FeedbackFragment target;

  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.feedback_topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback_edit_feedback, "field 'feedback'", EditText.class);
    target.feedbackQQ = Utils.findRequiredViewAsType(source, R.id.feedback_edit_qq, "field 'feedbackQQ'", EditText.class);
    // The lookups run in order, so if an earlier id is missing the call throws before the later
    // fields are set.
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.feedback_btn_submit, "field 'mSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    // The first unbind clears target, so any repeated call fails here with this message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.feedback = null;
    target.feedbackQQ = null;
    target.mSubmit = null;
  }
}

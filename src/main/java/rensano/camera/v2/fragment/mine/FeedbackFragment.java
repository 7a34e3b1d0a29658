/*
 * Shows a feedback form: a top bar with a back button, a feedback text field, a QQ field and a
 * submit button. onCreateView binds the views, then wires the back button and the submit click.
 * Submitting checks only that both fields are non-empty and answers with a toast. The text is not
 * sent or stored anywhere in this code.
 */
package rensano.camera.v2.fragment.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rensano.camera.R;
import rensano.camera.v2.base.BaseFragment;
import rensano.camera.v2.util.ToastUtil;

public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.feedback_topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.feedback_edit_feedback)
    EditText feedback;
    @BindView(R.id.feedback_edit_qq)
    EditText feedbackQQ;
    @BindView(R.id.feedback_btn_submit)
    Button mSubmit;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_feedback, null);
        ButterKnife.bind(this, view);
        initTopBar();
        initFeedback();
        return view;
    }

    private void initTopBar() {
        //添加左侧返回按钮
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        mTopBar.setTitle(getResources().getString(R.string.feedback));
    }

    private void initFeedback() {
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
    }

    private void submitFeedback() {
        // The check compares exactly against the empty string, so input that is only whitespace,
        // such as a single space, counts as filled.
        if (String.valueOf(feedback.getText()).equals("") || String.valueOf(feedbackQQ.getText()).equals("")){
            // Returning here skips the success toast. ToastUtil reuses one Toast, so this tip
            // replaces any message still on screen.
            ToastUtil.showToast(getActivity(),getResources().getString(R.string.submit_tips));
            return;
        }
        // Success is reported without reading the two field values.
        ToastUtil.showToast(getActivity(),getResources().getString(R.string.submit_success));
    }

}

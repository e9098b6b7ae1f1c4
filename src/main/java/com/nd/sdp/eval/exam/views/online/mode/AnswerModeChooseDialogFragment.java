/*
 * Dialog version of the answer mode chooser. It hosts an AnswerModeChooseFragment with fullscreen
 * false inside its child fragment manager and closes on the same dismiss event the fragment posts
 * after a choice. Its window is sized to a fixed 325 by 270 dp.
 */
package com.nd.sdp.eval.exam.views.online.mode;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.nd.ele.android.exp.core.base.BaseCoreDialogFragment;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.sdp.eval.exam.R;
import com.nd.sdp.eval.exam.utils.DimensUtil;
import com.nd.sdp.eval.exam.utils.ExamPlayerViewUtil;

/**
 * 答题选择界面的fragment
 */

public class AnswerModeChooseDialogFragment extends BaseCoreDialogFragment {


    public static void showDialog(FragmentManager manager) {
        // The dialog is built through a builder and shown with the class's simple name as its tag.
        ExamPlayerViewUtil.safeShowDialogFragment(manager, new ExamPlayerViewUtil.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return new AnswerModeChooseDialogFragment();
            }
        }, AnswerModeChooseDialogFragment.class.getSimpleName());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.eeo_dialog_answer_mode;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The child fragment manager ties the fragment's lifecycle to this dialog rather than to
        // the host activity.
        ExamPlayerViewUtil.addFragment(getChildFragmentManager(), AnswerModeChooseFragment.newInstance(false), R.id.fl_container);
    }

    @ReceiveEvents(name = "ele_exp_core_dismiss_answer_mode_page")
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // 设置对话框宽高
        WindowManager.LayoutParams win = getDialog().getWindow().getAttributes();
        // Width and height are converted from dp to pixels, giving the same physical size on any
        // screen density. The window attributes are read from getDialog, so this runs only while
        // the dialog exists.
        win.width = DimensUtil.dip2px(getContext(), 325);
        win.height = DimensUtil.dip2px(getContext(), 270);
        getDialog().getWindow().setAttributes(win);
    }
}

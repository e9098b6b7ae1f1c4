/*
 * Bottom dialog in which the user picks one of six field types to add to an apply form. A shared
 * click handler keeps at most one type view selected and records that view's type string. The
 * confirm button hands the string to OnFieldSelectListener, while cancel clears it and closes the
 * dialog. The listener must be set before confirm is pressed, or confirm does nothing.
 */
package com.nd.sdp.social3.activitypro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;

/**
 * 添加报名表单
 */
public class ApplyFormAddDialog extends Dialog implements View.OnClickListener {

    /**
     * The selected type view, or null when nothing is selected; this holds the single-selection
     * state.
     */
    private TextView mSelectFieldView;

    /**
     * The type code sent to the listener: null before any pick and after cancel, and "" after a
     * deselect.
     */
    private String mSelectFieldType;

    private OnFieldSelectListener mListener;

    private View.OnClickListener mOnFieldSelectListener = v -> {
        TextView field = (TextView)v;
        // The tapped view is marked first and the previous one cleared after, so tapping A twice
        // ends with A deselected (true, then false); tapping B while A is selected selects B and
        // clears A.
        field.setSelected(true);

        if (mSelectFieldView != null) {
            mSelectFieldView.setSelected(false);
        }

        if (field == mSelectFieldView) { //反选
            mSelectFieldView = null;
            mSelectFieldType = "";
        } else {
            mSelectFieldView = field;

            // An id outside the six handled ones keeps the view selected but leaves the previous
            // type string in place.
            int id = v.getId();
            if (id == R.id.field_text_single_line) {
                mSelectFieldType = "TEXT";
            } else if (id == R.id.field_text_multiple) {
                mSelectFieldType = "TEXTAREA";
            } else if (id == R.id.field_select_single) {
                mSelectFieldType = "RADIO";
            } else if (id == R.id.field_select_multiple) {
                mSelectFieldType = "CHECKBOX";
            } else if (id == R.id.field_date) {
                mSelectFieldType = "DATE";
            } else if (id == R.id.field_attachment) {
                mSelectFieldType = "ATTACHMENT";
            }
        }
    };

    public ApplyFormAddDialog(@NonNull Context context) {
        this(context, R.style.Activity_Dialog_MenuDialog);
    }

    private ApplyFormAddDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dialog_apply_form_add);
        Window window = getWindow();
        if (window != null) {
            // Bottom gravity with full width and wrapped height places the dialog as a sheet along
            // the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        findViewById(R.id.field_text_single_line).setOnClickListener(mOnFieldSelectListener);
        findViewById(R.id.field_text_multiple).setOnClickListener(mOnFieldSelectListener);
        findViewById(R.id.field_select_single).setOnClickListener(mOnFieldSelectListener);
        findViewById(R.id.field_select_multiple).setOnClickListener(mOnFieldSelectListener);
        findViewById(R.id.field_date).setOnClickListener(mOnFieldSelectListener);
        findViewById(R.id.field_attachment).setOnClickListener(mOnFieldSelectListener);

        findViewById(R.id.cancel_action).setOnClickListener(this);
        findViewById(R.id.positive_action).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_action) {
            mSelectFieldType = null;
            dismiss();
        } else if (id == R.id.positive_action) {
            // Without a listener, confirm does nothing, not even dismiss.
            if (mListener != null) {
                if (StringUtil.isEmpty(mSelectFieldType)) {
                    dismiss();
                } else {
                    // The dialog stays open after a valid pick; closing it is left to the
                    // listener.
                    mListener.onFieldSelect(mSelectFieldType);
                }
            }
        }
    }

    public void setOnFieldSelectListener(OnFieldSelectListener listener) {
        mListener = listener;
    }

    public interface OnFieldSelectListener {
        void onFieldSelect(String fieldType);
    }
}

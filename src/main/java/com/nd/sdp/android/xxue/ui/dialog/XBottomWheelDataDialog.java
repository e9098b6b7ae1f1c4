/*
 * A bottom sheet that lets the user pick one string from a non-looping LoopView wheel showing
 * seven rows, with cancel and confirm buttons. The setters store the title, list and starting
 * position, and initView hands them to the wheel when onCreateView runs. onStart then stretches
 * the window to screen width. Confirm reports the wheel's current item to ConfirmListener and
 * closes the dialog.
 */
package com.nd.sdp.android.xxue.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.nd.sdp.android.xxue.ui.R;
import com.nd.sdp.android.xxue.ui.utils.ResUtils;
import com.nd.social.wheelview.wheel.FlowerLoopView.LoopView;

import java.util.List;

/**
 * 底部Dialog
 */

public class XBottomWheelDataDialog extends DialogFragment {

    private String mTitleText;
    private List<String> mDataList;
    /**
     * This is only the wheel's starting position and defaults to index 2; the confirmed result
     * comes from the wheel, not from this field.
     */
    private int mSelectPosition = 2;
    private View mConfirmButton;

    private LoopView wheelView;

    private ConfirmListener mListener;

    public void setTitle(String title) {
        mTitleText = title;
    }

    public void setDataList(List<String> dataList) {
        mDataList = dataList;
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }

    public void setListener(ConfirmListener listener) {
        mListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        int with = ResUtils.getScreenWidth(getContext());
        // The height always wraps the content; the wheel's visible row count is fixed at seven in
        // initView.
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setLayout(with, height);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.xxueui_bottom_dialog_wheel_select_data,
                container,
                false);
        initView(layout);

        // Requested before the DialogFragment sets the dialog's content, which requestFeature
        // requires.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(lp);
        // A transparent background (color 0) lets the layout's own background show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return layout;
    }

    private void initView(View layout) {
        // 头部Title
        TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        tvTitle.setText(mTitleText);
        // 底部取消按钮
        TextView tvCancel = (TextView)layout.findViewById(R.id.tv_btn_cancel);
        tvCancel.setOnClickListener(v -> dismiss());
        // 底部确定按钮
        mConfirmButton = layout.findViewById(R.id.tv_btn_confirm);
        mConfirmButton.setOnClickListener(v -> {
            // There is no selection guard here. Whenever a listener is set, it receives
            // getSelectedItem from the wheel, and then the dialog closes.
            if (mListener != null) {
                mListener.onConfirm(wheelView.getSelectedItem());
            }
            dismiss();
        });
        wheelView = layout.findViewById(R.id.wv_data);
        // The list and the starting position are read only here, so setter calls made after the
        // views are created never reach the wheel.
        wheelView.setItems(mDataList);
        wheelView.setItemsVisible(7);
        wheelView.setNotLoop();
        wheelView.setTextSize(layout.getContext(), R.dimen.fontsize1);
        wheelView.setTextColor(layout.getContext(), R.color.color1, R.color.color4, R.color.color9);
        wheelView.setInitPosition(mSelectPosition);
        // Sets alpha by the callback's first argument: 0 and 6 get 50, 1 and 5 get 150, and every
        // other value gets 255. This gives a symmetric pattern over the indices 0 to 6.
        wheelView.setCoordination((itemsVisible, item) -> {
            switch (itemsVisible) {
                case 0:
                case 6:
                    item.setAlpha(50);
                    break;
                case 1:
                case 5:
                    item.setAlpha(150);
                    break;
                default:
                    item.setAlpha(255);
                    break;
            }
        });
    }

    public interface ConfirmListener {
        /**
         * 点击确定按钮
         *
         * @param position 选中项
         */
        void onConfirm(int position);
    }
}

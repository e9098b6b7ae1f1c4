/*
 * A bottom sheet with a title, a single-choice list of strings that ticks the chosen row, and
 * cancel and confirm buttons. The setters only store fields. onCreateView reads the title and
 * builds the adapter, onStart sizes the window from the item count, and the adapter reads
 * mDataList and mSelectPosition each time a row is bound. Tapping a row moves the selection and
 * enables confirm. Confirm reports the chosen index to ConfirmListener and closes the dialog,
 * while cancel just closes it.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.xxue.ui.R;
import com.nd.sdp.android.xxue.ui.utils.ResUtils;

/**
 * 底部Dialog
 */

public class XBottomListDataDialog extends DialogFragment {

    private String mTitleText;
    private String[] mDataList;
    /**
     * -1 means nothing is chosen yet, which keeps the confirm button disabled and stops onConfirm
     * from firing.
     */
    private int mSelectPosition = -1;
    private View mConfirmButton;

    private ItemAdapter mItemAdapter;

    private ConfirmListener mListener;

    public void setTitle(String title) {
        mTitleText = title;
    }

    public void setDataList(String[] dataList) {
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
        int height;
        // A null array or one with seven or fewer items wraps its content; from eight items on,
        // the window gets a fixed maximum height and the list scrolls inside it. For example, 7
        // items wrap, while 8 items use xxueui_bottom_select_data_dialog_max_height.
        if (mDataList == null || mDataList.length < 8) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else { // 显示超过7项，固定高度，内部滚动
            height = getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.xxueui_bottom_select_data_dialog_max_height);
        }
        // The window is sized here in onStart, so the item count reflects any setDataList call
        // made before the dialog starts.
        getDialog().getWindow().setLayout(with, height);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.xxueui_bottom_dialog_select_data,
                container,
                false);
        initView(layout);

        // requestFeature has to come before the dialog's content is set, and the DialogFragment
        // sets it only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(lp);
        // A transparent background (color 0) lets the layout's own background show instead of the
        // window default.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return layout;
    }

    private void initView(View layout) {
        // 头部Title
        TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
        tvTitle.setText(mTitleText);
        // 底部取消按钮
        TextView tvCancel = (TextView) layout.findViewById(R.id.tv_btn_cancel);
        tvCancel.setOnClickListener(v -> dismiss());
        // 底部确定按钮
        mConfirmButton = layout.findViewById(R.id.tv_btn_confirm);
        mConfirmButton.setOnClickListener(v -> {
            // The button is disabled while nothing is selected, and this guard also skips the
            // callback when no listener was set; either way the dialog closes.
            if (mSelectPosition >= 0 && mListener != null) {
                mListener.onConfirm(mSelectPosition);
            }
            dismiss();
        });
        // Sets the starting enabled state from any position passed to setSelectPosition before the
        // views were created.
        changeConfirmButtonEnabled();
        // RecyclerView
        RecyclerView rv = (RecyclerView) layout.findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        mItemAdapter = new ItemAdapter();
        rv.setAdapter(mItemAdapter);
    }

    private void changeConfirmButtonEnabled() {
        if (mSelectPosition >= 0) {
            mConfirmButton.setEnabled(true);
        } else {
            mConfirmButton.setEnabled(false);
        }
    }

    public interface ConfirmListener {
        /**
         * 点击确定按钮
         * @param position 选中项
         */
        void onConfirm(int position);
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.xxueui_seledata_item, viewGroup, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder itemHolder, int i) {
            // The chosen row gets blue text and a visible tick. Other rows use INVISIBLE rather
            // than GONE, so the tick keeps its space and the row text does not shift.
            itemHolder.tvText.setText(mDataList[i]);
            if (i == mSelectPosition) {
                itemHolder.tvText.setTextColor(ResUtils.getColor(getContext(), R.color.xxueui_blue));
                itemHolder.ivTick.setVisibility(View.VISIBLE);
            } else {
                itemHolder.tvText.setTextColor(ResUtils.getColor(getContext(), R.color.color1));
                itemHolder.ivTick.setVisibility(View.INVISIBLE);
            }
            // Holders are reused, so the bound position is stored on the view and read back by the
            // click handler.
            itemHolder.container.setTag(i);
            itemHolder.container.setOnClickListener(v -> {
                int position = (int) v.getTag();
                // Tapping the chosen row again does nothing. Otherwise the old row is rebound to
                // drop its highlight and then the new one to gain it: moving from 2 to 5 refreshes
                // only rows 2 and 5, then confirm is enabled.
                if (position != mSelectPosition) {
                    mItemAdapter.notifyItemChanged(mSelectPosition);
                    mSelectPosition = position;
                    mItemAdapter.notifyItemChanged(mSelectPosition);
                    changeConfirmButtonEnabled();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null array shows an empty list instead of failing.
            if (mDataList == null) {
                return 0;
            }
            return mDataList.length;
        }
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {

        View container;
        TextView tvText;
        ImageView ivTick;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            tvText = (TextView) itemView.findViewById(R.id.tv_name);
            ivTick = (ImageView) itemView.findViewById(R.id.iv_tick);
        }
    }
}

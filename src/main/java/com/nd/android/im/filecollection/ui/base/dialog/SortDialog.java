/*
 * Bottom dialog that offers four sort choices: time order, time reverse order, name order and name
 * reverse order. Each choice row passes its integer code to the registered OnSortListener, and the
 * cancel row dismisses the dialog. mDialog and mContext come from BaseDialog, and init builds the
 * window, layout and click handlers in one pass.
 */
package com.nd.android.im.filecollection.ui.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.im.cscollectionui.R;

public class SortDialog extends BaseDialog {
    /**
     * Codes passed to OnSortListener.onClick: 1 and 2 come from the time rows, 3 and 4 from the
     * name rows.
     */
    public static final int TIME_ORDER_SORT = 1;
    public static final int TIME_REVERSE_ORDER_SORT = 2;
    public static final int NAME_ORDER_SORT = 3;
    public static final int NAME_REVERSE_ORDER_SORT = 4;

    private OnSortListener mOnSortListener;

    public interface OnSortListener {
        /**
         * sort is one of the four codes above, and v is the tapped row.
         */
        void onClick(View v, int sort);
    }

    /**
     * Must be set before any sort row is tapped, because the click handlers call the listener
     * without a null check.
     */
    public void setOnSortListener(OnSortListener listener) {
        mOnSortListener = listener;
    }

    private TextView mTvTimeOrder;
    private TextView mTvTimeReverseOrder;
    private TextView mTvNameOrder;
    private TextView mTvNameReverseOrder;
    private TextView mTvCancel;

    public SortDialog(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Uses the bottom-dialog style for whatever dialog the base class would otherwise hold.
        mDialog = new Dialog(mContext, R.style.CsCollectionBottomDialog);

        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_sort, null);
        mDialog.setContentView(contentView);
        // The view was inflated with a null parent, so it only has layout params after
        // setContentView attaches it; reading them earlier would give null.
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // Stretches the content to the full screen width in pixels.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(params);

        // Anchors the window to the bottom edge and gives it the matching enter and exit animation
        // style.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setWindowAnimations(R.style.CsCollectionBottomDialog_Animation);

        mTvTimeOrder = (TextView) contentView.findViewById(R.id.tv_time_order);
        mTvTimeReverseOrder = (TextView) contentView.findViewById(R.id.tv_time_reverse_order);
        mTvNameOrder = (TextView) contentView.findViewById(R.id.tv_name_order);
        mTvNameReverseOrder = (TextView) contentView.findViewById(R.id.tv_name_reverse_order);
        mTvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        mTvTimeOrder.setOnClickListener(new View.OnClickListener() {
            // Sort rows only report the choice and leave the dialog open, so dismissing after a
            // pick is up to the listener.
            @Override
            public void onClick(View v) {
                mOnSortListener.onClick(v, TIME_ORDER_SORT);
            }
        });

        mTvTimeReverseOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSortListener.onClick(v, TIME_REVERSE_ORDER_SORT);
            }
        });

        mTvNameOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSortListener.onClick(v, NAME_ORDER_SORT);
            }
        });

        mTvNameReverseOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnSortListener.onClick(v, NAME_REVERSE_ORDER_SORT);
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        setBehaviorCallback();
    }

    private void setBehaviorCallback() {

    }
}

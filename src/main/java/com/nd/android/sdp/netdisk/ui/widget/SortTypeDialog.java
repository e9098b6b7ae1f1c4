/*
 * A popup listing four sort orders plus a cancel button. Each sort choice is passed as a SortType
 * to OnSortTypeItemClick and the popup then closes, while cancel and taps outside the panel only
 * close it. As with the other popups here, a dismiss that closes the window also releases it, so
 * each instance can be used once.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.ui.enunn.SortType;
import com.nd.android.sdp.netdisk.ui.utils.AccessibilityDelegateDialogImpl;
import com.nd.android.sdp.netdisk.ui.utils.AccessibilityUtil;

public class SortTypeDialog implements View.OnClickListener {

    private PopupWindow mPopupWindow;
    private OnSortTypeItemClick mListener;
    private View mRootView;

    public SortTypeDialog(Context context, OnSortTypeItemClick listener) {
        mListener = listener;
        View convertView = View.inflate(context, R.layout.netdisk_pw_sort_type, null);
        mPopupWindow = new PopupWindow(convertView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        mPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.netdisk_screen_background_light_transparent));

        View contentView = mPopupWindow.getContentView();
        contentView.findViewById(R.id.tv_time_order).setOnClickListener(this);
        contentView.findViewById(R.id.tv_time_reverse).setOnClickListener(this);
        contentView.findViewById(R.id.tv_name_order).setOnClickListener(this);
        contentView.findViewById(R.id.tv_name_reverse).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);

        // llPopContent is the panel that the accessibility delegate wraps and that show later
        // announces.
        mRootView = contentView.findViewById(R.id.llPopContent);

        AccessibilityDelegateDialogImpl accessibilityDelegateDialog = new
                AccessibilityDelegateDialogImpl((ViewGroup)mRootView);

        mRootView.setAccessibilityDelegate(accessibilityDelegateDialog);

        contentView.setOnClickListener(this);

        mPopupWindow.setAnimationStyle(R.style.NetDiskModuleTheme_PopWindowAnimation);
    }


    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * The gravity argument is used as the y offset from the top under NO_GRAVITY. No isShowing
     * check is made.
     */
    public void show(View parent, int gravity) {
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, gravity);
            AccessibilityUtil.sendAccessibilityEvent(mRootView);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_time_order) {
            mListener.itemClick(SortType.ByTimeOrder);
        } else if (viewId == R.id.tv_time_reverse) {
            mListener.itemClick(SortType.ByTimeReverse);
        } else if (viewId == R.id.tv_name_order) {
            mListener.itemClick(SortType.ByNameOrder);
        } else if (viewId == R.id.tv_name_reverse) {
            mListener.itemClick(SortType.ByNameReverse);
        }
        // Cancel and outside taps reach here with no callback, and so only close the popup.
        dismiss();
    }

    public interface OnSortTypeItemClick {
        void itemClick(SortType type);
    }
}

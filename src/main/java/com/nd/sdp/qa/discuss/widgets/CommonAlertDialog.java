/*
 * A DialogFragment alert that can show a title, content text, up to two buttons and a close icon,
 * all taken from a Bean. Callers use the static showDialog, dismissDialog and isShowing helpers,
 * which find the instance by fragment tag (TAG when none is given). Outside taps and the back key
 * cannot close it, so only a button or the close icon can. dismiss() only takes effect while the
 * fragment is resumed. isVisible follows onResume and onPause, and needDismissOnResume carries a
 * dismissal that was asked for while paused over to the next onResume.
 */
package com.nd.sdp.qa.discuss.widgets;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.spanner.core.utils.DimenUtils;
import com.nd.smartcan.core.restful.LogHandler;

/**
 * 统一的提示框
 */
public class CommonAlertDialog extends DialogFragment {

    private static final String TAG = "CommonAlertDialog";

    /**
     * Assigned directly by showDialog rather than passed through fragment arguments, so an
     * instance the fragment manager recreates has it null, and initView then dismisses that
     * instance.
     */
    private Bean mData;
    /**
     * True only between onResume and onPause; isShowing reports it and dismiss decides from it.
     */
    private boolean isVisible = false;
    /**
     * Set by dismiss while not resumed, and cleared by onResume when it performs the dismissal.
     */
    private boolean needDismissOnResume = false;

    public static void showDialog(FragmentManager manager, Bean data) {
        showDialog(manager, data, TAG);
    }

    /**
     * Returns without showing when the manager or data is null or the tag is empty. Each call
     * creates and shows a new instance; it does not look for a dialog already added under the same
     * tag.
     */
    public static void showDialog(FragmentManager manager, Bean data, String tag) {
        LogHandler.w(TAG, "showDialog, manager=" + manager + ",data=" + data + ",tag=" + tag);
        if (manager == null || data == null || TextUtils.isEmpty(tag)) {
            LogHandler.w(TAG, "showDialog, manager is null or data is null or tag is empty");
            return;
        }
        CommonAlertDialog commonAlertDialog = new CommonAlertDialog();
        commonAlertDialog.mData = data;
        commonAlertDialog.show(manager, tag);
    }

    public static void dismissDialog(FragmentManager manager) {
        dismissDialog(manager, TAG);
    }

    /**
     * Dismisses only when the fragment found under the tag is a CommonAlertDialog; if that dialog
     * is paused, the dismissal waits for its next onResume.
     */
    public static void dismissDialog(FragmentManager manager, String tag) {
        LogHandler.w(TAG, "dismissDialog, manager=" + manager + ",tag=" + tag);
        if (manager == null || TextUtils.isEmpty(tag)) {
            LogHandler.w(TAG, "dismissDialog, manager is null or tag is empty");
            return;
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment instanceof CommonAlertDialog) {
            ((CommonAlertDialog) fragment).dismiss();
        } else {
            LogHandler.w(TAG, "dismissDialog, fragment is not CommonAlertDialog, fragment=" + fragment);
        }
    }

    public static boolean isShowing(FragmentManager manager) {
        return isShowing(manager, TAG);
    }

    /**
     * Reports the resumed state, not mere presence: a dialog that is added but currently paused
     * returns false.
     */
    public static boolean isShowing(FragmentManager manager, String tag) {
        LogHandler.w(TAG, "isShowing, manager=" + manager + ",tag=" + tag);
        if (manager == null || TextUtils.isEmpty(tag)) {
            LogHandler.w(TAG, "isShowing, manager is null or tag is empty");
            return false;
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment instanceof CommonAlertDialog) {
            return ((CommonAlertDialog) fragment).isVisible;
        } else {
            LogHandler.w(TAG, "isShowing, fragment is not CommonAlertDialog, fragment=" + fragment);
            return false;
        }
    }

    /**
     * Display data for one dialog. An empty text hides its view, a colour of 0 keeps the layout's
     * colour, and a button's listener runs before the dialog dismisses.
     */
    public static class Bean {
        public CharSequence title;
        public CharSequence content;
        public CharSequence leftBtnText;
        public CharSequence rightBtnText;
        public View.OnClickListener leftBtnListener;
        public View.OnClickListener rightBtnListener;
        public int leftBtnColor; // color
        public int rightBtnColor;  // color
        public boolean isShowClose = false; // show close
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before the window is configured; when mData is null it has already
        // requested a dismissal, which waits for onResume.
        View rootView = inflater.inflate(R.layout.eqa_dialog_common_alert, container, false);
        initView(rootView);
        getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        // Returns true for the back key's ACTION_DOWN, consuming the press; together with
        // setCancelable(false) this leaves the user only the dialog's own controls.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Width is fixed at 295dp converted to pixels, and height wraps the content; this is
        // applied after super.onStart so it acts on the dialog that is being shown.
        getDialog().getWindow().setLayout(DimenUtils.dp2px(295), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        // A dismissal requested while paused, including the one initView requests when mData is
        // null, is carried out here.
        if (needDismissOnResume) {
            needDismissOnResume = false;
            dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until the next onResume, dismiss only records the request.
        isVisible = false;
    }

    private void initView(View rootView) {
        TextView mTitleTv = rootView.findViewById(R.id.tv_title);
        TextView mContentTv = rootView.findViewById(R.id.tv_content);
        TextView mLeftBtnTv = rootView.findViewById(R.id.tv_btn_left);
        TextView mRightBtnTv = rootView.findViewById(R.id.tv_btn_right);
        View mVDivider1 = rootView.findViewById(R.id.v_divider1);
        View mVDivider2 = rootView.findViewById(R.id.v_divider2);
        View mIcClose = rootView.findViewById(R.id.iv_close);

        // Trace: onCreateView runs before onResume, so isVisible is false and dismiss sets
        // needDismissOnResume; the dialog then closes in onResume.
        if (mData == null) {
            LogHandler.w(TAG, "initView, data is null");
            dismiss();
            return;
        }

        if (TextUtils.isEmpty(mData.title)) {
            mTitleTv.setVisibility(View.GONE);
        } else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(mData.title);
        }
        if (TextUtils.isEmpty(mData.content)) {
            mContentTv.setVisibility(View.GONE);
        } else {
            mContentTv.setVisibility(View.VISIBLE);
            mContentTv.setText(mData.content);
        }
        // The first divider separates the text area from the button row, so it shows when at least
        // one button has text.
        if (TextUtils.isEmpty(mData.leftBtnText) && TextUtils.isEmpty(mData.rightBtnText)) {
            mVDivider1.setVisibility(View.GONE);
        } else {
            mVDivider1.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mData.leftBtnText)) {
            mLeftBtnTv.setVisibility(View.GONE);
        } else {
            mLeftBtnTv.setVisibility(View.VISIBLE);
            mLeftBtnTv.setText(mData.leftBtnText);
            // 0 means no colour was chosen; any other value is used as a colour int, not a
            // resource id.
            if (mData.leftBtnColor != 0) {
                mLeftBtnTv.setTextColor(mData.leftBtnColor);
            }
            // The caller's listener, if any, gets the clicked view and runs first; the dialog then
            // dismisses whether or not a listener is set.
            mLeftBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mData.leftBtnListener != null) {
                        mData.leftBtnListener.onClick(v);
                    }
                    dismiss();
                }
            });
        }
        // The second divider sits between the two buttons, so it shows only when both have text.
        if (!TextUtils.isEmpty(mData.leftBtnText) && !TextUtils.isEmpty(mData.rightBtnText)) {
            mVDivider2.setVisibility(View.VISIBLE);
        } else {
            mVDivider2.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(mData.rightBtnText)) {
            mRightBtnTv.setVisibility(View.GONE);
        } else {
            mRightBtnTv.setVisibility(View.VISIBLE);
            mRightBtnTv.setText(mData.rightBtnText);
            if (mData.rightBtnColor != 0) {
                mRightBtnTv.setTextColor(mData.rightBtnColor);
            }
            // Runs the caller's listener if one is set, then dismisses in every case.
            mRightBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mData.rightBtnListener != null) {
                        mData.rightBtnListener.onClick(null);
                    }
                    dismiss();
                }
            });
        }
        if (mData.isShowClose) {
            mIcClose.setVisibility(View.VISIBLE);
        } else {
            mIcClose.setVisibility(View.GONE);
        }
        // The listener is attached even when the icon is hidden; it only has an effect once the
        // icon is visible.
        mIcClose.setOnClickListener(v -> dismiss());
    }

    /**
     * super.dismiss runs only while resumed, so the removal is not committed while the fragment is
     * paused; otherwise the request waits for onResume. Exceptions thrown by the superclass are
     * caught and printed rather than passed on.
     */
    @Override
    public void dismiss() {
        try {
            if (isVisible) {
                super.dismiss();
            } else {
                needDismissOnResume = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

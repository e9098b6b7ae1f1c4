/*
 * Confirm dialog fragment; its title, message, button labels, button mode and click listener are
 * set through setters before its view is built. afterCreate runs findView, initListener and
 * initView in that order, because the views must be found before listeners and text go on them.
 * initView applies the stored values and then restyles the dialog for ink displays. Clicks are
 * only forwarded to OnBtnClickListener by view id.
 */
package com.nd.ele.android.note.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.ele.android.note.base.BaseNoteDialogFragment;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.smartcan.appfactory.AppFactory;

public class CommonConfirmDlg extends BaseNoteDialogFragment implements View.OnClickListener {

    public static final String TAG = CommonConfirmDlg.class.getSimpleName();

    private TextView mContentView;   // 内容
    private TextView mLeftBtnView;  // 左侧按钮
    private TextView mRightBtnView;  // 右侧按钮
    private TextView mSingleBtnView; // 单个按钮
    private RelativeLayout mLlTwoBtn; // 两个按钮布局
    private LinearLayout mLlDialog;
    private TextView mTitleView; // 标题文字

    private OnBtnClickListener onBtnClickListener;

    /**
     * For each text a non-null String wins over the resource id, and a resource id of 0 means
     * unset.
     */
    private String titleText, contentText,  leftBtnText, rightBtnText, singleBtnText;
    /**
     * contentGravity 0 keeps the layout's own gravity.
     */
    private int titleRes, contentRes, leftBtnRes, rightBtnRes, singleBtnRes, contentGravity;

    /**
     * false, the default, shows the two-button row; true shows only the single button.
     */
    private boolean isShowSingleBtn;

    public interface OnBtnClickListener {
        void OnLeftClickListener();

        void OnRightClickListener();

        void OnSingleClickListener();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ele_note_dialog;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findView();
        initListener();
        initView();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Without a listener a click does nothing, and ids other than the three buttons are
        // ignored.
        if (onBtnClickListener != null) {
            if (id == R.id.tv_left_button) {//left
                onBtnClickListener.OnLeftClickListener();
            } else if (id == R.id.tv_right_button) {//right
                onBtnClickListener.OnRightClickListener();
            } else if (id == R.id.tv_single_button) {//single
                onBtnClickListener.OnSingleClickListener();
            }
        }
    }

    private void findView() {
        mLlDialog = (LinearLayout) mRootView.findViewById(R.id.ll_dialog);
        mTitleView = (TextView) mRootView.findViewById(R.id.tv_status_title);
        mContentView = (TextView) mRootView.findViewById(R.id.tv_dialog_content);
        mLlTwoBtn = (RelativeLayout) mRootView.findViewById(R.id.ll_two_btn);
        mLeftBtnView = (TextView) mRootView.findViewById(R.id.tv_left_button);
        mRightBtnView = (TextView) mRootView.findViewById(R.id.tv_right_button);
        mSingleBtnView = (TextView) mRootView.findViewById(R.id.tv_single_button);
    }

    private void initListener() {
        mLeftBtnView.setOnClickListener(this);
        mRightBtnView.setOnClickListener(this);
        mSingleBtnView.setOnClickListener(this);
    }

    private void initView() {
        if (contentGravity != 0) {
            mContentView.setGravity(contentGravity);
        }

        // Lookup order is String, then resource id, then a default; the left button falls back to
        // the cancel string and the others to the OK string.
        if (leftBtnText != null) {
            mLeftBtnView.setText(leftBtnText);
        } else if (leftBtnRes != 0) {
            mLeftBtnView.setText(leftBtnRes);
        } else {
            mLeftBtnView.setText(getString(R.string.ele_note_dialog_cancel));
        }
        if (rightBtnText != null) {
            mRightBtnView.setText(rightBtnText);
        } else if (rightBtnRes != 0) {
            mRightBtnView.setText(rightBtnRes);
        } else {
            mRightBtnView.setText(getString(R.string.ele_note_dialog_ok));
        }
        if (singleBtnText != null) {
            mSingleBtnView.setText(singleBtnText);
        } else if (singleBtnRes != 0) {
            mSingleBtnView.setText(singleBtnRes);
        } else {
            mSingleBtnView.setText(getString(R.string.ele_note_dialog_ok));
        }

        if (titleText != null) {
            mTitleView.setText(titleText);
        } else if (titleRes != 0) {
            mTitleView.setText(titleRes);
        } else {
            // With neither title text nor title resource, the title view is hidden rather than
            // left empty; content works the same way.
            mTitleView.setVisibility(View.GONE);
        }

        if (contentText != null) {
            mContentView.setText(contentText);
        } else if (contentRes != 0) {
            mContentView.setText(contentRes);
        } else {
            mContentView.setVisibility(View.GONE);
        }

        // Single-button mode hides the whole two-button row; otherwise the single button is
        // hidden.
        if (isShowSingleBtn) {
            mLlTwoBtn.setVisibility(View.GONE);
            mSingleBtnView.setVisibility(View.VISIBLE);
        } else {
            mLlTwoBtn.setVisibility(View.VISIBLE);
            mSingleBtnView.setVisibility(View.GONE);
        }


        if (CommonUtil.isInkDisplay()) {
            Context context = getContext();
            // getContext can be null when the fragment is detached, so the application context
            // supplies the color resource.
            if (context == null) {
                context = AppFactory.instance().getIApfApplication().getApplicationContext();
            }
            int color = context.getResources().getColor(R.color.ele_note_black);

            mLlDialog.setBackgroundResource(R.drawable.ele_note_dialog_bg_with_border);

            mLeftBtnView.setBackgroundColor(Color.TRANSPARENT);
            mRightBtnView.setBackgroundColor(Color.TRANSPARENT);
            mSingleBtnView.setBackgroundColor(Color.TRANSPARENT);

            mLeftBtnView.setTextColor(color);
            mRightBtnView.setTextColor(color);
            mSingleBtnView.setTextColor(color);
        }
    }

    /**
     * Like every setter here, this only stores the value; initView reads it, so calls made after
     * initView do not change the shown dialog.
     */
    public void setContentGravity(int gravity) {
        contentGravity = gravity;
    }

    /**
     * Clears the String so the resource is shown; e.g. setTitle("A") then setTitle(resId) shows
     * resId's text.
     */
    public void setTitle(int titleResId) {
        titleText = null;
        titleRes = titleResId;
    }

    /**
     * Does not clear titleRes, but the String is checked first, so it wins; passing null falls
     * back to the resource.
     */
    public void setTitle(String title) {
        titleText = title;
    }

    public void setContent(String content) {
        contentText = content;
    }

    public void setContent(int contentTextResId) {
        contentText = null;
        contentRes = contentTextResId;
    }

    public void setLeftBtn(String leftText) {
        leftBtnText = leftText;
    }

    public void setLeftBtn(int leftTextResId) {
        leftBtnText = null;
        leftBtnRes = leftTextResId;
    }

    public void setRightBtn(String rightText) {
        rightBtnText = rightText;
    }

    public void setRightBtn(int rightTextResId) {
        rightBtnText = null;
        rightBtnRes = rightTextResId;
    }

    public void setSingleBtn(String singleText) {
        singleBtnText = singleText;
    }

    public void setSingleBtn(int singleTextResId) {
        singleBtnText = null;
        singleBtnRes = singleTextResId;
    }

    public void setShowSingleBtn(boolean showSingleBtn) {
        isShowSingleBtn = showSingleBtn;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        onBtnClickListener = listener;
    }
}

/*
 * A reusable confirmation dialog fragment with a title, a message and either a left/right button
 * pair or one single button. Callers store texts, resource IDs, gravity, button mode and a click
 * listener through the setters before the view is built. afterCreate then finds the views, wires
 * the click streams and applies the stored values once in initView. A String label takes
 * precedence over a resource ID, and a missing title or message hides that view. On ink displays
 * the dialog also gets a bordered background and transparent buttons with black text.
 */
package com.nd.hy.android.sdp.qa.view.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 全局公共Dialog
 */
public class CommonConfirmDlg extends BaseDialogFragment {

    public static final String LOG_TAG = "CommonConfirmDlg";
    protected LinearLayout mLlDialog;
    protected TextView mTitleView;
    protected TextView mContentView;
    protected RelativeLayout mLlTwoBtn;
    protected TextView     mLeftBtnView;
    protected TextView     mRightBtnView;
    protected TextView     mSingleBtnView;
    /**
     * Each label has a String and an int resource ID; initView uses the String when non-null, else
     * the ID when non-zero, else a default text or hides the view.
     */
    protected int titleRes;
    protected String titleText;
    /**
     * Zero keeps the layout's own gravity; any other value is passed to setGravity on the message
     * view.
     */
    protected int contentGravity;
    protected String contentText;
    protected int contentRes;
    protected int leftBtnRes;
    protected String leftBtnText;
    protected String rightBtnText;
    protected int rightBtnRes;
    protected String singleBtnText;
    protected int singleBtnRes;
    protected boolean isShowSingleBtn; //默认false，表示使用左右按钮。

    /**
     * Read at click time, so it may be set or replaced after the view exists; while it is null,
     * clicks do nothing.
     */
    protected OnBtnClickListener mOnBtnClickListener;
    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_include_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: initListener and initView dereference the views that findView looks up in
        // mRootView.
        findView();
        initListener();
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the platform dialog frame, so the layout and the EleQaCustomDlg
        // theme define the whole look.
        setStyle(STYLE_NO_FRAME, R.style.EleQaCustomDlg);
    }

    protected void findView() {
        mLlDialog = (LinearLayout) mRootView.findViewById(R.id.ll_dialog);//背景，主要为了处理墨水屏时，加边框。
        mTitleView = (TextView) mRootView.findViewById(R.id.tv_status_title);
        mContentView = (TextView) mRootView.findViewById(R.id.tv_dialog_content);

        mLlTwoBtn = (RelativeLayout) mRootView.findViewById(R.id.ll_two_btn);
        mLeftBtnView = (TextView) mRootView.findViewById(R.id.tv_left_button);
        mRightBtnView = (TextView) mRootView.findViewById(R.id.tv_right_button);

        mSingleBtnView = (TextView) mRootView.findViewById(R.id.tv_single_button);
    }

    protected void initListener() {
        // throttleFirst passes only the first click in each 400 ms window, so a double tap calls
        // the listener once.
        RxView.clicks(mLeftBtnView).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mOnBtnClickListener!=null) {
                    mOnBtnClickListener.OnLeftClickListener();
                }
            }
        });

        RxView.clicks(mRightBtnView).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mOnBtnClickListener!=null) {
                    mOnBtnClickListener.OnRightClickListener();
                }
            }
        });

        RxView.clicks(mSingleBtnView).throttleFirst(400, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mOnBtnClickListener!=null) {
                    mOnBtnClickListener.OnSingleClickListener();
                }
            }
        });
    }

    /**
     * Reads the fields only once; a setter called after this has no visible effect until initView
     * runs again.
     */
    protected void initView() {
        if (mLeftBtnView!=null) {
            // Fallback chain, e.g. setLeftBtn(R.string.x) with no text: leftBtnText is null and
            // leftBtnRes is non-zero, so the resource is shown; with neither set, the label is the
            // cancel string.
            if (leftBtnText !=null) {
                mLeftBtnView.setText(leftBtnText);
            } else {
                if (leftBtnRes!=0) {
                    mLeftBtnView.setText(leftBtnRes);
                } else {
                    mLeftBtnView.setText(getString(R.string.ele_qa_cancel));
                }
            }
        }


        if (mRightBtnView!=null) {
            if (rightBtnText !=null) {
                mRightBtnView.setText(rightBtnText);
            } else {
                if (rightBtnRes!=0) {
                    mRightBtnView.setText(rightBtnRes);
                } else {
                    mRightBtnView.setText(getString(R.string.ele_qa_confirm_sure));
                }
            }
        }

        if (mSingleBtnView!=null) {
            if (singleBtnText !=null) {
                mSingleBtnView.setText(singleBtnText);
            } else {
                if (singleBtnRes!=0) {
                    mSingleBtnView.setText(singleBtnRes);
                } else {
                    mSingleBtnView.setText(getString(R.string.ele_qa_confirm_sure));
                }
            }
        }

        // Unlike the buttons, title and message have no default text: with neither a String nor a
        // resource set, they are removed from the layout with GONE.
        if (mTitleView!=null) {
            if (titleText!=null) {
                mTitleView.setText(titleText);
            } else {
                if (titleRes!=0) {
                    mTitleView.setText(titleRes);
                } else {
                    //直接影藏
                    mTitleView.setVisibility(View.GONE);
                }
            }
        }

        if ( mContentView!= null) {
            if (contentGravity!=0) {
                mContentView.setGravity(contentGravity);
            }
            if (contentText != null) {
                mContentView.setText(contentText);
            } else {
                if (contentRes != 0) {
                    mContentView.setText(contentRes);
                } else {
                    //直接影藏
                    mContentView.setVisibility(View.GONE);
                }
            }
        }


        // Only one button mode is visible at a time; the default false shows the left/right pair.
        if (isShowSingleBtn) {
            mLlTwoBtn.setVisibility(View.GONE);
            mSingleBtnView.setVisibility(View.VISIBLE);
        } else {
            mLlTwoBtn.setVisibility(View.VISIBLE);
            mSingleBtnView.setVisibility(View.GONE);
        }


        if (CommonUtil.isInkDisplay()) {
            Context cxt = getContext();
            // getContext() can be null when the fragment is not attached, so the application
            // context from AppFactory is used to resolve the color.
            cxt = (cxt == null) ? AppFactory.instance().getIApfApplication().getApplicationContext() : cxt;
            int textColor = cxt.getResources().getColor(R.color.ele_qa_black);

            mLlDialog.setBackgroundResource(R.drawable.ele_qa_dialog_bg_with_border);
            mLeftBtnView.setBackgroundColor(Color.TRANSPARENT);
            mRightBtnView.setBackgroundColor(Color.TRANSPARENT);
            mSingleBtnView.setBackgroundColor(Color.TRANSPARENT);

            mLeftBtnView.setTextColor(textColor);
            mRightBtnView.setTextColor(textColor);
            mSingleBtnView.setTextColor(textColor);
        }
    }


    public void setContentGravity(int gravity) {
        contentGravity = gravity;
    }
    /**
     * Clears any String title so the resource is used in initView; the String setter leaves the
     * resource ID, but a non-null String is checked first anyway.
     */
    public void setTitle(int titleId) {
        titleText=null;
        titleRes = titleId;
    }

    public void setTitle(String title) {
        titleText = title;
    }

    public void setContent(String content) {
        contentText = content;
    }

    /**
     * Same rule as setTitle(int): clearing contentText lets contentRes take effect.
     */
    public void setContent(int contentId) {
        contentText = null;
        contentRes = contentId;
    }

    public void setLeftBtn(String title) {
        leftBtnText = title;
    }

    /**
     * Each int button setter nulls its String so the resource is used; each String setter keeps
     * the ID, which a non-null String overrides.
     */
    public void setLeftBtn(int left) {
        leftBtnText = null;
        leftBtnRes = left;
    }
    public void setRightBtn(String title) {
        rightBtnText = title;
    }

    public void setRightBtn(int right) {
        rightBtnText = null;
        rightBtnRes = right;
    }

    public void setSingleBtn(String singleBtn) {
        singleBtnText = singleBtn;
    }

    public void setSingleBtn(int singeleBtnId) {
        singleBtnText = null;
        singleBtnRes = singeleBtnId;
    }

    public void setShowSingleBtn(boolean isShowSingle) {
        isShowSingleBtn = isShowSingle;
    }


    /**
     * 按钮点击的监听
     */
    public interface OnBtnClickListener{
        /**
         * Each method matches one button view; only the pair or the single button is visible,
         * depending on setShowSingleBtn.
         */
        public void OnLeftClickListener();
        public void OnRightClickListener();
        public void OnSingleClickListener();
    }
    public void setOnBtnClickListener(OnBtnClickListener btnClickListener) {
        this.mOnBtnClickListener = btnClickListener;
    }
}

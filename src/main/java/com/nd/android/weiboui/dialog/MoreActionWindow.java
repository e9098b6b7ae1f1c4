/*
 * Shows a full-width popup at the bottom of a microblog detail screen with a row of more actions
 * and a cancel button. The constructor measures a vertical offset from the window, inflates the
 * layout, and builds a MoreActionBottomView that calls back into this class through
 * IMoreActionBridge. show() switches to the given microblog, places the popup and dims the window.
 * The dismiss listener restores full opacity whichever way the popup closes. Each item callback
 * closes the popup and hands the action to the detail page listener, or directly to WeiboUtil for
 * reports or to DeleteTweetDialog for deletes. Publish-restricted microblogs are refused for
 * favorite and praise calls with a toast. A true return tells the bottom view that the click was
 * handled.
 */
package com.nd.android.weiboui.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.android.weiboui.widget.weibo.footerView.CustomDetailFooterView;
import com.nd.android.weiboui.widget.weibo.moreAction.MoreActionBottomView;

import utils.EventAspect;

public class MoreActionWindow implements View.OnClickListener, MoreActionBottomView.IMoreActionBridge {
    private Activity mActivity;
    private PopupWindow mPopupWindow;
    /**
     * May be null; favorite, praise, share and comment-switch clicks then do nothing beyond
     * closing the popup.
     */
    private CustomDetailFooterView.DetailPageActionListener mDetailPageListener;
    private MicroblogInfoExt mMicroblog;
    /**
     * Created on the first delete and reused for later ones; show() drops it when the microblog
     * changes, so it never deletes a stale id.
     */
    private DeleteTweetDialog mDelTweetDlg;
    //底部更多操作view
    private MoreActionBottomView mMoreActionBottomView;
    /**
     * Space below the visible display frame, measured once in the constructor and reused by every
     * show().
     */
    private int mYOffset;
    private Window mWindow;
    protected ViewConfig mViewConfig;

    public MoreActionWindow(Activity activity, MicroblogInfoExt microblog,
                            CustomDetailFooterView.DetailPageActionListener listener, ViewConfig viewConfig) {
        mActivity = activity;
        mDetailPageListener = listener;
        mWindow = mActivity.getWindow();
        mMicroblog = microblog;
        mViewConfig = viewConfig;

        // For example, a decor height of 1920 and a visible bottom of 1776 give an offset of 144,
        // which lifts the popup above the hidden strip.
        Rect r = new Rect();
        mWindow.getDecorView()
               .getWindowVisibleDisplayFrame(r);
        mYOffset = mWindow.getDecorView()
                          .getHeight() - r.bottom;

        View popupWindowView = LayoutInflater.from(mActivity)
                                             .inflate(R.layout.weibo_view_detail_more, null);
        initView(popupWindowView);

        mPopupWindow = ToastUtils.getPopupWindow(popupWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                .LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOnDismissListener(mDismissListener);
    }

    private void initView(View view) {
        LinearLayout llBottom = (LinearLayout) view.findViewById(R.id.llBottom);
        // Relies on mViewConfig already being assigned above; the bottom view gets it at
        // construction.
        mMoreActionBottomView = new MoreActionBottomView(mActivity, mMicroblog, llBottom, this, mViewConfig);
        view.findViewById(R.id.btCancel)
            .setOnClickListener(this);
    }

    public void show(MicroblogInfoExt microblog, View v) {
        // The bottom view and the item handlers below both use this microblog.
        if (microblog != mMicroblog) {
            mMicroblog = microblog;
            mDelTweetDlg = null;
        }
        mMoreActionBottomView.setMicroblogInfo(microblog);
        if (mPopupWindow != null) {
            mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, mYOffset);
            // Paired with the reset to 1f in mDismissListener; the reset runs for the cancel
            // button and for every item that dismisses the popup.
            backgroundAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btCancel) {
            mPopupWindow.dismiss();

        }
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = bgAlpha;
        mWindow.setAttributes(lp);
    }

    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    };

    @Override
    public boolean onFavoriteItemClicked() {
        // Any non-zero publish type is refused: a toast is shown, the popup stays open, and true
        // is still returned.
        if (mMicroblog.getPublishType() != 0) {
            //禁止收藏
            ToastUtils.display(mActivity, mActivity.getString(R.string.weibo_privacy_forbid_collect));
            return true;
        }
        mPopupWindow.dismiss();
        if (mDetailPageListener != null) {
            mDetailPageListener.handleCollectClickEvent();
            return true;
        }
        // False only when there is no listener, and the popup has already closed by then.
        return false;
    }

    @Override
    public boolean onCallPraiseItemClicked() {
        if (mMicroblog.getPublishType() != 0) {
            ToastUtils.display(mActivity, mActivity.getString(R.string.weibo_privacy_forbid_call_somebody_praise));
            return true;
        }

        mPopupWindow.dismiss();
        if (mDetailPageListener != null) {
            mDetailPageListener.handleCallPraiseClickEvent();
            return true;
        }
        return false;
    }

    @Override
    public boolean onDeleteItemClicked() {
        EventAspect.statisticsEvent(mActivity, "weibo_components001001005002001001", null);
        // Closed before the dialog opens, so the confirm dialog is not drawn under the popup.
        mPopupWindow.dismiss();
        // The dialog is reused until show() is given a different microblog.
        // Passing true finishes the activity after a successful delete.
        if (mDelTweetDlg == null) {
            mDelTweetDlg = new DeleteTweetDialog(mActivity, mMicroblog.getId(), true, mViewConfig);
        }
        mDelTweetDlg.show();
        return true;
    }

    @Override
    public boolean onReportItemClicked() {
        mPopupWindow.dismiss();
        // Needs a non-null mViewConfig for its bizContextId.
        WeiboUtil.report(mActivity, mMicroblog.getId(), mViewConfig.bizContextId);
        EventAspect.statisticsEvent(mActivity, "social_weibo_action_report", null);

        return true;
    }

    @Override
    public boolean onShareItemClicked() {
        mPopupWindow.dismiss();
        if (mDetailPageListener != null) {
            mDetailPageListener.handleShareClickEvent();
        }
        // Returns true even when no listener exists to share.
        return true;
    }

    @Override
    public boolean onIsEnableCommentItemClicked() {
        mPopupWindow.dismiss();
        if (mDetailPageListener != null) {
            CmtIrtObjectCounter objectCounter = mMicroblog.getObjectCount();
            // Without a counter the comment switch is taken as on, so the listener is asked to
            // turn comments off (false); with a counter reporting off, it passes true.
            boolean isEnableComment = true;
            if (objectCounter != null) {
                isEnableComment = objectCounter.isCommentSwitch();
            }
            mDetailPageListener.handleIsEnableCommentClickEvent(!isEnableComment);
        }
        return true;
    }
}

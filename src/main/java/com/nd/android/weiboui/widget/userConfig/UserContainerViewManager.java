/*
 * Owns the single header view placed at the front of a parent ViewGroup and forwards both kinds of
 * bind to it. The view is created lazily through the factory on the first bind. On later binds it
 * is replaced only when guest mode has flipped since the last check, because the factory's choice
 * depends on guest mode.
 */
package com.nd.android.weiboui.widget.userConfig;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.weibo.GlobalSetting;

public class UserContainerViewManager {
    private ViewGroup mUserContainerViewParent;
    private IUserInfoView mIUserInfoView;
    /**
     * Guest mode seen at construction or at the last swap; each later bind compares against it to
     * detect a change.
     */
    private boolean mCurrentIsGuest;
    public UserContainerViewManager(ViewGroup userContainerViewParent){
        mUserContainerViewParent = userContainerViewParent;

        mCurrentIsGuest = GlobalSetting.isGuestMode();
    }

    /**
     * 绑定数据
     * @param info
     */
    public void bindMicroblogInfo(Context context, MicroblogInfoExt info, ViewConfig viewConfig, View divider) {
        createIUserInfoView(context, viewConfig, divider);
        mIUserInfoView.bindMicroblogInfo(info, viewConfig, divider);
    }

    public void bindMicroblogInfo(Context context, MicroblogInterActionExt info, ViewConfig viewConfig, View divider){
        createIUserInfoView(context, viewConfig, divider);
        mIUserInfoView.bindMicroblogInfo(info, viewConfig, divider);
    }

    private void createIUserInfoView(Context context, ViewConfig viewConfig, View divider){
        if(mIUserInfoView == null){
            mIUserInfoView = UserContainerViewFactory.getUserContainerView(context, viewConfig);
            // Inserted at index 0 with zero width and weight 1, so the header takes the row space
            // ahead of any existing children.
            mUserContainerViewParent.addView(mIUserInfoView.getView(), 0, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }else {
            if(mCurrentIsGuest != GlobalSetting.isGuestMode()) {// 用户模式改变
                mCurrentIsGuest = GlobalSetting.isGuestMode();

                // remove view
                mUserContainerViewParent.removeView(mIUserInfoView.getView());

                mIUserInfoView = UserContainerViewFactory.getUserContainerView(context, viewConfig);
                mUserContainerViewParent.addView(mIUserInfoView.getView(), 0, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

                // 切换用户模式后，将divider从原来的父布局中移除
                if(divider.getParent() != null && divider.getParent() instanceof ViewGroup){
                    ((ViewGroup) divider.getParent()).removeView(divider);
                }
            }
        }
    }

}

/*
 * Footer button that shows the microblog's share count and starts sharing through
 * ShareInteraction. Microblogs with a non-zero publish type are refused with a privacy toast. The
 * interaction is created once per view and reused; its doUIJob callback starts the share event
 * and, for non-guests, refreshes the displayed count.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.interaction.ShareInteraction;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.weibo.GlobalSetting;

/**
 * 分享View
 */
public class FooterItemShareView extends FooterItemView {

    public FooterItemShareView(Context context) {
        super(context);
    }

    @Override
    protected String getHintText() {
        return mContext.getString(R.string.weibo_share);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.social_weibo_icon_share_normal;
    }

    @Override
    protected long getNum() {
        // Zero when the microblog has no counter.
        return null != mMicroblogInfo.getObjectCount() ? mMicroblogInfo.getObjectCount().getShared() : 0;
    }

    ShareInteraction mShareInteraction;

    @RbacCheck(componentId = "com.nd.social.weibo", code = "com.nd.social.weibo_interaction_share_button")
    @Override
    protected void onFooterItemClick() {
        if (mMicroblogInfo.getPublishType() != 0) {
            ToastUtils.display(mContext, mContext.getString(R.string.weibo_privacy_forbid_share));
            return;
        }

        // Created on the first allowed tap and reused afterwards. doUIJob reads this view's fields
        // when it runs, so later microblog changes are picked up.
        if (mShareInteraction == null) {
            mShareInteraction = new ShareInteraction() {
                @Override
                public void doUIJob() {
                    startShareEvent(FooterItemShareView.this.mContext, FooterItemShareView.this.mViewConfig);
                    if (!GlobalSetting.isGuestMode()) {
                        FooterItemShareView.this.updateNum(FooterItemShareView.this.getNum());
                    }
                }
            };
        }

        mShareInteraction.doBussiness(mContext, mMicroblogInfo, mViewConfig);
    }
}

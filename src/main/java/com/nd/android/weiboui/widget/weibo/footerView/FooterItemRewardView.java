/*
 * Footer button that opens a red-envelope page addressed to the microblog's author. Guests are
 * sent to the guest handler instead. Other users pass through the RBAC-annotated method and then
 * the pull-black-checked method, which refuses envelopes to oneself, opens the page and logs a
 * statistics event. The item never shows a count, because getNum returns 0.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.ToastUtil;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackActivity;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackCheckAsyn;
import com.nd.sdp.android.blacklistlibrary.aspect.PullBlackUid;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.weibo.GlobalSetting;

import utils.EventAspect;

/**
 * 红包 View
 */
public class FooterItemRewardView extends FooterItemView {

    protected String hintText;
    protected int iconResId;

    public FooterItemRewardView(Context context) {
        super(context);
        hintText = mContext.getString(R.string.weibo_red_envelope);
        iconResId = R.drawable.social_weibo_icon_reward;
    }

    @Override
    protected String getHintText() {
        return hintText;
    }

    @Override
    protected int getIconResId() {
        return iconResId;
    }

    @Override
    protected long getNum() {
        return 0;
    }

    @Override
    protected void onFooterItemClick() {
        if (GlobalSetting.isGuestMode()) {
            WeiboActivityUtils.handleGuestClick(mContext);
            return;
        }
        getInteractionRewardAuthority();
    }

    @RbacCheck(componentId = "com.nd.social.weibo", code = "com.nd.social.weibo_interaction_reward_button")
    private void getInteractionRewardAuthority() {
        doRewardAuthority(mMicroblogInfo.getUser().getUid(), mContext);
    }

    @PullBlackCheckAsyn
    private void doRewardAuthority(@PullBlackUid long uid, @PullBlackActivity Context context) {
        // The recipient is the microblog's uid; if it equals the current user's uid, only a toast
        // is shown.
        final long _toUid = mMicroblogInfo.getUid();
        if (GlobalSetting.getUid() == _toUid) {
            ToastUtil.show(R.string.weibo_red_envelope_deny_self);
            return;
        }
        // The recipient uid is passed to the page route as the peerUid query parameter.
        String url = "cmp://com.nd.social.redenvelope/redenvelope_single_page?peerUid=" + _toUid;
        AppFactory.instance().goPage(mContext, url);
        EventAspect.statisticsEvent(mContext, "social_weibo_action_reward", null);
    }
}

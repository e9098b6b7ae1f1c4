/*
 * Footer item for forwarding: it shows the retweet count and, on click, opens the forward screen
 * unless the microblog cannot be forwarded.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import utils.StringUtils;

/**
 * 操作项,转发
 * 
 */
public final class FooterItemForwardView extends FooterItemView {

    public FooterItemForwardView(Context context) {
        super(context);
    }

    protected String getHintText() {
        return mContext.getString(R.string.weibo_transmit);
    }

    protected int getIconResId() {
		return R.drawable.social_view_icon_forword_normal;
    }



    @Override
    protected long getNum() {
        return mMicroblogInfo.getRetweetNum();
    }

    @RbacCheck(code = "com.nd.social.weibo_interaction_forward_button", componentId = "com.nd.social.weibo")
    protected void onFooterItemClick() {
        // A non-zero publish type or any non-empty cipher blocks forwarding and shows a message
        // instead.
        if (mMicroblogInfo.getPublishType() != 0
			|| !StringUtils.isEmpty(mMicroblogInfo.getMicroBlogCipher())) {
            // 微博的发表状态非状态可见，提示：当前微博不可转发
			ToastUtils.display(mContext, mContext.getString(R.string.weibo_privacy_forbid_forward));
        } else {
            // Without a callback no local broadcast is requested; CustomFooterView hands its
            // Bridge to this item through setCallback when it creates it.
            boolean isNeedSendBroadcast = false;
            if (mCallback != null) {
                isNeedSendBroadcast = mCallback.isNeedLocalForwardBroadcast();
            }
            // Circle selection and context id come from the ViewConfig set on the item, which
            // CustomFooterView applies to every item it creates.
            WeiboActivityUtils.toMicroblogForwardActivity(
                mContext,
                mMicroblogInfo,
                isNeedSendBroadcast,
                mViewConfig.forceCloseSelectCircle,
                mViewConfig.bizContextId,
                mViewConfig.isBelongCircle);
        }
    }

}

/*
 * Footer item that shows a microblog's comment count and opens comment screens on click. Its icon
 * reflects the comment switch in the attached counter, and a click with no comments and commenting
 * switched off does nothing.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

/**
 * 操作项,评论
 * 
 */
public class FooterItemCommentView extends FooterItemView {

    /**
     * Field initializers run after the FooterItemView constructor returns, so this reads whatever
     * mContext that constructor left.
     */
    protected String hintText = mContext.getString(R.string.weibo_comment);
    protected int iconResId = R.drawable.social_weibo_icon_comments;
    protected int iconNotResId = R.drawable.social_weibo_list_icon_comments_forbid;

    public FooterItemCommentView(Context context) {
        super(context);
    }

    protected String getHintText() {
        return hintText;
    }

    protected int getIconResId() {
        return iconResId;
    }

    @Override
    protected long getNum() {
        // A missing counter counts as zero comments.
        return null != mMicroblogInfo.getObjectCount() ? mMicroblogInfo.getObjectCount().getComment() : 0;
    }

    @RbacCheck(code = "com.nd.social.weibo_interaction_comment_button", componentId = "com.nd.social.weibo")
    protected void onFooterItemClick() {
        long cmtCount = getNum();
        // Allowed when there are comments, when no counter exists, or when the switch is on; with
        // zero comments it goes straight to the comment screen, otherwise to the detail screen.
        if (cmtCount != 0 || null == mMicroblogInfo.getObjectCount() || mMicroblogInfo.getObjectCount().isCommentSwitch()) {
            if (cmtCount == 0) {
                WeiboActivityUtils.toMicroblogCommentActivity(
                    mContext,
                    mMicroblogInfo,
                    null,
                    null,
                    mViewConfig.bizContextId,
                    0,
                    "");
            } else {
                WeiboActivityUtils.toMicroblogDetailActivity(mContext, mMicroblogInfo, true, false, mViewConfig);
            }
        }
    }

    @Override
    public void setMicroblog(MicroblogInfoExt info) {
        super.setMicroblog(info);

        CmtIrtObjectCounter counter = info.getObjectCount();
        // Requires a non-null info; without a counter the normal icon is used.
        mIconIv.setImageResource(null == counter || counter.isCommentSwitch() ? iconResId : iconNotResId);
    }
}

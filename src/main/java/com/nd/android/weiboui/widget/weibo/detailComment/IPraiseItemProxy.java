package com.nd.android.weiboui.widget.weibo.detailComment;

import android.view.View;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.widget.weibo.footerView.CustomFooterView;

/**
 * An item under a comment (praise, reply…): its comment, count, state and view.
 */
public interface IPraiseItemProxy {
    void setComment(MicroblogCommentExt comment);

    void setCallback(CustomFooterView.Bridge callback);

    void updateNum(long count);

    void updateStatus(boolean isAlreadyLike);

    View getFooterItemView();

    void setForceCloseSelectCircle(boolean force);

    void setOnClickListener(View.OnClickListener clickListener);
}

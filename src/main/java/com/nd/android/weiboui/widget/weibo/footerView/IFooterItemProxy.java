package com.nd.android.weiboui.widget.weibo.footerView;

import android.view.View;
import android.view.View.OnClickListener;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * An item of a post's footer (praise, comment, share…): its post, count, state and view.
 */
public interface IFooterItemProxy {
    void setMicroblog(MicroblogInfoExt microblog);

    void setCallback(CustomFooterView.Bridge callback);

    void updateNum(long num);

    void updateStatus(boolean needAnimi);

    View getFooterItemView();

    void setViewConfig(ViewConfig viewConfig);

    void setOnClickListener(OnClickListener onClickListener);
}

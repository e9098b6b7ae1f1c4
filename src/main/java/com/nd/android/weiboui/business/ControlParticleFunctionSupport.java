/*
 * Builds a weibo item view from its JSON and reports the height that view would take, in dip, so
 * callers can check the content height before showing it.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.smartcan.commons.util.helper.Tools;

/**
 * @brief 精华判断动态高度是否可以展示
 */
public class ControlParticleFunctionSupport {

    public static MicroblogViewFactory.MicroblogMoodViewProxy getWeiboView(Context ctx) {
        return MicroblogViewFactory.getMicroblogMoodView(ctx);
    }

    public static int getHeightView(Context ctx, String json) {

        // Empty JSON and a view that could not be built both give 0.
        if (TextUtils.isEmpty(json)) {
            return 0;
        }

        View view = WeiboUtil.generateWeiboView(ctx, WeiboUtil.getMicroblogInfo(json), true);
        if (view == null) {
            return 0;
        }
        // UNSPECIFIED in both directions lets the view report its natural size with no width
        // limit. The pixel height is then converted to dip.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = widthMeasureSpec;
        view.measure(widthMeasureSpec, heightMeasureSpec);
        int height = view.getMeasuredHeight();
        height = Tools.pxToDip(ctx, height);

        return height;
    }

}

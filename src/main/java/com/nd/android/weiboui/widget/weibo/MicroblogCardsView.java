/*
 * A compact card for a post built from JSON. setDataToGenerateView parses the JSON, asks WeiboUtil
 * for a view using the current style flag, and replaces any previous child with it. Because of
 * that, setChangeStyle only affects the next call. Every touch is intercepted so children never
 * get it, and a tap on the card opens the detail page by the post's id and category.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;

/**
 * 使用该view来专门处理小卡情况
 */
public class MicroblogCardsView extends LinearLayout implements MicroblogViewFactory.MicroblogMoodViewProxy, View.OnClickListener {

    private boolean mIsChangeStyle = false;
    private MicroblogInfoExt mInfoExt;

    public MicroblogCardsView(Context context) {
        this(context, null);
    }

    public MicroblogCardsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicroblogCardsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public void setDataToGenerateView(String json) {
        // mInfoExt is replaced even when no view is generated, so a later tap uses the most
        // recently parsed post.
        mInfoExt = WeiboUtil.getMicroblogInfo(json);
        View view = WeiboUtil.generateWeiboView(getContext(), mInfoExt, mIsChangeStyle);
        this.removeAllViews();
        // If no view comes back, the card stays empty but still handles taps.
        if (view != null) {
            this.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setChangeStyle(boolean changeStyle) {
        this.mIsChangeStyle = changeStyle;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes every gesture to this layout's own handling, so the click listener
        // set in the constructor fires for taps anywhere on the card.
        return true;
    }

    @Override
    public void onClick(View v) {
        // Without a parsed post the tap is ignored.
        if (mInfoExt != null)
            WeiboActivityUtils.toMicroblogDetailActivity(getContext(), mInfoExt.getId(), mInfoExt.getCategory());
    }

    @Override
    public View getView() {
        return this;
    }
}

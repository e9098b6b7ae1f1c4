/*
 * A TextView that always reports itself as focused. A marquee ellipsize set in the layout
 * therefore scrolls without the view ever taking focus or being selected.
 */
package com.nd.sdp.social3.activitypro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 用于显示跑马灯效果的textview
 * 默认自带获取焦点属性，不需要额外调用setSelected 或者 requestForcus方法
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // 全部返回true,以显示跑马灯效果
        return true;
    }
}

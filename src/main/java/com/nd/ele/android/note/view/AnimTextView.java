/*
 * TextView that keeps a Drawable handed in through setAnimDrawable; its three constructors only
 * pass through to TextView.
 */
package com.nd.ele.android.note.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Description: 动画文字
 */
public class AnimTextView extends TextView {

    // 需要展示的动画资源
    private Drawable animPic;

    public AnimTextView(Context context) {
        super(context);
    }

    public AnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置展示的动画
     */
    public void setAnimDrawable(Drawable drawable) {
        // A null drawable is ignored, so any previously stored one stays.
        if (null == drawable) {
            return;
        }
        animPic = drawable;
    }


}

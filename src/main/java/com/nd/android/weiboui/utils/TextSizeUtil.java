/*
 * Reads the medium font size, in pixels, from the FontSize styleable of the context's theme, for
 * both post and comment text.
 */
package com.nd.android.weiboui.utils;

import android.content.Context;
import android.content.res.TypedArray;

import com.nd.sdp.android.common.res.R;

/**
 * 文字大小设置工具类
 * 
 */
public class TextSizeUtil {

	/**
	 * 获取微博文字大小
	 */
	public static int getMicroblogTextSize(Context context) {
		// 30 pixels is returned when context is null or reading throws, and it is also the default
		// when the attribute is absent.
		int textSize = 30;
		
		if (null != context) {
            try {
                TypedArray a = context.obtainStyledAttributes(R.styleable.FontSize);

    			textSize = a.getDimensionPixelSize(R.styleable.FontSize_font_medium,
    					30);
    			// Returns the TypedArray for reuse; it is skipped if the read above throws.
    			a.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
		}

		return textSize;
	}
	
	/**
	 * 获取评论文字大小
	 */
	public static int getCommentTextSize(Context context) {
		// Same lookup as getMicroblogTextSize, so both sizes come from font_medium.
		int textSize = 30;
		
		if (null != context) {
            try {
    			TypedArray a = context.obtainStyledAttributes(R.styleable.FontSize);
    			textSize = a.getDimensionPixelSize(R.styleable.FontSize_font_medium,
    					30);
    			a.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
		}

		return textSize;
	}

}

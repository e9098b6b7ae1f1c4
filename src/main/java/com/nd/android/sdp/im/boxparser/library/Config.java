package com.nd.android.sdp.im.boxparser.library;

import android.view.View;
import android.view.ViewParent;

/** The settings that a box is parsed with, which the parser keeps (see IBoxParser.getConfig). */
public class Config {
    /** The default background colour that no caller gave. */
    private static final int NO_COLOR = 0;

    private OnSpanClick mOnSpanClick;
    private OnSpanClick2 mOnSpanClick2;
    private ImageUrlGetter mImageUrlGetter;
    private int mDefaultImg;
    private int mDefaultBgColor = NO_COLOR;

    public OnSpanClick getOnSpanClick() {
        return mOnSpanClick;
    }

    public void setOnSpanClick(OnSpanClick onSpanClick) {
        mOnSpanClick = onSpanClick;
    }

    public OnSpanClick2 getOnSpanClick2() {
        return mOnSpanClick2;
    }

    public void setOnSpanClick2(OnSpanClick2 onSpanClick2) {
        mOnSpanClick2 = onSpanClick2;
    }

    public ImageUrlGetter getImageUrlGetter() {
        return mImageUrlGetter;
    }

    public void setImageUrlGetter(ImageUrlGetter imageUrlGetter) {
        mImageUrlGetter = imageUrlGetter;
    }

    public int getDefaultImg() {
        return mDefaultImg;
    }

    public void setDefaultImg(int defaultImg) {
        mDefaultImg = defaultImg;
    }

    public int getDefaultBgColor() {
        return mDefaultBgColor;
    }

    public void setDefaultBgColor(int defaultBgColor) {
        mDefaultBgColor = defaultBgColor;
    }

    /** Whether a default background colour was given (fully transparent stands for none). */
    public static boolean colorAvailable(int color) {
        return color != NO_COLOR;
    }

    /** The settings of the box that holds the view: those of its nearest Configable, else empty ones. */
    public static Config getConfig(View view) {
        Object v = view;
        while (v != null) {
            if (v instanceof Configable && ((Configable) v).getConfig() != null) {
                return ((Configable) v).getConfig();
            }
            v = v instanceof View ? ((View) v).getParent() : ((ViewParent) v).getParent();
        }
        return new Config();
    }
}

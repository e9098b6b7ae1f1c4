/*
 * Sizes a preview view from the screen size. The width is the screen width times a width ratio,
 * and the height follows from an aspect ratio. Screen size is read once in the constructor, so the
 * values stay fixed for the life of the instance.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

/**
 * 此类是用来切割的预览图适配
 * 由当前设备宽高，以及图片压缩的比例
 */

public class PictureAdaptiveUtil {
    private int screenWidth;
    private int screenHeight;
    /**
     * Width divided by height, defaulting to 16:9. resizeView divides by it, so it must not be
     * zero.
     */
    private float mAspectRatio=16.0f/9.0f;                //原始宽高比
    private float mWidthRatio = 1;               //宽度压缩比例
    private float mHeightRatio=1;
    private Context mContext;

    public PictureAdaptiveUtil(Context context){
        super();
        mContext = context;
        Point point = new Point();
        WindowManager wm =  (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        /**获取屏幕的宽和高*/
        android.view.Display display =wm.getDefaultDisplay();
        // getSize fills the point with the default display's width and height in pixels.
        display.getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
    }

    public void setAspectRatio(float aspectRatio) {
        this.mAspectRatio = aspectRatio;
    }

    public void setWidthRatio(float widthRatio) {
        this.mWidthRatio = widthRatio;
    }

    public void setHeightRatio(float heightRatio) {
        this.mHeightRatio = heightRatio;
    }

    public View resizeView(View view){
        // Example: a 1080 px wide screen with width ratio 1 and aspect 16/9 gives 1080 x 607,
        // since 607.5 is truncated by the int cast.
        float width = screenWidth * mWidthRatio;
        float height = width / mAspectRatio;
        view.getLayoutParams().width = (int)width;
        view.getLayoutParams().height = (int)height;
        // The view must already have layout params. They are edited in place and set back, so the
        // view picks up the new size.
        view.setLayoutParams(view.getLayoutParams());
        return view;
    }

    public float getmAspectRatio() {
        return mAspectRatio;
    }

    public float getmWidthRatio() {
        return mWidthRatio;
    }

    public float getmHeightRatio() {
        return mHeightRatio;
    }
}

package com.nd.sdp.android.e.product.customization.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

/**
 * 水印：在界面最上层铺一层不接收触摸的视图，斜向重复绘制水印文字
 */
public class WaterMarkUtils {

    private static final WaterMarkUtils INSTANCE = new WaterMarkUtils();

    private int mTextColor = 0xdfdfdfdf;

    public static WaterMarkUtils getInstance() {
        return INSTANCE;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    /**
     * 给界面加上水印；界面已有水印时换成新的文字和颜色
     */
    public void show(Activity activity, String text) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        View old = root.findViewWithTag(WaterMarkView.TAG);
        if (old != null) {
            root.removeView(old);
        }
        root.addView(new WaterMarkView(activity, text, mTextColor),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 水印视图
     */
    public static class WaterMarkView extends View {
        static final String TAG = "water_mark";
        private final String mText;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        WaterMarkView(Context context, String text, int color) {
            super(context);
            mText = text;
            setTag(TAG);
            setClickable(false);
            mPaint.setColor(color);
            mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        public String getText() {
            return mText;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            float step = mPaint.measureText(mText) + mPaint.getTextSize() * 4;
            canvas.save();
            canvas.rotate(-30, getWidth() / 2f, getHeight() / 2f);
            for (float y = -getHeight(); y < getHeight() * 2; y += mPaint.getTextSize() * 6) {
                for (float x = -getWidth(); x < getWidth() * 2; x += step) {
                    canvas.drawText(mText, x, y, mPaint);
                }
            }
            canvas.restore();
        }
    }
}

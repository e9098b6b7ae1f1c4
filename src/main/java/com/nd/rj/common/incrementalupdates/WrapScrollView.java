/*
 * Caps a scroll view's height at a share of the screen height, which is read once from the default
 * display when the view is built.
 */
package com.nd.rj.common.incrementalupdates;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ScrollView;

/**
 * 设置Scrollview的高
 */
public class WrapScrollView extends ScrollView {

    private Context mContext;
    private int mPixelsHeight;

    public WrapScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        //检查更新页面的高度最多为mPixelsHeight的40%
        mPixelsHeight = dm.heightPixels;
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rounded to the nearest pixel, e.g. a 1920 px screen gives (int)(768 + 0.5) = 768.
        int maxPixelsHeight = (int) (0.4 * mPixelsHeight + 0.5);
        // An unspecified height spec keeps the full measured height with no cap.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return ;
        }
        int height = getMeasuredHeight();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (height > maxPixelsHeight) {
            // Only the height is shrunk; the width is taken from the spec size, not from the
            // measured width.
            this.setMeasuredDimension(width, maxPixelsHeight);
        }
    }
}

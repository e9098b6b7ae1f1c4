/*
 * TextView that covers content the user may not view. onLayout rebuilds a full-size rectangle
 * path. onDraw fills either that path or a shape set through setPath in the border color, then
 * draws a lock icon centered horizontally. It then shifts the canvas so super.onDraw draws the
 * text below the icon, with icon, gap and text centered as one block.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.nd.android.weiboui.R;

/**
 * 在微博页面如果对微博不具有浏览权限，则在使用该覆盖在文本之上，该控件可以显示一个锁图标并绘制一个底
 */
public class SecretCoverView extends TextView {

    private Drawable mTopImage;
    /**
     * Gap between icon and text. Once onDraw finds the view too short it is set to 0 and stays 0.
     */
    private int mIvTvmargin;
    private Paint mPaint = new Paint();
    private Path mPath;
    private int mImageWidth;
    private int mImageHeight;
    private Path defaultPath = new Path();
    private Rect mRectText;
    private int color_2;

    public SecretCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SecretCoverView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        mIvTvmargin = getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
        color_2 = getContext().getResources().getColor(R.color.weibo_bg_border_secret_content);
        setTextColor(getResources().getColor(R.color.weibo_tv_image_lock));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.weibo_secret_tv));
        mTopImage = getResources().getDrawable(R.drawable.jurisdictionl_icon_pic_show_locking);
        mImageHeight = mTopImage.getIntrinsicHeight();
        mImageWidth = mTopImage.getIntrinsicWidth();

        // Bounds start at the origin because onDraw places the icon by translating the canvas.
        mTopImage.setBounds(0, 0, mImageWidth, mImageHeight);
        mPaint.setColor(color_2);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    public void setTipText(String tvStr) {
        setText(tvStr);
    }

    public void setTipText(int tvStr) {
        setText(tvStr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        //绘制默认的边框时
        defaultPath.reset();
        defaultPath.moveTo(0, 0);
        defaultPath.lineTo(right - left, 0);
        defaultPath.lineTo(right - left, bottom - top);
        defaultPath.lineTo(0, bottom - top);
        defaultPath.close();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制边框path
        if (null != mPath) {
            canvas.drawPath(mPath, mPaint);
        } else {
            canvas.drawPath(defaultPath, mPaint);
        }

        //绘制锁图片
        int h = getHeight();
        int w = getWidth();

        // Text bounds are remeasured on every draw, so later text changes are picked up.
        if (mRectText == null) {
            mRectText = new Rect();
        }
        this.getPaint().getTextBounds(this.getText().toString(), 0, this.getText().length(), mRectText);
        // For example, a 48 px icon in an 80 px view exceeds 40, so the gap becomes 0.
        if (mImageHeight > (h / 2)) {
            //当布局高度小于图片高度的2倍时，图片与文字之间不再留间距
            mIvTvmargin = 0;
        }
        // Top offset that centers the block. For example, h 300, icon 48, gap 24 and text 30 give
        // (300 - 48 - 24 - 30) / 2 = 99.
        int c = (h - mImageHeight - mIvTvmargin - mRectText.height()) / 2;
        canvas.translate((w - mImageWidth) / 2, c);
        mTopImage.draw(canvas);
        // Undoes the horizontal shift (a negated int divided by 2 has the same size as the forward
        // shift) and moves down past the icon and gap, so the text is drawn below the lock.
        canvas.translate(-(w - mImageWidth) / 2, mImageHeight + mIvTvmargin);

        super.onDraw(canvas);
    }


    /**
     * A custom shape replaces the default rectangle. The background becomes transparent so only
     * the filled path shows, and invalidate redraws with it.
     */
    public void setPath(Path path) {
        this.mPath = path;
        this.setBackgroundColor(Color.TRANSPARENT);
        invalidate();
    }
}

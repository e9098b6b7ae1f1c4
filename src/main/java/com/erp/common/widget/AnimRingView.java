/*
 * Draws an animated ring: an inner and an outer ring, plus a middle band that sweeps clockwise
 * from the 3 o'clock point with a round dot at each end. The first pre-draw pass gives the view
 * its size. Then initSize lays out the three ring rectangles and the start dot, and startAnim
 * posts a MoveDistanceGetRunnable. Each value it delivers to mMoveListener becomes the sweep
 * angle, moves the end dot, goes to the optional CurAngleGetListener and triggers a redraw. The
 * dot positions take the ring radius from the width alone, so they stay on the band only in a
 * square view.
 */
package com.erp.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.erp.common.util.MoveDistanceGetRunnable;

public class AnimRingView extends View {
    private Paint mInnerRingPaint;
    private Paint mMidRingPaint;
    private Paint mOutRingPaint;
    private Paint mCirclePaint;

    private RectF mInnerRect;
    private RectF mMidRect;
    private RectF mOutRect;

    private int mInnerRingColor;
    private int mMidRingColor;
    private int mOutRingColor;

    private float mInnerRingWid = 8;
    private float mMidRingWid = 30;
    private float mOutRingWid = 8;

    private float mStartCirOx;
    private float mStartCirOy;
    private float mFinishCirOx;
    private float mFinishCirOy;

    /**
     * Radius of both dots. It is half the middle band width so each dot caps the band exactly,
     * which gives 15 with the default width of 30.
     */
    private float mMidRadius = mMidRingWid / 2;

    /**
     * Sweep of the middle arc in whole degrees. Values from the runnable are truncated, so the arc
     * can trail the end dot by under one degree.
     */
    private int mCurAnimAngle = 0;
    private MoveDistanceGetRunnable mMoveDistanceGetRunnable;
    private MoveDistanceGetRunnable.OnMoveListener mMoveListener;
    private CurAngleGetListener mCurAngleGetListener;

    private final int DEFULT_ANIMTIME = 2000;
    private int mAnimTime = DEFULT_ANIMTIME;
    private int mWidth = 0;
    private int mHeight = 0;

    private float mOffSetAngle;
    private float mMaxAngle = 0;
    private boolean isNeedDrawMore = true; //当前值是否绘制变化，最小不足以绘制圆弧时。

    private Interpolator mInterpolator = new DecelerateInterpolator();

    public AnimRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimRingView(Context context, LinearLayout.LayoutParams params){
        super(context);
        setLayoutParams(params);
        init();
    }

    public void setRingWidAndColors(float mInnerRingWid, float mMidRingWid, float mOutRingWid, int mInnerRingColor,
                                    int mMidRingColor, int mOutRingColor, float mMaxAngle) {
        this.mInnerRingWid = mInnerRingWid;
        this.mMidRingWid = mMidRingWid;
        this.mOutRingWid = mOutRingWid;
        this.mMidRadius = mMidRingWid / 2;

        // A colour of 0 keeps the current colour. The three widths and the maximum angle are
        // always replaced.
        if(mInnerRingColor != 0) this.mInnerRingColor = mInnerRingColor;
        if(mOutRingColor != 0) this.mOutRingColor = mOutRingColor;
        if(mMidRingColor != 0) this.mMidRingColor = mMidRingColor;
        this.mMaxAngle = mMaxAngle;

        initPaints();
        if(mWidth != 0 && mHeight != 0){ //win宽高不为0 可以启动动画
            initSize();
            startAnim();
        }
    }

    private void initPaints(){
        mInnerRingPaint = new Paint();
        mInnerRingPaint.setStyle(Paint.Style.STROKE);
        mInnerRingPaint.setStrokeWidth(mInnerRingWid);
        mInnerRingPaint.setAntiAlias(true);
        mInnerRingPaint.setColor(mInnerRingColor);

        mMidRingPaint = new Paint();
        mMidRingPaint.setStyle(Paint.Style.STROKE);
        mMidRingPaint.setStrokeWidth(mMidRingWid);
        mMidRingPaint.setAntiAlias(true);
        mMidRingPaint.setColor(mMidRingColor);

        mOutRingPaint = new Paint();
        mOutRingPaint.setStyle(Paint.Style.STROKE);
        mOutRingPaint.setStrokeWidth(mOutRingWid);
        mOutRingPaint.setAntiAlias(true);
        mOutRingPaint.setColor(mOutRingColor);

        mCirclePaint = new Paint();
        mCirclePaint.setColor(mMidRingColor);
    }

    private void init(){
        mInnerRingColor = mOutRingColor = Color.argb(255, 105,166,228);
        mMidRingColor = Color.argb(255,255,255,255);
        initPaints();
        //view树的构建完成后去做数据初始化
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mWidth = getWidth();
                mHeight = getHeight();
                initSize();
                getViewTreeObserver().removeOnPreDrawListener(this);
                startAnim();
                return false;
            }
        });

        mMoveListener = new MoveDistanceGetRunnable.OnMoveListener() {
            @Override
            public void getCurLoc(float loc) {
                mCurAnimAngle = (int)loc;
                setFinishCirData(loc);
                if(mCurAngleGetListener != null) mCurAngleGetListener.getCurAngle(mCurAnimAngle);
                invalidate();
            }

            @Override
            public void onMoveFinished(int id) {

            }
        };
    }

    /**
     * 绘制尺寸初始化
     */
    private void initSize(){
        // Each rectangle is inset by half its own stroke width, so the outer, middle and inner
        // strokes sit side by side. In a 200 by 200 view with default widths, the outer rect spans
        // 4 to 196, the middle 23 to 177 and the inner 42 to 158.
        float outLeft = mOutRingWid / 2;
        float outTop = mOutRingWid / 2;
        float outRight = mWidth - outLeft;
        float outBottom = mHeight - outTop;
        mOutRect = new RectF(outLeft,outTop,outRight,outBottom);

        float midLeft = mOutRingWid + mMidRingWid / 2;
        float midTop = mOutRingWid + mMidRingWid / 2;
        float midRight = mWidth - mOutRingWid - mMidRingWid / 2;
        float midBottom = mHeight - mOutRingWid - mMidRingWid / 2;
        mMidRect = new RectF(midLeft,midTop,midRight,midBottom);

        float innerLeft = mOutRingWid + mMidRingWid + mInnerRingWid / 2;
        float innerTop = mOutRingWid + mMidRingWid + mInnerRingWid / 2;
        float innerRight = mWidth - mOutRingWid -  mMidRingWid - mInnerRingWid / 2;
        float innerBottom =  mHeight - mOutRingWid - mMidRingWid - mInnerRingWid / 2;
        mInnerRect = new RectF(innerLeft,innerTop,innerRight,innerBottom);

        initOffsetAngle();

        // The start dot sits on the middle band's centre line at angle 0, for example at (177,
        // 100) in a 200 by 200 view.
        mStartCirOx = mWidth - mOutRingWid - mMidRingWid / 2;
        mStartCirOy = mHeight / 2;
    }

    private void setFinishCirData(float moveAngle){
        // This value is twice the centre-line radius R. Using chord identities, each branch places
        // the dot at angle moveAngle clockwise from the start, so x is the centre plus R times its
        // cosine and y the centre plus R times its sine. With width 200 and default widths the
        // value is 154. At 90 degrees, x = 177 - 154 * 0.5 = 100 and y = 100 + 154 * 0.5 = 177,
        // the bottom of the ring. Negative angles match no branch and leave the dot where it was.
        float curAngleLength = mWidth - mOutRingWid * 2 - mMidRingWid;
        if(moveAngle == 0){
            mFinishCirOx = mStartCirOx;
            mFinishCirOy = mStartCirOy;
        }else if(moveAngle == 180){
            mFinishCirOx = mOutRingWid + mMidRingWid / 2;
            mFinishCirOy = mHeight / 2;
        }else if(moveAngle > 0 && moveAngle < 180){
            mFinishCirOx = (float) (mWidth - mOutRingWid - mMidRingWid / 2 - curAngleLength * Math.sin(moveAngle * Math.PI / 360)
                    * Math.sin(moveAngle * Math.PI / 360));
            mFinishCirOy = (float) (mHeight / 2
                    + curAngleLength * Math.sin(moveAngle * Math.PI / 360)
                    * Math.cos(moveAngle * Math.PI / 360));
        }else if(moveAngle > 180){
            mFinishCirOx = (float) ((mOutRingWid + mMidRingWid / 2) + curAngleLength * Math.sin((moveAngle - 180) * Math.PI / 360)
                    * Math.sin((moveAngle - 180) * Math.PI / 360));
            mFinishCirOy = (float) (mHeight / 2 - curAngleLength * Math.sin((moveAngle - 180) * Math.PI / 360)
                    * Math.cos((moveAngle - 180) * Math.PI / 360));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(mInnerRect, 0, 360, false, mInnerRingPaint);
        canvas.drawArc(mOutRect, 0, 360, false, mOutRingPaint);

        canvas.drawCircle(mStartCirOx, mStartCirOy, mMidRadius, mCirclePaint);

        // When the maximum angle is too small for an arc between two dots, only the inner and
        // outer rings and the start dot are drawn.
        if(!isNeedDrawMore) return;

        canvas.drawCircle(mFinishCirOx, mFinishCirOy, mMidRadius, mCirclePaint);

        canvas.drawArc(mMidRect, 0, mCurAnimAngle, false, mMidRingPaint);
    }

    private void initOffsetAngle() {
        // Angle subtended by a dot's radius at the ring centre, in degrees. With a radius of
        // 15 and a centre-line radius of 77, this is about 11 degrees.
        mOffSetAngle = (float) Math.toDegrees(Math.atan(mMidRadius / (mWidth / 2 - mOutRingWid - mMidRingWid / 2)));
    }

    public void startAnim(){
        if(mMoveDistanceGetRunnable != null) mMoveDistanceGetRunnable.stopAnim();
        // The sweep target is mMaxAngle minus two dot offsets, because each dot adds about one
        // offset at its end, so the visible sweep still spans mMaxAngle. With an 11 degree offset,
        // a maximum of 180 animates to about 158, and a maximum of 22 or less draws no arc.
        if(mMaxAngle <= mOffSetAngle * 2){ //此时不画 中圆环
            isNeedDrawMore = false;
            invalidate();
        }else {
            isNeedDrawMore = true;
            post(mMoveDistanceGetRunnable = new MoveDistanceGetRunnable(0, mMaxAngle - mOffSetAngle * 2, mAnimTime,
                    mInterpolator, this, mMoveListener, 0));
        }
    }

    public void setAnimTime(int mAnimTime) {
        // Durations above 2000 ms are cut to 2000, and smaller values are kept as given. The new
        // time takes effect from the next startAnim.
        this.mAnimTime = mAnimTime < DEFULT_ANIMTIME ? mAnimTime : DEFULT_ANIMTIME;
    }

    public void setCurAngleGetListener(CurAngleGetListener mCurAngleGetListener) {
        this.mCurAngleGetListener = mCurAngleGetListener;
    }

    public void setMaxAngle(float mMaxAngle) {
        this.mMaxAngle = mMaxAngle;
        // Restarts at once. If this runs before layout, the offset is still 0 and the size
        // unknown, and the pre-draw listener calls startAnim again later.
        startAnim();
    }

    /**
     * Receives each animated angle after it has been truncated to whole degrees.
     */
    public interface CurAngleGetListener {
        void getCurAngle(float mCurAngle);
    }
}

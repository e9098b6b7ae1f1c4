/*
 * Draws a circular progress ring: a thin inner circle and outer circle, with a thick gradient arc
 * between them whose sweep is animated up to mMaxAngle, and filled circles as caps at the arc's
 * start and moving end. The size comes from the first pre-draw pass, which rebuilds the rectangles
 * and paints and starts the animation; setRingWidAndColors does the same once a size is known. A
 * MoveDistanceGetRunnable posted to the view reports values to mMoveListener, which stores the
 * angle, moves the end cap and redraws.
 */
package nd.sdp.elearning.studytasks.widget.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import nd.sdp.elearning.studytasks.utils.MoveDistanceGetRunnable;

public class AnimRingView extends View {


    //线条粗细
    private float mInnerRingWid = 8;
    private float mMidRingWid = 30;
    private float mOutRingWid = 8;
    /**
     * Radius of the cap circles: half the middle ring width, so the caps match the arc's stroke.
     */
    private float mMidRadius = mMidRingWid / 2;
    //颜色
    private int mInnerRingColor;
    private int mMidRingStartColor;
    private int mMidRingEndColor;
    private int mOutRingColor;
    //画笔
    private Paint mInnerRingPaint;
    private Paint mMidRingPaint;
    private Paint mOutRingPaint;
    private Paint mCircleStartPaint;
    private Paint mCircleEndPaint;
    //各个rect
    private RectF mOutRect = null;
    private RectF mMidRect;
    private RectF mInnerRect;
    /**
     * Target sweep in degrees; at 360 the caps are dropped.
     */
    private float mMaxAngle;


    private int mCurAnimAngle = 0;
    private float mFinishCirOx;
    private float mFinishCirOy;
    private float mStartCirOx;
    private float mStartCirOy;
    private final int DEFULT_ANIMTIME = 2000;
    private int mAnimTime = DEFULT_ANIMTIME;
    private int mWidth = 0;
    private int mHeight = 0;

    private float mOffSetAngle;
    private boolean isNeedDrawMore = true;
    private MoveDistanceGetRunnable mMoveDistanceGetRunnable;
    private MoveDistanceGetRunnable.OnMoveListener mMoveListener;
    private CurAngleGetListener mCurAngleGetListener;
    private Interpolator mInterpolator = new DecelerateInterpolator();
    /**
     * Set only by setRingWidAndColors, and true only for a positive angle; while it is false,
     * onDraw draws nothing.
     */
    private boolean mNeedDraw = false;


    public AnimRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnimRingView(Context context, LinearLayout.LayoutParams lp) {
        super(context);
        setLayoutParams(lp);
        init();
    }

    public void setRingWidAndColors(float innerRingWid, float midRingWid, float outRingWid,
                                    int innerRingColor, int midRingStartColor, int midRingEndColor
            , int outRingColor, float mMaxAngle) {
        this.mInnerRingWid = innerRingWid;
        this.mMidRingWid = midRingWid;
        this.mOutRingWid = outRingWid;
        mMidRadius = midRingWid / 2;
        // A colour of 0 leaves the current one unchanged; the inner and outer colours start at 0
        // and the middle ones start as transparent white.
        if (innerRingColor != 0) this.mInnerRingColor = innerRingColor;
        if (outRingColor != 0) this.mOutRingColor = outRingColor;
        if (midRingStartColor != 0) this.mMidRingStartColor = midRingStartColor;
        if (midRingEndColor != 0) this.mMidRingEndColor = midRingEndColor;
        this.mMaxAngle = mMaxAngle;
        if (mMaxAngle > 0) {
            mNeedDraw = true;
        } else {
            mNeedDraw = false;
        }
        // The paints are rebuilt because the stroke widths, colours and gradient stops depend on
        // these values. With no size yet, the pre-draw listener sizes the view and starts the
        // animation later.
        initPaints();
        if (mWidth != 0 && mHeight != 0) {
            initSize();
            startAnim();
        }
    }

    //分别设置宽度，会设置宽高
    public void setWidthAndHeight(int w) {
        mWidth = w;
        mHeight = w;
    }

    private void initPaints() {
        mInnerRingPaint = new Paint();
        mInnerRingPaint.setStyle(Paint.Style.STROKE);
        mInnerRingPaint.setStrokeWidth(mInnerRingWid);
        mInnerRingPaint.setAntiAlias(true);
        mInnerRingPaint.setColor(mInnerRingColor);
        mMidRingPaint = new Paint();
        mMidRingPaint.setStyle(Paint.Style.STROKE);
        mMidRingPaint.setStrokeWidth(mMidRingWid);
        mMidRingPaint.setAntiAlias(true);
        // The stops run from the start colour at 0 to the end colour at mMaxAngle / 360 of a turn,
        // for example 0.75 for 270 degrees. The centre is 0, 0 until the view is sized, so
        // onPreDraw calls initPaints again.
        SweepGradient sweepGradient = new SweepGradient(mWidth / 2, mHeight / 2,
                new int[]{mMidRingStartColor, mMidRingEndColor}, new float[]{0, mMaxAngle / 360});
        mMidRingPaint.setShader(sweepGradient);
        mOutRingPaint = new Paint();
        mOutRingPaint.setStyle(Paint.Style.STROKE);
        mOutRingPaint.setStrokeWidth(mOutRingWid);
        mOutRingPaint.setAntiAlias(true);
        mOutRingPaint.setColor(mOutRingColor);
        mCircleStartPaint = new Paint();
        mCircleStartPaint.setColor(mMidRingStartColor);
        mCircleEndPaint = new Paint();
        mCircleEndPaint.setColor(mMidRingEndColor);
    }

    private void init() {
        mMidRingStartColor = Color.argb(0, 0xff, 0xff, 0xff);
        mMidRingEndColor = Color.argb(0, 0xff, 0xff, 0xff);
        initPaints();
        //获得View的宽高
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            // Runs once: reads the laid-out size, builds the rectangles and paints from it,
            // removes itself and starts the animation. Returning false cancels this drawing pass.
            @Override
            public boolean onPreDraw() {
                mWidth = getWidth();
                mHeight = getHeight();
                initSize();
                initPaints();
                //移除监听
                getViewTreeObserver().removeOnPreDrawListener(this);
                startAnim();
                return false;
            }
        });

        mMoveListener = new MoveDistanceGetRunnable.OnMoveListener() {
            /**
             * 动画完成时调用的方法，参数是最终的动画数值
             * @param value 动画数值
             */
            @Override
            public void onMoveFinished(int value) {
                // At the end the sweep and end cap jump to the full mMaxAngle, and the listener
                // gets mMaxAngle rather than the last animated value.
                mCurAnimAngle = (int) mMaxAngle;
                setFinishCirData(mMaxAngle);
                if (mCurAngleGetListener != null) {
                    mCurAngleGetListener.getCurAngle(mMaxAngle);
                }
                invalidate();
            }

            /**
             * 动画进行过程中，回调当前数，方便设置按钮
             * @param value 动画数值
             */
            @Override
            public void getCurLoc(float value) {
                // The value is truncated to an int for the sweep and the listener, while the end
                // cap uses the exact value.
                mCurAnimAngle = (int) value;
                setFinishCirData(value);
                if (mCurAngleGetListener != null) {
                    mCurAngleGetListener.getCurAngle(mCurAnimAngle);
                }
                invalidate();
            }

        };
    }


    private void initSize() {
        // Each rectangle is inset by the rings outside it plus half its own stroke, so the strokes
        // sit edge to edge. For width 200 with widths 8, 30 and 8, the rectangles span 4 to 196,
        // 23 to 177 and 42 to 158.
        mOutRect = new RectF(mOutRingWid / 2, mOutRingWid / 2, mWidth - mOutRingWid / 2, mHeight - mOutRingWid / 2);
        mMidRect = new RectF(mOutRingWid + mMidRingWid / 2, mOutRingWid + mMidRingWid / 2, mWidth - mOutRingWid - mMidRingWid / 2, mHeight - mOutRingWid - mMidRingWid / 2);
        mInnerRect = new RectF(mOutRingWid + mMidRingWid + mInnerRingWid / 2, mOutRingWid + mMidRingWid + mInnerRingWid / 2, mWidth - mOutRingWid - mMidRingWid - mInnerRingWid / 2, mHeight - mOutRingWid - mMidRingWid - mInnerRingWid / 2);
        initOffsetAngle();
        // The start cap sits at angle 0 on the middle ring's centre line, right of centre at half
        // the height, before the canvas turns.
        mStartCirOx = mWidth - mOutRingWid - mMidRingWid / 2;
        mStartCirOy = mHeight / 2;
    }


    private void setFinishCirData(float maxAngle) {
        // The diameter of the middle ring's centre line, for example 154 for width 200 with widths
        // 8 and 30.
        float midRingCirRadius = (mWidth - mOutRingWid * 2 - mMidRingWid);
        if (maxAngle == 0) {
            mFinishCirOx = mStartCirOx;
            mFinishCirOy = mStartCirOy;
            return;
        }
        // The products give diameter times sin² and sin·cos of a/2, which places the cap at angle
        // a on the centre line. With diameter 154 and a = 90 this gives x = 177 - 77 = 100 and y =
        // 100 + 77 = 177. Angles above 180 are measured from the 180 point, so 270 gives x = 100
        // and y = 23. A negative angle keeps the previous centre.
        if (maxAngle == 180) {
            mFinishCirOx = mOutRingWid + mMidRingWid / 2;
            mFinishCirOy = mHeight / 2;
        } else if (maxAngle > 0 && maxAngle < 180) {
            mFinishCirOx = (float) (mWidth - mOutRingWid - mMidRingWid / 2 - midRingCirRadius * Math.sin((maxAngle * Math.PI) / 360) * Math.sin((maxAngle * Math.PI) / 360));
            mFinishCirOy = (float) (mHeight / 2 + midRingCirRadius * Math.sin((maxAngle * Math.PI) / 360) * Math.cos((maxAngle * Math.PI) / 360));
        } else if (maxAngle > 180) {
            mFinishCirOx = (float) ((double) (mOutRingWid + mMidRingWid / 2) + midRingCirRadius * Math.sin(((maxAngle - 180) * Math.PI) / 360) * Math.sin(((maxAngle - 180) * Math.PI) / 360));
            mFinishCirOy = (float) (mHeight / 2 - midRingCirRadius * Math.sin(((maxAngle - 180) * Math.PI) / 360) * Math.cos(((maxAngle - 180) * Math.PI) / 360));
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (mNeedDraw) {
            // Turning the canvas 180 degrees about the centre puts angle 0 at the left, so the arc
            // sweeps from the left over the top.
            canvas.rotate(180, mWidth / 2, mHeight / 2);
            canvas.drawArc(mInnerRect, 0, 360, false, mInnerRingPaint);
            canvas.drawArc(mOutRect, 0, 360, false, mOutRingPaint);
            if (mMaxAngle != 360) {
                canvas.drawCircle(mStartCirOx, mStartCirOy, mMidRadius, mCircleStartPaint);
            }
            if (isNeedDrawMore) {
                if (mMaxAngle != 360) {
                    canvas.drawCircle(mFinishCirOx, mFinishCirOy, mMidRadius, mCircleEndPaint);
                }
                // With mAnimTime 0 no animation runs, and the arc is drawn at the full mMaxAngle
                // at once.
                canvas.drawArc(mMidRect, 0, mAnimTime == 0 ? mMaxAngle : mCurAnimAngle, false, mMidRingPaint);
            }
        }
    }

    private void initOffsetAngle() {
        // In degrees. For width 200 with widths 8 and 30: atan(15 / 77) ≈ 11 degrees.
        mOffSetAngle = (float) Math.toDegrees(Math.atan(mMidRadius / (mWidth / 2 - mOutRingWid - mMidRingWid / 2)));
    }

    public void startAnim() {

        if (mAnimTime == 0) return;
        // A running animation is stopped first, so only one runnable updates the angle at a time.
        if (mMoveDistanceGetRunnable != null) {
            mMoveDistanceGetRunnable.stopAnim();
        }
        // If the target is no wider than two cap offsets, about 22 degrees for the 11-degree
        // example, the arc and end cap are hidden and only the start cap is drawn.
        if (mMaxAngle <= 2 * mOffSetAngle) {
            isNeedDrawMore = false;
            invalidate();
            return;
        }
        isNeedDrawMore = true;
        // The runnable gets 0 and mMaxAngle minus both offsets, so for 270 degrees the reported
        // values reach about 248 before onMoveFinished sets the full 270.
        this.post(mMoveDistanceGetRunnable = new MoveDistanceGetRunnable(0, mMaxAngle - 2 * mOffSetAngle, mAnimTime, mInterpolator, this, mMoveListener, 0));
    }

    public void setAnimTime(int animTime) {
        // Caps the time at 2000, so 5000 becomes 2000; 0 turns animation off.
        mAnimTime = Math.min(DEFULT_ANIMTIME, animTime);
    }

    public void setCurAngleGetListener(CurAngleGetListener curAngleGetListener) {
        mCurAngleGetListener = curAngleGetListener;
    }

    public void setMaxAngle(float maxAngle) {
        // Only the angle is stored before the restart; the gradient stops and mNeedDraw keep the
        // values from the last setRingWidAndColors call.
        this.mMaxAngle = maxAngle;
        startAnim();
    }

    /**
     * Receives each truncated animated angle, then mMaxAngle at the end.
     */
    public interface CurAngleGetListener {
        void getCurAngle(float maxAngle);
    }

}

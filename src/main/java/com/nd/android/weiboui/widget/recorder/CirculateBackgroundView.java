/*
 * Draws a source bitmap again and again on both sides of a central gap, using a 180-degree rotated
 * copy on the right side, and animates the pattern one step per tick. A background thread started
 * by startAnimation posts a message every 100 ms to AnimationHandler. The handler runs move or
 * moveWithVoiceLevel on its own thread and reports the remaining or elapsed seconds to
 * IAnimationObserver. Each move advances mXOffset, mDrawnNum and mTotalXOffset and calls
 * invalidate, and onDraw turns that state into crops of the source. A measure pass must come
 * first, because onMeasure scales the source and derives mXOffsetLimit and mMaxCompleteNum from
 * the measured width.
 */
package com.nd.android.weiboui.widget.recorder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;

import java.lang.ref.WeakReference;

/**
 * 自定义的一个View，将一个bitmap绘制在该View的左右两侧，并在动画线程的作用下，不断的将源bitmap向中央绘制，
 * 实现电池电量计的效果
 */
public class CirculateBackgroundView extends View {

    /**
     * These values choose the drawing in onDraw: WAVE_TYPE_LINE draws nothing, and any unknown
     * value falls back to the plain bitmap wave.
     */
    public static final int WAVE_TYPE_BITMAP = 10;
    public static final int WAVE_TYPE_BITMAP_WITH_VOICE = 11;
    public static final int WAVE_TYPE_LINE = 12;
    /**
     * 两端开始是满的，播放动画播完后为空
     */
    public static final int MODE_START_FULL = 0;
    /**
     * 两端开始是空的，播放动画播完后为满
     */
    public static final int MODE_START_EMPTY = 1;
    /**
     * Top of the voice level range and the divisor for the height scale, so a level of 7 keeps the
     * full source height.
     */
    public static final int MAX_VOICE_LEVEL = 7;

    //动画的回调
    public interface IAnimationObserver {
        /**
         * Receives whole seconds from integer division of milliseconds by 1000: the remaining time
         * for a timed run, or the elapsed time for an untimed one.
         */
        void onTimeDes(int des);

        void onAnimationEnd();
    }

    public interface IOnAnimationClickListener {
        /**
         * The return value becomes the result of onTouchEvent for the ACTION_UP event.
         */
        boolean onClick(CirculateBackgroundView view);
    }

    public interface IGetVoiceLevelListener {
        int getVoiceLevel();
    }

    public IOnAnimationClickListener mOnClickListener;

    /**
     * Set by every move call; move() and both handler paths always pass MODE_START_FULL.
     */
    private int mMode = MODE_START_FULL;

    //每次绘制的bitmap时的偏移距离
    private int mXOffset = ORIGIN_OFFSET;

    //总偏移量
    private int mTotalXOffset = ORIGIN_OFFSET;

    //每次绘制时要绘制的图片个数
    private int mDrawnNum = 0;

    //动画是否走过一轮
    private boolean mHasExist;

    //清空画布标示
    private boolean mClearCanvas;

    //偏移距离的阈值
    private int mXOffsetLimit;

    //控件高度
    private int mParentHeight;
    //原始图片宽度
    private int mSourceWidth;

    /**
     * Width in pixels left empty at the centre. It stays 0 until setGapBtwLeftAndRight passes its
     * pre-draw check.
     */
    private int mGapBtwLeftAndRight;

    private int mParentWidth;

    private Bitmap mSourceBitmap;
    private Bitmap mSourceBitmapReverse;
    /**
     * The last crop made in drawBitmapWave; it is recycled at the end of each draw unless it is
     * one of the bitmaps being drawn.
     */
    private Bitmap mDrawBitmap;
    private AnimationHandler mHandler = new AnimationHandler(this);
    /**
     * Set by startAnimation and endAnimation and read by the timer thread; clearing it makes a
     * running loop stop after its current 100 ms tick.
     */
    private boolean mMovingFlag;

    /**
     * Holds the view weakly, so queued tick messages do not keep a detached view alive. It is
     * built by the field initializer through the no-argument Handler constructor, so it handles
     * messages on the looper of the thread that creates the view, where invalidate may be called.
     */
    private static class AnimationHandler extends Handler {
        private WeakReference<CirculateBackgroundView> mWeakCbv;

        public AnimationHandler(CirculateBackgroundView cbv) {
            mWeakCbv = new WeakReference<CirculateBackgroundView>(cbv);
        }

        @Override
        public void handleMessage(Message msg) {
            CirculateBackgroundView cbv = mWeakCbv.get();
            if (cbv != null) {
                if (msg.what == MSG_MOVE) {
                    // Only timed runs in voice mode poll the level, once per tick;
                    // MSG_MOVE_WITHOUT_DURATION always takes the plain move.
                    if (cbv.mWaveType == WAVE_TYPE_BITMAP_WITH_VOICE && cbv.mGetVoiceLevelListener != null) {
                        cbv.moveWithVoiceLevel(cbv.mGetVoiceLevelListener.getVoiceLevel());
                    } else {
                        cbv.move();
                    }
                    // Here arg1 is the remaining milliseconds, which is a multiple of 100 only
                    // when the duration is, so only such durations notify the observer. With 3000
                    // ms, the first tick reports 2900 / 1000 = 2.
                    if (cbv.mAnimationObserver != null && msg.arg1 % 100 == 0) {
                        cbv.mAnimationObserver.onTimeDes(msg.arg1 / 1000);
                    }
                } else if (msg.what == MSG_MOVE_WITHOUT_DURATION) {
                    cbv.move();
                    // Here arg1 is the elapsed time, which is always a multiple of 100, so every
                    // tick reports; for example, 1000 to 1900 ms all give 1.
                    if (cbv.mAnimationObserver != null && msg.arg1 % 100 == 0) {
                        cbv.mAnimationObserver.onTimeDes(msg.arg1 / 1000);
                    }
                } else if (msg.what == MSG_END_MOVE) {
                    if (cbv.mAnimationObserver != null) {
                        cbv.mAnimationObserver.onAnimationEnd();
                    }
                }
            }
        }
    }

    //动画速度
    private int mSpeed = SPEED;

    //初始偏移量
    private static final int ORIGIN_OFFSET = 1;

    //默认的动画速度
    private static final int SPEED = 15;

    //动画结束
    private static final int MSG_END_MOVE = 2;

    public int mWaveType = WAVE_TYPE_BITMAP;

    //动画移动
    private static final int MSG_MOVE = 1;

    //动画在没有时长的情况下移动
    private static final int MSG_MOVE_WITHOUT_DURATION = 3;

    /**
     * Defaults to 1, so voice mode draws at one seventh of the source height until a level
     * arrives.
     */
    private int mVoiceLevel = 1;

    // 在进行计算时，不容许超过这个
    private int mMaxCompleteNum;

    // 感应器音量
    public IGetVoiceLevelListener mGetVoiceLevelListener;

    // 回调方法监听器
    public IAnimationObserver mAnimationObserver;

    /**
     * 获取控件包含的drawable(src)
     */
    public CirculateBackgroundView(Context context) {
        this(context, null);
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.weibo_CirculateBackgroundView);
        Drawable drawable = t.getDrawable(R.styleable.weibo_CirculateBackgroundView_wb_cbv_src);
        t.recycle();
        // The src attribute must be a BitmapDrawable for the cast to work; without that attribute,
        // the built-in left voice image is used.
        if (drawable != null) {
            mSourceBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        if (mSourceBitmap == null) {
            mSourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.social_weibo_voice_input_left);
        }
        // A provisional width; cVbMeasure recomputes it after any scaling during measure.
        mSourceWidth = mSourceBitmap.getWidth();
    }

    /**
     * 设置继续绘制的bitmap
     */
    public void setCirculateSrc(Context context, int resId) {
        // Only the bitmap is swapped here. Its width, its reversed copy and the limits are
        // recomputed on the next measure pass.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bmp != null) {
            mSourceBitmap = bmp;
        }
    }

    /**
     * 两边相遇留下的空白
     *
     * @param gapWidth
     */
    public void setGapBtwLeftAndRight(final int gapWidth) {
        // The check waits until pre-draw because mParentWidth is known only after measure.
        // The listener is never removed, so this runs before every draw; an out-of-range gap is
        // ignored and the draw still proceeds.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (gapWidth < 0) {
                    WeiboLogTool.e("CirculateBackgroundView", "gapWidth can't be smaller than 0");
                    return true;
                }
                if (gapWidth >= mParentWidth) {
                    WeiboLogTool.e("CirculateBackgroundView", "gapWidth must be small than the width of this view");
                    return true;
                }
                mGapBtwLeftAndRight = gapWidth;
                notifyData();
                return true;
            }
        });
    }

    public void setSpeed(final int speed) {

        // Deferred to pre-draw because mXOffsetLimit depends on the measured width, and a speed
        // outside (0, mXOffsetLimit) is ignored. The listener stays registered, so the check
        // repeats before every draw.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (speed > 0 && speed < mXOffsetLimit) {
                    mSpeed = speed;
                    notifyData();
                }
                return true;
            }
        });

    }

    /**
     * The timer thread sends MSG_END_MOVE only when it ends the animation itself, so
     * onAnimationEnd arrives once.
     */
    public void endAnimation() {
        mMovingFlag = false;
        mHandler.sendEmptyMessage(MSG_END_MOVE);
    }

    public void startAnimation(final int durationInMilli) {
        if (durationInMilli <= 0) {
            WeiboLogTool.e("CirculationBackgroundView", "动画时长必须大于0");
            return;
        }
        mMovingFlag = true;
        // Ticks every 100 ms, so 1000 ms yields ten MSG_MOVE messages with arg1 going from 900
        // down to 0. An interrupt only cuts one sleep short.
        new Thread(new Runnable() {
            int playTime;

            @Override
            public void run() {
                while (playTime < durationInMilli && mMovingFlag) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    playTime += 100;
                    Message msg = Message.obtain();
                    msg.what = MSG_MOVE;
                    msg.arg1 = durationInMilli - playTime;
                    mHandler.sendMessage(msg);
                }
                if (mMovingFlag) {
                    mMovingFlag = false;
                    mHandler.sendEmptyMessage(MSG_END_MOVE);
                }
            }

        }).start();
    }

    public void startAnimation() {
        mMovingFlag = true;
        // The untimed variant ticks every 100 ms until endAnimation clears mMovingFlag, and it
        // puts the elapsed milliseconds in arg1.
        new Thread(new Runnable() {
            int playTime;

            @Override
            public void run() {
                while (mMovingFlag) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    playTime += 100;
                    Message msg = Message.obtain();
                    msg.what = MSG_MOVE_WITHOUT_DURATION;
                    msg.arg1 = playTime;
                    mHandler.sendMessage(msg);
                }
                if (mMovingFlag) {
                    mMovingFlag = false;
                    mHandler.sendEmptyMessage(MSG_END_MOVE);
                }
            }

        }).start();
    }

    public void move() {
        move(MODE_START_FULL, false);
    }

    /**
     * 判断传递过来的值是否合法，如果不在感应器范围[1, 7]内的话设置为最大值
     * 判断合法值后调用move方法做具体的处理
     */
    public void moveWithVoiceLevel(int level) {
        moveWithVoiceLevel(MODE_START_FULL, level, false);
    }

    /**
     * 外部传入模式，此时的状态只有两种MODE_START_FULL和MODE_START_EMPTY
     */
    public void move(int mode, boolean clearScreen) {
        mMode = mode;
        mClearCanvas = clearScreen;

        // Advances one step first. On the first START_FULL pass it then fast-forwards until the
        // side is already full, so the pattern never grows in from the gap.
        moveForward();
        if (mMode == MODE_START_FULL && !mHasExist) {
            setFullScreen();
        }

        invalidate();
    }

    /*
     * 外部传入信号强度和模式,调用内部的move(mode, clearScreen);
     */
    public void moveWithVoiceLevel(int mode, int level, boolean clearScreen) {
        if (level < 1 || level > MAX_VOICE_LEVEL) {
            mVoiceLevel = MAX_VOICE_LEVEL;
        } else {
            mVoiceLevel = level;
        }
        move(mode, clearScreen);
    }

    /**
     * 设置回调接口对象
     * 在动画进行和结束的时机，会回调给监听的对象
     */
    public void setAnimationObserver(IAnimationObserver observer) {
        this.mAnimationObserver = observer;
    }

    public void setWaveType(int type) {
        mWaveType = type;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (mWaveType) {
            case WAVE_TYPE_BITMAP:   //使用图片波动
                drawBitmapWave(canvas, mSourceBitmap, mSourceBitmapReverse);
                break;
            case WAVE_TYPE_BITMAP_WITH_VOICE:  //根据音量大小调整图片高低，从而使波动出现声音随之变化的效果
                drawBitmapWaveWithVoice(canvas);
                break;
            case WAVE_TYPE_LINE:   //波动通过线条来实现
                break;
            default:
                drawBitmapWave(canvas, mSourceBitmap, mSourceBitmapReverse);
                break;
        }
    }


    private void drawBitmapWave(Canvas canvas, Bitmap bitmap, Bitmap bitmapReverse) {
        int bmpHeight = bitmap.getHeight();
        // Centres the bitmap vertically: in an 80 px view with a 30 px bitmap, top is 40 - 15 =
        // 25.
        int top = this.getMeasuredHeight() / 2 - bmpHeight / 2;

        //清除
        if (mClearCanvas) {
            // A clearing move resets the animation to its starting state and wipes the canvas, so
            // no bitmap is drawn this frame.
            mHasExist = false;
            mDrawnNum = 0;
            mXOffset = ORIGIN_OFFSET;
            Paint paintT = new Paint();
            paintT.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(paintT);
            return;
        }

        // leftStart places the growing slice so that its right edge touches the gap, and
        // rightStart is the right edge of the gap. With width 400, gap 40 and mXOffset 16,
        // leftStart = 200 - 20 - 16 = 164 and rightStart = 220.
        int leftStart = mParentWidth / 2 - mGapBtwLeftAndRight / 2 - mXOffset;
        int rightStart = mParentWidth / 2 + mGapBtwLeftAndRight / 2;

        //左边图片绘制一轮
        if (mMode == MODE_START_EMPTY && rightStart + mXOffset + mDrawnNum * mSourceWidth > mParentWidth) {
            // In START_EMPTY mode the side counts as filled once the far end of the right pattern
            // passes the view width. From then on the edge remnants are drawn.
            mHasExist = true;
        }

        int drawLefBmpWidth = mParentWidth / 2 - mGapBtwLeftAndRight / 2;
        // When the source is wider than one side, no whole copies are drawn; instead a window
        // slides through the bitmap, driven by mTotalXOffset.
        if (mSourceWidth > drawLefBmpWidth) {
            if (mTotalXOffset <= drawLefBmpWidth) {
                // Phase one, while the total is at most one side's width: the first mXOffset
                // columns are drawn so they end at the gap.
                mDrawBitmap = Bitmap.createBitmap(bitmap, 0, 0, mXOffset, bmpHeight);
                canvas.drawBitmap(mDrawBitmap, drawLefBmpWidth - mXOffset, top, null);
            } else if (drawLefBmpWidth < mTotalXOffset && mTotalXOffset <= mSourceWidth) {
                // Phase two: a window exactly one side wide, starting at the total minus the side
                // width, covers the whole side.
                mDrawBitmap = Bitmap.createBitmap(bitmap, mTotalXOffset - drawLefBmpWidth, 0, drawLefBmpWidth, bmpHeight);
                canvas.drawBitmap(mDrawBitmap, 0, top, null);
            } else if (mSourceWidth < mTotalXOffset && mTotalXOffset < mSourceWidth + drawLefBmpWidth) {
                // Phase three wraps around: the bitmap's tail is drawn at 0 and its head right
                // after it. With a 180 px side, a 300 px source and a total of 400, the tail
                // starts at column 220 and is 80 wide, and the head is 100 wide at x 80.
                mDrawBitmap = Bitmap.createBitmap(bitmap, mTotalXOffset - drawLefBmpWidth, 0, mSourceWidth - mTotalXOffset + drawLefBmpWidth, bmpHeight);
                canvas.drawBitmap(mDrawBitmap, 0, top, null);
                mDrawBitmap = Bitmap.createBitmap(bitmap, 0, 0, mTotalXOffset - mSourceWidth, bmpHeight);
                canvas.drawBitmap(mDrawBitmap, mSourceWidth - mTotalXOffset + drawLefBmpWidth, top, null);
            }

            if (mTotalXOffset <= drawLefBmpWidth) {
                // The right side repeats the three phases on the reversed bitmap, reading its
                // columns from the opposite end and drawing outward from rightStart.
                mDrawBitmap = Bitmap.createBitmap(bitmapReverse, mSourceWidth - mXOffset, 0, mXOffset, bmpHeight);
                canvas.drawBitmap(mDrawBitmap, rightStart, top, null);
            } else if (drawLefBmpWidth < mTotalXOffset && mTotalXOffset <= mSourceWidth) {
                mDrawBitmap = Bitmap.createBitmap(bitmapReverse, mSourceWidth - mTotalXOffset, 0, drawLefBmpWidth, bmpHeight);
                canvas.drawBitmap(mDrawBitmap, rightStart, top, null);
            } else if (mSourceWidth < mTotalXOffset && mTotalXOffset <= mSourceWidth + drawLefBmpWidth) {
                mDrawBitmap = Bitmap.createBitmap(bitmapReverse, mSourceWidth * 2 - mTotalXOffset, 0, mTotalXOffset - mSourceWidth, bmpHeight);
                canvas.drawBitmap(mDrawBitmap, rightStart, top, null);
                mDrawBitmap = Bitmap.createBitmap(bitmapReverse, 0, 0, drawLefBmpWidth - mTotalXOffset + mSourceWidth, bmpHeight);
                canvas.drawBitmap(mDrawBitmap, rightStart + mTotalXOffset - mSourceWidth, top, null);
            }
        } else {
            // For a narrow source, whole copies are stacked outward from the slice, and only those
            // starting at x > 0 are kept. With leftStart 164, width 30 and six copies, five fit
            // (at 134 down to 14), so drawLeftNum is 5.
            int drawLeftNum = 0;
            for (int i = 1; i <= mDrawnNum; i++) {
                if (leftStart - mSourceWidth * i > 0) {
                    drawLeftNum += 1;
                    canvas.drawBitmap(bitmap, leftStart - mSourceWidth * i, top, null);
                }
            }
            // The slice holds the first mXOffset columns and ends at the gap. As mXOffset grows,
            // the whole pattern shifts outward by one speed step per tick.
            mDrawBitmap = Bitmap.createBitmap(bitmap, 0, 0, mXOffset, bmpHeight);
            canvas.drawBitmap(mDrawBitmap, leftStart, top, null);
            // Fills the strip between x = 0 and the last whole copy with the right part of a copy.
            // In the example above, hideLeft = 164 - 180 + 30 = 14, so columns 16 to 30 are drawn
            // at x 0.
            if (leftStart - (drawLeftNum + 1) * mSourceWidth < 0 && mHasExist) {
                // 左边缘剩余可见部分的宽度
                int hideLeft = leftStart - (drawLeftNum + 1) * mSourceWidth + mSourceWidth;
                Bitmap bmpTemp = Bitmap.createBitmap(bitmap, mSourceWidth - hideLeft, 0, hideLeft, bmpHeight);

                canvas.drawBitmap(bmpTemp, 0, top, null);
                if (!bmpTemp.isRecycled()) {
                    bmpTemp.recycle();
                }
            }
            int drawRightNum = 0;
            for (int i = 1; i <= mDrawnNum; i++) {
                // A right copy is kept only if it ends inside the view. With rightStart 220,
                // mXOffset 16 and width 30, copies start at 236 and five fit, the last one ending
                // at 386.
                if (rightStart + mXOffset + i * mSourceWidth <= mParentWidth) {
                    drawRightNum += 1;
                    canvas.drawBitmap(bitmapReverse, rightStart + mXOffset + (i - 1) * mSourceWidth, top, null);
                }
            }
            mDrawBitmap = Bitmap.createBitmap(bitmapReverse, mSourceWidth - mXOffset, 0, mXOffset, bmpHeight);
            canvas.drawBitmap(mDrawBitmap, rightStart, top, null);

            if (rightStart + mXOffset + (drawRightNum + 1) * mSourceWidth > mParentWidth && mHasExist) {

                // hideRight is how far the next copy would overrun the view, and its remaining
                // width is drawn flush against the right edge. In the example, 236 + 180 - 400 =
                // 16, so a 14 px piece is drawn at x 386.
                int hideRight = rightStart + mXOffset + (drawRightNum + 1) * mSourceWidth - mParentWidth;
                Bitmap bitmap2 = Bitmap.createBitmap(bitmapReverse, 0, 0, mSourceWidth - hideRight, bmpHeight);
                canvas.drawBitmap(bitmap2, mParentWidth - (mSourceWidth - hideRight), top, null);
                if (!bitmap2.isRecycled()) {
                    bitmap2.recycle();
                }
            }
        }
        // Bitmap.createBitmap can return its source when the crop covers the whole bitmap, so the
        // source bitmaps are excluded before recycling.
        if (mDrawBitmap != bitmap && mDrawBitmap != bitmapReverse && !mDrawBitmap.isRecycled()) {
            mDrawBitmap.recycle();
        }
    }

    /*
     * 跟据信号强度绘制图形
     */
    private void drawBitmapWaveWithVoice(Canvas canvas) {
        // Both scaled copies exist only for this frame and are recycled right after drawing.
        Bitmap bmp = getBitmapWithVoiceLevel(mSourceBitmap);
        Bitmap bmpRes = getBitmapWithVoiceLevel(mSourceBitmapReverse);
        drawBitmapWave(canvas, bmp, bmpRes);
        if (!bmp.isRecycled()) {
            bmp.recycle();
        }
        if (!bmpRes.isRecycled()) {
            bmpRes.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The source is fitted and reversed, and the movement limits are derived, here in measure,
        // so drawing depends on a measure pass having run first.
        cVbMeasure();
    }

    public void cVbMeasure() {
        mParentWidth = getMeasuredWidth();
        mParentHeight = getMeasuredHeight();
        dealWithSrc();
    }

    /**
     * 移动的时候，进行相应的逻辑判断，如果还没有绘制第一轮的话，需要计算mDrawNum的值
     */
    private void moveForward() {
        // mXOffset grows by mSpeed. Once it passes mXOffsetLimit it restarts at 1 and one more
        // whole copy is added, capped at mMaxCompleteNum. With speed 15 and limit 30 it runs 1,
        // 16, then 31 resets, so each copy takes two ticks.
        mXOffset = mXOffset + mSpeed;
        int drawLefBmpWidth = mParentWidth / 2 - mGapBtwLeftAndRight / 2;
        if (mSourceWidth > drawLefBmpWidth) {
            mTotalXOffset = mTotalXOffset + mSpeed;
            // Keeps mTotalXOffset below the side width plus the source width by subtracting one
            // source width, so the window wraps instead of running off the bitmap.
            if (mTotalXOffset >= drawLefBmpWidth + mSourceWidth) {
                mTotalXOffset = mTotalXOffset - mSourceWidth;
            }
        }

        if (mXOffset > mXOffsetLimit) {
            mXOffset = ORIGIN_OFFSET;
            mDrawnNum += 1;
            if (mDrawnNum > mMaxCompleteNum) {
                mDrawnNum = mMaxCompleteNum;
            }
        }
    }

    /**
     * 采用递归的方法实现填满整个画面
     */
    private void setFullScreen() {
        int drawLefBmpWidth = mParentWidth / 2 - mGapBtwLeftAndRight / 2;
        if (mSourceWidth > drawLefBmpWidth) {
            // For a wide source, the window jumps straight into phase two, where one side is fully
            // covered.
            while (mTotalXOffset < drawLefBmpWidth) {
                mTotalXOffset = mTotalXOffset + mSpeed;
            }
            mHasExist = true;

        } else {
            //判断整个屏幕是否已经填满
            if (mParentWidth / 2 + mGapBtwLeftAndRight / 2 + mXOffset + mDrawnNum * mSourceWidth > mParentWidth) {
                mHasExist = true;
            } else {
                moveForward();
                setFullScreen();
            }
        }
    }

    /**
     * 根据条件传入的原始bitmap宽度，重新计算最大的偏移量等值
     */
    private void setSrcData() {
        // Takes the width from the possibly scaled bitmap before the limits are derived from it.
        mSourceWidth = mSourceBitmap.getWidth();
        notifyData();
    }

    /**
     * 更新最大完成数据（完全的bitmap在绘制Left或者绘制Right中）
     */
    private void updateMaxCompleteNum() {
        // 两个bmp中间的中点位置到边界的距离
        int drawLefBmpWidth = mParentWidth / 2 - mGapBtwLeftAndRight / 2;
        // left可以画满left的list个数
        int leftListSize = (drawLefBmpWidth) / mSourceWidth;

        // Starts as the number of whole copies that fit on one side: 180 / 30 = 6.
        mMaxCompleteNum = leftListSize;

        // absendXOffset is the largest value mXOffset reaches before it resets: (30 - 1) / 15 * 15
        // + 1 = 16. One extra copy is allowed only if the right pattern still ends inside the view
        // at that offset. Since 220 + 16 + 180 = 416 is not under 400, the cap stays at 6.
        int absendXOffset = (mXOffsetLimit - 1) / mSpeed * mSpeed + 1;
        // 如果超出屏幕放不下了，就不能允许列表走完一轮
        if (mSourceWidth <= mParentWidth / 2 - mGapBtwLeftAndRight / 2
                && mParentWidth / 2 + mGapBtwLeftAndRight / 2 + absendXOffset + leftListSize
                * mSourceWidth < mParentWidth) {
            mMaxCompleteNum++;
        }
    }

    /**
     * 计算了mSourceWidth之后，要根据是否动态改变了屏幕宽度或者空隙以及速度，进行计算
     */
    private void notifyData() {
        int drawLefBmpWidth = mParentWidth / 2 - mGapBtwLeftAndRight / 2;
        // The slice never grows wider than the source or one side: a 300 px source on a 180 px
        // side gives 180.
        mXOffsetLimit = mSourceWidth > drawLefBmpWidth ? drawLefBmpWidth : mSourceWidth;

        updateMaxCompleteNum();
    }

    /**
     * 绘制前准备
     */
    private void dealWithSrc() {
        // A source taller than the view is scaled down with its aspect ratio kept: 60 x 120 in an
        // 80 px view becomes 40 x 80.
        if (mSourceBitmap.getHeight() > mParentHeight) {
            int width = mSourceBitmap.getWidth() * mParentHeight / mSourceBitmap.getHeight();
            mSourceBitmap = ImageUtils.zoomBitmap(mSourceBitmap, width, mParentHeight);
        }
        // A 180-degree rotation flips both axes, which gives the mirrored image for the right
        // side.
        mSourceBitmapReverse = ImageUtils.rotateBitmapNotRecycle(mSourceBitmap, 180);
        setSrcData();
    }

    /**
     * 根据信号强度获取Bitmap
     */
    private Bitmap getBitmapWithVoiceLevel(Bitmap src) {
        Bitmap copyBmp = src.copy(src.getConfig(), true);
        int height = copyBmp.getHeight();
        // Uses integer scaling: a 70 px bitmap at level 3 becomes 70 * 3 / 7 = 30 px high. The
        // caller recycles the result.
        int actualHeight = height * mVoiceLevel / MAX_VOICE_LEVEL;
        Bitmap zoomBmp = ImageUtils.zoomBitmap(copyBmp, copyBmp.getWidth(), actualHeight);
        if (!copyBmp.isRecycled()) {
            copyBmp.recycle();
        }
        return zoomBmp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every other event returns true, so the view keeps receiving the gesture through
        // ACTION_UP.
        if (mOnClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            return mOnClickListener.onClick(this);
        }
        return true;
    }

    /**
     * Set on click listener for   when animation is clicked
     *
     * @param listener
     */
    public void setOnAnimationClickListener(IOnAnimationClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setGetVoiceLevelListener(IGetVoiceLevelListener level) {
        this.mGetVoiceLevelListener = level;
    }

}

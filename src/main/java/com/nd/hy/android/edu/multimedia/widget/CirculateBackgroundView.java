/*
 * Draws a strip animation that grows outward from the horizontal center: the source bitmap scrolls
 * out to the left while a 180-degree rotated copy scrolls out to the right, with a configurable
 * gap between them. A ticker thread started by startAnimation posts a message every 100 ms to
 * AnimationHandler, which calls move to advance the shared offsets and invalidate; onDraw then
 * cuts slices from those offsets and paints them. A measure pass must come before drawing, because
 * cVbMeasure scales the source to the view height, builds the rotated copy and derives the offset
 * limit and copy count that move and onDraw rely on. Observers are told whole seconds and the end
 * of a run, and a voice mode scales the bar height on each frame.
 */
package com.nd.hy.android.edu.multimedia.widget;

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

import com.nd.android.social.audiorecorder.util.common.ImageUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.edu.multimedia.R;

import java.lang.ref.WeakReference;

public class CirculateBackgroundView extends View
{
    /**
     * MODE_START_FULL makes the first move fast-forward until the right side reaches the view
     * edge; MODE_START_EMPTY lets the strip grow from the center and marks it full only when a
     * draw finds it overflowing.
     */
    public static final int MODE_START_FULL = 0x000;
    public static final int MODE_START_EMPTY = 0x001;
    /**
     * Picks the onDraw path; WAVE_TYPE_LINE paints nothing and unknown values fall back to the
     * plain bitmap wave.
     */
    public static final int WAVE_TYPE_BITMAP = 0x00a;
    public static final int WAVE_TYPE_BITMAP_WITH_VOICE = 0x00b;
    public static final int WAVE_TYPE_LINE = 0x00c;
    /**
     * Valid voice levels are 1 to MAX_VOICE_LEVEL, and bar height is scaled by level /
     * MAX_VOICE_LEVEL.
     */
    public static final int MAX_VOICE_LEVEL = 7;

    //原始图片
    private Bitmap mSourceBitmap;
    //用于绘制的截取bitmap
    private Bitmap mDrawBitmap;
    //旋转180度后的bitmap
    private Bitmap mSourceBitmapReverse;

    //图片原始宽度
    private int mSourceWidth;
    /**
     * Measured size of this view itself, refreshed on every onMeasure.
     */
    private int mParentWidth;
    private int mParentHeight;

    //最终平移的x轴距离限制
    private int mXOffsetLimit;
    //平移的x轴坐标
    private int mXOffset = ORIGIN_OFFSET;
    //平移总的x轴距离，为了兼容大图片
    private int mTotalXOffset = 1;
    //左右bitmap左右间隔
    private int mGapBtwLeftAndRight;
    //可以完整出现的bitmap数目
    private int mMaxCompleteNum;
    //已经绘制的bitmap的数目
    private int mDrawnNum = 0;

    /**
     * Offsets restart at 1 rather than 0 because the partial slices are cut with width mXOffset,
     * and Bitmap.createBitmap rejects a zero width.
     */
    private static final int ORIGIN_OFFSET = 0x001;
    //判断是否满格
    private boolean mHasExist;
    private int mMode = MODE_START_FULL;
    /**
     * When set, the next draw wipes the canvas and resets offsets and copy count instead of
     * painting.
     */
    private boolean mClearCanvas;

    //移动总时间的处理
    private AnimationHandler mHandler;
    /**
     * Cleared by endAnimation to stop a running ticker loop, which notices only after its current
     * 100 ms sleep.
     */
    private boolean mMovingFlag;
    private static final int MSG_MOVE = 0x001;
    private static final int MSG_END_MOVE = 0x002;
    private static final int MSG_MOVE_WITHOUT_DURATION = 0x003;

    /**
     * Pixels added to the offsets on each move; at one move per 100 ms tick the default is 150 px
     * per second.
     */
    private static final int SPEED = 15;
    private int mSpeed = SPEED;


    public IAnimationObserver mAnimationObserver;
    public int mWaveType = WAVE_TYPE_BITMAP;
    public IGetVoiceLevelListener mGetVoiceLevelListener;
    private int mVoiceLevel = 1;
    public IOnAnimationClickListener mOnClickListener;

    public CirculateBackgroundView(Context context)
    {
        this(context, null);
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        // The handler binds to the looper of the thread that builds the view, so move and
        // invalidate run there and not on the ticker threads.
        mHandler = new AnimationHandler(this);
        initView(context, attrs);
    }

    /**
     * Reads the optional src attribute and falls back to a bundled resource; the TypedArray is
     * recycled as soon as the drawable is read.
     */
    private void initView(Context context, AttributeSet attrs)
    {
        int[] resourceDeclare = R.styleable.el_hy_multimedia_CirculateBackgroundView;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, resourceDeclare);
        Drawable dSrc = typedArray.getDrawable(R.styleable.el_hy_multimedia_CirculateBackgroundView_el_hy_multimedia_cbv_src);
        typedArray.recycle();
        if (dSrc != null)
        {
            // The src attribute must be a bitmap drawable, since any other drawable type fails
            // this cast.
            mSourceBitmap = ((BitmapDrawable) dSrc).getBitmap();
        }
        if (mSourceBitmap == null)
        {
            mSourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.el_hy_multimedia_voice_input);
        }
        mSourceWidth = mSourceBitmap.getWidth();
    }

    /**
     * A failed decode leaves the old source in place; the width and rotated copy are rebuilt only
     * by cVbMeasure, so drawing keeps the old values until the next measure pass.
     */
    public void setCirculateSrc(Context context, int resId)
    {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap != null)
        {
            mSourceBitmap = bitmap;
        }
    }

    /**
     * 设置左右两组图片的动画间隔，在下一次绘制前生效
     *
     * @param gapWidth 需要在宽度范围内
     */
    public void setGapBtwLeftAndRight(final int gapWidth)
    {
        ViewTreeObserver observer = this.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            // Deferred to pre-draw because mParentWidth is known only after measure. The listener
            // stays registered, so this runs before every draw; an out-of-range gap is ignored and
            // the draw still proceeds.
            public boolean onPreDraw()
            {
                if (gapWidth < 0)
                {
                    Ln.d("CirculateBackgroundView", "gapWidth can't be smaller than 0");
                    return true;
                }

                if (gapWidth >= mParentWidth)
                {
                    Ln.d("CirculateBackgroundView", "gapWidth must be small than the width of this view");
                    return true;
                }

                mGapBtwLeftAndRight = gapWidth;
                notifyData();
                return true;
            }
        });
    }

    /**
     * 图片滑动速度，注意速度必须大于0，小于x轴平移距离限制
     *
     * @param speed
     */
    public void setSpeed(final int speed)
    {
        // Deferred to pre-draw because mXOffsetLimit exists only after measure; values outside 0 <
        // speed < mXOffsetLimit are ignored, and the listener stays registered, so the check runs
        // again before each draw.
        ViewTreeObserver observer = this.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
        {
            public boolean onPreDraw()
            {
                if (speed > 0 && speed < mXOffsetLimit)
                {
                    mSpeed = speed;
                    notifyData();
                }
                return true;
            }
        });
    }

    public void endAnimation()
    {
        // The flag is cleared before MSG_END_MOVE is sent, so a timed ticker thread does not send
        // a second end message when it exits.
        mMovingFlag = false;
        mHandler.sendEmptyMessage(MSG_END_MOVE);
    }

    /**
     * 开始移动，单位为毫秒
     *
     * @param durationInMilli
     */
    public void startAnimation(final int durationInMilli)
    {
        // A non-positive duration starts nothing, and no end message is sent.
        if (durationInMilli <= 0)
        {
            Ln.d("CirculationBackgroundView", "动画时长必须大于0");
            return;
        }

        // The handler keeps the total duration so it can turn the remaining time in arg1 back into
        // elapsed time.
        mHandler.setDurationInMilli(durationInMilli);
        mMovingFlag = true;
        new Thread(new Runnable()
        {
            int playTime;

            @Override
            public void run()
            {
                while (playTime < durationInMilli && mMovingFlag)
                {
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    playTime += 100;
                    Message message = Message.obtain();
                    message.what = MSG_MOVE;
                    // arg1 carries the time left; for a 350 ms run the ticks carry 250, 150, 50
                    // and -50, and the loop stops at 400 ms elapsed.
                    message.arg1 = durationInMilli - playTime;
                    mHandler.sendMessage(message);
                }
                // The flag is still set only if the time ran out, so the end message is sent here
                // just when endAnimation has not already sent it.
                if (mMovingFlag)
                {
                    mMovingFlag = false;
                    mHandler.sendEmptyMessage(MSG_END_MOVE);
                }
            }
        }).start();
    }

    /**
     * 开始移动，无时间限制
     */
    public void startAnimation()
    {
        // Runs until endAnimation clears the flag, with no time limit.
        mMovingFlag = true;
        new Thread(new Runnable()
        {
            int playTime;

            @Override
            public void run()
            {
                while (mMovingFlag)
                {
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    playTime += 100;
                    Message message = Message.obtain();
                    message.what = MSG_MOVE_WITHOUT_DURATION;
                    // arg1 carries the elapsed time, which is always a multiple of 100.
                    message.arg1 = playTime;
                    mHandler.sendMessage(message);
                }
                if (mMovingFlag)
                {
                    mMovingFlag = false;
                    mHandler.sendEmptyMessage(MSG_END_MOVE);
                }
            }
        }).start();

    }

    public void move()
    {
        move(MODE_START_FULL, false);
    }

    public void moveWithVoiceLevel(int voiceLevel)
    {
        moveWithVoiceLevel(MODE_START_FULL, voiceLevel, false);
    }

    /**
     * Advances one step and repaints; in MODE_START_FULL the first call also fast-forwards until
     * the strip fills the view.
     */
    public void move(int mode, boolean clearCanvas)
    {
        mMode = mode;
        mClearCanvas = clearCanvas;
        moveForward();
        if (mMode == MODE_START_FULL && !mHasExist)
        {
            setFullScreen();
        }
        invalidate();
    }

    public void moveWithVoiceLevel(int mode, int voiceLevel, boolean clearCanvas)
    {
        // Out-of-range levels become MAX_VOICE_LEVEL, not the nearest bound, so 0 and 9 both draw
        // full height.
        if (voiceLevel < 1 || voiceLevel > MAX_VOICE_LEVEL)
        {
            voiceLevel = MAX_VOICE_LEVEL;
        }
        mVoiceLevel = voiceLevel;
        move(mode, clearCanvas);
    }

    public void setAnimationObserver(IAnimationObserver animationObserver)
    {
        mAnimationObserver = animationObserver;
    }

    public void setWaveType(int waveType)
    {
        mWaveType = waveType;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Each wave type calls drawBitmapWave; the voice type passes it height-scaled copies made
        // for this frame.
        switch (mWaveType)
        {
            case WAVE_TYPE_BITMAP:
                drawBitmapWave(canvas, mSourceBitmap, mSourceBitmapReverse);
                break;
            case WAVE_TYPE_BITMAP_WITH_VOICE:
                drawBitmapWaveWithVoice(canvas);
                break;
            case WAVE_TYPE_LINE:

                break;
            default:
                drawBitmapWave(canvas, mSourceBitmap, mSourceBitmapReverse);
                break;
        }
    }

    /**
     * Paints the left strip from the source and the right strip from the rotated copy, both
     * starting from the center gap, using mXOffset for the growing slice and mTotalXOffset for
     * sources wider than a half.
     */
    private void drawBitmapWave(Canvas canvas, Bitmap bitmap, Bitmap bitmapReverse)
    {
        int bmpHeight = bitmap.getHeight();
        // Centers the bitmap vertically, so a shorter voice-scaled bar stays on the midline.
        int top = (getMeasuredHeight() / 2) - (bmpHeight / 2);
        if (mClearCanvas)
        {
            // A clearing draw returns before the recycle at the end and restarts the strip from
            // empty.
            mHasExist = false;
            mDrawnNum = 0;
            mXOffset = ORIGIN_OFFSET;
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(paint);
            return;
        }
        else
        {
            // The partial left slice ends at the gap and its start moves left as mXOffset grows;
            // the right side always starts at the gap's right edge.
            int leftDrawX = mParentWidth / 2 - mGapBtwLeftAndRight / 2 - mXOffset;
            int rightDrawX = mParentWidth / 2 + mGapBtwLeftAndRight / 2;

            // For example, with width 400 and gap 40, rightDrawX is 220; offset 50 plus three
            // 50-px copies reaches 420, which is past 400, so the strip counts as full.
            if (mMode == MODE_START_EMPTY && ((rightDrawX + mXOffset + mDrawnNum * mSourceWidth) > mParentWidth))
            {
                mHasExist = true;
            }

            //左件图片宽度
            final int specPartImgWidth = mParentWidth / 2 - mGapBtwLeftAndRight /2;

            // 处理大图片
            if (mSourceWidth > specPartImgWidth)
            {
                // In this phase mXOffset and mTotalXOffset grow together, so the leading mXOffset
                // columns are drawn ending at the gap.
                if (mTotalXOffset <= specPartImgWidth)
                {
                    mDrawBitmap = Bitmap.createBitmap(bitmap, 0, 0, mXOffset, bmpHeight);
                    canvas.drawBitmap(mDrawBitmap, specPartImgWidth - mXOffset, top, null);
                }
                else if (specPartImgWidth < mTotalXOffset && mTotalXOffset <= mSourceWidth)
                {
                    // Second phase: a half-wide window into the source, ending mTotalXOffset
                    // columns in, fills the whole left half.
                    mDrawBitmap = Bitmap.createBitmap(bitmap, mTotalXOffset - specPartImgWidth, 0, specPartImgWidth, bmpHeight);
                    canvas.drawBitmap(mDrawBitmap, 0, top, null);
                }
                else if (mSourceWidth < mTotalXOffset && mTotalXOffset < mSourceWidth + specPartImgWidth)
                {
                    // Wrap phase: the source's tail is drawn at x 0 and its head follows right
                    // after; with half 180, source 300 and total 350, a 130-px tail is drawn from
                    // column 170, then a 50-px head at x 130.
                    mDrawBitmap = Bitmap.createBitmap(bitmap, mTotalXOffset - specPartImgWidth, 0, mSourceWidth - mTotalXOffset + specPartImgWidth, bmpHeight);
                    canvas.drawBitmap(mDrawBitmap, 0, top, null);
                    mDrawBitmap = Bitmap.createBitmap(bitmap, 0, 0, mTotalXOffset - mSourceWidth, bmpHeight);
                    canvas.drawBitmap(mDrawBitmap, mSourceWidth - mTotalXOffset + specPartImgWidth, top, null);
                }

                // The right half mirrors the same three phases on the rotated copy, taking its
                // columns from the copy's right end.
                if (mTotalXOffset <= specPartImgWidth)
                {
                    mDrawBitmap = Bitmap.createBitmap(bitmapReverse, mSourceWidth - mXOffset, 0, mXOffset, bmpHeight);
                    canvas.drawBitmap(mDrawBitmap, rightDrawX, top, null);
                }
                else if (specPartImgWidth < mTotalXOffset && mTotalXOffset <= mSourceWidth)
                {
                    mDrawBitmap = Bitmap.createBitmap(bitmapReverse, mSourceWidth - mTotalXOffset, 0, specPartImgWidth, bmpHeight);
                    canvas.drawBitmap(mDrawBitmap, rightDrawX, top, null);
                }
                else if (mSourceWidth < mTotalXOffset && mTotalXOffset <= mSourceWidth + specPartImgWidth)
                {
                    // With half 180, source 300 and total 350, a 50-px slice from column 250 is
                    // drawn at rightDrawX, then 130 px from column 0 at rightDrawX + 50.
                    mDrawBitmap = Bitmap.createBitmap(bitmapReverse, mSourceWidth * 2 - mTotalXOffset, 0, mTotalXOffset - mSourceWidth, bmpHeight);
                    canvas.drawBitmap(mDrawBitmap, rightDrawX, top, null);
                    mDrawBitmap = Bitmap.createBitmap(bitmapReverse, 0, 0, specPartImgWidth - mTotalXOffset + mSourceWidth, bmpHeight);
                    canvas.drawBitmap(mDrawBitmap, rightDrawX + mTotalXOffset - mSourceWidth, top, null);
                }
            }
            else
            {
                // Small sources: mDrawnNum whole copies sit outside the growing slice on each
                // side, and the slice itself holds the newest mXOffset columns.
                int leftCount = 0, rightCount = 0;

                for (int i = 1; i <= mDrawnNum; i += 1)
                {
                    // Only copies whose left edge is still inside the view are drawn whole;
                    // leftCount records how many.
                    if ((leftDrawX - mSourceWidth * i) > 0)
                    {
                        leftCount += 1;
                        canvas.drawBitmap(bitmap, leftDrawX - mSourceWidth * i, top, null);
                    }
                }

                mDrawBitmap = Bitmap.createBitmap(bitmap, 0, 0, mXOffset, bmpHeight);
                canvas.drawBitmap(mDrawBitmap, leftDrawX, top, null);
                //左图左边被遮挡
                if ((leftDrawX - (leftCount + 1) * mSourceWidth) < 0 && mHasExist)
                {
                    // covered is the space between x 0 and the outermost whole copy; with
                    // leftDrawX 130, width 50 and leftCount 2 it is 30, so the source's last 30
                    // columns fill x 0 to 30.
                    int covered = mSourceWidth + leftDrawX - (leftCount + 1) * mSourceWidth;
                    Bitmap tempBmp = Bitmap.createBitmap(bitmap, mSourceWidth - covered, 0, covered, bmpHeight);
                    canvas.drawBitmap(tempBmp, 0, top, null);
                    if (!tempBmp.isRecycled())
                    {
                        tempBmp.recycle();
                    }
                }

                for (int i = 1; i <= mDrawnNum; i += 1)
                {
                    // Only copies whose right edge fits inside the view are drawn whole;
                    // rightCount records how many.
                    if ((rightDrawX + mXOffset + i * mSourceWidth) <= mParentWidth)
                    {
                        rightCount += 1;
                        canvas.drawBitmap(bitmapReverse, rightDrawX + mXOffset + (i - 1) * mSourceWidth, top, null);
                    }
                }
                mDrawBitmap = Bitmap.createBitmap(bitmapReverse, mSourceWidth - mXOffset, 0, mXOffset, bmpHeight);
                canvas.drawBitmap(mDrawBitmap, rightDrawX, top, null);
                //右图右边被遮挡
                if ((rightDrawX + mXOffset + (rightCount + 1) * mSourceWidth) > mParentWidth && mHasExist)
                {
                    // With rightDrawX 220, offset 50, width 50 and rightCount 2, the next copy
                    // would end at 420, so covered is 30 and the copy's first 30 columns are drawn
                    // at x 370.
                    int covered = mSourceWidth - (rightDrawX + mXOffset + mSourceWidth * (rightCount + 1) - mParentWidth);
                    Bitmap tempBmp = Bitmap.createBitmap(bitmapReverse, 0, 0, covered, bmpHeight);
                    canvas.drawBitmap(tempBmp, mParentWidth - covered, top, null);
                    if (!tempBmp.isRecycled())
                    {
                        tempBmp.recycle();
                    }
                }
            }
        }

        // Skips the input bitmaps because a slice covering a whole bitmap can be that same object;
        // mDrawBitmap may also be left over from an earlier frame, hence the isRecycled check.
        if (mDrawBitmap != bitmap && mDrawBitmap != bitmapReverse && !mDrawBitmap.isRecycled())
        {
            mDrawBitmap.recycle();
        }
    }

    /**
     * Builds both scaled copies afresh on every frame and recycles them after drawing, so each
     * call allocates two bitmaps.
     */
    private void drawBitmapWaveWithVoice(Canvas canvas)
    {
        Bitmap voiceBitmap = null, voiceBitmapReverse = null;
        voiceBitmap = getBitmapWithVoiceLevel(mSourceBitmap);
        voiceBitmapReverse = getBitmapWithVoiceLevel(mSourceBitmapReverse);

        drawBitmapWave(canvas, voiceBitmap, voiceBitmapReverse);

        if (!voiceBitmap.isRecycled())
        {
            voiceBitmap.recycle();
        }
        if (!voiceBitmapReverse.isRecycled())
        {
            voiceBitmapReverse.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        cVbMeasure();
    }

    /**
     * Must run before the first draw and again after the source changes, since it rebuilds the
     * rotated copy and every derived limit from the current size.
     */
    public void cVbMeasure()
    {
        mParentWidth = getMeasuredWidth();
        mParentHeight = getMeasuredHeight();
        dealWithSrc();
    }

    /**
     * Steps the slice by mSpeed; when it passes mXOffsetLimit the slice restarts at 1 and one more
     * whole copy is kept per side, up to mMaxCompleteNum.
     */
    private void moveForward()
    {
        mXOffset += mSpeed;
        final int specPartImgWidth = mParentWidth / 2 - mGapBtwLeftAndRight /2;

        // 处理大图片
        if (mSourceWidth > specPartImgWidth)
        {
            mTotalXOffset += mSpeed;
            // Subtracting one source width keeps mTotalXOffset below half width plus source width,
            // so the wrap phase in drawBitmapWave lines up with the next pass.
            if (mTotalXOffset >= specPartImgWidth + mSourceWidth)
            {
                mTotalXOffset -= mSourceWidth;
            }
        }


        if (mXOffset > mXOffsetLimit)
        {
            mXOffset = ORIGIN_OFFSET;
            mDrawnNum += 1;
            if (mDrawnNum > mMaxCompleteNum)
            {
                mDrawnNum = mMaxCompleteNum;
            }
        }
    }

    /**
     * Fast-forwards the animation: large sources step mTotalXOffset until it reaches half width,
     * while small sources call moveForward repeatedly until the right edge passes the view width.
     */
    private void setFullScreen()
    {
        int centerLine = mParentWidth / 2 - mGapBtwLeftAndRight / 2;

        // 处理大图片
        if (mSourceWidth > centerLine)
        {
            while(mTotalXOffset < centerLine)
            {
                mTotalXOffset+= mSpeed;
            }

            mHasExist = true;
        }
        else
        {
            // Recursion ends once the copy count has grown enough for the right side to overflow;
            // each step advances mXOffset by mSpeed.
            int posBorder = mParentWidth / 2 + mGapBtwLeftAndRight / 2 + mXOffset + mDrawnNum * mSourceWidth;

            if (posBorder > mParentWidth)
            {
                mHasExist = true;
            }
            else
            {
                moveForward();
                setFullScreen();
            }
        }
    }

    private void setSrcData()
    {
        mSourceWidth = mSourceBitmap.getWidth();
        notifyData();
    }

    /**
     * Counts the whole copies that fit in one half, plus one more when, even at the largest offset
     * actually reached, the right side would still fall short of the view edge.
     */
    private void updateMaxCompleteNum()
    {
        mMaxCompleteNum = (mParentWidth / 2 - mGapBtwLeftAndRight / 2) / mSourceWidth;
        // For example, with limit 100 and speed 15, the offset takes the values 1, 16, ..., 91 and
        // then resets, so the largest offset reached is (99 / 15) * 15 + 1 = 91.
        int maxXOffset = mXOffsetLimit - ORIGIN_OFFSET;
        //最大偏移量，大于这个值后重新绘制，实际最大偏移值为mSpeed的整数倍+1
        maxXOffset = maxXOffset / mSpeed * mSpeed + ORIGIN_OFFSET;

        boolean largerLeftX = (mSourceWidth > (mParentWidth / 2 - mGapBtwLeftAndRight / 2));
        // With width 400, gap 40 and source 50: the count is 180 / 50 = 3, the largest offset is
        // 46, and 220 + 46 + 150 = 416 is not below 400, so it stays 3.
        boolean consolidateFlag =((mParentWidth / 2 + mGapBtwLeftAndRight / 2 + maxXOffset + mMaxCompleteNum
                * mSourceWidth) < mParentWidth);

        if (!largerLeftX && consolidateFlag)
        {
            ++mMaxCompleteNum;
        }
    }

    private void notifyData()
    {
        // Recomputes the limit first because updateMaxCompleteNum reads it; both depend on the
        // measured width, the gap and the source width.
        mXOffsetLimit = (mSourceWidth <= (mParentWidth / 2 - mGapBtwLeftAndRight / 2))
                ? mSourceWidth : (mParentWidth / 2 - mGapBtwLeftAndRight / 2);
        updateMaxCompleteNum();
    }

    private void dealWithSrc()
    {
        //对原图按高度进行适配，宽度参考宽高比
        if (mSourceBitmap.getHeight() > mParentHeight)
        {
            int bWith = mSourceBitmap.getWidth();
            // Keeps the aspect ratio: a 200x100 source in a view 50 high becomes 100x50; sources
            // that are not taller than the view are left as they are.
            int scaledWidth = bWith * mParentHeight / mSourceBitmap.getHeight();
            mSourceBitmap = ImageUtils.zoomBitmap(mSourceBitmap, scaledWidth, mParentHeight);
        }

        // Rotating by 180 degrees mirrors the image both horizontally and vertically for the right
        // side.
        mSourceBitmapReverse = ImageUtils.rotateBitmapNotRecycle(mSourceBitmap, 180);

        setSrcData();
    }

    /**
     * Copies the source first so the shared source is never the bitmap that gets recycled here;
     * the returned bitmap belongs to the caller.
     */
    private Bitmap getBitmapWithVoiceLevel(Bitmap sourceBitmap)
    {
        sourceBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
        Bitmap voiceBitmap = null;
        int originVoiceHeight = sourceBitmap.getHeight();
        // For example, height 70 at level 3 gives 70 * 3 / 7 = 30 px.
        int resultVoiceHeight = originVoiceHeight * mVoiceLevel / MAX_VOICE_LEVEL;
        voiceBitmap = ImageUtils.zoomBitmap(sourceBitmap, sourceBitmap.getWidth(), resultVoiceHeight);

        if (!sourceBitmap.isRecycled())
        {
            sourceBitmap.recycle();
        }

        return voiceBitmap;
    }

    /**
     * Holds the view only weakly, so messages still queued do not keep it alive; they are dropped
     * once it has been collected.
     */
    private static class AnimationHandler extends Handler
    {
        private WeakReference<CirculateBackgroundView> mWeakCbv;
        private int durationInMilli;

        public AnimationHandler(CirculateBackgroundView cbv)
        {
            mWeakCbv = new WeakReference<CirculateBackgroundView>(cbv);
        }

        public void setDurationInMilli(int durationInMilli)
        {
            this.durationInMilli = durationInMilli;
        }

        @Override
        public void handleMessage(Message msg)
        {
            CirculateBackgroundView cbv = mWeakCbv.get();
            if (cbv == null)
            {
                return;
            }
            if (msg.what == MSG_MOVE)
            {
                // In voice mode the level is polled on every tick; in any other mode, or without a
                // listener, a plain move is done.
                if ((cbv.mWaveType == WAVE_TYPE_BITMAP_WITH_VOICE) && (cbv.mGetVoiceLevelListener != null))
                {
                    cbv.moveWithVoiceLevel(cbv.mGetVoiceLevelListener.getVoiceLevel());
                }
                else
                {
                    cbv.move();
                }

                // Notifies only when the elapsed time is a whole second; with 3000 ms the observer
                // hears 2 at 1 s, 1 at 2 s and 0 at 3 s.
                if (cbv.mAnimationObserver != null
                        && (durationInMilli - msg.arg1) % 1000 == 0)
                {
                    cbv.mAnimationObserver.onTimeDes(msg.arg1 / 1000);
                }
            }
            else if (msg.what == MSG_MOVE_WITHOUT_DURATION)
            {
                cbv.move();
                // arg1 is always a multiple of 100, so the observer is called on every tick with
                // the elapsed whole seconds.
                if (cbv.mAnimationObserver != null && ((msg.arg1 % 100) == 0))
                {
                    cbv.mAnimationObserver.onTimeDes(msg.arg1 / 1000);
                }
            }
            else if (msg.what == MSG_END_MOVE)
            {
                if (cbv.mAnimationObserver != null)
                {
                    cbv.mAnimationObserver.onAnimationEnd();
                }
            }
        }
    }

    public interface IAnimationObserver
    {
        /**
         * Gets whole seconds: the time remaining on a timed run, the time elapsed on an untimed
         * one.
         */
        void onTimeDes(int second);

        void onAnimationEnd();
    }

    public interface IGetVoiceLevelListener
    {
        int getVoiceLevel();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Every touch is consumed; only ACTION_UP reaches the listener, and its return value
        // becomes the result.
        if (mOnClickListener != null && event.getAction() == MotionEvent.ACTION_UP)
        {
            return mOnClickListener.onClick(this);
        }
        return true;
    }

    public void setOnAnimationClickListener(IOnAnimationClickListener listener)
    {
        mOnClickListener = listener;
    }

    public interface IOnAnimationClickListener
    {
        boolean onClick(CirculateBackgroundView animationView);
    }

    public void setGetVoiceLevelListener(IGetVoiceLevelListener getVoiceLevelListener)
    {
        mGetVoiceLevelListener = getVoiceLevelListener;
    }
}

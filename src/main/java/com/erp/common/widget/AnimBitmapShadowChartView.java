/*
 * Draws an animated line chart whose area under the line is filled with a bitmap, with category
 * names up the left side and text labels along the bottom. setDatas stores the arrays, runs
 * initSize once the view has a size, and asks animStartHandler to start a background AnimThread.
 * That thread moves a tip one pixel at a time along the current segment, holding the view's
 * monitor, and calls postInvalidate. onDraw then draws the labels, the finished segments, the
 * partial segment, the shaded area and the points. Detach cancels the animation and a later attach
 * restarts it through the same handler.
 */
package com.erp.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nd.android.brametra.utils.DensityUtil;

public class AnimBitmapShadowChartView extends View{
	private int mWidth;
	private int mHeight;
	// 主要值存放
	private int[] mXDatas;
	/**
	 * Values in the same units as mStanderCateValues; getY turns them into pixel rows.
	 */
	private float[] mYDatas;
	private int mLeftMargin=0;
	private int mTopMargin;
	private int mBottomMargin;
	private Paint mPaint;
	private float mXUnit;
	private float mYUnit;
	// 刻度线个数
	private int mYUnitNum = 5;
	private int mXUnitNum = 5;
	/**
	 * Horizontal pixel gap before each X label, set by getXMargin.
	 */
	private int mXMargin;
	/**
	 * Pixel height of one Y category band; the baseline sits at mHeight - mBottomMargin.
	 */
	private int mYUnitHeight;
	private int mPointColor = Color.BLUE;
	private int mX_AxisColor = Color.GREEN;
	private int mY_AxisColor = Color.YELLOW;
	private int mX_DataColor = Color.CYAN;
	private int mY_DataColor = Color.CYAN;
	private int mLineColor = Color.YELLOW;
	private int mX_DataSize = 16;
	private int mY_DataSize = 16;
	private String[] mXDataStrs;
	private String[] mYCateNames;
	private float[] mItemsHeights;
	/**
	 * The largest entry is the top of the Y scale; initSize divides it by the category count to
	 * get mYUnit.
	 */
	private float[] mStanderCateValues;
	private Bitmap mBitmapBg;
	private Drawable mPointIcon;
	private Paint bgShadowpaint;
	/**
	 * For each X label, the summed width of the labels before it, so getX can place label i after
	 * i gaps plus the text in front of it.
	 */
	private int[] totalStrLength;
	private AnimThread mAnimThead;
	/**
	 * Index of the point where the segment being animated starts; points 0..mDrawStepNum are
	 * already joined.
	 */
	private int mDrawStepNum = 0;
	/**
	 * Segment count, one less than the point count; the animation ends when mDrawStepNum reaches
	 * it.
	 */
	private int mDrawSteps =0;
	private final int DEFAULT_ANIMTIME = 3000;
	private int mAnimTime = DEFAULT_ANIMTIME;
	/**
	 * y=mLinearK*x+mLinearB， 直线参数
	 */
	private float mLinearK = 0;
	/**
	 * Slope and intercept of the current segment in pixel coordinates, set by setLinearFunction.
	 */
	private float mLinearB = 0;
	/**
	 * True when both ends of the current segment share a pixel X, so progress is tracked with
	 * mYOffset instead of the line equation.
	 */
	private boolean isLineParalleltoY = false;
	/**
	 * Pixels the tip has moved from the start of the current segment, along X, or along Y for a
	 * vertical segment.
	 */
	private int mXOffset = 0;
	private int mYOffset = 0;
	private boolean isAnimStart = false;
	/**
	 * Records that an animation was pending or running at detach, so onAttachedToWindow restarts
	 * it from the first point.
	 */
	private boolean mAnimStoppedOnDetach = false;
	private String mXName;
	private boolean needDrawLines = true;
	private boolean needDrawPoint = true;
	/**
	 * True on API level 10 or lower; the shaded area is then drawn in pieces of at most
	 * maxTopLinesForLowApi segments.
	 */
	private boolean isLowSDK =false;
	private final int maxTopLinesForLowApi = 2;

	public void setmBitmapBg(Bitmap bmp) {
		this.mBitmapBg = bmp;
		bgShadowpaint = new Paint();
		// CLAMP tiling in view coordinates: the image sits at the top-left and its edge pixels
		// stretch beyond it, and the shadow path cuts it to shape.
		BitmapShader bs = new BitmapShader(mBitmapBg, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		bgShadowpaint.setShader(bs);
		invalidate();
	}

	public void setmNeedDrawPoint(boolean needDrawPoint) {
		this.needDrawPoint = needDrawPoint;
	}

	public AnimBitmapShadowChartView(Context context,AttributeSet attr) {
		super(context, attr);
		// Values above GINGERBREAD_MR1 mean API level 11 or later.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
			isLowSDK = false;
		}else{
			isLowSDK = true;
		}
		init();
	}

	private void init() {
		mPaint = new Paint();
		// 关闭抗锯齿
		mPaint.setAntiAlias(false);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setTypeface(Typeface.create("宋体", Typeface.NORMAL));
		mPaint.setStrokeWidth(3);
		// Size is only known after layout, so it is read here and the listener removes
		// itself; later size changes arrive in onSizeChanged. Returning false cancels this draw pass.
		getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				mWidth = getWidth();
				// Three pixels are kept free at the bottom; onSizeChanged does the same.
				mHeight = getHeight() - 3;

				// Without data there is nothing to lay out yet; setDatas runs initSize itself once
				// the width and height are nonzero.
				if (mXDatas != null && mYDatas != null) {
					initSize();
				}
				getViewTreeObserver().removeOnPreDrawListener(this);

				return false;
			}
		});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Holds the same lock as AnimThread, so the thread never sees margins half recomputed.
		synchronized (this) {
			mWidth = w;
			mHeight = h - 3;
			if (mXDatas != null && mYDatas != null) {
				initSize();
				// Pixel positions moved, so the current segment's line is rebuilt; otherwise the
				// tip would follow the old line. The bound check keeps index mDrawStepNum+1 inside
				// the arrays.
				if (isAnimStart && mDrawStepNum < mDrawSteps) {
					setLinearFunction(getX(mXDatas[mDrawStepNum]), getY(mYDatas[mDrawStepNum]), getX(mXDatas[mDrawStepNum+1]), getY(mYDatas[mDrawStepNum+1]));
				}
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAnimStoppedOnDetach) {
			mAnimStoppedOnDetach = false;
			startAnim();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// A queued start message counts as running as much as a live thread does.
		mAnimStoppedOnDetach = animStartHandler.hasMessages(0)
				|| (mAnimThead != null && mAnimThead.isAlive());
		// The queued start is removed before cancelling, so the handler cannot create a new thread
		// while the view is detached.
		animStartHandler.removeMessages(0);
		if (mAnimThead != null) {
			mAnimThead.cancelAnim();
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn until both the data and a measured size exist.
		if (mXDatas == null || mYDatas == null || mWidth == 0 || mHeight == 0)
			return;

		mPaint.setColor(mY_AxisColor);
		mPaint.setStrokeWidth(0);

		drawXdatas(canvas);
		drawYdatas(canvas);
		if(needDrawLines) drawLines(canvas);
		// 低版本系统分段绘制阴影
		if(isLowSDK){
			drawShadowsForLowApi(canvas,0);
		}else{
			drawShadows(canvas);
		}
		if(needDrawPoint) drawPoints(canvas);
	}

	/**
	 * 画阴影-可异步载入bitmap
	 * */
	private void drawShadows(Canvas canvas) {
		// The path starts on the baseline under the first point and follows points
		// 0..mDrawStepNum. It then goes to the moving tip and drops to the baseline, and close()
		// runs back along the baseline.
		if(mBitmapBg==null) return;
		Path path = new Path();
		path.moveTo(getX(mXDatas[0]), mHeight - mBottomMargin);
		for (int i = 0; i < mXDatas.length; i++) {
			if (i > mDrawStepNum)
				break;
			path.lineTo(getX(mXDatas[i]), getY(mYDatas[i]));
		}
		// 绘制目标线
		if(mDrawStepNum < mXDatas.length && mDrawStepNum < mYDatas.length){
		float stopX = getX(mXDatas[mDrawStepNum]);
		float stopY = getY(mYDatas[mDrawStepNum]);
		if (!isAnimStart) {
			path.lineTo(stopX, mHeight - mBottomMargin);
		} else if (!isLineParalleltoY) {
			path.lineTo(mXOffset+stopX, getYFromLinearFunction(mXOffset+stopX));
			path.lineTo(mXOffset+stopX, mHeight - mBottomMargin);
		} else {
			path.lineTo(stopX, mYOffset+stopY);
			path.lineTo(stopX, mHeight - mBottomMargin);
		}
		}
		path.close();
		canvas.drawPath(path, bgShadowpaint);
	}
	/**
	 * 画阴影-分段画方法-可异步载入bitmap
	 * */
	private void drawShadowsForLowApi(Canvas canvas,int tempDrawStepNum) {
		// Recurses in chunks of maxTopLinesForLowApi segments. With mDrawStepNum 5, the call at 0
		// fills points 0..2, the call at 2 fills 2..4, and the call at 4 (5-4 is not above 2)
		// fills 4..5 plus the tip. Neighbouring pieces share an edge point, so they meet.
		if(mBitmapBg==null) return;
		Path path = new Path();
		if(mDrawStepNum - tempDrawStepNum>maxTopLinesForLowApi){
			path.moveTo(getX(mXDatas[tempDrawStepNum]), mHeight - mBottomMargin);
			for (int i = tempDrawStepNum; i < mXDatas.length; i++) {
				if (i > tempDrawStepNum+maxTopLinesForLowApi)
					break;
				path.lineTo(getX(mXDatas[i]), getY(mYDatas[i]));
			}
			path.lineTo(getX(mXDatas[tempDrawStepNum+maxTopLinesForLowApi]), mHeight - mBottomMargin);
			path.close();
			canvas.drawPath(path, bgShadowpaint);
			drawShadowsForLowApi(canvas, tempDrawStepNum+maxTopLinesForLowApi);
			return;
		}

		// The last piece always reaches the tip computed from the current offsets and line.
		path.moveTo(getX(mXDatas[tempDrawStepNum]), mHeight - mBottomMargin);
		for (int i = tempDrawStepNum; i < mXDatas.length; i++) {
			if (i > mDrawStepNum)
				break;
			path.lineTo(getX(mXDatas[i]), getY(mYDatas[i]));
		}
		float stopX = getX(mXDatas[mDrawStepNum]);
		float stopY = getY(mYDatas[mDrawStepNum]);
		if (!isLineParalleltoY) {
			path.lineTo(mXOffset+stopX, getYFromLinearFunction(mXOffset+stopX));
			path.lineTo(mXOffset+stopX,mHeight - mBottomMargin);
		} else {
			path.lineTo(stopX, mYOffset+stopY);
			path.lineTo(stopX, mHeight - mBottomMargin);
		}
		path.close();
		canvas.drawPath(path, bgShadowpaint);
	}

	private void drawLines(Canvas canvas) {
		mPaint.setColor(mLineColor);
		mPaint.setStrokeWidth(3.0f);
		// Only segments that are fully passed (i < mDrawStepNum) are drawn whole.
		for (int i = 0; i < mXDatas.length - 1; i++) {
			if (i >= mDrawStepNum)
				break;
			float startX = getX(mXDatas[i]);
			float startY = getY( mYDatas[i] );
			canvas.drawLine(startX, startY, getX(mXDatas[i + 1]) ,getY( mYDatas[i + 1] ), mPaint);
		}
		float stopX = getX(mXDatas[mDrawStepNum]);
		float stopY = getY(mYDatas[mDrawStepNum]);
		// This if governs the whole if/else below, so the partial segment to the tip is drawn only
		// while AnimThread is running.
		if(isAnimStart)
		if (!isLineParalleltoY) {
			canvas.drawLine(stopX, stopY, mXOffset+stopX, getYFromLinearFunction(mXOffset+stopX), mPaint);
		} else {
			canvas.drawLine(stopX, stopY, stopX, mYOffset+stopY, mPaint);
		}

	}

	private void drawPoints(Canvas canvas) {
		mPaint.setColor(mPointColor);
		mPaint.setStrokeWidth(5.0f);
		// Every point is drawn, whatever the animation's progress. An icon is centred on the point
		// using half of its intrinsic size.
		for (int i = 0; i < mXDatas.length; i++) {
			if(mPointIcon != null){
				mPointIcon.setBounds((int)getX( mXDatas[i] ) - mPointIcon.getIntrinsicWidth()/2,
						(int)getY( mYDatas[i] ) - mPointIcon.getIntrinsicHeight()/2,
						(int)getX( mXDatas[i] ) + mPointIcon.getIntrinsicWidth()/2,
						(int)getY( mYDatas[i] ) + mPointIcon.getIntrinsicHeight()/2);
				mPointIcon.draw(canvas);
			}else{
			canvas.drawPoint(getX(mXDatas[i]), getY(mYDatas[i]), mPaint);
			}
		}
	}

	private void setLinearFunction(float x1, float y1, float x2, float y2) {
		isLineParalleltoY = false;
		// A vertical segment has no slope; callers then use mYOffset. Example: (100,200) to
		// (150,100) gives k = -100/50 = -2 and b = 100 + 2*150 = 400, so x=125 gives y=150, the
		// midpoint.
		if (x2 == x1) {
			isLineParalleltoY = true;
		} else {
			mLinearK = (y2 - y1) / (x2 - x1);
			mLinearB = y2 - mLinearK * x2;
		}
	}

	public void setmXName(String value) {
		this.mXName = value;
		invalidate();
	}

	private float getYFromLinearFunction(float x) {
		return mLinearK * x + mLinearB;
	}

	private void drawXdatas(Canvas canvas) {
		mPaint.setStrokeWidth(0);
		mPaint.setColor(mX_DataColor);
		mPaint.setTextSize(DensityUtil.sp2px(getContext(), mX_DataSize));
		Rect rect = new Rect();
		if(mXName!=null){
			mPaint.getTextBounds(mXName, 0, mXName.length(), rect);
			// The X axis name is drawn so that it ends at the left margin, on the bottom text row
			// at mHeight.
			canvas.drawText(mXName, mLeftMargin-rect.width(), mHeight, mPaint);
		}
		// Uses mXUnitNum, which setDatas sets to the point count, so mXDataStrs needs at least
		// that many entries.
		for (int i = 1; i <= mXUnitNum; i++) {
			canvas.drawText(mXDataStrs[i-1], mLeftMargin + mXMargin * i+totalStrLength[i-1], mHeight, mPaint);
		}
	}

	private void drawYdatas(Canvas canvas) {
		mPaint.setStrokeWidth(0);
		mPaint.setColor(mY_DataColor);
		mPaint.setTextSize(DensityUtil.sp2px(getContext(), mY_DataSize));
		Rect rect = new Rect();
		// Category i (1-based) sits at the i-th band line, ending 5 px left of the plot and moved
		// down by half its text height. Example: mHeight 400, bottom margin 30 and band 70 put i=1
		// at row 300 plus half the text height.
		for (int i = 1; i <= mYUnitNum; i++) {
			mPaint.getTextBounds(mYCateNames[i-1], 0, mYCateNames[i-1].length(), rect);
			canvas.drawText(mYCateNames[i-1], mLeftMargin-rect.width()-5, mHeight
					- mBottomMargin - mYUnitHeight * i+rect.height()/2, mPaint);
		}
	}

	private void drawYItemDatas(Canvas canvas) {
		mPaint.setColor(mY_DataColor);
		// The text size is used as given here, with no sp conversion, unlike drawXdatas and
		// drawYdatas.
		mPaint.setTextSize(mY_DataSize);
		Rect rectY = new Rect();
		Rect rectX = new Rect();
		for (int i=0;i<mYDatas.length;i++) {
			mPaint.getTextBounds(mYDatas[i]+"", 0, (mYDatas[i]+"").length(), rectY);
			mPaint.getTextBounds(mXDataStrs[i], 0, mXDataStrs[i].length(), rectX);
			canvas.drawText(mYDatas[i]+"",mLeftMargin + mXMargin * mXDatas[i]+rectX.width()/2+totalStrLength[i]-rectY.width(), mHeight
					- mBottomMargin-mItemsHeights[i]-5, mPaint);
		}
	}

	private float getX(int x) {
		Rect rect = new Rect();
		// x is a 1-based label index. The result is the centre of that label: left margin plus x
		// gaps plus earlier label widths plus half its own width. Example: margin 60, gap 40,
		// labels 30 wide, x=2 gives 60+80+30+15=185. Text is measured at whatever size mPaint
		// currently has.
		mPaint.getTextBounds(mXDataStrs[x-1], 0, mXDataStrs[x-1].length(), rect);
		return mLeftMargin + x * mXMargin+rect.width()/2+totalStrLength[x-1];
	}

	private float getY(float y) {
		// Each mYUnit of value is mYUnitHeight pixels above the baseline. Example: standard
		// maximum 90 over 5 categories gives mYUnit 18, so with a band of 70 the value 45 sits
		// 45*70/18=175 px up.
		return mHeight - mBottomMargin - (y * mYUnitHeight) / mYUnit;
	}

	private void initSize() {
		float maxX = 0;
		for (int i = 0; i < mXDatas.length; i++) {
			maxX = Math.max(maxX, mXDatas[i]);
		}
		mXUnit = maxX / mXUnitNum;
		float maxY = 0;
		for (int i = 0; i < mStanderCateValues.length; i++) {
			maxY = Math.max(maxY, mStanderCateValues[i]);
		}
		mYUnit = maxY/mYUnitNum;
		mPaint.setTextSize(DensityUtil.sp2px(getContext(), mX_DataSize));
		Rect rect = new Rect();
		mPaint.getTextBounds(mXDatas[0]+"", 0, (mXDatas[0]+"").length(), rect);
		// The bottom margin comes from the text height of the first X value, measured at the X
		// label size.
		mBottomMargin = rect.height() + 5;
		
		mPaint.setTextSize(DensityUtil.sp2px(getContext(), mY_DataSize));
		mPaint.getTextBounds(mYCateNames[0], 0, mYCateNames[0].length(), rect);
		// The left margin is 1.5 times the width of the first category name. It must be set before
		// getXMargin, which subtracts it from the width.
		mLeftMargin = rect.width()*3/2;
		mTopMargin = rect.height()/2;
		mXMargin = getXMargin();
		// Integer division, so any leftover rows stay above the top band.
		mYUnitHeight = (mHeight - mBottomMargin - mTopMargin)
				/ mYUnitNum;
		
		for(int i=0;i<mItemsHeights.length;i++){
			mItemsHeights[i] = (mYDatas[i] * mYUnitHeight)/ mYUnit;
		}
		
		int totalLen = 0;
		// Builds running totals of label widths. Example: widths 30, 40, 35 give 0, 30, 70.
		for(int i=0;i<totalStrLength.length;i++){
			totalStrLength[i] = totalLen;
			mPaint.getTextBounds(mXDataStrs[i], 0, mXDataStrs[i].length(), rect);
			totalLen += rect.width();
		}
	}

	/**
	 * @param xCoordinates
	 *            (1,2,3,4)
	 * @param yCoordinates
	 *            (1.1,2.2,3.3,4.3)
	 * @param yUnitNames
	 *            (差劣中良优)
	 * @param standerYCoordinates
	 *            (20,40,60,80,90)
	 * @param xDatas
	 *            星期一、星期二、星期三、星期四
	 * @throws Exception
	 */
	public void setDatas(int[] xCoordinates, float[] yCoordinates, String[] yUnitNames,
			float[] standerYCoordinates, String[] xDatas) throws Exception {
		// Checked before anything is stored, so a mismatch leaves the old data in place.
		if(xCoordinates.length != yCoordinates.length){
			throw new Exception("yCoordinates' size must be equal with xCoordinates' size");
		}
		synchronized (this) {
		// Cancelling while holding the lock means a thread waiting for it will see the flag and
		// stop before it reads the new arrays.
		if (mAnimThead != null) {
			mAnimThead.cancelAnim();
		}
		mDrawStepNum = 0;
		this.mXDatas = xCoordinates;
		this.mYDatas = yCoordinates;
		this.mXDataStrs = xDatas;
		mItemsHeights = new float[yCoordinates.length];
		this.mStanderCateValues = standerYCoordinates;
		this.mYCateNames = yUnitNames;
		this.mDrawSteps = xCoordinates.length-1;
		
		mXUnitNum = xCoordinates.length;
		mYUnitNum = yUnitNames.length;
		totalStrLength = new int[xDatas.length];
		/**
		 * 屏幕未初始化完成，等待
		 * */
		if (mWidth != 0 && mHeight != 0) {
			initSize();
		}
		}
		// Called outside the lock; it only posts messages to animStartHandler.
		startAnim();
	}
	
	public void setPointDrawable(Drawable drawable){
		this.mPointIcon = drawable;
		invalidate();
	}

	public int getXMargin() {
		int maxXLabelWidth =  mWidth - mLeftMargin;
		Rect rect = new Rect();
		for(int i=0;i<mXDataStrs.length;i++){
			mPaint.getTextBounds(mXDataStrs[i], 0, mXDataStrs[i].length(), rect);
			maxXLabelWidth -= rect.width();
		}
		// Width not taken by label text, split evenly. Example: width 480, left margin 60 and four
		// labels of 50 give (420-200)/4 = 55.
		return maxXLabelWidth/mXDataStrs.length;
	}
	
	public void startAnim(){
		if (mXDatas == null || mYDatas == null) return;
			// An existing thread is cancelled and the start is retried after 50 ms, giving it time
			// to exit and clear isAnimStart.
			if(mAnimThead != null){
				mAnimThead.cancelAnim();
				this.animStartHandler.sendEmptyMessageDelayed(0, 50);
			}else{
				this.animStartHandler.sendEmptyMessage(0);
			}
	}
	
	public void setAnimTime(int animTime){
		// Values under 3000 ms are raised to 3000.
		if(animTime < DEFAULT_ANIMTIME){
			mAnimTime = DEFAULT_ANIMTIME;
		}else{
			mAnimTime = animTime;
		}
	}
	
	public void setmPointColor(int color){
		this.mPointColor = color;
		invalidate();
	}
	public void setmX_AxisColor(int color){
		this.mX_AxisColor = color;
		invalidate();
	}
	public void setmY_AxisColor(int color){
		this.mY_AxisColor = color;
		invalidate();
	}
	public void setNeedDrawLines(boolean needDrawLines){
		this.needDrawLines = needDrawLines;
		invalidate();
	}
	public void setmX_DataColor(int color){
		this.mX_DataColor = color;
		invalidate();
	}
	public void setmY_DataColor(int color){
		this.mY_DataColor = color;
		invalidate();
	}
	public void setmLineColor(int color){
		this.mLineColor = color;
		invalidate();
	}
	
	private class AnimThread extends Thread{
		private volatile boolean needCancle = false;
		
		public void cancelAnim(){
			needCancle = true;
		}

		@Override
		public void run() {
			// Each pass moves the tip one pixel. When it reaches the next point, the offset is
			// reset, the step advances and the next segment's line is computed.
			while (mDrawStepNum < mDrawSteps && mDrawSteps > 0) {
				if(needCancle){
					break;
				}
				// With no size yet, the loop sleeps 200 ms without moving and tries again.
				if(mWidth != 0 && mHeight != 0){
					synchronized (AnimBitmapShadowChartView.this) {
					// Checked again after taking the lock, because setDatas cancels while holding
					// it and may have replaced the arrays meanwhile.
					if(needCancle){
						break;
					}
					if(mDrawStepNum == 0 && !isAnimStart){
						setLinearFunction(getX( mXDatas[mDrawStepNum]),getY(mYDatas[mDrawStepNum]),getX( mXDatas[mDrawStepNum+1]),getY(mYDatas[mDrawStepNum+1]));
						isAnimStart = true;
					}
						
					if(getX( mXDatas[mDrawStepNum]) == getX( mXDatas[mDrawStepNum+1])){
						mYOffset++;
						if (getY(mYDatas[mDrawStepNum])+mYOffset >= getY(mYDatas[mDrawStepNum+1])){
							mYOffset = 0;
							mDrawStepNum++;
							if (mDrawStepNum < mDrawSteps) {
								setLinearFunction(getX( mXDatas[mDrawStepNum]),getY(mYDatas[mDrawStepNum]),getX( mXDatas[mDrawStepNum+1]),getY(mYDatas[mDrawStepNum+1]));
							}
						}
					}else{
						mXOffset++;
						if (getX(mXDatas[mDrawStepNum])+mXOffset >= getX(mXDatas[mDrawStepNum+1])){
							mXOffset = 0;
							mDrawStepNum++;
							if (mDrawStepNum < mDrawSteps) {
								setLinearFunction(getX( mXDatas[mDrawStepNum]),getY(mYDatas[mDrawStepNum]),getX( mXDatas[mDrawStepNum+1]),getY(mYDatas[mDrawStepNum+1]));
							}
						}
					}
					}
				}else{
					try {
						Thread.sleep(200);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
				
				if(needCancle){
					break;
				}
				
				AnimBitmapShadowChartView.this.postInvalidate();
				
				try {
					// mAnimTime / mWidth milliseconds per pixel, at least 1, so crossing the full
					// width takes about mAnimTime. Example: 3000 ms over 600 px gives 5 ms.
					Thread.sleep(mWidth == 0 ? 0 :Math.max((mAnimTime / mWidth),1));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Clearing the flag lets animStartHandler start the next thread.
			isAnimStart = false;
			
		}
	}
	
	/**
	 * Built without a Looper argument, so it runs on the thread that created the view. While a
	 * previous thread is still marked running it reposts itself every 50 ms; otherwise it resets
	 * progress and starts a new thread.
	 */
	private Handler animStartHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(isAnimStart){
				sendEmptyMessageDelayed(0, 50);
			}else{
				mDrawStepNum = 0;
				mXOffset = 0;
				mYOffset = 0;
				mAnimThead = new AnimThread();
				mAnimThead.start();
			}
			super.handleMessage(msg);
		}
	};
	
}

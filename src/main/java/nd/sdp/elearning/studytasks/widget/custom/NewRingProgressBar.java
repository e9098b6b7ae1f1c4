/*
 * Draws a circular progress ring and centers a vertical column over it that holds a percent number
 * and an explanation label. The constructor reads colors, stroke width, text styles, label text
 * and the starting percent from styled attributes, then builds the labels and applies that
 * percent. setPerCent, directly or through setProgress with a progress and a total, stores the
 * value in mPerCent and mDrawPerCent, writes the "N%" text and requests a redraw. onDraw then
 * strokes a full background ring and a foreground arc from the top whose sweep follows
 * mDrawPerCent.
 */
package nd.sdp.elearning.studytasks.widget.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nd.sdp.elearning.studytasks.R;

public class NewRingProgressBar extends RelativeLayout {

	/**
	 * These are color resource IDs, not color values. setTypedArray resolves them through
	 * getResources().getColor when the attributes are absent.
	 */
	private static final int DEFAULT_FG_COLOR = R.color.color14;
	private static final int DEFAULT_BG_COLOR = R.color.color8;
	private int mFgColor;
	private int mBgColor;

	private LinearLayout percentLayoutView;

	/**
	 * Held in pixels, as read by getDimension, with a default of 4dp converted by dp2px.
	 */
	private float strokeWidth;
	/**
	 * initView replaces this with setPerCent(mRpbPer) unless that value is negative.
	 */
	private int mPerCent = 50;
	private boolean showPercent = true;
	private boolean showExplain = true;
	private TextView mTvPerCent;
	private TextView txtProgressExplainLabel;
	private float mPerCentTextSize;
	private int mPerCentTextColor;
	private String mPercentExplainLabel;
	private int mPercentExplainLabelColor;
	private float mPercentExplainLabelSize;
	// 画笔
	private Paint mPaint;
	// 初始百分比 默认0
	int mRpbPer = 0;
	// 用于拟合数字
	private int mDrawPerCent;

	/** 动画是否在运行 */
	private boolean isPlaying;

	/** 将当前百分比绘制到界面 */
	private final Runnable mDrawRunnable = new Runnable() {
		@Override
		public void run() {
			mDrawPerCent = mPerCent;
			setPerText(mPerCent);
			invalidate();
			isPlaying = false;
		}
	};

	public NewRingProgressBar(final Context context) {
		this(context, null);
	}

	public NewRingProgressBar(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NewRingProgressBar(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		// A ViewGroup skips onDraw by default, so without this call the ring would not be drawn.
		setWillNotDraw(false);
		final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.EleTaskRingProgressBar);
		// The attributes must be read before initView, because the labels are styled with the
		// sizes, colors and text read here.
		setTypedArray(attributes);
		initView(context);
	}

	protected void initView(final Context context) {
		final RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		percentLayoutView = new LinearLayout(context);
		percentLayoutView.setLayoutParams(params);
		percentLayoutView.setOrientation(LinearLayout.VERTICAL);

		mTvPerCent = new TextView(context);
		mTvPerCent.setLayoutParams(getDefaultLayoutParams());
		mTvPerCent.setTextSize(mPerCentTextSize);
		mTvPerCent.setTextColor(mPerCentTextColor);
		percentLayoutView.addView(mTvPerCent);

		txtProgressExplainLabel = new TextView(context);
		txtProgressExplainLabel.setText(mPercentExplainLabel);
		txtProgressExplainLabel.setTextSize(mPercentExplainLabelSize);
		txtProgressExplainLabel.setTextColor(mPercentExplainLabelColor);
		txtProgressExplainLabel.setLayoutParams(getDefaultLayoutParams());
		percentLayoutView.addView(txtProgressExplainLabel);

		addView(percentLayoutView);
		// At creation this hides both labels. setShowPercent later toggles the number and shows the container.
		percentLayoutView.setVisibility(showPercent ? View.VISIBLE : View.GONE);
		// setPerCent ignores a negative starting value, which leaves the number text empty and
		// mDrawPerCent at 0, so no arc is drawn.
		setPerCent(mRpbPer);
	}

	/**
	 * The foreground color is read before the text colors because both text colors fall back to
	 * it. The array is recycled at the end, so it must not be used afterwards.
	 */
	private void setTypedArray(final TypedArray attributes) {
		mFgColor = attributes.getColor(R.styleable.EleTaskRingProgressBar_eletask_rpb_fgColor,
				getResources().getColor(NewRingProgressBar.DEFAULT_FG_COLOR));
		mBgColor = attributes.getColor(R.styleable.EleTaskRingProgressBar_eletask_rpb_bgColor,
				getResources().getColor(NewRingProgressBar.DEFAULT_BG_COLOR));
		strokeWidth = attributes.getDimension(R.styleable.EleTaskRingProgressBar_eletask_rpb_strokeWidth,
				dp2px(getContext(), 4));
		showPercent = attributes.getBoolean(R.styleable.EleTaskRingProgressBar_eletask_rpb_showPercent, true);
		mPerCentTextSize = attributes.getDimension(R.styleable.EleTaskRingProgressBar_eletask_rpb_perTextSize, 10);
		mPerCentTextColor = attributes.getColor(R.styleable.EleTaskRingProgressBar_eletask_rpb_perTextColor, mFgColor);

		mPercentExplainLabel = attributes
				.getString(R.styleable.EleTaskRingProgressBar_eletask_rpb_percent_explain_label);
		mPercentExplainLabelSize = attributes.getDimension(
				R.styleable.EleTaskRingProgressBar_eletask_rpb_percent_explain_labelSize, 10);
		mPercentExplainLabelColor = attributes.getColor(
				R.styleable.EleTaskRingProgressBar_eletask_rpb_percent_explain_labelColor, mFgColor);
		mRpbPer = attributes.getInteger(R.styleable.EleTaskRingProgressBar_eletask_rpb_per, 0);

		attributes.recycle();
	}

	private LinearLayout.LayoutParams getDefaultLayoutParams() {
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		return params;
	}

	public int getFgColor() {
		return mFgColor;
	}

	public void setFgColor(final int fgColor) {
		mFgColor = fgColor;
		// postInvalidate queues the redraw, so this setter can also be called off the UI thread.
		postInvalidate();
	}

	public int getBgColor() {
		return mBgColor;
	}

	public void setBgColor(final int bgColor) {
		mBgColor = bgColor;
		postInvalidate();
	}

	/**
	 * Turning this on also shows the container, which initView hid if the attribute was false.
	 * Turning it off hides only the number, so the explanation label can still show.
	 */
	public void setShowPercent(final boolean showPercent) {
		this.showPercent = showPercent;
		if (showPercent) {
			percentLayoutView.setVisibility(View.VISIBLE);
		}
		mTvPerCent.setVisibility(showPercent ? View.VISIBLE : View.GONE);
	}

	public void setShowExplain(final boolean showExplain) {
		this.showExplain = showExplain;
		txtProgressExplainLabel.setVisibility(showExplain ? View.VISIBLE : View.GONE);
	}

	public void setExplainLable(final String text) {
		txtProgressExplainLabel.setText(text);
	}

	public void setExplainLableColor(final int color) {
		txtProgressExplainLabel.setTextColor(color);
	}

	/** @return whether show percent value of the ring */
	public boolean isShowPercent() {
		return showPercent;
	}

	/** 设置百分比数字
	 * 
	 * @param per */
	private void setPerText(final int per) {
		if (mTvPerCent != null) {
			final String perStr = per + "%";
			mTvPerCent.setText(perStr);
		}
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		// The paint is built on the first draw and then reused. drawSectorProgressBar resets its
		// width, color and shadow on every frame.
		if (null == mPaint) {
			mPaint = new Paint();
			// 设置画笔抗锯齿，提高画笔画出的图形质量
			mPaint.setAntiAlias(true);

			// 空心
			mPaint.setStyle(Paint.Style.STROKE);
			// 设置此画笔是否使用位图过滤。（如果过滤位图，则在缩放时会获取位图的一些平滑值。）
			mPaint.setFilterBitmap(true);
		}

		// The child labels are drawn after onDraw, so they appear on top of the ring.
		drawSectorProgressBar(canvas, mPaint);
		super.onDraw(canvas);
	}

	/** 画扇形进度条
	 * 
	 * @param canvas
	 * @param paint */
	private void drawSectorProgressBar(final Canvas canvas, final Paint paint) {
		// Converts the percent to degrees with integer math. For example, 75 gives 270, and 33
		// gives 11880 / 100 = 118.
		final int progress = mDrawPerCent * 360 / 100;
		// The stored width is already in pixels, so it is only rounded here.
		final int strokeWidth = (int) (this.strokeWidth + 0.5f);
		// The rect is inset by the whole stroke on each side while the stroke is centered on the
		// path, which leaves half a stroke of empty margin. A 100 px view with a 12 px stroke gets
		// a rect of 12..88 and paints from 6 to 94.
		final RectF f1 = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(mBgColor);
		paint.clearShadowLayer();
		// Canvas angles start at 3 o'clock and grow clockwise, so -90 starts both arcs at 12
		// o'clock.
		final int startAngle = -90;
		final int halfStroke = strokeWidth >> 1;
		// Draws the full background circle. The foreground arc drawn next covers its first
		// progress degrees.
		drawCornerArc(f1, startAngle, 360, halfStroke, canvas, paint);
		paint.setColor(mFgColor);

		// Blur 8, offset 6 down, black at alpha 0x0f. The shadow is cleared before the background
		// ring on each frame.
		paint.setShadowLayer(0x08, 0x00, 0x06, 0x0f << 0x18);

		drawCornerArc(f1, startAngle, progress, halfStroke, canvas, paint);
	}

	private void drawCornerArc(final RectF rect, final float startAngle, final float progress, final int strokeWidth,
			final Canvas canvas, final Paint paint) {
		// useCenter is false, so only the stroked outline is drawn, with no wedge back to the
		// center.
		canvas.drawArc(rect, startAngle, progress, false, paint);
	}

	/** 设置当前百分比，负数忽略
	 * 
	 * @param percent */
	public synchronized void setPerCent(final int percent) {
		// Values above 100 are kept as they are. Both the stored and the drawn percent are set, so
		// the next frame matches the text.
		if (percent >= 0) {
			// 保存原始数值
			mPerCent = percent;
			// 用于界面拟合数值
			mDrawPerCent = percent;
			// 设置当前百分比文字
			setPerText(percent);
			postInvalidate();
		}
	}

	/** 设置进度文字，进度由外部提供
	 * 
	 * @param progress
	 * @param all */
	public void setProgress(final float progress, final float all) {
		// The float quotient is truncated, so 2 of 3 gives 66.66 and then 66. With both arguments
		// zero the quotient is NaN, which casts to 0.
		setPerCent((int) (progress * 100 / all));
	}

	/** 设置进度文字，进度文字由外部提供
	 * 
	 * @param progress
	 * @param all
	 * @param text */
	public void setProgress(final float progress, final float all, final String text) {
		// Only replaces the number text. The ring and the stored percent keep their last values.
		mTvPerCent.setText(text);
	}

	/** 设置进度文字，进度文字由外部提供
	 * 
	 * @param progress
	 * @param all
	 * @param text */
	public void setProgress(final float progress, final float all, final Spanned text) {
		mTvPerCent.setText(text);
	}

	/** 将dp转成相应的pix
	 * 
	 * @param context
	 * @param value
	 * @return */
	public int dp2px(final Context context, final float value) {
		final float density = context.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel for positive values. For example, 4dp at density 1.5 gives
		// 6.0 + 0.5, which casts to 6.
		return (int) (value * density + 0.5f);
	}

}

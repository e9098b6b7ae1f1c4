/*
 * A row of day cells, one per timestamp in weekData, that draws a filled circle behind the
 * selected day's number. When the selection moves, the circle slides to the new cell and its
 * colour blends from the old one. setWeekData creates the cells once and rebinds them on later
 * calls. setSelectDayTime picks the cell, and dispatchDraw works out and paints the highlight
 * before the children. A Scroller drives the animation: its x is the circle centre and its y, from
 * 0 to 100, is the colour blend factor.
 */
package com.nd.social.lbs.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.nd.social.lbs.R;
import com.nd.social.lbs.utils.TimeUtil;

public class WeekView extends LinearLayout{

	private Paint paint = new Paint();
	private Scroller scroller;
	/**
	 * -1 means no highlight is drawn.
	 */
	private int selectedPosition;
	/**
	 * left/top hold the circle centre and width holds the radius. A null targetRect means the
	 * target is worked out again on the next draw.
	 */
	private Rect currentRect, targetRect;
	private int currentColor;
	private int selectedColor;
	private int previousColor;
	public WeekView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		selectedPosition = -1;
		currentColor = 0;
		previousColor = 0;
	}

	private WeekItemClickListener itemClickListener;
	public static interface WeekItemClickListener {
		public void onWeekItemClick(long day);
	}

	public void setOnWeekItemClickListener(WeekItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * time must equal a weekData entry exactly; otherwise the selection becomes -1 and no circle
	 * is drawn. Any running animation is stopped, and clearing targetRect makes the next draw
	 * slide from the current spot.
	 */
	public void setSelectDayTime(long time, int color) {
		int index = indexOfWeek(time);
		previousColor = currentColor;
		selectedColor = color;
		selectedPosition = index;
		scroller.abortAnimation();
		targetRect = null;
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Layout may move the cells, so the target is worked out again on the next draw.
		super.onLayout(changed, l, t, r, b);
		targetRect = null;
	}

	/**
	 * Adds each getLeft up the parent chain until it reaches this view, so v must be a descendant
	 * of this view.
	 */
	private int getViewX(View v) {
		ViewParent parent = v.getParent();
		if(this.equals(parent)) {
			return v.getLeft();
		}
		else {
			return getViewX((View)parent)+v.getLeft();
		}
	}

	private int getViewY(View v) {
		ViewParent parent = v.getParent();
		if(this.equals(parent)) {
			return v.getTop();
		}
		else {
			return getViewY((View)parent)+v.getTop();
		}
	}

	private void updateHighlight() {

		//计算目标
		if(targetRect == null) {
			View cell = getChildAt(selectedPosition);
			WeekItemHolder holder = (WeekItemHolder)cell.getTag();
			// Centre of dayLabel, with a radius of half its height. For example, a label at x 100,
			// y 10, 30 wide and 40 high gives centre (115, 30) and radius 20.
			int left = getViewX(holder.dayLabel) + holder.dayLabel.getWidth()/2;
			int top = getViewY(holder.dayLabel) + holder.dayLabel.getHeight()/2;
			int right = holder.dayLabel.getHeight()/2;
			int bottom = holder.dayLabel.getHeight()/2;
			targetRect = new Rect(left, top, left+right, top+bottom);
			if(currentRect != null) {
				previousColor = currentColor;
				// x moves from the current centre to the target, y goes from 0 to 100, over 300
				// ms.
				scroller.startScroll(currentRect.left, 0, targetRect.left - currentRect.left, 100, 300);
			}
			else {
				// The first highlight appears in place with no animation.
				currentRect = new Rect(targetRect);
				currentColor = selectedColor;
			}
		}
		if(!scroller.isFinished()) {
			if(scroller.computeScrollOffset()) {
				currentRect.set(
						scroller.getCurrX(),
						currentRect.top,
						scroller.getCurrX()+currentRect.width(),
						currentRect.bottom);
				// For example, y 50 gives factor 0.5, so blending a red channel from 0 to 255
				// gives 127.
				float factor = scroller.getCurrY() / 100f;

				int prevRed = Color.red(previousColor);
				int prevGreen = Color.green(previousColor);
				int prevBlue = Color.blue(previousColor);

				int red = Color.red(selectedColor);
				int green = Color.green(selectedColor);
				int blue = Color.blue(selectedColor);

				currentColor = Color.rgb(
						(int)(prevRed + (red-prevRed)*factor),
						(int)(prevGreen + (green-prevGreen)*factor),
						(int)(prevBlue + (blue-prevBlue)*factor));

				// Asks for another frame so the animation keeps running.
				invalidate();
			}
			else {
				currentRect.set(targetRect);
				currentColor = selectedColor;
			}
		}
		else {
			// With no animation running, the circle snaps to a target that changed, for example
			// after a layout.
			if(!currentRect.equals(targetRect)) {
				currentRect.set(targetRect);
				currentColor = selectedColor;
			}
		}
	}

	private void drawHighlight(Canvas canvas) {
		if(selectedPosition < 0 || selectedPosition >= getChildCount()) {
			return;
		}
		updateHighlight();
		paint.setColor(currentColor);
		canvas.save();
		canvas.drawCircle(currentRect.left, currentRect.top, currentRect.width(), paint);
		canvas.restore();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn before the children so the circle sits behind the day text.
		drawHighlight(canvas);
		super.dispatchDraw(canvas);
	}

	private int indexOfWeek(long time) {
		if(weekData != null) {
			for(int i=0; i<weekData.length; i++) {
				if(weekData[i] == time) {
					return i;
				}
			}
		}
		return -1;
	}

	private long[] weekData;
	public void setWeekData(long[] weekData) {
		// If the new first day equals the current one, the call is ignored, so passing the same
		// week again keeps the selection.
		if(this.weekData != null && weekData != null
				&& weekData[0] == this.weekData[0]) {
			return;
		}
		this.selectedPosition = -1;
		this.weekData = weekData;
		if(this.weekData != null) {
			// The first fill goes through super.addView, because this class's own addView does
			// nothing. Later calls read weekData[i] for each existing cell, so the array must have
			// at least as many entries as there are cells.
			if(getChildCount() == 0) {
				for(int i=0; i<this.weekData.length; i++) {
					View view = createItemView();
					super.addView(view, -1, createLayoutParams());
					bindItem(view, this.weekData[i]);
				}
			}
			else {
				for(int i=0; i<getChildCount(); i++) {
					View view = getChildAt(i);
					view.setVisibility(View.VISIBLE);
					bindItem(view, this.weekData[i]);
				}
			}
		}
		else {
			for(int i=0; i<getChildCount(); i++) {
				getChildAt(i).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Drops views added from outside; only cells built by createItemView reach the layout.
	 */
	@Override
	@Deprecated
	public void addView(View child, int index,
			ViewGroup.LayoutParams params) {
	}

	private View createItemView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.lbs_user_track_week_item, null);
		view.setTag(new WeekItemHolder(view));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				WeekView.this.onItemClicked(view);
			}
		});
		return view;
	}

	private LinearLayout.LayoutParams createLayoutParams() {
		// Width 0 with weight 1 gives every cell the same share of the row.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 1;
		return layoutParams;
	}

	@Override
	@Deprecated
	public void setOrientation(int orientation) {
		//orientation is fixed
	}

	/**
	 * Sets the day number, a month-day content description and the weekday label. Then it colours
	 * the cell by whether the day is active.
	 */
	private void bindItem(View view, long time) {
		WeekItemHolder holder = (WeekItemHolder)view.getTag();
		holder.time = time;
		holder.dayLabel.setText(TimeUtil.formatTime(time, TimeUtil.Format.DAY));
		holder.dayLabel.setContentDescription(TimeUtil.formatTime(time, TimeUtil.Format.MONTH_DAY));
		holder.weekLabel.setText(TimeUtil.getWeekdayLabelRes(time));
		long today = TimeUtil.startOfDay(System.currentTimeMillis());
		// within the last six days
		if(time<=today && time >= today-518400000L) {
			holder.dayLabel.setTextColor(getResources().getColor(R.color.lbs_user_track_week_item_tv_color));
			holder.weekLabel.setTextColor(getResources().getColor(R.color.lbs_user_track_week_item_tv_color));
		}
		else
		{
			holder.dayLabel.setTextColor(getResources().getColor(R.color.lbs_user_track_week_item_tv_color_un));
			holder.weekLabel.setTextColor(getResources().getColor(R.color.lbs_user_track_week_item_tv_color_un));
		}
	}

	/**
	 * Reports the timestamp stored in the cell's holder.
	 */
	private void onItemClicked(View view) {
		WeekItemHolder holder = (WeekItemHolder)view.getTag();
		if(itemClickListener != null) {
			itemClickListener.onWeekItemClick(holder.time);
		}
	}

	/**
	 * Stored as each cell's tag so the click and bind code can find the labels and the day's time.
	 */
	static class WeekItemHolder {
		long time;
		TextView weekLabel;
		TextView dayLabel;

		WeekItemHolder(View r) {
			weekLabel = (TextView)r.findViewById(R.id.lbs_user_track_week_item_week_tv);
			dayLabel = (TextView)r.findViewById(R.id.lbs_user_track_week_item_day_tv);
		}
	}
}

/*
 * Hosts up to three wheel pickers, inflated from one layout, for choosing a day, week, month,
 * quarter or year period. The caller installs adapters with the set*WvAdapter methods, picks
 * visible wheels with wheelShow, then positions them from a time value with initWheelFromText. The
 * reads (getWholeText, getCurrentTimeStramp) take the same integer type code, 0 day, 1 week, 2
 * month, 3 quarter, 5 year, and cast each wheel's adapter to the class that type expects. So
 * adapters must match the type before any read or init call.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.historyselect.CustomNumericWheelAdapter;
import com.nd.android.weiboui.adapter.historyselect.MonthWeekAdapter;
import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.social.wheelview.wheel.WheelView;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;
import com.nd.social.wheelview.wheel.adapter.WheelViewAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

public class SelectDateView extends FrameLayout {

	private WheelView mFirstWheelView;
	private WheelView mSecondWheelView;
	private WheelView mThirdWheelView;
	private Context mContext;

	public SelectDateView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		inflate(context, R.layout.weibo_dialog_date_select, this);
		mFirstWheelView = (WheelView) findViewById(R.id.first_wl);
		mSecondWheelView = (WheelView) findViewById(R.id.second_wl);
		mThirdWheelView = (WheelView) findViewById(R.id.third_wl);
	}

	/**
	 * Reads the label of the selected year item; the first wheel must already hold a
	 * CustomNumericWheelAdapter.
	 */
	private String getFirstWvText() {
		CustomNumericWheelAdapter firstWheelAdapter = (CustomNumericWheelAdapter)mFirstWheelView.getViewAdapter();
		String text = (String)firstWheelAdapter.getItemText(mFirstWheelView.getCurrentItem());
		return text;
	}

	/**
	 * The second wheel holds either a CustomNumericWheelAdapter or a MonthWeekAdapter depending on
	 * the period type; with no adapter set the result is an empty string.
	 */
	private String getSecondWvText() {
		String text = "";
		AbstractWheelTextAdapter adapter = (AbstractWheelTextAdapter) mSecondWheelView.getViewAdapter();
		if (adapter != null) {
			if (adapter instanceof CustomNumericWheelAdapter) {
				text = (String)((CustomNumericWheelAdapter)adapter).getItemText(mSecondWheelView.getCurrentItem());
			} else {
				text = (String)((MonthWeekAdapter)adapter).getItemText(mSecondWheelView.getCurrentItem());
			}
		}
		return text;
	}

	private String getThirdWvText() {
		String text = "";
		CustomNumericWheelAdapter adapter = (CustomNumericWheelAdapter) mThirdWheelView.getViewAdapter();
		if (adapter != null) {
			text = (String)adapter.getItemText(mThirdWheelView.getCurrentItem());
		}
		return text;
	}

	/**
	 * Joins the visible wheel labels into one display string; type 0 puts a space after the year
	 * and joins the second and third labels directly, e.g. year, space, month label and day label.
	 */
	public String getWholeText(int type) {
		String text = "";
		String year = this.getFirstWvText();
		String other = this.getSecondWvText();
		String day = this.getThirdWvText();
		switch (type) {
		case 0: // day
			text = String.format("%s %s%s", year, other, day);
			break;
		case 1: // week
			text = String.format("%s %s", year, other);
			break;
		case 2: // month
			text = String.format("%s %s", year, other);
			break;
		case 3: // quarter
			text = String.format("%s %s", year, other);
			break;
		// Year mode shows only the second wheel, so its label alone is the result; a type code not
		// listed here returns an empty string.
		case 5: // year
			text = other;
			break;
		}
		return text;
	}

	/**
	 * Asks the adapter of the wheel that holds the finest unit for the timestamp of its selected
	 * item; returns 0 if no branch matches.
	 */
	public long getCurrentTimeStramp(int type) {
		long timestramp = 0;
		// Each case falls through to the next adapter check when its own adapter type does not match
		switch (type) {
		case 2: // month
		case 3: // quarter
		case 5: // year
			// Example: type 2 with a MonthWeekAdapter on the second wheel fails this check, falls
			// into the week branch below and returns that adapter's timestamp.
			if (mSecondWheelView.getViewAdapter() instanceof CustomNumericWheelAdapter) {
				timestramp = ((CustomNumericWheelAdapter)mSecondWheelView.getViewAdapter()).getTimestramp(
						mSecondWheelView.getCurrentItem());
				break;
			}
		case 1: // week
			if (mSecondWheelView.getViewAdapter() instanceof MonthWeekAdapter) {
				timestramp = ((MonthWeekAdapter)mSecondWheelView.getViewAdapter()).getTimestramp(
						mSecondWheelView.getCurrentItem());
				break;
			}
		case 0: // day
			// Day mode takes the timestamp from the third wheel, since the day is its finest unit.
			if (mThirdWheelView.getViewAdapter() instanceof CustomNumericWheelAdapter)
				timestramp = ((CustomNumericWheelAdapter)mThirdWheelView.getViewAdapter()).getTimestramp(
						mThirdWheelView.getCurrentItem());
			break;
		}
		return timestramp;
	}

	public void setFirstWvAdapter(WheelViewAdapter adapter) {
		mFirstWheelView.setViewAdapter(adapter);
	}

	public void setSecondWvAdapter(WheelViewAdapter adapter) {
		mSecondWheelView.setViewAdapter(adapter);
	}

	public void setThirdWvAdapter(WheelViewAdapter adapter) {
		mThirdWheelView.setViewAdapter(adapter);
	}

	/**
	 * Only the first and second wheels lose their listeners; listeners added to the third wheel
	 * stay in place.
	 */
	public void initWheelListener() {
		this.mFirstWheelView.removeAllListener();
		this.mSecondWheelView.removeAllListener();
	}

	/**
	 * The casts below require the second wheel's parent in the layout to be a LinearLayout.
	 */
	public void wheelShow(boolean firstNeed, boolean secondNeed, boolean thirdNeed) {
		LinearLayout.LayoutParams wvLayout;
		// When only the second wheel is needed, the other two become INVISIBLE rather than GONE,
		// so they keep their space, and the second wheel's side margins drop to zero.
		if (!firstNeed && secondNeed && !thirdNeed) {
			mFirstWheelView.setVisibility(View.INVISIBLE);
			mSecondWheelView.setVisibility(View.VISIBLE);
			mThirdWheelView.setVisibility(View.INVISIBLE);
			wvLayout = (LinearLayout.LayoutParams) mSecondWheelView.getLayoutParams();
			wvLayout.setMargins(0, 0, 0, 0);
		} else {
			// Otherwise the second wheel gets the dimension margin on both sides, and each
			// unneeded wheel is GONE, so it takes no space.
			wvLayout = (LinearLayout.LayoutParams) mSecondWheelView.getLayoutParams();
			int margin = mContext.getResources().getDimensionPixelSize(
					R.dimen.weibo_select_dialog_wheelview_margin);
			wvLayout.setMargins(margin, 0, margin, 0);
			if (firstNeed)
				mFirstWheelView.setVisibility(View.VISIBLE);
			else
				mFirstWheelView.setVisibility(View.GONE);

			if (secondNeed)
				mSecondWheelView.setVisibility(View.VISIBLE);
			else
				mSecondWheelView.setVisibility(View.GONE);

			if (thirdNeed)
				mThirdWheelView.setVisibility(View.VISIBLE);
			else
				mThirdWheelView.setVisibility(View.GONE);
		}
	}

	/**
	 * Converts the time to calendar fields with DateUtils and moves each wheel to the index its
	 * adapter reports for that value; adapters must already be set and match the type.
	 */
	public void initWheelFromText(int type, long time) {
		CustomNumericWheelAdapter firstAdapter = (CustomNumericWheelAdapter) mFirstWheelView.getViewAdapter();
		AbstractWheelTextAdapter secondAdapter = (AbstractWheelTextAdapter) mSecondWheelView.getViewAdapter();
		CustomNumericWheelAdapter thirdAdapter = (CustomNumericWheelAdapter) mThirdWheelView.getViewAdapter();
		int year = 0, month = 0, day = 0, weekNum = 0, weekMonth = 0, quarter = 0;
		switch (type) {
		case 0 : // day
			year = DateUtils.getYear(time);
			month = DateUtils.getMonth(time);
			day = DateUtils.getDay(time);
			mFirstWheelView.setCurrentItem(firstAdapter.getIndex(year));
			mSecondWheelView.setCurrentItem(((CustomNumericWheelAdapter) secondAdapter).getIndex(month));
			mThirdWheelView.setCurrentItem(thirdAdapter.getIndex(day));
			break;
		case 1 : // week
			year = DateUtils.getYear(time);
			weekMonth = DateUtils.getWeekMonth(time);
			weekNum = DateUtils.getWeekNum2(time);
			mFirstWheelView.setCurrentItem(firstAdapter.getIndex(year));
			// Week selection needs both the month and the week number, because the
			// MonthWeekAdapter indexes by that pair.
			mSecondWheelView.setCurrentItem(((MonthWeekAdapter) secondAdapter).getIndex(
					weekMonth, weekNum));
			break;
		case 2 : // month
			year = DateUtils.getYear(time);
			month = DateUtils.getMonth(time);
			mFirstWheelView.setCurrentItem(firstAdapter.getIndex(year));
			mSecondWheelView.setCurrentItem(((CustomNumericWheelAdapter) secondAdapter).getIndex(month));
			break;
		case 3 : // quarter
			year = DateUtils.getYear(time);
			quarter = DateUtils.getQuarter(time);
			mFirstWheelView.setCurrentItem(firstAdapter.getIndex(year));
			mSecondWheelView.setCurrentItem(((CustomNumericWheelAdapter) secondAdapter).getIndex(quarter));
			break;
		// In year mode the year lives on the second wheel, so the first wheel is left untouched.
		case 5 : // year
			year = DateUtils.getYear(time);
			mSecondWheelView.setCurrentItem(((CustomNumericWheelAdapter) secondAdapter).getIndex(year));
			break;
		}
	}

	public void addFirstWvChangingListener(OnWheelChangedListener listener) {
		mFirstWheelView.addChangingListener(listener);
	}

	public void addSecondWvChangingListener(OnWheelChangedListener listener) {
		mSecondWheelView.addChangingListener(listener);
	}

	public void setSecondWvItem(int index) {
		mSecondWheelView.setCurrentItem(index);
	}

	public void setSecondWvItem(int index, boolean animation) {
		mSecondWheelView.setCurrentItem(index, animation);
	}

	public void setThirdWvItem(int index) {
		mThirdWheelView.setCurrentItem(index);
	}

	public int getThirdWvItem() {
		return mThirdWheelView.getCurrentItem();
	}

	/**
	 * Returns the numeric value behind the selected item of the first wheel, as reported by its
	 * CustomNumericWheelAdapter.
	 */
	public int getFirstViewItemNum_Day() {
		return ((CustomNumericWheelAdapter) mFirstWheelView.getViewAdapter()).getitemNum(mFirstWheelView.getCurrentItem());
	}

	public int getSecondViewItemNum_Day() {
		return ((CustomNumericWheelAdapter) mSecondWheelView.getViewAdapter()).getitemNum(mSecondWheelView.getCurrentItem());
	}
}

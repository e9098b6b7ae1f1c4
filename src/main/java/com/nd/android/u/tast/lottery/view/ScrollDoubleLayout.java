/*
 * Shows a marquee of recent lottery winners, two records per page, alternating between two rows
 * that slide past each other. update starts a Timer whose task runs off the main thread and only
 * posts phase codes to a Handler. The Handler reads the page at dataIndex and writes it into
 * lot_user1/lot_user3 or lot_user2/lot_user4 before switching rows. The task's flag and the
 * Handler's dataIndex are state that persists across ticks: flag runs 0, 1, 2, 1, 2… and dataIndex
 * wraps around the list. The timer is cancelled when the view leaves its window.
 */
package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.u.tast.lottery.util.LotteryDataConverter;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;
import com.nd.android.u.tast.lottery.util.PrizeLevelUtil;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ScrollDoubleLayout extends LinearLayout {
	private LotScrollLayoutItem lot_user1;
	private LotScrollLayoutItem lot_user2;
	private LotScrollLayoutItem lot_user3;
	private LotScrollLayoutItem lot_user4;
	private Context mContext;
	private LinearLayout layout13;
	private LinearLayout layout24;

	/**
	 * Milliseconds between timer ticks; outtime and intime are the slide-out and slide-in
	 * durations in milliseconds.
	 */
	private int period = 4000;
	private int outtime = 500;
	private int intime = 500;
	private AnimationSet animationSet1;
	private AnimationSet animationSet2;
	/**
	 * Phase of the timer task: 0 only before the first tick, then alternating 1 and 2.
	 */
	private int flag = 0;
	private Timer timer = null;
	private TimerTask task;
	private List<LotteryRecord[]> marqueeDataList;
	/**
	 * Index of the next page to show; it is not reset when update(List) supplies a new list.
	 */
	private int dataIndex = 0;
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the view, and all view writes happen there.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Drops the tick if the index is past the current list.
			if (dataIndex >= marqueeDataList.size()) {
				return;
			}
			LotteryRecord[] data = marqueeDataList.get(dataIndex);
			if (data == null || data.length == 0) {
				return;
			}
			LotteryRecord record1 = marqueeDataList.get(dataIndex)[0];
			LotteryRecord record2 = marqueeDataList.get(dataIndex)[1];
			// Advances before rendering; with three pages the index goes 0, 1, 2, 0, …
			dataIndex = (dataIndex + 1) % marqueeDataList.size();
			switch (msg.what) {
			// First page: fills lot_user1 and lot_user3, makes them visible, and shows layout13
			// with no animation.
			case 0:
				if (record1 != null) {
					displayHeadImageView(record1.getUid(), lot_user1.getPortraitImageView());
					displayUserName(record1, lot_user1.getNameTextView());
					lot_user1.getPrizeTextView().setText(getTitle(record1));
					lot_user1.getTimeTextView().setText(LotteryDataConverter.formatDate(record1.getCreateDate(), "MM-dd"));
					lot_user1.setVisibility(View.VISIBLE);
				}
				if (record2 != null) {
					lot_user2.setVisibility(View.VISIBLE);
					displayHeadImageView(record2.getUid(), lot_user3.getPortraitImageView());
					displayUserName(record2, lot_user3.getNameTextView());
					lot_user3.getPrizeTextView().setText(getTitle(record2));
					lot_user3.getTimeTextView().setText(LotteryDataConverter.formatDate(record2.getCreateDate(), "MM-dd"));
				}
				lot_user3.setVisibility(View.VISIBLE);
				lot_user4.setVisibility(View.VISIBLE);
				layout13.setVisibility(View.VISIBLE);
				layout24.setVisibility(View.GONE);
				break;
			// layout13 slides out to the left while layout24, now holding the new page, slides in
			// from the right.
			case 1:
				if (record1 != null) {
					displayHeadImageView(record1.getUid(), lot_user2.getPortraitImageView());
					displayUserName(record1, lot_user2.getNameTextView());
					lot_user2.getPrizeTextView().setText(getTitle(record1));
					lot_user2.getTimeTextView().setText(LotteryDataConverter.formatDate(record1.getCreateDate(), "MM-dd"));
				}
				if (record2 != null) {
					displayHeadImageView(record2.getUid(), lot_user4.getPortraitImageView());
					displayUserName(record2, lot_user4.getNameTextView());
					lot_user4.getPrizeTextView().setText(getTitle(record2));
					lot_user4.getTimeTextView().setText(LotteryDataConverter.formatDate(record2.getCreateDate(), "MM-dd"));
				}
				layout13.setVisibility(View.GONE);
				layout24.setVisibility(View.VISIBLE);
				layout13.startAnimation(animationSet1);
				layout24.startAnimation(animationSet2);
				break;
			// The mirror of case 1: layout24 slides out and layout13 comes back with the new page.
			case 2:
				if (record1 != null) {
					displayHeadImageView(record1.getUid(), lot_user1.getPortraitImageView());
					displayUserName(record1, lot_user1.getNameTextView());
					lot_user1.getPrizeTextView().setText(getTitle(record1));
					lot_user1.getTimeTextView().setText(LotteryDataConverter.formatDate(record1.getCreateDate(), "MM-dd"));
				}
				if (record2 != null) {
					displayHeadImageView(record2.getUid(), lot_user3.getPortraitImageView());
					displayUserName(record2, lot_user3.getNameTextView());
					lot_user3.getPrizeTextView().setText(getTitle(record2));
					lot_user3.getTimeTextView().setText(LotteryDataConverter.formatDate(record2.getCreateDate(), "MM-dd"));
				}
				layout13.setVisibility(View.VISIBLE);
				layout24.setVisibility(View.GONE);
				layout13.startAnimation(animationSet2);
				layout24.startAnimation(animationSet1);
				break;
			case 3:
				// Hides the whole layout.
				setVisibility(false);
				break;
			default:
				break;
			}
		}
	};

	private void displayHeadImageView(long uid, ImageView view) {
		LotteryImageLoader.loadAvatar(mContext, view, uid);
	}

	private void displayUserName(LotteryRecord record, TextView textView) {

		UserAdapterHelper.displayUser(record.getUid(), textView);
	}

	private String getTitle(LotteryRecord record) {
		// Produces, for example, "<level name>:  <prize name>", with two spaces after the colon.
		String rank = PrizeLevelUtil.getPrizeLevelName(getContext(), record.getRank()) + ":  " + record.getPrizeName();
		return rank;
	}

	public ScrollDoubleLayout(Context context) {
		this(context, null);
		mContext = context;
	}

	public ScrollDoubleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Inflates the two-row layout straight into this view, so the findViewById calls below
		// search it.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.lot_user_doublelayout_item, this);
		layout13 = (LinearLayout) findViewById(R.id.layout1);
		layout24 = (LinearLayout) findViewById(R.id.layout2);
		lot_user1 = (LotScrollLayoutItem) findViewById(R.id.lot_user1);
		lot_user2 = (LotScrollLayoutItem) findViewById(R.id.lot_user2);
		lot_user3 = (LotScrollLayoutItem) findViewById(R.id.lot_user3);
		lot_user4 = (LotScrollLayoutItem) findViewById(R.id.lot_user4);
		init();
	}

	/**
	 * Builds both slides once. Offsets are fractions of the view's own width: set 1 goes from 0 to
	 * -1 (out to the left) and set 2 from +1 to 0 (in from the right). Fill-after keeps each row
	 * where its slide ends.
	 */
	private void init() {
		animationSet1 = new AnimationSet(true);
		animationSet2 = new AnimationSet(true);
		// slide out to the left
		TranslateAnimation ta1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0);
		ta1.setDuration(outtime);
		animationSet1.addAnimation(ta1);
		animationSet1.setFillAfter(true);
		// slide in from the right
		TranslateAnimation ta2 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0);
		ta2.setDuration(intime);
		animationSet2.addAnimation(ta2);
		animationSet2.setFillAfter(true);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Nulling task as well as timer lets a later update() schedule a fresh timer after the
		// view is attached again.
		super.onDetachedFromWindow();
		Log.i("ScrollDoubleLayout", "@@ onDetachedFromWindow");
		if (timer != null) {
			timer.cancel();
			timer = null;
			task = null;
			Log.i("ScrollDoubleLayout", "timer canceled");
		}
	}

	/**
	 * Takes effect only for a timer created afterwards, since update passes period to schedule
	 * when it creates the timer.
	 */
	public void setPeriod(int time) {
		period = time;
	}

	/**
	 * Maps true to VISIBLE and false to GONE.
	 */
	public void setVisibility(boolean visible) {

		if (visible) {
			setVisibility(VISIBLE);
		} else {
			setVisibility(GONE);
		}
	}

	/**
	 * Replaces the data list and restarts display without resetting dataIndex or flag.
	 */
	public void update(List<LotteryRecord[]> data) {
		marqueeDataList = data;
		update();
	}

	/**
	 * Does nothing on a null or empty list. A single page is drawn once with phase 0 and no timer.
	 * Otherwise one timer fires at once and then every period milliseconds, and later calls only
	 * swap the data the running task reads.
	 */
	public void update() {
		if (marqueeDataList == null || marqueeDataList.size() == 0) {
			return;
		}
		if (marqueeDataList.size() == 1) {
			Message message = new Message();
			message.what = 0;
			handler.sendMessage(message);
			setVisibility(true);
			return;
		}
		setVisibility(true);
		if (task == null) {
			task = new TimerTask() {
				@Override
				public void run() {
					// While the view isn't shown, the tick returns before touching flag, so the
					// rotation resumes where it stopped.
					if (!isShown()) {
						return;
					}

					// first tick shows the initial page, then alternates between the two rows
					if (flag == 0) {
						Message message = new Message();
						message.what = 0;
						handler.sendMessage(message);
						flag = 1;
					} else if (flag == 1) {
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
						flag = 2;
					} else {
						Message message = new Message();
						message.what = 2;
						handler.sendMessage(message);
						flag = 1;
					}
				}
			};

			timer = new Timer();
			timer.schedule(task, 0, period);
		}
	}

}

/*
 * Tracks the status of one auction. A current state object, picked from the auction's status code,
 * receives every countdown callback. The four state objects share this manager, which they use to
 * switch between themselves and to reach the listener. setAuction binds an auction, gives its
 * times to the countdown and subscribes to its property changes. An EventBus pass-in event for the
 * same auction id forces the pass-in state.
 */
package com.nd.social.auction.module.status;

import com.nd.social.auction.event.entity.AuctionLiuPaiEvent;
import com.nd.social.auction.model.entity.Auction;

import de.greenrobot.event.EventBus;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class StatusManager implements Countdown.IAuctionCountDownListener, PropertyChangeListener {
	private Status mStatusWillStart;
	private Status mStatusDoing;
	private Status mStatusEnd;
	private Status mStatusLiuPai;
	private IStatusListener mListener;
	private Status mCurStatus;
	private Countdown mCountDown;
	private Auction mAuction;

	public StatusManager(IStatusListener listener) {
		mListener = listener;
		mStatusWillStart = new StatusWillStart(this);
		mStatusDoing = new StatusDoing(this);
		mStatusEnd = new StatusEnd(this);
		mStatusLiuPai = new StatusLiuPai(this);
		mCountDown = new Countdown(this);
		// The manager subscribes to the bus at once, before any auction is bound, so the
		// auction-listener step inside register does nothing here.
		register();
	}

	public void register() {
		if (EventBus.getDefault().isRegistered(this)) {
			return;
		}

		EventBus.getDefault().register(this);

		// Removing before adding stops a repeated register, after unRegister, from attaching this
		// manager to the auction twice.
		if (mAuction != null) {
			mAuction.removePropertyChangeListener(StatusManager.this);
			mAuction.addPropertyChangeListener(StatusManager.this);
		}
	}

	public void unRegister() {
		EventBus.getDefault().unregister(this);

		if (mAuction != null) {
			mAuction.removePropertyChangeListener(StatusManager.this);
		}
	}

	public void setCurStatus(Status status) {
		mCurStatus = status;
		status.reset();
	}

	public Status getStatusWillStart() {
		return mStatusWillStart;
	}

	public Status getStatusDoing() {
		return mStatusDoing;
	}

	public Status getStatusEnd() {
		return mStatusEnd;
	}

	public Status getStatusLiuPai() {
		return mStatusLiuPai;
	}

	public IStatusListener getListener() {
		return mListener;
	}

	public void startCountDown() {
		mCountDown.start();
	}

	public void stopCountDown() {
		mCountDown.stop();
	}

	public Auction getAuction() {
		return mAuction;
	}

	public void setAuction(Auction auction) {
		// A null auction is ignored, and the bound auction, current state and countdown stay as
		// they were.
		if (auction == null) {
			return;
		}

		if (mAuction != null) {
			mAuction.removePropertyChangeListener(StatusManager.this);
		}
		this.mAuction = auction;

		// 0: not started, 1: in progress, 2: ended, 3: passed in (liu pai)
		switch (auction.getStatus()) {
		case 0:
			setCurStatus(getStatusWillStart());
			break;
		case 1:
			setCurStatus(getStatusDoing());
			break;
		case 2:
			setCurStatus(getStatusEnd());
			break;
		case 3:
			setCurStatus(getStatusLiuPai());
			break;
		}
		startCountDown();
		mCountDown.notify(auction.getStartTime(), auction.getEndTime());
		mCountDown.notify(auction.getCurDate());

		auction.addPropertyChangeListener(StatusManager.this);
	}

	public void onEventMainThread(AuctionLiuPaiEvent event) {
		if (mAuction == null) {
			return;
		}
		// Only a pass-in event whose goods id equals this auction's id switches the state.
		if (mAuction.getId() != event.getGoodId()) {
			return;
		}

		setCurStatus(getStatusLiuPai());
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		// This listener is only ever added to mAuction, so mAuction is set here. A current-date
		// change only resyncs the clock, while an end-date change resends both bounds and restarts
		// the countdown.
		if (Auction.isCurDateProperty(event.getPropertyName())) {
			mCountDown.notify(mAuction.getCurDate());
		} else if (Auction.isEndDateProperty(event.getPropertyName())) {
			mCountDown.notify(mAuction.getStartTime(), mAuction.getEndTime());
			startCountDown();
		}
	}

	@Override
	public void onLessThanCountdownToStart(String msg) {
		// Ticks that arrive before an auction is bound are dropped. The four callbacks below use
		// the same guard before forwarding to the current state.
		if (mCurStatus == null || mAuction == null) {
			return;
		}
		mCurStatus.onLessThanCountdownToStart(msg);
	}

	@Override
	public void onCountdownToStart(String msg) {
		if (mCurStatus == null || mAuction == null) {
			return;
		}
		mCurStatus.onCountdownToStart(msg);
	}

	@Override
	public void onLessThanCountdownToEnd(String msg) {
		if (mCurStatus == null || mAuction == null) {
			return;
		}
		mCurStatus.onLessThanCountdownToEnd(msg);
	}

	@Override
	public void onCountdownToEnd(String msg) {
		if (mCurStatus == null || mAuction == null) {
			return;
		}
		mCurStatus.onCountdownToEnd(msg);
	}

	@Override
	public void onGraterThanEnd(String msg) {
		if (mCurStatus == null || mAuction == null) {
			return;
		}
		mCurStatus.onGraterThanEnd(msg);
	}
}

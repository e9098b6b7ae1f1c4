/*
 * Fans status callbacks out to a list of listeners. The StatusManager it owns is built with this
 * Subject as its listener, so state changes flow from the manager's states into these methods and
 * on to each registered listener. post hands an auction to the manager, which starts the
 * countdown.
 */
package com.nd.social.auction.module.status;

import com.nd.social.auction.model.entity.Auction;

import java.util.ArrayList;
import java.util.List;

public class Subject implements IStatusListener {
	protected List<IStatusListener> mListeners = new ArrayList<>();
	protected StatusManager mStatusManager = new StatusManager(Subject.this);

	protected Subject() {
	}

	public void registerListener(IStatusListener listener) {
		// Duplicates are allowed, so a listener added twice receives each callback twice until it
		// is removed twice.
		mListeners.add(listener);
		// Adding a listener re-subscribes the manager, which removeListener undoes once the list
		// is empty. register returns early if the manager is already subscribed.
		mStatusManager.register();
	}

	public void removeListener(IStatusListener listener) {
		mListeners.remove(listener);

		if (mListeners == null || mListeners.size() == 0) {
			mStatusManager.unRegister();
		}
	}

	public void post(Auction auction) {
		mStatusManager.setAuction(auction);
	}

	@Override
	public void onStatusCountdown() {
		if (mListeners.size() == 0) {
			return;
		}
		// Null entries are skipped instead of ending the fan-out.
		for (IStatusListener listener : mListeners) {
			if (listener == null) {
				continue;
			}
			listener.onStatusCountdown();
		}
	}

	@Override
	public void onStatusWillStart() {
		if (mListeners.size() == 0) {
			return;
		}
		for (IStatusListener listener : mListeners) {
			if (listener == null) {
				continue;
			}
			listener.onStatusWillStart();
		}
	}

	@Override
	public void onStatusAuctionIng() {
		if (mListeners.size() == 0) {
			return;
		}
		for (IStatusListener listener : mListeners) {
			if (listener == null) {
				continue;
			}
			listener.onStatusAuctionIng();
		}
	}

	@Override
	public void onStatusEnd() {
		if (mListeners.size() == 0) {
			return;
		}
		for (IStatusListener listener : mListeners) {
			if (listener == null) {
				continue;
			}
			listener.onStatusEnd();
		}
	}

	@Override
	public void onStatusLiuPai() {
		if (mListeners.size() == 0) {
			return;
		}
		for (IStatusListener listener : mListeners) {
			if (listener == null) {
				continue;
			}
			listener.onStatusLiuPai();
		}
	}
}

/*
 * Keeps a duplicate-free list of observers and hands each network result to every registered
 * observer in registration order.
 */
package com.nd.brametra.common.sdk.net.plugin;

import java.util.Vector;

public class NetSubject implements NetObservable {
	private Vector<NetObserver> observers;

	public NetSubject() {
		observers = new Vector<NetObserver>();
	}

	@Override
	public void registerObserver(NetObserver observer) {
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	@Override
	public void unregisterObserver(NetObserver observer) {
		observers.remove(observer);
	}

	@Override
	public void notifyObservers(String uri, int responseCode, String resp) {
		// Observers must not register or unregister from inside sendRestResponse, because the
		// Vector iterator fails fast.
		for (NetObserver observer : observers) {
			observer.sendRestResponse(uri, responseCode, resp);
		}
	}

	@Override
	public boolean hashObservers() {
		return observers.size() > 0;
	}

}

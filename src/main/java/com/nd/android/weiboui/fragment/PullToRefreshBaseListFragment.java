/*
 * Replaces the ListView that ListFragment builds with a pull-to-refresh view supplied by the
 * subclass, at the same position and with the same layout params, and exposes it through
 * getPullToRefreshListView.
 */
package com.nd.android.weiboui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

abstract class PullToRefreshBaseListFragment<T extends PullToRefreshBase<? extends AbsListView>> extends ListFragment {

	/**
	 * Final, so every subclass gets the swap and supplies only the replacement view.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		ListView lv = (ListView) view.findViewById(android.R.id.list);
		ViewGroup parent = (ViewGroup) lv.getParent();

		// Remove ListView and add PullToRefreshListView in its place
		int lvIndex = parent.indexOfChild(lv);
		// The index is taken before removal so the new view takes the old slot and sibling order
		// stays the same.
		parent.removeViewAt(lvIndex);
		mPullToRefreshListView = onCreatePullToRefreshListView(inflater, savedInstanceState);
		parent.addView(mPullToRefreshListView, lvIndex, lv.getLayoutParams());

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ListView lv = (ListView) view.findViewById(android.R.id.list);
		// Clears the background of the view found under android.R.id.list once the view exists.
		lv.setBackgroundDrawable(null);
	}

	public final T getPullToRefreshListView() {
		return mPullToRefreshListView;
	}

	private T mPullToRefreshListView;

	protected abstract T onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState);

}

/*
 * Supplies a plain PullToRefreshListView, built from the host activity, as the replacement list
 * view for the base fragment's swap.
 */
package com.nd.android.weiboui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PullToRefreshListFragment extends PullToRefreshBaseListFragment<PullToRefreshListView> {

	@Override
	protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
		PullToRefreshListView ptrlv = new PullToRefreshListView(getActivity());
		return ptrlv;
	}
}

package com.nd.android.weiboui.fragment.microblogList;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.android.weiboui.R;

/**
 * A microblog list that shows a tip of its own (emptyTips) in place of the list while it holds no post.
 */
public class EmptyMicroblogListFragment extends BaseMicroblogListFragment {

    protected TextView emptyTips;

    @Override
    protected void init(LayoutInflater inflater, View rootView) {
        super.init(inflater, rootView);
        emptyTips = new TextView(rootView.getContext());
        emptyTips.setGravity(Gravity.CENTER);
        emptyTips.setText(R.string.weibo_no_data_now);
        mListView.setEmptyView(emptyTips);
    }
}

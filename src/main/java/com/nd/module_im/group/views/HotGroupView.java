package com.nd.module_im.group.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.module_im.R;
import com.nd.module_im.common.widget.CompatItemDecoration;
import com.nd.module_im.group.adapter.HotGroupAdapter;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The recommended groups of the group search page (the group SDK's hot groups), in the rows of the search's results; a
 * row opens the group's detail. They load once the view is shown.
 */
public class HotGroupView extends FrameLayout {
    protected static final int PAGE_SIZE = 20;
    private final HotGroupAdapter mAdapter = new HotGroupAdapter(null, null);
    private final TextView mTvEmpty;
    private boolean mLoaded;

    public HotGroupView(Context context) {
        super(context);
        inflate(context, R.layout.im_chat_page_search_group, this);
        RecyclerView list = (RecyclerView) findViewById(R.id.rlv_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.addItemDecoration(new CompatItemDecoration(getResources(), 0, 70));
        list.setAdapter(mAdapter);
        mTvEmpty = (TextView) findViewById(R.id.tv_group_search_no_result);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLoaded) {
            return;
        }
        mLoaded = true;
        Observable.fromCallable(this::loadGroups)
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groups -> {
                    mAdapter.setGroups(null, groups);
                    mTvEmpty.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
                }, throwable -> mTvEmpty.setVisibility(View.VISIBLE));
    }

    /** The groups that the view lists (on a background thread). */
    protected List<Group> loadGroups() throws Exception {
        return _IMManager.instance.getMyGroups().getHotGroup(0, PAGE_SIZE);
    }
}

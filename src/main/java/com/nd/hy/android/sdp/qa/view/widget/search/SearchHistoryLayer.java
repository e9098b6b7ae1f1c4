/*
 * A vertical list of up to five recent search strings: a title row, one row per entry with the
 * newest first, and a bottom row that clears everything. On attach it loads the saved set through
 * QuestionSearchUseCase. Each change made through appendRecent, a row's delete button or the clear
 * row updates the views and writes the whole queue back. mRecentList is the source of truth;
 * mRecentViewMap only records which row view belongs to which string. Tapping a row reports its
 * string to the LayerDispatcher.
 */
package com.nd.hy.android.sdp.qa.view.widget.search;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.usecase.QuestionSearchUseCase;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SearchHistoryLayer extends LinearLayout {

    public interface LayerDispatcher{
        public void onRecentItemSelect(String item);
    }


    protected Context             mContext;
    protected CompositeSubscription mSubscriptions;
    /**
     * Maps each shown string to its row, so one entry can be removed without rebuilding the whole
     * list.
     */
    protected LinkedHashMap<String, View> mRecentViewMap;
    /**
     * FIFO order: the head is the oldest entry and the tail the newest; capacity is
     * QUEUE_MAX_SIZE.
     */
    protected LinkedBlockingQueue<String> mRecentList;
    protected static final int   QUEUE_MAX_SIZE     = 5;
    protected LayerDispatcher    mDispatcher;

    public SearchHistoryLayer(Context context) {
        super(context);
        init(context);
    }

    public SearchHistoryLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchHistoryLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Saved history is fetched on each attach, so the rows reflect storage rather than what
        // was shown before detaching.
        loadRecentItems();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSubscriptions != null) {
            // Stops the pending history load so its onNext cannot rebuild views after detach.
            mSubscriptions.unsubscribe();
        }
    }

    protected int getTitleLayout() {
        return R.layout.ele_qa_view_search_history_layer_title;
    }

    protected int getItemLayout() {
        return R.layout.ele_qa_view_search_history_layer_item;
    }

    protected int getBottomLayout() {
        return R.layout.ele_qa_view_search_history_layer_bottom;
    }

    public void appendRecent(String recent) {
        // Empty and duplicate strings are ignored, so repeating a search does not move it to the
        // top. Example with a..e queued: appending f polls a, leaving b..f, and f is shown first.
        if (!TextUtils.isEmpty(recent) && !mRecentList.contains(recent)) {
            if (mRecentList.size() >= QUEUE_MAX_SIZE) {
                mRecentList.poll();
            }
            mRecentList.add(recent);
            loadRecentItemView();
            saveRecentSearch();
        }
    }

    protected void init(Context context) {
        mContext = context;
        mRecentList = new LinkedBlockingQueue<>(QUEUE_MAX_SIZE);
        mRecentViewMap = new LinkedHashMap<>();
        mSubscriptions = new CompositeSubscription();

        setOrientation(LinearLayout.VERTICAL);
    }


    protected void loadRecentItems() {

        Subscription subscribe = QuestionSearchUseCase.getRecentSearch(mContext).subscribe(new Subscriber<Set<String>>() {
            @Override
            public void onCompleted() {

            }

            // Load errors are dropped; the layer keeps showing whatever the queue already holds.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Set<String> strings) {
                // A null or empty stored set leaves the in-memory queue as it is, but the views
                // are still rebuilt.
                if (strings!=null && !strings.isEmpty()) {
                    mRecentList.clear();
                    mRecentList.addAll(strings);
                }
                loadRecentItemView();
            }
        });

        mSubscriptions.add(subscribe);
    }


    protected void loadRecentItemView() {
        // Full rebuild: every child view and map entry is dropped before the rows are inflated
        // again.
        removeAllViews();
        mRecentViewMap.clear();

        // With no entries nothing is added, so the title and the clear row disappear too.
        if (mRecentList == null || mRecentList.isEmpty())
            return;

        View titleView = View.inflate(mContext, getTitleLayout(), null);
        addView(titleView, layoutParams());

        // newest entries are shown first
        List<String> keys = new ArrayList<>(mRecentList);
        // Walks the copy from tail to head, e.g. queue [a, b, c] yields rows c, b, a below the
        // title.
        for (int idx = keys.size() - 1; idx >=  0; idx--) {
            final String recent = keys.get(idx);
            View item = bindRecentView(recent);
            // bindRecentView returns null for empty strings; such entries get no row and no map
            // entry.
            if (item != null) {
                mRecentViewMap.put(recent, item);
                addView(item, layoutParams());
            }
        }

        View bottomView = View.inflate(mContext, getBottomLayout(), null);
        bottomView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeAllRecentItem();
            }
        });
        addView(bottomView, layoutParams());
    }


    protected View bindRecentView(final String recent) {
        if (TextUtils.isEmpty(recent))
            return null;

        View view = View.inflate(mContext, getItemLayout(), null);
        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(recent);

        View deleteBtn = view.findViewById(R.id.btn_delete);
        // The delete button has its own click handler, so tapping it removes the entry instead of
        // reporting a selection.
        deleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeRecentItem(recent);
            }
        });

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDispatcher!=null)
                    mDispatcher.onRecentItemSelect(recent);
            }
        });
        return view;
    }

    private void removeRecentItem(String recent) {
        // Removes only this row; the title and the clear row stay while other entries remain.
        if (mRecentViewMap != null && mRecentViewMap.containsKey(recent)) {
            View view = mRecentViewMap.get(recent);
            if (view != null) {
                removeView(view);
            }
            mRecentViewMap.remove(recent);
        }

        if (mRecentList != null && mRecentList.contains(recent)) {
            mRecentList.remove(recent);
        }

        // When the last entry goes, a rebuild removes the title and clear row that would otherwise
        // be left alone.
        if (mRecentList.isEmpty())
            loadRecentItemView();

        saveRecentSearch();
    }

    private void removeAllRecentItem() {
        // Clears views, map and queue; the rebuild then adds nothing because the queue is empty,
        // and the empty queue is saved.
        removeAllViews();
        mRecentViewMap.clear();
        mRecentList.clear();
        loadRecentItemView();
        saveRecentSearch();
    }

    protected LayoutParams layoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    protected void saveRecentSearch() {
        // Results and errors are ignored, and this subscription is not added to mSubscriptions, so
        // detaching does not cancel the save.
        QuestionSearchUseCase.saveRecentSearch(mContext, mRecentList).subscribe(new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Void v) {

            }
        });
    }

    public void setDispatcher(LayerDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

}

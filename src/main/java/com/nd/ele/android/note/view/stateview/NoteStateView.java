/*
 * Stacks three state views, for loading, empty and load failure, from one inflated layout inside a
 * FrameLayout, and shows at most one of them at a time. showState hides all three and then makes
 * the requested one visible. Any other value, such as COMMON_STATE_HIND from showContent, leaves
 * all three hidden. The child views are looked up in the code-only constructor or, for XML
 * inflation, in onFinishInflate, and both paths then start in the loading state. The remaining
 * setters forward text, an image and listeners to the empty and load-failure views.
 */
package com.nd.ele.android.note.view.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.ele.android.note.R;

/**
 * NoteStateView,增加共用的状态控件
 *
 */
public class NoteStateView extends FrameLayout {

    /**
     * These are found in the code-only constructor, or in onFinishInflate when this view is
     * inflated from XML. The public setters dereference them.
     */
    private LoadingView mLoadingView;
    private EmptyView mEmptyView;
    private LoadFailView mLoadFailView;

    public static final String TAG = "CommonStateView";
    public static final int COMMON_STATE_NONE = 0;
    public static final int COMMON_STATE_LOADING = 1;
    public static final int COMMON_STATE_EMPTY = 2;
    public static final int COMMON_STATE_LOAD_FAIL = 3;
    /**
     * Used by showContent. showState has no case for it, so it hides all the state views.
     */
    public static final int COMMON_STATE_HIND = 7;

    //当前状态
    private int mState;

    /**
     * Finds the children right after inflating, because onFinishInflate is not called for a view
     * built in code.
     */
    public NoteStateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.include_ele_note_common_state, this, true);
        mEmptyView = (EmptyView) findViewById(R.id.state_empty);
        mLoadingView = (LoadingView) findViewById(R.id.state_loading);
        mLoadFailView = (LoadFailView) findViewById(R.id.state_load_fail);
        showState(COMMON_STATE_LOADING);
    }

    /**
     * Inflates the children only; the fields stay null until onFinishInflate runs, so the
     * forwarding setters must not be called before then.
     */
    public NoteStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.include_ele_note_common_state, this, true);
    }

    /**
     * Like the two-argument constructor, this leaves the children to be found later in
     * onFinishInflate.
     */
    public NoteStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.include_ele_note_common_state, this, true);
    }

    public void setEmptyDefaultImage(int resId) {
        mEmptyView.setDefaultImage(resId);
    }

    public void setEmptyTipString1(String str) {
        mEmptyView.getTvHint().setText(str);
    }

    public void setEmptyTipString2(String str) {
        mEmptyView.getTvHint2().setText(str);
    }

    public void showGoStudy() {
        mEmptyView.showGoStudy();
    }

    /**
     * Sets the listener on the whole load-failure view, not on a child inside it.
     */
    public void setmLoadFailViewOnClick(OnClickListener listener) {
        mLoadFailView.setOnClickListener(listener);
    }

    public void setOnGoStudyClick(OnClickListener listener) {
        mEmptyView.setOnGoStudyClick(listener);
    }

    public int getState() {
        return this.mState;
    }

    /**
     * Stores the value only; no view visibility changes.
     */
    public void setState(int state) {
        this.mState = state;
    }

    public void showState(int state) {
        // Every state first hides all the state views, then shows the one it names.
        setViewVisible(mEmptyView, GONE);
        setViewVisible(mLoadingView, GONE);
        setViewVisible(mLoadFailView, GONE);
        switch (state) {
            case COMMON_STATE_LOADING:
                setViewVisible(mLoadingView, VISIBLE);
                break;
            case COMMON_STATE_EMPTY:
                setViewVisible(mEmptyView, VISIBLE);
                break;
            case COMMON_STATE_LOAD_FAIL:
                setViewVisible(mLoadFailView, VISIBLE);
                break;
        }
    }

    /**
     * Does nothing for views not yet found, so showState can run while the fields are still null.
     */
    private void setViewVisible(View view, int visible) {
        if (view != null) {
            view.setVisibility(visible);
        }
    }

    public void showLoading() {
        showState(COMMON_STATE_LOADING);
    }

    public void showEmpty() {
        showState(COMMON_STATE_EMPTY);
    }

    public void showContent() {
        showState(COMMON_STATE_HIND);
    }

    public void showLoadFail() {
        showState(COMMON_STATE_LOAD_FAIL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mEmptyView = (EmptyView) findViewById(R.id.state_empty);
        mLoadingView = (LoadingView) findViewById(R.id.state_loading);
        mLoadFailView = (LoadFailView) findViewById(R.id.state_load_fail);

        // Starts in the loading state, as the code-only constructor does.
        showState(COMMON_STATE_LOADING);
    }
}

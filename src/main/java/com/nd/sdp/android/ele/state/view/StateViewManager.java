package com.nd.sdp.android.ele.state.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Shows either a content view or one of its state views (loading, empty, load failure) in the content view's place.
 * The content view (or the pull-to-refresh layout around it) is wrapped in a frame that also holds the state views.
 */
public class StateViewManager {
    public static final int SHOW_MODE_NORMAL = 0;
    public static final int SHOW_MODE_CENTER = 1;

    private final View mContentView;
    private final BaseStateView mLoadingView;
    private final BaseStateView mEmptyView;
    private final BaseStateView mLoadFailView;
    private final LoadFailView mNetWorkFailView;
    private final FrameLayout mContainer;
    /** Whether the states show inside the container given to in(), over its content, rather than in its place. */
    private final boolean mInside;
    private final EmptyView mMessageView;
    private final LoadFailView mFailMessageView;
    private final int mGravity;

    private StateViewManager(Builder builder) {
        // A pull-to-refresh layout takes one child only, so the state views stand in for the whole layout.
        mInside = builder.mInside;
        mContentView = builder.mContentView.getParent() instanceof SwipeRefreshLayout
                ? (View) builder.mContentView.getParent() : builder.mContentView;
        Context context = mContentView.getContext();
        FrameLayout frame = mInside ? overlay((ViewGroup) mContentView) : wrap(mContentView);
        mContainer = frame;
        int gravity = builder.mShowMode == SHOW_MODE_CENTER ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        mGravity = gravity;
        mLoadingView = builder.mLoadingView != null ? builder.mLoadingView : builder.mLoadingLayout != 0
                ? new LoadingView(context, builder.mLoadingLayout, frame) : new LoadingView(loadingView(context, gravity));
        if (builder.mEmptyView != null) {
            mEmptyView = builder.mEmptyView;
        } else if (builder.mEmptyLayout != 0) {
            mEmptyView = new EmptyView(context, builder.mEmptyLayout, frame);
        } else {
            mEmptyView = new EmptyView(emptyView(context, builder.mEmptyDrawable, builder.mEmptyText, builder.mEmptySubText, gravity));
        }
        mMessageView = new EmptyView(new LinearLayout(context));
        mFailMessageView = new LoadFailView(new LinearLayout(context));
        mFailMessageView.setListener(builder.mRetryListener);
        mLoadFailView = builder.mLoadFailView != null ? builder.mLoadFailView
                : new LoadFailView(emptyView(context, null, context.getString(R.string.ele_state_view_load_fail), null, gravity));
        if (mLoadFailView instanceof LoadFailView) {
            ((LoadFailView) mLoadFailView).setListener(builder.mRetryListener);
        }
        mNetWorkFailView = new LoadFailView(emptyView(context, null, context.getString(R.string.ele_state_view_network_fail), null, gravity));
        mNetWorkFailView.setListener(builder.mRetryListener);
        for (StateView view : states()) {
            if (view.getView().getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getView().getParent()).removeView(view.getView());
            }
            frame.addView(view.getView(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.hide();
        }
    }

    public static Builder with(View contentView) {
        return new Builder(contentView);
    }

    /** States shown inside the container, over its content. */
    public static Builder in(ViewGroup container) {
        Builder builder = new Builder(container);
        builder.mInside = true;
        return builder;
    }

    private static FrameLayout overlay(ViewGroup container) {
        FrameLayout frame = new FrameLayout(container.getContext());
        container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frame.setVisibility(View.GONE);
        return frame;
    }

    private static FrameLayout wrap(View content) {
        ViewGroup parent = (ViewGroup) content.getParent();
        FrameLayout frame = new FrameLayout(content.getContext());
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeView(content);
            parent.addView(frame, index, params);
        }
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    private static View loadingView(Context context, int gravity) {
        FrameLayout layout = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return layout;
    }

    private static View emptyView(Context context, Drawable drawable, String text, String subText, int gravity) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(gravity);
        if (drawable != null) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(drawable);
            layout.addView(image);
        }
        for (String s : new String[]{text, subText}) {
            if (!TextUtils.isEmpty(s)) {
                TextView textView = new TextView(context);
                textView.setText(s);
                textView.setGravity(Gravity.CENTER);
                layout.addView(textView);
            }
        }
        return layout;
    }

    private StateView[] states() {
        return new StateView[]{mLoadingView, mEmptyView, mLoadFailView, mNetWorkFailView, mMessageView, mFailMessageView};
    }

    private void show(StateView shown) {
        if (mInside) {
            mContainer.setVisibility(shown == null ? View.GONE : View.VISIBLE);
        } else {
            mContentView.setVisibility(shown == null ? View.VISIBLE : View.GONE);
        }
        for (StateView view : states()) {
            if (view == shown) {
                view.show();
            } else {
                view.hide();
            }
        }
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    /** Shows an empty state with the given image and texts instead of the one that was built. */
    public void showEmpty(Drawable drawable, String text, String subText) {
        showMessage(mMessageView, drawable, text, subText);
    }

    /** Fills that state view with the given image and texts and shows it. */
    private void showMessage(StateView view, Drawable drawable, String text, String subText) {
        LinearLayout layout = (LinearLayout) view.getView();
        layout.removeAllViews();
        View message = emptyView(layout.getContext(), drawable, text, subText, mGravity);
        layout.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        show(view);
    }

    public void showLoadFail() {
        show(mLoadFailView);
    }

    /** Shows that the page could not reach its server; a tap tries again. */
    public void showNetWorkFail() {
        show(mNetWorkFailView);
    }

    /** The frame that holds the content and the state views, in the content's place. */
    public FrameLayout getContainer() {
        return mContainer;
    }

    /** Shows the state view of that state (the content for CONTENT). */
    public void setState(StateView.STATE state) {
        StateView shown = null;
        for (StateView view : new StateView[]{mLoadingView, mEmptyView, mLoadFailView}) {
            if (view.getState() == state) {
                shown = view;
            }
        }
        show(shown);
    }

    /** A load failure with the given image and texts (the retry text is the failure view's own). */
    public void showLoadFail(Drawable drawable, String text, String subText, String retryText) {
        showMessage(mFailMessageView, drawable, text, subText);
    }

    /** A business failure (the server refused): its image and texts. */
    public void showBusinessFail(Drawable drawable, String text, String subText, String retryText) {
        showEmpty(drawable, text, subText);
    }

    public static class Builder {
        private final View mContentView;
        private int mShowMode = SHOW_MODE_NORMAL;
        private int mLoadingLayout;
        private BaseStateView mLoadingView;
        private boolean mInside;
        private BaseStateView mEmptyView;
        private int mEmptyLayout;
        private Drawable mEmptyDrawable;
        private String mEmptyText;
        private String mEmptySubText;
        private RetryListener mRetryListener;
        private BaseStateView mLoadFailView;

        Builder(View contentView) {
            mContentView = contentView;
        }

        public Builder showModel(int showMode) {
            mShowMode = showMode;
            return this;
        }

        public Builder loading(BaseStateView loadingView) {
            mLoadingView = loadingView;
            return this;
        }

        public Builder loading(int layoutResId) {
            mLoadingLayout = layoutResId;
            return this;
        }

        public Builder empty(BaseStateView emptyView) {
            mEmptyView = emptyView;
            return this;
        }

        public Builder empty(int layoutResId) {
            mEmptyLayout = layoutResId;
            return this;
        }

        public Builder empty(Drawable drawable, String text, String subText) {
            mEmptyDrawable = drawable;
            mEmptyText = text;
            mEmptySubText = subText;
            return this;
        }

        public Builder loadFail(BaseStateView loadFailView) {
            mLoadFailView = loadFailView;
            return this;
        }

        public Builder retry(RetryListener retryListener) {
            mRetryListener = retryListener;
            return this;
        }

        public StateViewManager build() {
            return new StateViewManager(this);
        }
    }
}

/*
 * Swaps a target view for an inflated loading panel and back. On the first loading or recovery
 * call, preLoad inflates the panel and adds it to the target's parent with the target's layout
 * params; if the target has no ViewGroup parent, both calls do nothing. loading posts a runnable
 * that hides the target and shows the panel with a message, while recovery cancels that runnable
 * and restores the target at once.
 */
package com.nd.hy.android.commons.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 动态Loading
 */
public class ActiveLoader {

    /**
     * Set only after the panel has been added to the parent, so preLoad never adds it twice.
     */
    boolean hasInit = false;

    private final View target;

    public ActiveLoader(View target) {
        this.target = target;
    }

    private void preLoad() {
        if(!hasInit) {
            ViewParent parent = target.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                loader = LayoutInflater.from(target.getContext()).inflate(R.layout.widget_active_loader, null);
                holder = new LoaderHolder(loader);

                ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
                // addView without an index appends the panel at the end of the parent, reusing the
                // target's own layout params.
                group.addView(loader, layoutParams);
                hasInit = true;
            }
        }
    }

    private View loader;

    private LoaderHolder holder;

    private Runnable pendingLoading;

    public void loading() {
        loading("加载中，请稍候");
    }

    public void loading(final CharSequence message) {
        preLoad();
        if(!hasInit) {
            return;
        }
        // Drops an earlier posted runnable so only the latest message is shown.
        target.removeCallbacks(pendingLoading);
        pendingLoading = new Runnable() {
            @Override
            public void run() {
                // Height is read when the runnable runs, so the panel keeps the target's laid-out
                // height when the target is gone.
                loader.setMinimumHeight(target.getHeight());
                target.setVisibility(View.GONE);
                loader.setVisibility(View.VISIBLE);
                holder.message.setText(message);
            }
        };
        target.post(pendingLoading);

    }

    public void recovery() {
        preLoad();
        if(!hasInit) {
            return;
        }
        // Without this cancel, a loading runnable posted earlier could still run and hide the
        // target again.
        target.removeCallbacks(pendingLoading);
        pendingLoading = null;
        loader.setVisibility(View.GONE);
        target.setVisibility(View.VISIBLE);

    }

    private static class LoaderHolder {
        private ProgressBar progressBar;

        private TextView message;

        public LoaderHolder(View v) {

            message = (TextView) v.findViewById(R.id.tv_loader_message);
            progressBar = (ProgressBar) v.findViewById(R.id.pb_loader_progress);
        }

    }

}

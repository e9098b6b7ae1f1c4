/*
 * A LinearLayout that inflates the loading, load-more and refresh layouts into itself and can
 * switch to showing only the refresh layout.
 */
package com.nd.sdp.star.wallet.module.widget.loadingview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nd.sdp.star.wallet.R;

public class CommonLoadingView extends LinearLayout {
    private LoadingImageView loadingIcon;
    private LinearLayout loadingLayout;
    private LinearLayout loadMoreLayout;
    private LinearLayout refreshLayout;

    public CommonLoadingView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Changes the spinner's background image. Nothing happens if the icon view was not found.
     */
    public void setProgressBarRes(int resId){
        if(loadingIcon != null){
            loadingIcon.setLoadingIcon(resId);
        }
    }

    public void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, inflate returns the root, which is this view, so the
        // lookups below search the newly added children.
        CommonLoadingView commonLoadingView = (CommonLoadingView) inflater.inflate(R.layout.module_wallet_common_loading_view, this, true);
        loadingIcon = (LoadingImageView) commonLoadingView.findViewById(R.id.foot_loading_view);
        loadingLayout = (LinearLayout) commonLoadingView.findViewById(R.id.layout_loading);
        loadMoreLayout = (LinearLayout) commonLoadingView.findViewById(R.id.layout_load_more);
        refreshLayout = (LinearLayout) commonLoadingView.findViewById(R.id.layout_refresh);

    }

    public void showRefreshState() {
        loadMoreLayout.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        // Hiding the icon goes through LoadingImageView.setVisibility, which also stops its
        // rotation.
        loadingIcon.setVisibility(GONE);
        refreshLayout.setVisibility(VISIBLE);
    }
}

/*
 * Shows a centered empty-state view with an icon and a text, where the text is the given title or,
 * when that is empty, the ele_qa_disable string. For VOD themes it inflates a custom layout, in an
 * HD or a mobile variant, fills in the icon and text itself and hands the result to the builder as
 * an EmptyView. Any other theme uses the builder's built-in empty view, which takes the icon and
 * text directly.
 */
package com.nd.hy.android.sdp.qa.view.qa.viable;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.DisplayTheme;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.sdp.android.ele.state.view.EmptyView;
import com.nd.sdp.android.ele.state.view.StateViewManager;

/**
 * 关闭问答界面
 */
public class QaViableFragment extends BaseFragment {
    @Restore("theme")
    private String mDisplayTheme;

    @Restore("title")
    private String mTitle;

    public static QaViableFragment newInstance(String title, String displayTheme) {
        QaViableFragment fragment = new QaViableFragment();
        Bundle bundle = new Bundle();
        // Empty title or theme values are left out of the arguments.
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        if (!TextUtils.isEmpty(displayTheme)) {
            bundle.putString("theme", displayTheme);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_viable;
    }

    @Override
    protected void afterCreate(Bundle savedInstance) {
        initStateView();
    }


    private void initStateView() {
        Context context = getContext();
        int iconResId = R.drawable.ele_qa_icon_no_data_new;
        // A null or empty title falls back to the ele_qa_disable string.
        final String text = !TextUtils.isEmpty(mTitle) ? mTitle : getString(R.string.ele_qa_disable);
        StateViewManager.Builder builder = StateViewManager.with(getView().findViewById(R.id.rl_viable))
                .showModel(StateViewManager.SHOW_MODE_CENTER);
        //VOD主题使用自定义的空视图
        if (DisplayTheme.isVOD(mDisplayTheme)) {
            // Inside the VOD check, any theme that is not HD takes the mobile layout, not only the
            // mobile theme itself.
            if (DisplayTheme.isVOD_HD(mDisplayTheme)) {
                // Inflated with no parent; the EmptyView wraps it and the builder attaches it
                // under rl_viable.
                View view = View.inflate(context, R.layout.ele_qa_vod_hd_view_viable, null);
                EmptyView emptyView = new EmptyView(view);
                TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
                ImageView imgIv = (ImageView) view.findViewById(R.id.img);
                imgIv.setBackground(getResources().getDrawable(iconResId));
                titleTv.setText(text);
                builder.empty(emptyView);
            } else {
                View view = View.inflate(context, R.layout.ele_qa_vod_mobile_view_viable, null);
                EmptyView emptyView = new EmptyView(view);
                TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
                ImageView imgIv = (ImageView) view.findViewById(R.id.img);
                imgIv.setBackground(getResources().getDrawable(iconResId));
                titleTv.setText(text);
                builder.empty(emptyView);
            }
        } else {
            // Non-VOD themes use the built-in empty view with the icon, the text and an empty
            // third argument.
            builder.empty(getResources().getDrawable(iconResId), text, "");
        }
        builder.build().showEmpty();
    }
}

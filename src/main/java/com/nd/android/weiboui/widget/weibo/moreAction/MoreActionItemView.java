/*
 * Base for each item in the bottom row: it inflates one icon-and-label layout, fills it from the
 * subclass's icon and hint, and routes clicks on the item to the subclass's onMoreActionItemClick.
 * The post and bridge are set later through the proxy setters and read by subclasses when a click
 * arrives.
 */
package com.nd.android.weiboui.widget.weibo.moreAction;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * 微博中部(微博内容以下)工具条元素
 */
public abstract class MoreActionItemView implements IMoreActionItemProxy {
    protected ImageView mIconIv;
    protected TextView mNameTv;

    protected MoreActionBottomView.IMoreActionBridge mBridge;
    protected ViewConfig mViewConfig;

    protected MicroblogInfoExt mMicroblogInfo;

    protected View mContainerView;

    protected Context mContext;

    /**
     * mContext is set before initViews because the subclass's getHintText and getIconResId run
     * here, before subclass fields are initialized, so they may rely only on base fields.
     */
    public MoreActionItemView(Context context, ViewConfig viewConfig) {
        mContext = context;
        mViewConfig = viewConfig;

        View view = View.inflate(context, R.layout.weibo_layout_item_view_more_action, null);
        initViews(view);

        setContentView(view);
    }

    /**
     * A null view throws IllegalArgumentException; the click listener is set on the whole
     * container view, which getMoreActionItemView hands to the row.
     */
    protected void setContentView(View container) {
        if (container == null) {
            throw new IllegalArgumentException();
        }

        mContainerView = container;

        container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onMoreActionItemClick();
            }
        });
    }

    abstract String getHintText();
    abstract int getIconResId();
    abstract void onMoreActionItemClick();

    @Override
    public void setMicroblog(MicroblogInfoExt info) {
        mMicroblogInfo = info;
    }

    @Override
    public void setMoreActionBridge(MoreActionBottomView.IMoreActionBridge bridge) {
        mBridge = bridge;
    }

    @Override
    public void setActionName(String actionName) {
        if (mNameTv != null) {
            mNameTv.setText(actionName);
        }
    }

    @Override
    public void setIconSourceId(int resId) {
        // Negative ids are ignored and the current icon stays.
        if(resId >= 0) {
            mIconIv.setImageResource(resId);
        }
    }

    private void initViews(View container) {
        mIconIv = (ImageView) container.findViewById(R.id.iv_more_action_icon);
        mNameTv = (TextView) container.findViewById(R.id.tv_more_action_name);

        // 设置元素ICON
        int iconResId = getIconResId();
        mIconIv.setImageResource(iconResId);

        // 设置元素提示
        String hintText = getHintText();
        mNameTv.setText(hintText);
    }

    @Override
    public View getMoreActionItemView() {
        return mContainerView;
    }
}

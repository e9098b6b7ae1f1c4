/*
 * Grid item view for one conference type. All three constructors chain to the three-argument one,
 * which inflates the item layout into this RelativeLayout and caches the icon and name views.
 * setActType then fills those views from an ActType, loading the icon by its photo dentry id.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.conference.entity.ActType;

/**
 * 会议类型 item
 */
public class TypeListItemView extends RelativeLayout {

    private ImageView mIvIcon;//会议类型图标
    private TextView mTvName;//会议类型名称

    public TypeListItemView(Context context) {
        this(context, null);
    }

    public TypeListItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TypeListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can find them at once.
        LayoutInflater.from(context).inflate(R.layout.act_item_type_grid, this, true);
        mIvIcon = (ImageView) findViewById(R.id.iv_type_item_icon);
        mTvName = (TextView) findViewById(R.id.tv_type_item_name);
    }

    /**
     * 设置会议类型信息
     * @param type 会议类型
     */
    public void setActType(ActType type) {
        // type must be non-null; its photo id and name go straight into the cached views.
        ImageUtil.displayIconByDentryId(type.getPhoto(), mIvIcon);
        mTvName.setText(type.getName());
    }
}

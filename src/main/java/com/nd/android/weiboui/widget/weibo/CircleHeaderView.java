/*
 * Holder for a circle header layout, not itself a View. The constructor inflates the layout with
 * no parent, so nothing is attached until the caller adds getRootView to a container. setData then
 * fills the icon, name, official badge, activity text, new-post marker and divider from the post's
 * scope-type info.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogScopeTypeInfoExt;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;

/**
 * 圈子的Header
 */
public class CircleHeaderView {

    private Context mContext;
    private ViewGroup mRootView;
    private ImageView mIvCircleIcon;
    private TextView mTvCircleName;
    private TextView mTvActiveCount;
    private TextView mTvOfficialFlag;
    private ImageView mTvNewCount;
    private View deliver;

    public CircleHeaderView(Context context) {
        mContext = context;
        // With a null parent, the layout params of the root are not applied until it is added to a
        // container.
        mRootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.weibo_view_circle_header, null);
        mIvCircleIcon = (ImageView) mRootView.findViewById(R.id.iv_circle_icon);
        mTvCircleName = (TextView) mRootView.findViewById(R.id.tv_circle_name);
        mTvOfficialFlag = (TextView) mRootView.findViewById(R.id.tv_official_flag);
        mTvActiveCount = (TextView) mRootView.findViewById(R.id.tv_active_count);
        mTvNewCount = (ImageView) mRootView.findViewById(R.id.iv_new_count);
        deliver = mRootView.findViewById(R.id.v_deliver);
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    public void setData(MicroblogInfoExt microblogInfoExt) {
        MicroblogScopeTypeInfoExt ext = microblogInfoExt.getMicroblogScopeTypeInfoExt();
        MicroblogScopeTypeInfo msti = ext.getMicroblogScopeTypeInfo();
        WeiboUtil.displayImageByDentryId(msti.getIcon(), WbCsUtils.ImageSize.SIZE_80, mIvCircleIcon);
        // Official circles get their own name colour and a visible badge, and both are reset for
        // other circles so recycled headers stay correct.
        mTvCircleName.setTextColor(msti.isOfficial() ?
                mContext.getResources().getColor(R.color.weibo_circle_list_circle_info_name_official_color) :
                mContext.getResources().getColor(R.color.weibo_circle_list_circle_info_name_color));
        mTvCircleName.setText(msti.getName());
        mTvOfficialFlag.setVisibility(msti.isOfficial() ? View.VISIBLE : View.GONE);
        // The line under the name is built by WeiboUtil from the heat value and the description,
        // not from the description alone.
        mTvActiveCount.setText(WeiboUtil.getCircleActiveCount(ext.getHeat(), msti.getDesc(), mRootView.getContext()));
        mTvNewCount.setVisibility(ext.isHasNewMicroblog() ? View.VISIBLE : View.GONE);
        // A negative mid hides the divider, while zero or any positive mid shows it.
        deliver.setVisibility(microblogInfoExt.getMid()<0 ? View.GONE : View.VISIBLE);
    }
}

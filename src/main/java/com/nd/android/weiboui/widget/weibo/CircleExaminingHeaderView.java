/*
 * Header that shows a circle while it is being reviewed or after it failed to be created. The
 * constructor inflates the layout into this view and caches its child views. setData fills in the
 * icon, name, description and status from the post's scope-type info. It also switches the status
 * colour and the audit-comment line depending on whether the status is -1.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogScopeTypeInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;

/**
 * 显示圈子审核状态的header
 */
public class CircleExaminingHeaderView extends RelativeLayout {

    private Context mContext;
    private ViewGroup mRootView;
    private ImageView mIvCircleIcon;
    private TextView mTvCircleName;
    private TextView mTvActiveCount;
    private TextView mTvStatus;
    private TextView mTvAuditComment;
    private MicroblogInfoExt microblogInfoExt;


    public CircleExaminingHeaderView(Context context) {
        super(context);
        mContext = context;
        // Inflating with this as the parent attaches the layout to this view and returns this
        // view, so mRootView is the header itself.
        mRootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.weibo_view_circle_header_examining,this);
        mIvCircleIcon = (ImageView) mRootView.findViewById(R.id.iv_circle_icon);
        mTvCircleName = (TextView) mRootView.findViewById(R.id.tv_circle_name);
        mTvActiveCount = (TextView) mRootView.findViewById(R.id.tv_active_count);
        mTvStatus = (TextView) mRootView.findViewById(R.id.tv_status);
        mTvAuditComment = (TextView) mRootView.findViewById(R.id.tv_audit_comment);
    }

    /**
     * Overrides View.getRootView to return this header instead of the top of the window's view
     * tree.
     */
    @Override
    public ViewGroup getRootView() {
        return mRootView;
    }


    public void setData(MicroblogInfoExt microblogInfoExt) {
        this.microblogInfoExt = microblogInfoExt;
        // Expects the post to carry scope-type info, since nothing here checks either getter for
        // null.
        MicroblogScopeTypeInfo msti = microblogInfoExt.getMicroblogScopeTypeInfoExt().getMicroblogScopeTypeInfo();

        WeiboUtil.displayImageByDentryId(msti.getIcon(), WbCsUtils.ImageSize.SIZE_80, mIvCircleIcon);
        mTvCircleName.setText(msti.getName());
        mTvActiveCount.setText(msti.getDesc());
        mTvStatus.setVisibility(View.VISIBLE);
        mTvStatus.setText(WeiboUtil.getScopeTypeInfoStatus(mContext, msti.getStatus()));

        // 状态 -1 表示创建失败
        if(msti.getStatus() == -1){
            mTvStatus.setTextColor(mContext.getResources().getColor(R.color.weibo_circle_status_fail));
            mTvAuditComment.setVisibility(View.VISIBLE);
            mTvAuditComment.setText(mContext.getResources().getString(R.string.weibo_circle_create_fail_tip, msti.getName(), msti.getAuditComment()));
        }else{
            mTvStatus.setTextColor(mContext.getResources().getColor(R.color.weibo_circle_status_ing));
            mTvAuditComment.setVisibility(View.GONE);
        }
    }
}

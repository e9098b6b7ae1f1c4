/*
 * Base class for one control in a comment's footer. It holds the comment, the footer bridge
 * callback, and an icon, count and container view, and it supplies the default count display and
 * click wiring. Subclasses provide the hint text, the icon resource, the count and the click
 * action. setComment stores the comment and refreshes the count through getNum, so subclasses may
 * read mCommentInfo only after it has been called.
 */
package com.nd.android.weiboui.widget.weibo.detailComment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.footerView.CustomFooterView;

/**
 * 功能：微博评论正文Item View封装
 *
 */
public abstract class ItemView implements IPraiseItemProxy {
    protected boolean mForceCloseSelectCircle = false;
    protected Context mContext;
    protected MicroblogCommentExt mCommentInfo;
    protected CustomFooterView.Bridge mCallback;

    protected ImageView mIconIv;
    protected TextView mNumTv;
    protected View mContainerView;

    /**
     * 构造函数
     *
     * @param context
     */
    public ItemView(Context context) {
        // The constructor calls getIconResId and setContentView before any subclass constructor
        // body runs. Overrides reached from here must therefore not rely on fields the subclass
        // assigns later.
        mContext = context;
        View view = View.inflate(mContext, com.nd.android.weiboui.R.layout.weibo_layout_footer_item_view, null);
        initViews(view);
        setContentView(view);
    }

    /**
     * 初始化View
     *
     * @param fatherView
     */
    private void initViews(View fatherView) {
        //ItemView 获取
        mIconIv = (ImageView) fatherView.findViewById(R.id.iv_footer_icon);
        // A subclass may later point these fields at views in its own layout through setIconTv and
        // setNumTv.
        mNumTv = (TextView) fatherView.findViewById(R.id.tv_footer_count);
        mIconIv.setImageResource(getIconResId());
    }

    /**
     * 返回Item正文区域文本
     *
     * @return
     */
    abstract String getHintText();

    /**
     * 返回Item图标资源ID
     *
     * @return
     */
    abstract int getIconResId();

    protected void setContentView(View contentView) {
        // A null view leaves the container and its listener unchanged.
        if (contentView == null) {
            return;
        }

        mContainerView = contentView;
        // Container taps go to the subclass's onFooterItemClick until setOnClickListener replaces
        // this listener.
        mContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFooterItemClick();
            }
        });
    }

    /**
     * 设置ItemView显示的IconView
     *
     * @param iconIv
     */
    protected void setIconTv(ImageView iconIv) {
        mIconIv = iconIv;
    }

    /**
     * 设置ItemView显示的评论数View
     *
     * @param numTv
     */
    protected void setNumTv(TextView numTv) {
        mNumTv = numTv;
    }

    /**
     * Item正文区域点击
     */
    abstract void onFooterItemClick();

    /**
     * 返回Item数目
     *
     * @return
     */
    abstract long getNum();

    @Override
    public void setComment(MicroblogCommentExt comment) {
        mCommentInfo = comment;
        // getNum is overridden by each subclass and reads the comment that was just stored.
        updateNum(getNum());
    }

    @Override
    public void setCallback(CustomFooterView.Bridge callback) {
        mCallback = callback;
    }

    @Override
    public void updateNum(long count) {
        if (mNumTv == null)
            return;

        // Positive counts are shown and formatted by WeiboUtil. Zero or below hides the number
        // entirely.
        if (count > 0L) {
            mNumTv.setVisibility(View.VISIBLE);
            mNumTv.setText(WeiboUtil.getCmtCountString(count));
        } else {
            mNumTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateStatus(boolean isAlreadyLike) {
        if (mIconIv == null) return;
    }

    @Override
    public View getFooterItemView() {
        return mContainerView;
    }

    @Override
    public void setForceCloseSelectCircle(boolean force) {
        mForceCloseSelectCircle = force;
    }

    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        // Replaces the listener installed in setContentView, so container taps no longer reach
        // onFooterItemClick.
        mContainerView.setOnClickListener(clickListener);
    }
}

/*
 * Binds each question in a discussion list to a row. A row shows the title, content, author avatar
 * and name, creation time, and answer count, and a click opens the question's detail page. The
 * time is formatted against a reference clock: the cloud time given through setCloudTime, or the
 * device clock while none is set. Rows are reused, so the avatar, name and time are cleared when
 * their data is missing.
 */
package com.nd.sdp.qa.discuss.views.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.qa.discuss.macro.BizConst;
import com.nd.sdp.qa.discuss.model.vo.QuestionVo;
import com.nd.sdp.qa.discuss.model.vo.UserInfoVo;
import com.nd.sdp.qa.discuss.utils.CmpUtils;
import com.nd.sdp.qa.discuss.utils.StatInfoUtils;
import com.nd.sdp.qa.discuss.utils.TimeUtils;
import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.core.utils.CalendarUtils;
import com.nd.sdp.spanner.core.utils.TouchUtils;
import com.nd.sdp.spanner.core.view.annotate.BindView;
import com.nd.sdp.spanner.core.view.enhance.BaseRecyclerListAdapter;
import com.nd.sdp.spanner.core.view.enhance.BaseRecyclerViewHolder;
import com.nd.sdp.spanner.proj.loader.EduAvatarLoader;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Date;

/**
 * 问答列表提问的适配器
 */
public class DiscussListDataAdapter extends BaseRecyclerListAdapter<DiscussListDataAdapter.ViewHolder, QuestionVo> {

    private static final String TAG = DiscussListDataAdapter.class.getSimpleName();

    private final int mPageType;
    /**
     * Cloud time in milliseconds; zero or negative means it has not been set.
     */
    private long mCloudTime;

    public DiscussListDataAdapter(Context context, int pageType) {
        super(context);
        mPageType = pageType;
    }

    public void setCloudTime(long cloudTime) {
        mCloudTime = cloudTime;
    }

    /**
     * Returns mCloudTime when positive, otherwise System.currentTimeMillis(), so times are never
     * formatted against zero.
     */
    public long getCloudTime() {

        if (mCloudTime > 0) {
            return mCloudTime;
        }

        return  System.currentTimeMillis();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.eqa_view_discuss_list_item;
    }

    @Override
    public void onRenderViewHolder(ViewHolder viewHolder, QuestionVo questionVo, int position) {
        // 设置占位视图
        viewHolder.mVwSpace.setVisibility(position > 0 ? View.GONE : View.VISIBLE);

        // The spacer is set before this check, so a null first row still keeps its top gap. A null
        // item leaves the other views as a previous binding left them.
        if (questionVo == null) {
            return;
        }

        // 设置标题
        viewHolder.mTvTitle.setText(questionVo.getTitle());

        // 设置问题描述
        viewHolder.mTvContent.setText(questionVo.getContent());

        // 设置用户信息
        final UserInfoVo userInfo = questionVo.getUserInfo();
        if (userInfo != null) {
            // 加载头像
            EduAvatarLoader.with(getContext()).load(userInfo.getUserId())
                    .noCircle().into(viewHolder.mIvAvatar);

            // 设置用户名称
            viewHolder.mTvAuthor.setText(userInfo.getDisplayName());
        } else {
            // Without user info, the avatar and name are cleared so a recycled row does not show
            // the previous author.
            viewHolder.mIvAvatar.setImageDrawable(null);
            viewHolder.mTvAuthor.setText("");
        }

        // 设置创建时间
        final Date dtCreateTime = CalendarUtils.parseByISO(questionVo.getCreateTime());
        // The time text is set when the ISO string parses and cleared otherwise.
        if (dtCreateTime != null) {
            viewHolder.mTvTime.setText(TimeUtils.formatDateShow(dtCreateTime,
                    BizConst.DATE_STYLE_YMD, getCloudTime()));
        } else {
            viewHolder.mTvTime.setText("");
        }

        // 设置留言数量
        if (questionVo.getAnswerCount() > 0) {
            viewHolder.mTvComment.setText(StatInfoUtils.getCommentCountDisplay(questionVo.getAnswerCount()));
        } else {
            // A zero or negative answer count shows the no-comment text instead of a number.
            viewHolder.mTvComment.setText(AppContext.getString(R.string.eqa_discuss_none_comment));
        }

        // 设置点击事件
        viewHolder.getHoldView().setOnClickListener(view -> {

            // Rapid repeated taps are ignored so the detail page is not opened twice.
            if (TouchUtils.isFastClick()) {
                return;
            }

            // Each value is encoded with CmpUtils before being put into the detail template, in
            // this order: context id, custom id, custom type, target name, question id.
            String url = String.format(BizConst.CMP_DISCUSS_DETAIL,
                    CmpUtils.encodeParam(questionVo.getContextId()),
                    CmpUtils.encodeParam(questionVo.getCustomId()),
                    CmpUtils.encodeParam(questionVo.getCustomType()),
                    CmpUtils.encodeParam(questionVo.getTargetName()),
                    CmpUtils.encodeParam(questionVo.getId()));
            AppFactory.instance().getIApfPage().goPage(getContext(), url);
        });
    }

    /**
     * Each field is filled from the item-layout view whose id its annotation names.
     */
    public static class ViewHolder extends BaseRecyclerViewHolder {

        @BindView("tv_discuss_title")
        TextView mTvTitle;

        @BindView("tv_discuss_content")
        TextView mTvContent;

        @BindView("iv_discuss_avatar")
        ImageView mIvAvatar;

        @BindView("tv_discuss_author")
        TextView mTvAuthor;

        @BindView("tv_discuss_time")
        TextView mTvTime;

        @BindView("tv_discuss_comment")
        TextView mTvComment;

        @BindView("vw_discuss_space")
        View mVwSpace;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

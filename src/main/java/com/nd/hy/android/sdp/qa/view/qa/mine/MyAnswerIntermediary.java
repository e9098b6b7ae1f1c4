/*
 * Supplies the rows for a header/footer RecyclerView adapter, one row per answer in a private copy
 * of the list, all of a single view type. init must run before rows are bound, because it sets the
 * list, the click listener, the degradation flag and the ink-display flag; setDatas replaces the
 * copy and addData appends to it. Each ViewHolder fills in the answer text, the question's author,
 * title, source and times, and the like count with its icon. It forwards row clicks and like
 * clicks to the listener. Line limits and like icons come from a config that is built lazily on
 * first use.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.cfgCenter.EleQaConfigUtils;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerItem;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.mine.intermediary.MyAnswerIntermediaryConfig;
import com.nd.hy.android.sdp.qa.view.utils.AvatarUtil;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.ResourceUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.UserInfoGroupDaggerHelper;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 显示列表数据
 */

public class MyAnswerIntermediary implements
        RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<MyAnswerIntermediary.ViewHolder> {

    protected Context mContext;
    protected OnMyAnswerClickListener mItemClickListener;
    /**
     * Set in init; findViews reads it as each holder is inflated to pick the ink-display styling.
     */
    protected boolean isInkDisplay;
    /**
     * A copy owned by this class, so later changes to the caller's list do not show here. It is
     * null until init runs: getItemCount treats that as empty, while getItem and
     * populateViewHolder expect it to be set.
     */
    protected List<MyAnswerItem> mDatas;

    protected MyAnswerIntermediaryConfig mIntermediaryConfig;

    /**
     * Shared by all holders. mTopCount counts the delayed badge posts for rows 0 and 1, and
     * isFirstForTop2 stays true until two of them have run.
     */
    protected int mTopCount;
    protected boolean isFirstForTop2 = true;

    /**
     * Passed to EleQaConfigUtils in bindUserPraise to decide whether the like count is shown.
     */
    protected boolean mIsDegradationPlanEnable = false;

    public MyAnswerIntermediary(Context context) {
        mContext = context;
    }

    public void init(List<MyAnswerItem> datas, OnMyAnswerClickListener clickListener, boolean isDegradationPlanEnable) {
        // Copied so this class owns its list; a null datas throws from the ArrayList constructor.
        mDatas = new ArrayList<MyAnswerItem>(datas);
        mItemClickListener = clickListener;
        mIsDegradationPlanEnable = isDegradationPlanEnable;
        isInkDisplay = CommonUtil.isInkDisplay();
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return getMyAnswerViewHolder(parent);
    }

    protected ViewHolder getMyAnswerViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.ele_qa_item_answer, parent, false));
    }

    /**
     * Built with defaults only when no config has been assigned, so a subclass can set
     * mIntermediaryConfig first to supply its own icons and line count.
     */
    protected MyAnswerIntermediaryConfig getIntermediaryConfig() {
        if (mIntermediaryConfig == null) {
            mIntermediaryConfig = MyAnswerIntermediaryConfig.buildDefault();
        }
        return mIntermediaryConfig;
    }

    @Override
    public void populateViewHolder(RecyclerViewHeaderFooterAdapter adapter,
            ViewHolder holder, int position) {
        // position is used directly as an index into mDatas.
        holder.populateView(adapter, position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single row type, and getViewHolder ignores viewType.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    public void setDatas(List<MyAnswerItem> datas) {
        mDatas = new ArrayList<MyAnswerItem>(datas);
    }

    public void addData(List<MyAnswerItem> list) {
        // Appends to the current copy, so init or setDatas must have run first; the adapter is not
        // notified here.
        mDatas.addAll(list);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public LinearLayout llItemWrap;
        public TextView tvAnswerContent;
        public TextView tvDetail;
        public TextView tvTime;
        public TextView tvFrom;
        public TextView tvSource;
        public TextView tvAnswerTime;
        public TextView tvResPosition;
        public TextView tvPraiseCount;

        public ImageView sdvAvatar;
        public TextView tvNickName;
        public View dividerAnswer;
        public View dividerAnswerLine;
        public LinearLayout llResource;

        public LinearLayout vipContainer;

        /**
         * The badge view most recently created for this holder. The delayed runnable in
         * bindUserInfo compares against it, so a holder that was rebound to another row does not
         * receive a stale badge.
         */
        private IUserInfoGroupView mBoundGroupView;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        protected void findViews(View itemView) {
            rootView = itemView;
            llItemWrap = (LinearLayout) itemView.findViewById(R.id.ll_item_wrap);
            tvAnswerContent = (TextView) itemView.findViewById(R.id.tv_my_answer);
            tvAnswerTime = (TextView) itemView.findViewById(R.id.tv_answer_time);
            tvPraiseCount = (TextView) itemView.findViewById(R.id.tv_praise_count);

            tvDetail = (TextView) itemView.findViewById(R.id.tv_detail);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvFrom = (TextView) itemView.findViewById(R.id.tv_from);
            tvSource = (TextView) itemView.findViewById(R.id.tv_source);
            tvResPosition = (TextView) itemView.findViewById(R.id.tv_res_position);
            sdvAvatar = (ImageView) itemView.findViewById(R.id.ele_qa_sdv_user_avatar);
            tvNickName = (TextView) itemView.findViewById(R.id.ele_qa_tv_user_name);
            llResource = (LinearLayout) itemView.findViewById(R.id.ll_resource);
            dividerAnswer = itemView.findViewById(R.id.divider_answer);
            dividerAnswerLine = itemView.findViewById(R.id.divider_answer_line);

            vipContainer = (LinearLayout) itemView.findViewById(R.id.vip_container);

            // On an ink display the item gets a plain white background, and the line divider
            // replaces the default divider.
            if (isInkDisplay) {
                llItemWrap.setBackgroundColor(mContext.getResources().getColor(R.color.ele_qa_white));
                dividerAnswer.setVisibility(View.GONE);
                dividerAnswerLine.setVisibility(View.VISIBLE);
            }
        }

        public void populateView(RecyclerViewHeaderFooterAdapter adapter,int position,
                final MyAnswerItem myAnswerItem) {
            // The question-based parts bind only when getQuestionDetail is non-null; the answer
            // text, the like count and both click listeners bind for any non-null item.
            if (myAnswerItem != null) {
                bindAnswerContent(myAnswerItem);
                QuestionList.QuestionItem questionDetail = myAnswerItem
                        .getQuestionDetail();
                if (questionDetail != null) {
                    bindUserInfo(adapter,position,myAnswerItem, questionDetail);
                    bindQuestionTitleAndContent(questionDetail);
                    bindSourceAndTime(questionDetail, myAnswerItem);
                }
                bindUserPraise(myAnswerItem);

                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mItemClickListener.onItemClick(myAnswerItem);
                    }
                });
                tvPraiseCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getAdapterPosition is read at click time rather than using the bound
                        // position, so the listener gets the row's current index even after items
                        // have shifted.
                        mItemClickListener.onLikeClick(getAdapterPosition(), myAnswerItem);
                    }
                });
            }
        }

        protected void bindSourceAndTime(QuestionList.QuestionItem questionDetail, MyAnswerItem myAnswerItem) {
            if (tvTime != null) {
                // The question's creation time goes here; tvAnswerTime below gets the answer's
                // creation time.
                tvTime.setText(DateUtil.transferDate(questionDetail.getCreateTime()));
            }
            // An empty or null source hides the source row and both labels; otherwise they are
            // shown with the source text.
            if (TextUtils.isEmpty(questionDetail.getFrom())) {
                llResource.setVisibility(View.GONE);
                tvSource.setVisibility(View.GONE);
                tvFrom.setVisibility(View.GONE);
            } else {
                llResource.setVisibility(View.VISIBLE);
                tvSource.setVisibility(View.VISIBLE);
                tvFrom.setVisibility(View.VISIBLE);

                tvSource.setText(questionDetail.getFrom());
            }
            ResourceUtil.setLocationView(tvResPosition, questionDetail.getBizDataBean());
            if(TextUtils.isEmpty(myAnswerItem.getQuestionDetail().getFrom())) {
                rootView.findViewById(R.id.tv_source).setVisibility(View.GONE);
                tvSource.setVisibility(View.GONE);
            }else {
                rootView.findViewById(R.id.tv_source).setVisibility(View.VISIBLE);
                tvSource.setVisibility(View.VISIBLE);
                tvSource.setText(myAnswerItem.getQuestionDetail().getFrom());
            }
            // 答案时间
            if (tvAnswerTime != null) {
                tvAnswerTime.setText(DateUtil.transferDate(myAnswerItem.getCreateTime()));
            }
        }

        protected void bindAnswerContent(MyAnswerItem myAnswerItem) {
            if (tvAnswerContent != null && myAnswerItem != null) {
                // The answer text is prefixed with the ele_qa_mines string.
                String prefixMine = mContext.getString(R.string.ele_qa_mines);
                tvAnswerContent.setText(prefixMine + myAnswerItem.getContent());

                MyAnswerIntermediaryConfig config = getIntermediaryConfig();
                // The limit applies only when it is positive; a value of 0 or less leaves the
                // TextView's current max lines unchanged.
                if (config != null && config.pickUpContentLineCount > 0) {
                    tvAnswerContent.setMaxLines(config.pickUpContentLineCount);
                }
            }
        }

        protected void bindUserInfo(final RecyclerViewHeaderFooterAdapter adapter,
            final int position, MyAnswerItem myAnswerItem,
                QuestionList.QuestionItem questionDetail) {

            //绑定用户名头像
             bindUserNameAndAvatar(myAnswerItem, questionDetail);

            /*勋章图标*/
            final long userId = questionDetail.getUid();
            if (vipContainer != null && tvNickName != null) {
                final UserInfoGroupDaggerHelper userInfoGroupDaggerHelper = UserInfoGroupDaggerHelper.INSTANCE();
                GroupRequestBuilder builder = userInfoGroupDaggerHelper.getGroupRequestBuilder(mContext, userId);

                // Clears the badges left from a previous bind of this recycled holder before a new
                // one is added.
                if (vipContainer.getChildCount() > 0) {
                    vipContainer.removeAllViews();
                }
                final IUserInfoGroupView mIUserInfoGroupView = userInfoGroupDaggerHelper.getGroupView(builder);
                mBoundGroupView = mIUserInfoGroupView;
                // For rows 0 and 1, while isFirstForTop2 is true, the badge is added after a 1000
                // ms delay on the UI thread, followed by notifyItemChanged with payload 1.
                // Example: rows 0 and 1 each post once; when the second post runs, mTopCount
                // reaches 2, resets to 0 and isFirstForTop2 becomes false, so later binds add the
                // badge immediately.
                if (position < 2 && isFirstForTop2) {
                    AppFactory.instance().getIApfApplication().getUiHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ApfUiThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Skips adding the badge if the holder was rebound after the
                                    // post, but still notifies the adapter and counts the post.
                                    if (mBoundGroupView == mIUserInfoGroupView) {
                                        userInfoGroupDaggerHelper.addGroupView(vipContainer, tvNickName,
                                                mIUserInfoGroupView.getView());
                                    }
                                    if (adapter != null) {
                                        adapter.notifyItemChanged(position, 1);
                                    }
                                    ++mTopCount;
                                    if (mTopCount >= 2) {
                                        mTopCount = 0;
                                        isFirstForTop2 = false;
                                    }
                                }
                            });
                        }
                    }, 1000);
                } else {
                    userInfoGroupDaggerHelper.addGroupView(vipContainer, tvNickName,
                            mIUserInfoGroupView.getView());
                }
            }
        }

        //绑定用户名和头像
        protected void bindUserNameAndAvatar(MyAnswerItem myAnswerItem,
                                      QuestionList.QuestionItem questionDetail){

            long userId = questionDetail.getUid();

            if (tvNickName != null) {
                // Prefers the display user's name; if that is missing or empty, it looks the name
                // up by uid into the TextView.
                if(questionDetail.getDisplayUser() != null
                        && !TextUtils.isEmpty(questionDetail.getDisplayUser().getUserName())){
                    tvNickName.setText(questionDetail.getDisplayUser().getUserName());
                }else{
                    UCManagerUtil.setUserNameById(mContext, userId, tvNickName);
                }
            }
            if (sdvAvatar != null) {
                // Reset to the default avatar before loadAvatar is called, so the previous row's
                // image is replaced first.
                sdvAvatar.setImageDrawable(
                        mContext.getResources().getDrawable(
                                R.drawable.common_ui_avatar_ic_circle_default));
                AvatarUtil.loadAvatar(mContext, userId, 80, sdvAvatar);
            }
        }

        protected void bindQuestionTitleAndContent(QuestionList.QuestionItem questionDetail) {
            if (questionDetail != null && tvDetail != null) {
                // The title wins; the content is shown when the title is empty or null. The
                // max-line rule is the same as for the answer text.
                if (!TextUtils.isEmpty(questionDetail.getTitle())) {
                    tvDetail.setText(questionDetail.getTitle());
                } else {
                    tvDetail.setText(questionDetail.getContent());
                }

                MyAnswerIntermediaryConfig config = getIntermediaryConfig();
                if (config != null && config.pickUpContentLineCount > 0) {
                    tvDetail.setMaxLines(config.pickUpContentLineCount);
                }

            }
        }

        /**
         * Visibility comes from the degradation flag. The count text, icon, content description
         * and selected state all follow is_current_user_like.
         */
        protected void bindUserPraise(MyAnswerItem myAnswerItem) {
            // 不显示时使用INVISIBLE而非GONE，防止view宽度变化
            tvPraiseCount.setVisibility(
                    EleQaConfigUtils.dispatchViewVisibilityByDegradationPlanEnable(mIsDegradationPlanEnable)
                            == View.GONE ? View.INVISIBLE : View.VISIBLE);
            tvPraiseCount.setText(String.valueOf(myAnswerItem.getLike_count()));
            Drawable drawablePraise;
            // The liked state gets the has-praised icon, bounded to its minimum size
            // (setCompoundDrawablesRelative needs explicit bounds), a liked accessibility label,
            // and a focus request.
            if (myAnswerItem.is_current_user_like()) {
                drawablePraise = mContext.getResources()
                        .getDrawable(getIntermediaryConfig().icon_has_praised);
                drawablePraise.setBounds(0, 0, drawablePraise.getMinimumWidth(),
                        drawablePraise.getMinimumHeight());
                tvPraiseCount.setContentDescription(
                        mContext
                                .getString(R.string.ele_qa_has_praise, myAnswerItem.getLike_count()));
                tvPraiseCount.requestFocus();
            } else {
                drawablePraise = mContext.getResources()
                        .getDrawable(getIntermediaryConfig().icon_no_praise);
                drawablePraise.setBounds(0, 0, drawablePraise.getMinimumWidth(),
                        drawablePraise.getMinimumHeight());
                tvPraiseCount.setContentDescription(
                        mContext.getString(R.string.ele_qa_barrier_help_upvote_count,
                                myAnswerItem.getLike_count()));
            }
            // Set as the relative start drawable, so the icon sits at the leading edge in
            // right-to-left layouts too.
            tvPraiseCount
                    .setCompoundDrawablesRelative(drawablePraise, null, null, null);
            tvPraiseCount.setSelected(myAnswerItem.is_current_user_like());
        }
    }

    @Override
    public boolean isNeedCustomRefresh(List extra) {
        return false;
    }

    @Override
    public void refreshItem(RecyclerView.ViewHolder viewHolder,int position, List payload) {
            /* no op */
    }

}

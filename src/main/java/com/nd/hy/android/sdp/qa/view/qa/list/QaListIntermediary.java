/*
 * Adapts a list of question items to a RecyclerView through a header/footer adapter: the adapter
 * asks this object for the item count and for view holders, then for binding, and each row is
 * filled from a private copy of the list. The holder inflates one of two layouts chosen by isMine,
 * and a full bind runs in order through the bottom bar, user info, image gallery, title or content
 * with an expand toggle, search highlight, time and source, follow state, answer count and click
 * handlers. Partial refreshes arrive as an Integer payload: 2 rebinds only the follow state and 4
 * rebinds only the user group view. Rows share a lazily built config and a counter that delays the
 * user group view for the first four rows on first display. init must run before holders are
 * created, because findViews reads isMine.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.cfgCenter.EleQaConfigUtils;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.list.config.click.OnQuestionItemClickListener;
import com.nd.hy.android.sdp.qa.view.qa.list.intermediary.QaListIntermediaryConfig;
import com.nd.hy.android.sdp.qa.view.qa.list.intermediary.QaListIntermediaryHelper;
import com.nd.hy.android.sdp.qa.view.utils.AvatarUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.KeywordUtil;
import com.nd.hy.android.sdp.qa.view.utils.ResourceUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.UserInfoGroupDaggerHelper;
import com.nd.hy.android.sdp.qa.view.utils.image.ImageUtil;
import com.nd.hy.android.sdp.qa.view.utils.image.PhotoPreviewUtil;
import com.nd.hy.android.sdp.qa.view.widget.QuestionListItemGallery;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 提问列表中介 一个application通用的提问列表仅需实例化即可使用
 *
 * @see QaListIntermediaryConfig
 */
public class QaListIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QaListIntermediary.ViewHolder> {

    /**
     * Values for questionListItemType; CONTENT turns on the collapsible content text and the image
     * gallery in bindTitleAndContent, and any other value shows plain clamped text.
     */
    public static class QA_LIST_ITEM_TYPE {
        public static final String NORMAL = "normal";
        public static final String CONTENT = "content";
    }

    /**
     * Default collapsed line count, used when the config is missing or its pickUpContentLineCount
     * is not positive.
     */
    protected static final int PICK_UP_CONTENT_LINE = 4;

    /**
     * Line limit applied when a row's content is expanded, so in practice no clamping.
     */
    protected static final int MAX_CONTENT_LINE = Integer.MAX_VALUE;

    protected String mKeyContent;
    protected boolean isSearchMode = false;

    /**
     * 是否展示“我的提问”UI
     */
    protected boolean isMine = true;

    /**
     * Private copy of the caller's list, so later changes to the caller's list do not reach the
     * rows until setDatas or addData is called.
     */
    protected List<QuestionList.QuestionItem> mDatas;
    protected Context mContext;
    protected OnQuestionItemClickListener mItemClickListener;
    protected String questionListItemType;

    protected boolean isInkDisplay;
    protected boolean isUserQaLimit;
    protected Activity mHostActivity;

    protected boolean isDegradationPlanEnable = false;

    protected QaListIntermediaryConfig mIntermediaryConfig;

    protected String mDisplayTheme;

    /**
     * Shared by all holders: counts the delayed group-view callbacks while isFirstForTop4 is true,
     * and is reset to 0 once it reaches 4.
     */
    protected int mTopCount;

    /**
     * While true, rows 0 to 3 get their user group view one second late; it is cleared after four
     * delayed callbacks, and every later bind adds the view at once.
     */
    protected boolean isFirstForTop4 = true;

    public QaListIntermediary(Activity hostActivity) {
        mHostActivity = hostActivity;
        // Inflation and resources use the activity's base context, but photo previews are started
        // from the activity itself.
        mContext = hostActivity.getBaseContext();
    }

    public void init(List<QuestionList.QuestionItem> list, OnQuestionItemClickListener itemClickListener, boolean isMine, String questionListItemType, boolean isDegradationPlanEnable) {
        mDatas = new ArrayList<>(list);
        mItemClickListener = itemClickListener;
        this.isMine = isMine;
        this.questionListItemType = questionListItemType;
        this.isDegradationPlanEnable = isDegradationPlanEnable;
        this.isInkDisplay = CommonUtil.isInkDisplay();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type is reported; the row layout is chosen by isMine in getViewHolder
        // instead.
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        if (isMine) {
            return getMineQuestionItemViewHolder(parent);
        } else {
            return getCommonQuestionItemLayout(parent);
        }
    }

    protected ViewHolder getMineQuestionItemViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_base_question_mine, parent, false));
    }

    protected ViewHolder getCommonQuestionItemLayout(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_base_question, parent, false));
    }

    @Override
    public void populateViewHolder(RecyclerViewHeaderFooterAdapter adapter, ViewHolder holder, int position) {
        holder.populateView(adapter, position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        // Returns 0 before init so the adapter can ask for a count early; getItem and
        // populateViewHolder have no such guard.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * 刷新局部数据
     *
     * @param viewHolder RecyclerView ViewHolder
     * @param position   item position
     * @param payloads   数据
     */
    @Override
    public void refreshItem(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // Only the first payload is read, and only when it is an Integer; any other payload leaves
        // the row unchanged.
        if (viewHolder instanceof QaListIntermediary.ViewHolder && !payloads.isEmpty() && payloads.get(0) instanceof Integer) {
            Integer stage = (Integer) payloads.get(0);
            // Stage 2 follows a follow or unfollow change; stage 4 is the payload that the delayed
            // group-view load in bindUserInfo sends with notifyItemChanged.
            if (stage == 2) {
                ((QaListIntermediary.ViewHolder) viewHolder).bindFollowData(mDatas.get(position));
            } else if (stage == 4) {
                ((QaListIntermediary.ViewHolder) viewHolder).bindVipView(mDatas.get(position));//动态刷新用户组件信息
            }
        }
    }

    public void setDatas(List<QuestionList.QuestionItem> datas) {
        // Replaces the data with a fresh copy; the adapter still has to be notified by the caller
        // for rows to redraw.
        mDatas = new ArrayList<>(datas);
    }

    public void addData(List<QuestionList.QuestionItem> datas) {
        // Appends to the internal copy, so init or setDatas must have run first.
        mDatas.addAll(datas);
    }

    public void setSearchKey(String keyContent) {
        mKeyContent = keyContent;
    }

    public void setSearchMode(boolean searchMode) {
        isSearchMode = searchMode;
    }

    public void setUserQaLimit(boolean userQaLimit) {
        isUserQaLimit = userQaLimit;
    }

    public void setDisplayTheme(String displayTheme) {
        mDisplayTheme = displayTheme;
        // A theme change drops the cached config so the next bind builds it again.
        rebuildIntermediaryConfig();
    }

    protected QaListIntermediaryConfig rebuildIntermediaryConfig() {
        // Clearing the cache forces getIntermediaryConfig to build the config again and return
        // that fresh instance.
        mIntermediaryConfig = null;
        return getIntermediaryConfig();
    }

    @Override
    public boolean isNeedCustomRefresh(List payloads) {
        // Always true, so every payload update goes through refreshItem instead of a full bind.
        return true;
    }

    protected QaListIntermediaryConfig getIntermediaryConfig() {
        // Built once with buildDefault and cached; bindFollowData calls this on each full bind, so
        // the config is present before the click binders check it.
        if (mIntermediaryConfig == null) {
            mIntermediaryConfig = QaListIntermediaryConfig.buildDefault();
        }
        return mIntermediaryConfig;
    }

    /**
     * Row holder; its views are looked up once in findViews and rebound for each position, and any
     * of them that a layout lacks is left null and checked before use.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llItemWrap;
        public ImageView sdvAvatar;
        public TextView tvNickName;
        public LinearLayout vipContainer;
        public TextView tvTitle;
        public TextView tvDetail;
        public TextView tvTime;
        public TextView tvFrom;
        public TextView tvSource;
        public TextView tvComment;
        public TextView tvFollowQuestion;
        public TextView tvResPosition;
        public TextView tvShrink;
        public View rootView;
        public LinearLayout llResource;
        public View dividerBottom;
        public View dividerBottomLine;
        public View layoutBottom;
        public QuestionListItemGallery itemGallery;
        /**
         * The group view most recently made for this holder; a delayed callback compares against
         * it to tell whether the holder has since been rebound.
         */
        private IUserInfoGroupView mIUserInfoGroupView;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        /**
         * A null item skips all binding, but the ink-display styling below is still applied.
         */
        public void populateView(RecyclerViewHeaderFooterAdapter adapter, final int position, final QuestionList.QuestionItem questionItem) {
            if (questionItem != null) {
                //底部布局展示和隐藏的逻辑
                dispatchBottomLayout();
                bindUserInfo(adapter, position, questionItem);
                if (itemGallery != null) {
                    // The gallery starts hidden on every bind because holders are recycled;
                    // bindTitleAndContent shows it again only in content mode when there are
                    // attached images.
                    itemGallery.setVisibility(View.GONE);
                    itemGallery.setOnItemClickListener(new QuestionListItemGallery.OnItemClickListener() {

                        @Override
                        public void onClick(List<AttachImageUrl> attachImageUrls, int selectPosition) {

                            // Opens the preview with the image paths converted from the attachment
                            // list, starting at the tapped index.
                            PhotoPreviewUtil.startPhotoPreview(mHostActivity, ImageUtil.transferAttachImageUrlPaths(attachImageUrls), selectPosition);
                        }
                    });
                }
                bindTitleAndContent(questionItem);
                // Must run after bindTitleAndContent, because a match replaces the text that call
                // placed in tvDetail.
                bindSearchHighLight(questionItem);
                tvTime.setText(DateUtil.transferDate(questionItem.getCreateTime()));
                // With no source text, the source label, its caption and the optional resource row
                // are all hidden.
                if (TextUtils.isEmpty(questionItem.getFrom())) {
                    if (llResource != null) {
                        llResource.setVisibility(View.GONE);
                    }
                    tvSource.setVisibility(View.GONE);
                    tvFrom.setVisibility(View.GONE);
                } else {
                    if (llResource != null) {
                        llResource.setVisibility(View.VISIBLE);
                    }
                    tvSource.setVisibility(View.VISIBLE);
                    tvFrom.setVisibility(View.VISIBLE);
                    tvSource.setText(questionItem.getFrom());
                }

                bindFollowData(questionItem);
                tvComment.setText(String.valueOf(questionItem.getAnswerCount()));
                tvComment.setContentDescription(mContext.getString(R.string.ele_qa_list_replay_count_dex, questionItem.getAnswerCount()));
                // The answer count is hidden while the user's Q&A is limited.
                tvComment.setVisibility(isUserQaLimit ? View.GONE : View.VISIBLE);
                ResourceUtil.setLocationView(tvResPosition, questionItem.getBizDataBean());
                // throttleFirst keeps only the first tap in any 500 ms window, so a fast double
                // tap sends one follow request.
                RxView.clicks(tvFollowQuestion).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (mItemClickListener != null) {
                            mItemClickListener.followQuestionClick(position, questionItem);
                        }
                    }
                });
                bindQuestionItemClickListener(adapter, position, questionItem);
                bindQuestionItemLongClickListener(adapter, position, questionItem);
            }
            if (isInkDisplay) {
                // Ink displays get a plain white background and a thin line divider in place of
                // the usual bottom divider.
                llItemWrap.setBackgroundColor(mContext.getResources().getColor(R.color.ele_qa_white));
                dividerBottom.setVisibility(View.GONE);
                dividerBottomLine.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 创建组件容器之后,需要把群组容器和昵称容器分开处理
         */
        protected void bindUserInfo(RecyclerViewHeaderFooterAdapter adapter, final int position, final QuestionList.QuestionItem questionItem) {
            // Returns at once for the "mine" layout, which shows no author row.
            if (!shouldRenderUserInfo()) {
                return;
            }
            long uid = questionItem.getUid();
            // Uses the display name on the item when it has one; otherwise the name is looked up
            // by uid and written into tvNickName.
            if ((questionItem.getDisplayUser() != null) && (!TextUtils.isEmpty(questionItem.getDisplayUser().getUserName()))) {
                tvNickName.setText(questionItem.getDisplayUser().getUserName());
            } else {
                UCManagerUtil.setUserNameById(mContext, uid, tvNickName);
            }
            if (sdvAvatar != null) {
                // Puts the default circle avatar in place before loading, so a recycled row never
                // shows the previous user's face while the new one loads.
                sdvAvatar.setImageDrawable(mContext.getResources().getDrawable(R.drawable.common_ui_avatar_ic_circle_default));
                AvatarUtil.loadAvatar(mContext, uid, 80, sdvAvatar);
            }
            //根据业务情况，对用户组件和用户名称进行布局处理
            if (null != vipContainer) {
                UserInfoGroupDaggerHelper userInfoGroupDaggerHelper = UserInfoGroupDaggerHelper.INSTANCE();
                GroupRequestBuilder groupBuilder = userInfoGroupDaggerHelper.getGroupRequestBuilder(mContext, uid);
                // Recycled holders still hold the last row's group view, so it is removed before a
                // new one is added.
                if (vipContainer.getChildCount() > 0) {
                    vipContainer.removeAllViews();
                }
                final IUserInfoGroupView mIUserInfoGroupView = userInfoGroupDaggerHelper.getGroupView(groupBuilder);
                ViewHolder.this.mIUserInfoGroupView = mIUserInfoGroupView;
                // Example: on first show, rows 0 to 3 each post a callback after 1000 ms; the
                // fourth callback brings mTopCount to 4, which resets it and clears
                // isFirstForTop4, so row 4 and every later bind add the group view at once.
                if (position < 4 && isFirstForTop4) {//前四条在初始进入时,用延迟加载
                    AppFactory.instance().getIApfApplication().getUiHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ApfUiThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The view is added only if this holder has not been rebound
                                    // since, and its position still holds the same item object;
                                    // otherwise the late result is dropped.
                                    if (ViewHolder.this.mIUserInfoGroupView == mIUserInfoGroupView
                                            && position < mDatas.size() && mDatas.get(position) == questionItem) {
                                        userInfoGroupDaggerHelper.addGroupView(vipContainer, tvNickName, mIUserInfoGroupView.getView());
                                        if (adapter != null) {  //列表刷新布局
                                            // Payload 4 makes refreshItem call bindVipView, which
                                            // rebuilds the group view for this row.
                                            adapter.notifyItemChanged(position, 4);
                                        }
                                    }

                                    // Counted whether or not the view was added, so stale
                                    // callbacks also count toward ending the delay phase.
                                    mTopCount++;
                                    if (mTopCount >= 4) {
                                        mTopCount = 0;
                                        isFirstForTop4 = false;
                                    }
                                }
                            });
                        }
                    }, 1000);
                } else {
                    userInfoGroupDaggerHelper.addGroupView(vipContainer, tvNickName, mIUserInfoGroupView.getView());
                }
            }
        }

        protected void dispatchBottomLayout() {
            // The visibility value is taken from the config utility, based on whether the
            // degradation plan is enabled.
            layoutBottom.setVisibility(EleQaConfigUtils.dispatchViewVisibilityByDegradationPlanEnable(isDegradationPlanEnable));
        }

        protected void bindTitleAndContent(QuestionList.QuestionItem questionItem) {

            if (tvTitle != null) {
                // The separate title view is always hidden; title or content is shown in tvDetail
                // only.
                tvTitle.setVisibility(View.GONE);
            }

            // 展示title或content中非空的那一个，title优先
            boolean isContent = QA_LIST_ITEM_TYPE.CONTENT.equals(questionListItemType);
            String title = questionItem.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = questionItem.getContent();
            }
            int pickUpContentLineCount;
            // The config may not be built yet on the very first bind; in that case, or when its
            // count is 0 or less, the default of 4 is used.
            if (mIntermediaryConfig != null && mIntermediaryConfig.pickUpContentLineCount > 0) {
                pickUpContentLineCount = mIntermediaryConfig.pickUpContentLineCount;
            } else {
                pickUpContentLineCount = PICK_UP_CONTENT_LINE;
            }
            tvDetail.setEllipsize(TextUtils.TruncateAt.END);
            tvDetail.setVisibility(View.VISIBLE);
            if (isContent) {
                // In this branch the limit is always one line fewer than the pick-up count, so the
                // default 4 gives 3 lines.
                tvDetail.setText(QaListIntermediaryHelper.clampContentMaxLine(title, isContent ? pickUpContentLineCount - 1 : pickUpContentLineCount));

                int allowMaxLine = isContent ? pickUpContentLineCount - 1 : pickUpContentLineCount;
                if (tvShrink != null) {
                    tvShrink.setVisibility(View.GONE);
                    final String finalContent = title;
                    tvShrink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The toggle state is read from the button's own text: "all" means
                            // collapsed, so a tap expands to the full text with no ellipsis, and
                            // any other text collapses back to the clamped text.
                            if (mContext.getString(R.string.ele_qa_list_item_content_all).equals(tvShrink.getText())) {
                                tvShrink.setText(R.string.ele_qa_list_item_content_pack_up);
                                tvDetail.setMaxLines(MAX_CONTENT_LINE);
                                tvDetail.setEllipsize(null);
                                tvDetail.setText(finalContent);
                            } else {
                                tvShrink.setText(R.string.ele_qa_list_item_content_all);
                                tvDetail.setMaxLines(allowMaxLine);
                                tvDetail.setEllipsize(TextUtils.TruncateAt.END);
                                tvDetail.setText(QaListIntermediaryHelper.clampContentMaxLine(finalContent, allowMaxLine));
                            }
                        }
                    });
                    tvDetail.setMaxLines(allowMaxLine);
                    // If the helper reports a line-break count above the allowed lines, the "all"
                    // button is shown at once without waiting for layout.
                    int contentLineBreak = QaListIntermediaryHelper.getContentLineBreak(title);
                    if (contentLineBreak != -1 && contentLineBreak > allowMaxLine) {
                        tvShrink.setText(R.string.ele_qa_list_item_content_all);
                        tvShrink.setVisibility(View.VISIBLE);
                    } else {
                        tvShrink.setVisibility(View.GONE);
                        // Otherwise the button is shown only if the laid-out text is cut, which is
                        // seen as an ellipsis on its last line after the first layout pass.
                        tvDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                Layout layout = tvDetail.getLayout();
                                if (layout != null) {
                                    int lines = layout.getLineCount();
                                    if (lines > 0) {
                                        if (layout.getEllipsisCount(lines - 1) > 0) {
                                            tvShrink.setText(R.string.ele_qa_list_item_content_all);
                                            tvShrink.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                                // only first shown is enough
                                tvDetail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                    }
                }

                List<AttachImageUrl> attachImageUrls = questionItem.getAttachImageUrls();
                // Images are shown only in content mode and only when the list is non-null and
                // non-empty.
                if (itemGallery != null && attachImageUrls != null && !attachImageUrls.isEmpty()) {
                    itemGallery.setVisibility(View.VISIBLE);
                    itemGallery.loadImages(attachImageUrls);
                }

            } else {
                // In normal mode the text is set unclamped and only the view's max lines limits
                // it.
                tvDetail.setText(title);
                tvDetail.setMaxLines(pickUpContentLineCount);
            }
        }

        protected void bindSearchHighLight(QuestionList.QuestionItem questionItem) {
            if (!TextUtils.isEmpty(questionItem.getTitle())) {
                // The highlight needs a non-empty key found literally in the title; the full title
                // is then shown with the key colored, replacing the clamped text.
                if (!TextUtils.isEmpty(mKeyContent) && questionItem.getTitle().contains(mKeyContent)) {
                    try {
                        SpannableString sp = KeywordUtil.matcherSearchTitle(mContext.getResources().getColor(getIntermediaryConfig().searchHighLightTextColor), questionItem.getTitle(), mKeyContent);
                        tvDetail.setText(sp);
                    } catch (Exception e) {
                        Log.e("QaListIntermediary", "matcherSearchTitle :: error", e);
                    }
                }
            }
        }

        /**
         * 用户组件VIP展示刷新
         */
        protected void bindVipView(QuestionList.QuestionItem questionItem) {
            // The "mine" layout never looks up vipContainer, so this return keeps the refresh from
            // using a null container.
            if (isMine) {
                return;
            }
            long uid = questionItem.getUid();
            //根据业务情况，对vip和用户名称进行布局处理
            UserInfoGroupDaggerHelper userInfoGroupDaggerHelper = UserInfoGroupDaggerHelper.INSTANCE();
            GroupRequestBuilder groupBuilder = userInfoGroupDaggerHelper.getGroupRequestBuilder(mContext, uid);
            IUserInfoGroupView view = userInfoGroupDaggerHelper.getGroupView(groupBuilder);
            // Stored so that a pending delayed callback from bindUserInfo sees that the holder has
            // a newer view and skips its own.
            mIUserInfoGroupView = view;
            if (vipContainer.getChildCount() > 0) {
                vipContainer.removeAllViews();
            }
            userInfoGroupDaggerHelper.addGroupView(vipContainer, tvNickName, view.getView());
        }

        protected void bindFollowData(QuestionList.QuestionItem questionItem) {
            // The selected state follows the follow flag so the layout's selectors can restyle the
            // button.
            tvFollowQuestion.setSelected(questionItem.isCurrentUserFollow());
            Drawable drawable;
            QaListIntermediaryConfig qaListIntermediaryConfig = getIntermediaryConfig();
            if (questionItem.isCurrentUserFollow()) {
                drawable = mContext.getResources().getDrawable(qaListIntermediaryConfig.icon_has_follow);
                // Bounds must be set by hand, because the relative compound-drawable setter does
                // not size drawables itself.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvFollowQuestion.setCompoundDrawablesRelative(drawable, null, null, null);
            } else {
                drawable = mContext.getResources().getDrawable(qaListIntermediaryConfig.icon_no_follow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvFollowQuestion.setContentDescription(mContext.getString(R.string.ele_qa_list_follow_question));
            }
            if (questionItem.getFollowCount() > 0) {
                // The text is changed only when the config allows it: the count when above 0, else
                // the "follow" label.
                if (mIntermediaryConfig.willUpdateTextWhenFollowChange) {
                    tvFollowQuestion.setText(String.valueOf(questionItem.getFollowCount()));
                }
                tvFollowQuestion.setContentDescription(mContext.getString(R.string.ele_qa_has_follow, questionItem.getFollowCount()));
            } else {
                if (mIntermediaryConfig.willUpdateTextWhenFollowChange) {
                    tvFollowQuestion.setText(mContext.getString(R.string.ele_qa_list_follow_question));
                }
            }
            // Applied again here so that the not-followed drawable is set as well as the followed
            // one.
            tvFollowQuestion.setCompoundDrawablesRelative(drawable, null, null, null);
        }

        protected void bindQuestionItemClickListener(RecyclerViewHeaderFooterAdapter adapter, final int position, final QuestionList.QuestionItem questionItem) {
            // A config with item clicks off leaves no click listener set on the row.
            if (rootView != null && (mIntermediaryConfig == null || mIntermediaryConfig.allowItemClick)) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CloudAtlasUtil.eventViewQuestion(mContext, questionItem.getQuestionId());
                        // The bound position is stored on the item before the callback, so the
                        // listener can find the row again.
                        questionItem.setIndex(position);
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(questionItem);
                        }
                    }
                });
            }
        }

        private void bindQuestionItemLongClickListener(RecyclerViewHeaderFooterAdapter adapter, final int position, final QuestionList.QuestionItem questionItem) {
            if (rootView != null && (mIntermediaryConfig == null || mIntermediaryConfig.allowItemLongClick)) {
                rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        questionItem.setIndex(position);
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemLongClick(questionItem);
                        }
                        // Returning true consumes the long press, so no normal click fires after
                        // it.
                        return true;
                    }
                });
            }
        }

        protected void findViews(View view) {
            rootView = view;
            llItemWrap = (LinearLayout) view.findViewById(R.id.ll_item_wrap);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvDetail = (TextView) view.findViewById(R.id.tv_detail);
            tvShrink = (TextView) view.findViewById(R.id.tv_shrink);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvFrom = (TextView) view.findViewById(R.id.tv_from);
            tvSource = (TextView) view.findViewById(R.id.tv_source);
            tvComment = (TextView) view.findViewById(R.id.tv_comment);
            tvFollowQuestion = (TextView) view.findViewById(R.id.tv_follow_question);
            tvResPosition = (TextView) view.findViewById(R.id.tv_res_position);
            //用户信息
            sdvAvatar = (ImageView) view.findViewById(R.id.ele_qa_sdv_user_avatar);
            tvNickName = (TextView) view.findViewById(R.id.ele_qa_tv_user_name);
            llResource = (LinearLayout) view.findViewById(R.id.ll_resource);
            dividerBottom = view.findViewById(R.id.divider_bottom);
            dividerBottomLine = view.findViewById(R.id.divider_bottom_line);
            layoutBottom = view.findViewById(R.id.layout_bottom);
            // May be null in layouts without a gallery; the bind code checks for that.
            itemGallery = view.findViewById(R.id.list_item_gallery);
            // vipContainer is looked up only for the non-mine layout, so isMine must already be
            // set when a holder is built.
            if (!isMine) {

                vipContainer = view.findViewById(R.id.vip_container);
            }
        }
    }

    protected boolean shouldRenderUserInfo() {
        // Author info (name, avatar, group view) is drawn only for the non-mine layout.
        return !isMine;
    }
}

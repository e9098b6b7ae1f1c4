/*
 * Binds a question's reply thread for a header/footer RecyclerView adapter. Row 0 shows the
 * question's own reply (replyItem), and rows 1..n show the ReplyReturnVo entries, shifted by one.
 * The inner ViewHolder fills in the avatar, name, role badges, linked content, time and praise
 * count for both row kinds; only the header row fills the image grid. Clicks, long clicks and
 * praise taps go to OnItemClickListener. Payload refreshes rebind only the praise area. mViewWidth
 * must be set before holders are created, because it sizes the image cells.
 */
package com.nd.hy.android.sdp.qa.view.qa.reply;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.adapter.SingleImageAdapter;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.AvatarUtil;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;
import com.nd.hy.android.sdp.qa.view.utils.LinkUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.UserInfoGroupDaggerHelper;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.utils.image.PhotoPreviewUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.sdp.qa.view.widget.SpacesItemDecoration;
import com.nd.sdp.userinfoview.group.GroupRequestBuilder;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;

import java.util.ArrayList;
import java.util.List;

public class AnswerReplyIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<AnswerReplyIntermediary.ViewHolder> {

    /**
     * Activity used to inflate rows, read resources and strings, and as the context for the
     * avatar, name and photo-preview helpers.
     */
    protected FragmentActivity  mContext;
    /**
     * Private copy of the replies; row i+1 shows mDatas.get(i). Because it is a copy, later
     * changes to the caller's list are not seen until setDatas or addData is called.
     */
    protected List<ReplyReturnVo> mDatas;
    protected OnItemClickListener  mItemClickListener;
    /**
     * Row whose answer text was last long-pressed, or -1 for none; each bind resets it to -1.
     */
    private int                 mFocusPosition = -1;
    /**
     * Data for the header row (row 0); when it is null, populateQuestionReplyView leaves that
     * row's views as they were last bound.
     */
    protected QuestionReplyList.ReplyItem replyItem;

    /**
     * Pixel width used by getItemWidth to size image cells.
     */
    public int getViewWidth() {
        return mViewWidth;
    }

    /**
     * Must be called before the first ViewHolder is built, since findViews reads the width once
     * when it creates the image adapter.
     */
    public void setViewWidth(int viewWidth) {
        mViewWidth = viewWidth;
    }

    /**
     * Defaults to 0 until setViewWidth is called.
     */
    private int mViewWidth;


    /**
     * datas must not be null, because the ArrayList copy constructor throws on null; replyItem may
     * be null.
     */
    public AnswerReplyIntermediary(FragmentActivity  context, List<ReplyReturnVo> datas, OnItemClickListener listener, QuestionReplyList.ReplyItem replyItem) {

        this.mContext = context;
        this.mDatas = new ArrayList<>(datas);
        this.replyItem = replyItem;
        mItemClickListener = listener;
    }

    /**
     * Every view type inflates the same layout; the holder decides between header and reply
     * content when it is populated.
     */
    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_question_detail_answer,
                parent, false);
        return new ViewHolder(view);
    }

    public void setReplyItem(QuestionReplyList.ReplyItem replyItem) {
        this.replyItem = replyItem;
    }

    @Override
    public void populateViewHolder(RecyclerViewHeaderFooterAdapter adapter, ViewHolder viewHolder,
                                   final int position) {

        // Row 0 is the header; every other row maps to mDatas index position - 1, for example row
        // 3 maps to mDatas.get(2).
        if (position == 0) {
            viewHolder.populateQuestionReplyView(0);
        } else {
            viewHolder.populateView(mDatas.get(position - 1), position - 1);
        }
    }

    @Override
    public int getItemCount() {

        // One extra row is counted for the header, so 3 replies give 4 rows, and a null list still
        // gives the single header row.
        return mDatas != null ? mDatas.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {

        // 0 marks the header row and 1 marks reply rows, the same split used by populateViewHolder
        // and getItem.
        return position == 0 ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {

        // Returns the model behind a row using the same one-row offset as populateViewHolder.
        return position == 0 ? replyItem : mDatas.get(position - 1);
    }

    /**
     * Reports custom refresh as needed for any payload list, so partial updates come to
     * refreshItem instead of a full rebind.
     */
    @Override
    public boolean isNeedCustomRefresh(List payloads) {

        return true;

    }

    /**
     * A non-empty payload rebinds only the praise icon, count and description; an empty payload
     * does nothing here.
     */
    @Override
    public void refreshItem(RecyclerView.ViewHolder holder, int position, List payloads) {

        if (holder instanceof ViewHolder) {
            if (!payloads.isEmpty()) {
                // The header row reads its praise state from replyItem, while reply rows read it
                // from mDatas with the one-row offset.
                if (position == 0) {
                    ((ViewHolder) holder).bindCurrentPraiseView(replyItem);
                } else {
                    ((ViewHolder) holder).bindPraiseView(mDatas.get(position - 1));
                }
            }
        }
    }

    /**
     * 设置数据
     */
    public void setDatas(List<ReplyReturnVo> datas) {

        // Replaces the list with a copy of datas; passing null throws.
        mDatas = new ArrayList<>(datas);
    }

    /**
     * 添加数据
     */
    public void addData(List<ReplyReturnVo> newData) {

        // Appends in place to the internal copy; passing null throws.
        mDatas.addAll(newData);
    }

    /**
     * One holder class serves both row kinds. As an inner class it reads the outer mContext,
     * mDatas, replyItem, listener and focus state directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        protected View rootView;

        protected ImageView                       ivAvatar;
        protected RecyclerView                    fullyShowGridView;
        private   TextView                        tvUserName;
        private   TextView                        tvAnswerContent;
        private   TextView                        tvAnswerTime;
        private   TextView                        tvCommentCount;
        private   TextView                        tvAdopt;
        private   TextView                        tvPraiseCount;
        protected View                            rl_reply;
        protected SingleImageAdapter              mSingleImageAdapter;
        /**
         * Image list shared with mSingleImageAdapter; only a header bind clears and refills it.
         */
        private   List<String>                    listImgs = new ArrayList<>();
        /**
         * Holds the role badge, the user-info group view and the accepted badge; it is emptied on
         * each bind so a recycled row does not stack old badges.
         */
        private LinearLayout vipContainer;

        public ViewHolder(View view) {

            super(view);
            findViews(view);
        }

        /**
         * View ref
         */
        private void findViews(View view) {

            rootView = view;

            ivAvatar = (ImageView) view.findViewById(R.id.iv_answer_avatar);
            vipContainer = (LinearLayout) view.findViewById(R.id.f_vip);

            tvUserName = (TextView) view.findViewById(R.id.ele_qa_tv_user_name);
            tvAnswerContent = (TextView) view.findViewById(R.id.ele_qa_tv_answer_content);
            tvAnswerTime = (TextView) view.findViewById(R.id.tv_answer_time);
            tvCommentCount = (TextView) view.findViewById(R.id.tv_comment_count);
            tvAdopt = (TextView) view.findViewById(R.id.tv_adopt);
            tvPraiseCount = (TextView) view.findViewById(R.id.tv_praise_count);

            //rl_reply
            rl_reply = view.findViewById(R.id.rl_reply);
            // The reply area is made INVISIBLE, so it still takes up layout space, while the
            // comment count and adopt label are removed from the layout with GONE.
            rl_reply.setVisibility(View.INVISIBLE);
            tvCommentCount.setVisibility(View.GONE);
            tvAdopt.setVisibility(View.GONE);

            //image
            fullyShowGridView = (RecyclerView) view.findViewById(R.id.fsgv_answer_pics);
            // The cell width is fixed here from mViewWidth when the holder is built; header binds
            // recompute it later.
            final int itemWidth = getItemWidth();
            fullyShowGridView.setLayoutManager(new GridLayoutManager(AnswerReplyIntermediary.this.mContext, getSpanCount()));
            mSingleImageAdapter = new SingleImageAdapter(AnswerReplyIntermediary.this.mContext, listImgs, itemWidth);
            fullyShowGridView.addItemDecoration(getItemDecoration());
            fullyShowGridView.setAdapter(mSingleImageAdapter);

            // Makes accessibility services announce the adopt label as a button.
            AccessibilityUtils.changeAccessibilityType(tvAdopt, Button.class.getName());

            bindListener();
        }

        /**
         * Three image columns; subclasses may override this.
         */
        protected int getSpanCount() {

            return 3;
        }

        private RecyclerView.ItemDecoration getItemDecoration() {

            // Adds 2dp of spacing around each image cell.
            return new SpacesItemDecoration(ViewUtil.dpToPx(AnswerReplyIntermediary.this.mContext, 2.0F));
        }

        protected int getItemWidth() {

            int spanCount = getSpanCount();
            // Example: if mViewWidth is 1080px and the 32dp inset (20 + 2*6) converts to 96px,
            // each cell is (1080 - 96) / 3 = 328px.
            return (mViewWidth - ViewUtil.dpToPx(AnswerReplyIntermediary.this.mContext, 20 + (spanCount - 1) * 6)) / 3;
        }

        protected void bindListener() {

            // Tapping an image opens the photo preview with the adapter's current URL list,
            // starting at the tapped index.
            mSingleImageAdapter.setOnItemClickListener(new SingleImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    PhotoPreviewUtil.startPhotoPreview(AnswerReplyIntermediary.this.mContext, mSingleImageAdapter.getDatas(), position);
                }
            });

            tvAnswerContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // A long press makes the answer text focusable and focused if it is not
                    // already, then records this row. Returning false leaves the long press
                    // unconsumed.
                    if (!tvAnswerContent.isFocusable())
                        requestFocus(tvAnswerContent, true);
                    mFocusPosition = getAdapterPosition();
                    return false;
                }
            });

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the holder's adapter position unchanged, not an mDatas index.
                    if (mItemClickListener != null)
                        mItemClickListener.onItemClick(getAdapterPosition());
                }
            });


        }


        /**
         * position is the mDatas index; the row number is position + 1.
         */
        public void populateView(final ReplyReturnVo mReplyReturnVo, final int position) {

            // A null entry leaves the previously bound content in place.
            if (mReplyReturnVo == null) {
                return;
            }
            long uid = mReplyReturnVo.getCreateUser();

            // Old badges are cleared first, because the code below only adds views to
            // vipContainer.
            removeVipContainer();

            // A uid of 0 or below clears the name and skips the avatar and badges; the avatar
            // keeps whatever image it showed before.
            if (uid > 0) {

                int answer_role = mReplyReturnVo.getReplierRole();
                boolean mShowVipView;
                // Role 1 is treated as a lecturer; the badge is shown only when lecturer info is
                // also present.
                boolean isAnswerLecturer = (1 == answer_role);
                boolean isLecturerInfo = mReplyReturnVo.isHasLecturerInfo();
                // The badge view is inflated on every bind, even when it will not be added.
                View ele_qa_vip_view = LayoutInflater.from(AppContextUtil.getContext()).inflate(getLectureRoleViewLayoutId(), null);
                mShowVipView = (isAnswerLecturer && isLecturerInfo);

                if (isAnswerLecturer) {
                    if (isLecturerInfo) {
                        //显示老师vip-view
                        TextView tvUserRole = (TextView) ele_qa_vip_view.findViewById(R.id.ele_qa_tv_user_role);
                        tvUserRole.setText(mContext.getResources().getString(R.string.ele_qa_role_teacher));
                        String hyAdmin = mContext.getResources().getString(R.string.ele_qa_role_admin);
                        // The admin role string is the default name when no display user name is
                        // present.
                        String username = hyAdmin;
                        if (null != mReplyReturnVo.getDisplayUser() && !TextUtils.isEmpty(mReplyReturnVo.getDisplayUser().getUserName())) {
                            username = mReplyReturnVo.getDisplayUser().getUserName();
                        }
                        tvUserName.setText(username);
                        if (null != mReplyReturnVo.getDisplayUser() && !TextUtils.isEmpty(mReplyReturnVo.getDisplayUser().getIcon())) {
                            AvatarUtil.loadCustomAvatar(mContext, mReplyReturnVo.getDisplayUser().getIcon(), R.drawable.ele_qa_default_user_avatar_admin, ivAvatar);

                        } else {
                            AvatarUtil.loadCustomAvatar(mContext, R.drawable.ele_qa_default_user_avatar_admin, R.drawable.ele_qa_default_user_avatar_admin, ivAvatar);
                        }
                    } else {
                        tvUserName.setText(mContext.getResources().getString(R.string.ele_qa_role_admin));
                        AvatarUtil.loadCustomAvatar(mContext, R.drawable.ele_qa_default_user_avatar_admin, R.drawable.ele_qa_default_user_avatar_admin, ivAvatar);
                    }

                } else {
                    //普通用户功能用户头像作为展示和用户名称
                    AvatarUtil.loadAvatar(AnswerReplyIntermediary.this.mContext, uid, 80, ivAvatar);
                    // Plain users show their reply user name if present; otherwise the name is
                    // looked up by uid into tvUserName.
                    if (null != mReplyReturnVo.getReplyUserInfo() && !TextUtils.isEmpty(mReplyReturnVo.getReplyUserInfo().getUserName())) {
                        tvUserName.setText(mReplyReturnVo.getReplyUserInfo().getUserName());
                    } else {
                        UCManagerUtil.setUserNameById(AnswerReplyIntermediary.this.mContext, uid, tvUserName);
                    }


                }

                int margin = DimenUtils.dip2px(mContext, 5);
                // The lecturer badge goes into vipContainer before the user-info group view, so it
                // appears first.
                if (mShowVipView) {
                    LinearLayout.LayoutParams vipLps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    vipLps.setMargins(margin, 0, margin, 0);
                    vipContainer.addView(ele_qa_vip_view, vipLps);
                }

                // The user-info group view for uid is added to vipContainer next to the name.
                UserInfoGroupDaggerHelper helper = UserInfoGroupDaggerHelper.INSTANCE();
                GroupRequestBuilder builder = helper.getGroupRequestBuilder(mContext, uid);
                IUserInfoGroupView groupView = helper.getGroupView(builder);
                helper.addGroupView(vipContainer, tvUserName, groupView.getView());

            } else {
                tvUserName.setText("");
            }

            tvAnswerContent.setText(LinkUtil.getUrlLink(mContext, mReplyReturnVo.getContent()));
            tvAnswerContent.setMovementMethod(LinkMovementMethod.getInstance());
            // The answer text is made non-focusable again and mFocusPosition is cleared, so a
            // recycled row does not keep focus from an earlier long press.
            if (tvAnswerContent.isFocusable())
                requestFocus(tvAnswerContent, false);
            mFocusPosition = -1;
            tvAnswerTime.setText(DateUtil.transferDate(mReplyReturnVo.getCreateTime()));

            bindPraiseView(mReplyReturnVo);

            // The long-press handler gets the row number (index + 1); dispatchOnLongItemClick then
            // subtracts one again.
            onLongClickListener(position + 1);

            // The click reads mDatas at click time using the bound index and reports the row
            // number position + 1.
            tvPraiseCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mItemClickListener.onLikeAnswerClick(mDatas.get(position), position + 1);
                }
            });





        }

        /**
         * This replaces the root long-click listener on each bind, so it always dispatches with
         * the latest bound position.
         */
        protected void onLongClickListener(final int position) {

            rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    dispatchOnLongItemClick(position);
                    return true;
                }
            });
        }

        /**
         * Rows above 0 map to mDatas; row 0 maps to replyItem. For example, row 3 reports
         * mDatas.get(2) with index 2, and row 0 reports replyItem with 0.
         */
        protected void dispatchOnLongItemClick(int position) {

            if (position > 0) {
                mItemClickListener.onLongItemClick(mDatas.get(position - 1), position - 1);
            } else {
                mItemClickListener.onLongItemClick(replyItem, 0);
            }
        }

        /**
         * Praise state on a reply row: a liked reply gets the selected icon, the "has praise"
         * description and focus on the count, and everything else gets the normal icon and the
         * upvote-count description.
         */
        public void bindPraiseView(ReplyReturnVo mReplyReturnVo) {
            Drawable drawable;
            if (mReplyReturnVo.isCurrentUserLike()) {
                drawable = getPraiseSelectDrawable();
                tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_has_praise, mReplyReturnVo.getLikeCount()));
                tvPraiseCount.requestFocus();
            } else {
                drawable = getPraiseNormalDrawable();
                tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_barrier_help_upvote_count, mReplyReturnVo.getLikeCount()));
            }
            tvPraiseCount.setCompoundDrawablesRelative(drawable, null, null, null);
            tvPraiseCount.setSelected(mReplyReturnVo.isCurrentUserLike());
            tvPraiseCount.setText(getDisplayNumString(mReplyReturnVo.getLikeCount().intValue()));
        }


        /**
         * Bounds are set to the drawable's minimum size because setCompoundDrawablesRelative draws
         * with the bounds already set on the drawable.
         */
        private Drawable getPraiseNormalDrawable() {

            Drawable drawable = mContext.getResources().getDrawable(getPraiseNormalDrawableId());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            return drawable;
        }

        private Drawable getPraiseSelectDrawable() {

            Drawable drawable = mContext.getResources().getDrawable(getPraiseSelectDrawableId());
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            return drawable;
        }

        /**
         * Overridable icon resource for the not-liked state.
         */
        public int getPraiseNormalDrawableId() {

            return R.drawable.ele_qa_icon_praise;
        }

        /**
         * Overridable icon resource for the liked state.
         */
        public int getPraiseSelectDrawableId() {

            return R.drawable.ele_qa_icon_praised;
        }

        /**
         * Binds the header row from replyItem; populateViewHolder always passes 0 as position.
         */
        public void populateQuestionReplyView(final int position) {

            if (null != replyItem) {
                long uid = replyItem.getUid();

                removeVipContainer();

                // A uid of 0 or below skips the name, avatar and badges, but the content, time,
                // praise and images are still bound below.
                if (uid > 0) {

                    boolean mShowVipView;
                    int answer_role = replyItem.getAnswer_role();
                    boolean isAnswerLecturer = (1 == answer_role);
                    boolean isLecturerInfo = replyItem.isHasLecturerInfo();
                    View ele_qa_vip_view = LayoutInflater.from(AppContextUtil.getContext()).inflate(getLectureRoleViewLayoutId(),
                            null);
                    mShowVipView = (isAnswerLecturer && isLecturerInfo);

                    // The accepted badge is inflated on every bind but added only when the answer
                    // is accepted.
                    View ele_qa_adopt_view = LayoutInflater.from(AppContextUtil.getContext()).inflate(getAcceptViewLayoutId(),
                            null);

                    if (isAnswerLecturer) {
                        if (isLecturerInfo) {
                            //显示老师vip-view
                            TextView tvUserRole = (TextView) ele_qa_vip_view.findViewById(R.id.ele_qa_tv_user_role);
                            tvUserRole.setText(mContext.getResources().getString(R.string.ele_qa_role_teacher));
                            String hyAdmin = mContext.getResources().getString(R.string.ele_qa_role_admin);
                            String username = hyAdmin;
                            if (null != replyItem.getDisplayUser() && !TextUtils.isEmpty(replyItem.getDisplayUser().getUserName())) {
                                username = replyItem.getDisplayUser().getUserName();
                            }
                            tvUserName.setText(username);
                            if (null != replyItem.getDisplayUser() && !TextUtils.isEmpty(replyItem.getDisplayUser().getIcon())) {
                                AvatarUtil.loadCustomAvatar(mContext, replyItem.getDisplayUser().getIcon(), R.drawable.ele_qa_default_user_avatar_admin, ivAvatar);

                            } else {
                                AvatarUtil.loadCustomAvatar(mContext, R.drawable.ele_qa_default_user_avatar_admin, R.drawable.ele_qa_default_user_avatar_admin, ivAvatar);
                            }
                        } else {
                            tvUserName.setText(mContext.getResources().getString(R.string.ele_qa_role_admin));
                            AvatarUtil.loadCustomAvatar(mContext, R.drawable.ele_qa_default_user_avatar_admin, R.drawable.ele_qa_default_user_avatar_admin, ivAvatar);
                        }

                    } else {
                        //普通用户功能用户头像作为展示和用户名称
                        AvatarUtil.loadAvatar(AnswerReplyIntermediary.this.mContext, uid, 80, ivAvatar);
                        // Plain users get their name from the display user if present; otherwise
                        // it is looked up by uid.
                        if (null != replyItem.getDisplayUser() && !TextUtils.isEmpty(replyItem.getDisplayUser().getUserName())) {
                            tvUserName.setText(replyItem.getDisplayUser().getUserName());
                        } else {
                            UCManagerUtil.setUserNameById(AnswerReplyIntermediary.this.mContext, uid, tvUserName);
                        }

                    }

                    // The name is narrowed when the author has lecturer info and the answer is
                    // accepted, which leaves room for the extra badges.
                    setUserWidth(tvUserName, isLecturerInfo, replyItem.isAnswerAccepted());
                    UserInfoGroupDaggerHelper helper = UserInfoGroupDaggerHelper.INSTANCE();
                    GroupRequestBuilder builder = helper.getGroupRequestBuilder(mContext, uid);
                    int margin = DimenUtils.dip2px(mContext, 5);

                    if (mShowVipView) {
                        LinearLayout.LayoutParams vipLps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        vipLps.setMargins(margin, 0, margin, 0);
                        vipContainer.addView(ele_qa_vip_view, vipLps);
                    }

                    IUserInfoGroupView groupView = helper.getGroupView(builder);
                    // This overload also receives whether the lecturer badge was added.
                    helper.addGroupView(vipContainer, tvUserName, groupView.getView(),mShowVipView);

                    // The accepted badge is added last, after the group view.
                    addAcceptView(vipContainer, ele_qa_adopt_view, replyItem.isAnswerAccepted());

                }

                tvAnswerContent.setText(LinkUtil.getUrlLink(mContext, replyItem.getContent()));
                tvAnswerContent.setMovementMethod(LinkMovementMethod.getInstance());
                if (tvAnswerContent.isFocusable())
                    requestFocus(tvAnswerContent, false);
                mFocusPosition = -1;
                tvAnswerTime.setText(DateUtil.transferDate(replyItem.getCreateTime()));

                bindCurrentPraiseView(replyItem);

                onLongClickListener(position);

                tvPraiseCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Praise taps on the header report replyItem with row 0.
                        mItemClickListener.onLikeAnswerClick(replyItem, position);
                    }
                });


                // Only the header shows images. The list is cleared and refilled with each
                // attachment's resource path, then given back to the adapter with a recomputed
                // cell width.
                listImgs.clear();
                if (replyItem.getAttachImageUrls() != null && replyItem.getAttachImageUrls().size() > 0) {
                    int size = replyItem.getAttachImageUrls().size();
                    for (int i = 0; i < size; i++) {
                        listImgs.add(replyItem.getAttachImageUrls().get(i).getResourcePath());
                    }
                }

                mSingleImageAdapter.setDatas(listImgs);
                mSingleImageAdapter.setItemWidth(getItemWidth());
                mSingleImageAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Example: with lecturer info and an accepted answer, the name is capped at 60dp; in every
         * other case it is capped at 100dp.
         */
        protected void setUserWidth( TextView userView, boolean hasLecturerInfo, boolean answerAccepted) {

            if (hasLecturerInfo && answerAccepted) {
                userView.setMaxWidth(DimenUtils.dip2px(mContext, 60));
            }else{
                userView.setMaxWidth(DimenUtils.dip2px(mContext, 100));
            }
        }

        /**
         * Adds the accepted badge only when answerAccepted is true; otherwise the container is
         * left as it is.
         */
        public void addAcceptView( LinearLayout vipContainer, View ele_qa_adopt_view, boolean answerAccepted) {

            if (answerAccepted) {
                vipContainer.addView(ele_qa_adopt_view);
            }
        }

        /**
         * Overridable layout for the lecturer role badge.
         */
        protected int getLectureRoleViewLayoutId() {

            return R.layout.ele_qa_lecture_role_view;
        }

        /**
         * Overridable layout for the accepted badge.
         */
        protected int getAcceptViewLayoutId() {

            return R.layout.ele_qa_adopted_view;
        }

        /**
         * Praise state for the header row, read from replyItem's own fields; unlike bindPraiseView
         * it does not move focus to the count.
         */
        private void bindCurrentPraiseView(QuestionReplyList.ReplyItem replyItem) {

            Drawable drawable;
            if (replyItem.is_current_user_like()) {
                drawable = getPraiseSelectDrawable();
            } else {
                drawable = getPraiseNormalDrawable();
            }
            tvPraiseCount.setCompoundDrawablesRelative(drawable, null, null, null);
            tvPraiseCount.setSelected(replyItem.is_current_user_like());
            tvPraiseCount.setText(getDisplayNumString(replyItem.getLike_count()));
            if (replyItem.is_current_user_like()) {
                tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_has_praise, replyItem.getLike_count()));
            } else {
                tvPraiseCount.setContentDescription(mContext.getString(R.string
                        .ele_qa_barrier_help_upvote_count, replyItem.getLike_count()));
            }

        }

        /**
         * Empties the badge container; it is skipped when the layout has no f_vip view.
         */
        private void removeVipContainer() {
            if(null != vipContainer){
                vipContainer.removeAllViews();
            }
        }


        /**
         * Counts of 10000 and above are shown in units of 10000 with integer division: 9999 gives
         * "9999", 10000 gives "1W" and 25300 gives "2W".
         */
        private String getDisplayNumString(int count) {

            return count < 10000 ? String.valueOf(count) : count / 10000 + "W";
        }
    }

    /**
     * Sets focusable and focusable-in-touch-mode to the same value, then requests focus on the
     * view.
     */
    private void requestFocus(View view, boolean focus) {

        view.setFocusable(focus);
        view.setFocusableInTouchMode(focus);
        view.requestFocus();
    }

    /**
     * Returns the row whose answer text was long-pressed since its last bind, or -1.
     */
    public int getFocusPosition() {

        return mFocusPosition;
    }

    /**
     * 点击事件监听接口
     */
    public interface OnItemClickListener {

        /**
         * 条目点击
         */
        void onItemClick(int position);

        /**
         * 点赞
         */
        void onLikeAnswerClick(ReplyReturnVo mReplyReturnVo, int position);

        /**
         * Header-row praise tap; position is always 0.
         */
        void onLikeAnswerClick(QuestionReplyList.ReplyItem replyItem, int position);

        /**
         * Reply-row long press; position is the mDatas index.
         */
        void onLongItemClick(ReplyReturnVo mReplyReturnVo, int position);

        /**
         * Header-row long press; position is 0.
         */
        void onLongItemClick(QuestionReplyList.ReplyItem replyItem, int position);

    }

}

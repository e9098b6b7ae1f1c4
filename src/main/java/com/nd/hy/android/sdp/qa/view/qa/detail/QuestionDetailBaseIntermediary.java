/*
 * Binds a list of answer replies on a question detail screen into RecyclerView rows, acting as the
 * item source for a header/footer adapter. The adapter asks for a holder per row and a bind per
 * position, and sends payload updates through refreshItem, which redraws only the praise control.
 * Each ViewHolder fills in the avatar, name, badge container, linked content, time, adopt control,
 * praise and reply counts and an image grid, and passes row gestures to an OnItemClickListener.
 * All holders share the focus position and the counters that delay badge setup for the first three
 * rows. Subclasses supply the layouts for the accepted badge and the lecturer role badge.
 */
package com.nd.hy.android.sdp.qa.view.qa.detail;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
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
import com.nd.hy.android.sdp.qa.cfgCenter.EleQaConfigUtils;
import com.nd.hy.android.sdp.qa.view.adapter.SingleImageAdapter;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList.ReplyItem;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.AvatarUtil;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;
import com.nd.hy.android.sdp.qa.view.utils.LinkUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.UserInfoGroupDaggerHelper;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.utils.image.PhotoPreviewUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.sdp.qa.view.widget.SpacesItemDecoration;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class QuestionDetailBaseIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QuestionDetailBaseIntermediary.ViewHolder> {

    /**
     * Used to inflate rows, read resources and strings, and as the context for the avatar, preview
     * and analytics utilities.
     */
    protected FragmentActivity mContext;
    /**
     * A private copy of the caller's list; positions passed to the holders and listeners index
     * into this list.
     */
    protected List<ReplyItem> mDatas;
    /**
     * When true, an accepted answer shows the adopt row even if mShowAccepted is false.
     */
    private boolean isSelfQuestion = false;
    private OnItemClickListener mItemClickListener;
    /**
     * When true, the adopt row is shown on every answer, whether accepted or not.
     */
    private boolean mShowAccepted;
    /**
     * Passed to EleQaConfigUtils on each bind to choose the visibility of the action layout.
     */
    protected boolean mIsDegradationPlanEnable = false;
    /**
     * Stays 0 until setScreenWidth is called; getItemWidth subtracts a fixed padding from it, so
     * it must be set before image rows are bound.
     */
    private int mScreenWidth;
    /**
     * Holds -1 when no answer content has been focused by a long press; every bind resets it to
     * -1.
     */
    private int mFocusPosition = -1;
    private static final String LOG_TAG = "DetailIntermediary";
    /**
     * Shared by all holders: while true, badge setup for positions 0 to 2 is delayed; it is
     * cleared after three delayed setups finish.
     */
    private boolean isFirstForTop3 = true;
    /**
     * Counts finished delayed badge setups and is reset to 0 when it reaches 3.
     */
    private int mTopCount;

    /**
     * The list is copied, so later changes to the caller's list do not reach the rows; a null list
     * makes the ArrayList copy throw NullPointerException.
     */
    public QuestionDetailBaseIntermediary(FragmentActivity context, List<ReplyItem> datas, OnItemClickListener itemClickListener, boolean showAccepted, boolean isDegradationPlanEnable) {
        this.mContext = context;
        mDatas = new ArrayList<>(datas);
        mItemClickListener = itemClickListener;
        mShowAccepted = showAccepted;
        mIsDegradationPlanEnable = isDegradationPlanEnable;
    }

    public void setSelfQuestion(boolean selfQuestion) {
        isSelfQuestion = selfQuestion;
    }

    public void setScreenWidth(int screenWidth) {
        this.mScreenWidth = screenWidth;
    }

    public void setShowAccepted(boolean showAccepted) {
        this.mShowAccepted = showAccepted;
    }

    /**
     * There is one view type, so every row inflates the same answer layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int itemViewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ele_qa_item_question_detail_answer, parent, false));
    }

    /**
     * The position is a data position into mDatas; header offsets are added only where the delayed
     * badge setup notifies the adapter.
     */
    @Override
    public void populateViewHolder(RecyclerViewHeaderFooterAdapter adapter, ViewHolder holder, int position) {
        holder.populateView(adapter, mDatas.get(position), position);
    }

    /**
     * The constructor and setDatas always assign a copy, so the null check only matters if a
     * subclass sets mDatas to null.
     */
    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int pos) {
        return mDatas.get(pos);
    }

    @Override
    public boolean isNeedCustomRefresh(List payloads) {
        return true;
    }

    /**
     * Only a non-empty payload redraws the praise icon, text and description; an empty payload
     * does nothing here. The delayed badge setup notifies with payload 1, so that refresh does not
     * rebind the whole row or start another delayed setup.
     */
    @Override
    public void refreshItem(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (holder instanceof ViewHolder && !payloads.isEmpty()) {
            ((ViewHolder) holder).bindPraiseView(mDatas.get(position));
        }
    }

    /**
     * Replaces the rows with a copy of the new list; the caller still has to notify the adapter.
     */
    public void setDatas(List<ReplyItem> datas) {
        mDatas = new ArrayList<>(datas);
    }

    /**
     * Appends to the internal copy, keeping the existing positions.
     */
    public void addData(List<ReplyItem> datas) {
        mDatas.addAll(datas);
    }

    /**
     * Returns the adapter position of the last long-pressed content, or -1 after any bind.
     */
    public int getFocusPosition() {
        return mFocusPosition;
    }

    /**
     * Inner class, so every holder reads and writes the outer adapter's data, flags and focus
     * state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * One list per holder, given to SingleImageAdapter; it is cleared and refilled on each
         * bind.
         */
        private List<String> listImages = new ArrayList<>();

        protected View rlItemWrap;
        private View rootView;
        private ImageView ivAvatar;
        private TextView tvUserName;
        private TextView tvAnswerContent;
        private TextView tvAnswerTime;
        protected TextView tvAdopt;
        protected TextView tvCommentCount;
        private TextView tvPraiseCount;
        private View rlReply;
        private View rlAdopt;
        private LinearLayout vipContainer;
        private View layoutAction;
        private SingleImageAdapter mSingleImageAdapter;
        private RecyclerView fullyShowGridView;
        private View userNameParent;
        /**
         * Incremented on every bind; a delayed badge task compares its captured value with this
         * field so it does nothing if the holder has been rebound to another item.
         */
        private int mBindSeq;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        /**
         * Spaces the image grid cells 2dp apart; subclasses may override it.
         */
        protected RecyclerView.ItemDecoration getItemDecoration() {
            return new SpacesItemDecoration(ViewUtil.dpToPx(mContext, 2));
        }

        /**
         * Views are looked up before bindListener runs because the listeners need tvAnswerContent,
         * rootView and mSingleImageAdapter. The grid gets its layout manager and decoration before
         * its adapter.
         */
        private void findViews(View rootView) {
            this.rootView = rootView;
            rlItemWrap = rootView.findViewById(R.id.rl_item_wrap);
            layoutAction = rootView.findViewById(R.id.ll_action);
            ivAvatar = rootView.findViewById(R.id.iv_answer_avatar);
            vipContainer = rootView.findViewById(R.id.f_vip);
            rlAdopt = rootView.findViewById(R.id.rl_adopt);
            userNameParent = rootView.findViewById(R.id.ele_qa_tv_user_name_parent);
            tvUserName = rootView.findViewById(R.id.ele_qa_tv_user_name);
            tvAnswerContent = rootView.findViewById(R.id.ele_qa_tv_answer_content);
            tvAnswerTime = rootView.findViewById(R.id.tv_answer_time);
            tvCommentCount = rootView.findViewById(R.id.tv_comment_count);
            tvAdopt = rootView.findViewById(R.id.tv_adopt);
            // Makes accessibility services announce the adopt text as a button.
            AccessibilityUtils.changeAccessibilityType(tvAdopt, Button.class.getName());
            tvPraiseCount = rootView.findViewById(R.id.tv_praise_count);
            rlReply = rootView.findViewById(R.id.rl_reply);

            fullyShowGridView = rootView.findViewById(R.id.fsgv_answer_pics);
            fullyShowGridView.setLayoutManager(new GridLayoutManager(mContext, getSpanCount()));
            fullyShowGridView.addItemDecoration(getItemDecoration());
            listImages.clear();
            mSingleImageAdapter = new SingleImageAdapter(mContext, listImages);
            fullyShowGridView.setAdapter(mSingleImageAdapter);

            // Ink displays drop the wrapper's background.
            if (CommonUtil.isInkDisplay()) {
                rlItemWrap.setBackgroundResource(0);
            }

            this.rootView.setBackgroundColor(mContext.getResources().getColor(R.color.color7));

            bindListener();
        }

        protected int getSpanCount() {
            return 3;
        }

        /**
         * Splits the screen width less 28dp into three columns. At 1080px wide and density 3, 28dp
         * is 84px, so each image is (1080 - 84) / 3 = 332px.
         */
        protected int getItemWidth() {
            return (mScreenWidth - ViewUtil.dpToPx(mContext, 28)) / 3;
        }

        /**
         * These listeners are attached once per holder and read getAdapterPosition at click time,
         * so they follow the row after rebinding.
         */
        private void bindListener() {
            mSingleImageAdapter.setOnItemClickListener(new SingleImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Logs the picture click to two analytics utilities, then opens the preview at
                    // the tapped index of the adapter's current image list.
                    CloudAtlasManager.queDetailsTryViewPictureClick();
                    BuryPointUtil.dataFusionCommon(mContext, "question_answer_course_homepage_app001003002006", "1");
                    PhotoPreviewUtil.startPhotoPreview(mContext, mSingleImageAdapter.getDatas(), position);
                }
            });

            tvAnswerContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Makes the content focusable and focused only if it is not already, and
                    // records the row; returning false lets the view's default long-click handling
                    // continue.
                    if (!tvAnswerContent.isFocusable()) {
                        requestFocus(tvAnswerContent, true);
                    }
                    mFocusPosition = getAdapterPosition();
                    return false;
                }
            });

            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row tap is ignored when no listener was given.
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });


        }

        /**
         * Sets both focusable flags before requesting focus, so the same helper can turn focus on
         * after a long press or off during a bind.
         */
        private void requestFocus(View view, boolean focusable) {
            view.setFocusable(focusable);
            view.setFocusableInTouchMode(focusable);
            view.requestFocus();
        }

        /**
         * Binds one answer: action visibility, user identity and badges (known users only), linked
         * content, time, adopt row, praise and reply counts, per-bind click listeners and the
         * image grid. A null item leaves the previous contents unchanged.
         */
        public void populateView(final RecyclerViewHeaderFooterAdapter adapter,
                                 final ReplyItem item, final int position) {
            // Captured for the delayed badge task, which checks that no newer bind has happened
            // before it changes the views.
            final int bindSeq = ++mBindSeq;
            if (item != null) {
                layoutAction.setVisibility(EleQaConfigUtils.dispatchViewVisibilityByDegradationPlanEnable(mIsDegradationPlanEnable));
                long uid = item.getUid();
                // Only a positive uid gets an avatar, name and badges; otherwise the name is just
                // cleared.
                if (uid > 0) {
                    // An answer_role of 1 marks an admin answer; any other role is treated as a
                    // normal user.
                    final int isAdmin = item.getAnswer_role() == 1 ? 1 : 0; //  0: noAdmin; 1: Admin
                    final boolean hasLecturerInfo = item.isHasLecturerInfo();
                    final UserInfoGroupDaggerHelper userInfoGroupDaggerHelper = UserInfoGroupDaggerHelper.INSTANCE();
                    // Badge views are inflated fresh on each bind without a parent, so they can be
                    // added to vipContainer now or after the delay.
                    final View viewLectureRole = LayoutInflater.from(AppContextUtil.getContext())
                            .inflate(getLectureRoleViewLayoutId(), null);
                    // The lecturer role badge is used only when the answer is both an admin answer
                    // and has lecturer info.
                    final boolean needToAddLectureRole = (isAdmin != 0) && hasLecturerInfo;
                    final View viewAdopted = LayoutInflater.from(AppContextUtil.getContext()).inflate(getAcceptViewLayoutId(), null);
                    if (isAdmin != 0) {
                        // An admin with lecturer info shows the display user's name and icon when
                        // present, falling back to the admin label and default admin avatar; an
                        // admin without lecturer info always gets the fallbacks.
                        if (hasLecturerInfo) {
                            TextView tvUserRole = viewLectureRole
                                    .findViewById(R.id.ele_qa_tv_user_role);
                            tvUserRole.setText(mContext.getResources().getString(R.string.ele_qa_role_teacher));
                            String userName = mContext.getResources().getString(R.string.ele_qa_role_admin);
                            if (item.getDisplayUser() != null && !TextUtils.isEmpty(item.getDisplayUser().getUserName())) {
                                userName = item.getDisplayUser().getUserName();
                            }
                            tvUserName.setText(userName);
                            if (item.getDisplayUser() != null && !TextUtils.isEmpty(item.getDisplayUser().getIcon())) {
                                AvatarUtil.loadCustomAvatar(mContext, item.getDisplayUser().getIcon(), R.drawable.ele_qa_default_user_avatar_admin, ivAvatar);
                            } else {
                                AvatarUtil.loadCustomAvatar(mContext, R.drawable.ele_qa_default_user_avatar_admin, R.drawable.ele_qa_default_user_avatar_admin, ivAvatar);
                            }
                        } else {
                            String userName = mContext.getResources().getString(R.string.ele_qa_role_admin);
                            tvUserName.setText(userName);
                            AvatarUtil.loadCustomAvatar(mContext, R.drawable.ele_qa_default_user_avatar_admin, R.drawable.ele_qa_default_user_avatar_admin, ivAvatar);
                        }
                    } else {
                        // A normal user's avatar is loaded by uid at size 80; the name comes from
                        // the display user, or is looked up by uid when that is missing.
                        AvatarUtil.loadAvatar(mContext, uid, 80, ivAvatar);
                        if (item.getDisplayUser() != null && !TextUtils.isEmpty(item.getDisplayUser().getUserName())) {
                            tvUserName.setText(item.getDisplayUser().getUserName());
                        } else {
                            UCManagerUtil.setUserNameById(mContext, uid, tvUserName);
                        }
                    }
                    setUserWidth(tvUserName, hasLecturerInfo, item.isAnswerAccepted());
                    // The group view is built before choosing a path, so the immediate and delayed
                    // setups add the same view.
                    final IUserInfoGroupView mIUserInfoGroupView = userInfoGroupDaggerHelper.getGroupView(
                            userInfoGroupDaggerHelper.getGroupRequestBuilder(mContext, uid));
                    // For positions 0 to 2, before the first three delayed setups finish, badge
                    // setup runs 1000 ms later on the UI thread. For example, binding rows 0, 1
                    // and 2 at start schedules three tasks; after the third, mTopCount goes back
                    // to 0 and later binds of row 0 take the immediate path.
                    if (position < 3 && isFirstForTop3) {
                        Handler uiHandler = AppFactory.instance().getIApfApplication().getUiHandler();
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ApfUiThreadUtil.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A task whose holder was rebound meanwhile returns here
                                        // and does not count toward the three.
                                        if (bindSeq != mBindSeq) {
                                            return;
                                        }
                                        Log.i(LOG_TAG, "delay to setup vipContainer");
                                        // Holders are reused, so old badges are removed before new
                                        // ones are added; otherwise they would pile up.
                                        if (vipContainer.getChildCount() > 0) {
                                            vipContainer.removeAllViews();
                                        }
                                        if (needToAddLectureRole) {
                                            vipContainer.addView(viewLectureRole);
                                        }
                                        userInfoGroupDaggerHelper.addGroupViewForQuestionAnswerItem
                                                (vipContainer, tvUserName, mIUserInfoGroupView.getView(), item.isAnswerAccepted(), needToAddLectureRole);
                                        addAcceptView(vipContainer, viewAdopted, item.isAnswerAccepted());
                                        if (adapter != null) {
                                            // Adds the header count because the adapter's
                                            // positions include headers while position is a data
                                            // index; payload 1 sends the update through
                                            // refreshItem.
                                            adapter.notifyItemChanged(position + adapter.getHeaderCount(), 1);
                                        }
                                        mTopCount++;
                                        if (mTopCount >= 3) {
                                            mTopCount = 0;
                                            isFirstForTop3 = false;
                                        }
                                    }
                                });
                            }
                        }, 1000);
                    } else {
                        // Same badge steps as the delayed task, without notifying the adapter.
                        if (vipContainer.getChildCount() > 0) {
                            vipContainer.removeAllViews();
                        }
                        if (needToAddLectureRole) {
                            vipContainer.addView(viewLectureRole);
                        }
                        userInfoGroupDaggerHelper.addGroupViewForQuestionAnswerItem(vipContainer, tvUserName, mIUserInfoGroupView.getView(), item.isAnswerAccepted(), needToAddLectureRole);
                        addAcceptView(vipContainer, viewAdopted, item.isAnswerAccepted());
                    }
                } else {
                    tvUserName.setText("");
                }
                // URLs in the content become clickable spans; LinkMovementMethod is what lets taps
                // on those spans act.
                tvAnswerContent.setText(LinkUtil.getUrlLink(mContext, item.getContent()));
                tvAnswerContent.setMovementMethod(LinkMovementMethod.getInstance());
                // Clears focusability left by a long press on whatever item this holder showed
                // before.
                if (tvAnswerContent.isFocusable()) {
                    requestFocus(tvAnswerContent, false);
                }
                mFocusPosition = -1;
                tvAnswerTime.setText(DateUtil.transferDate(item.getCreateTime()));
                // The adopt row appears when mShowAccepted is set, or when the answer is accepted
                // and the question is the user's own.
                if (mShowAccepted || (item.isAnswerAccepted() && isSelfQuestion)) {
                    rlAdopt.setVisibility(View.VISIBLE);
                    Drawable drawable = null;
                    // The ALT is Adopted or Unadopted
                    if (item.isAnswerAccepted()) {
                        // An accepted answer shows the un-adopt label with the icon from
                        // getAcceptDrawable; an answer not accepted shows the adopt label and the
                        // other icon.
                        tvAdopt.setText(R.string.ele_qa_unadopt);
                        drawable = getAcceptDrawable();
                        // setCompoundDrawablesRelative uses the drawable's existing bounds, so
                        // bounds are set to its minimum size first or it would not show.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    } else {
                        tvAdopt.setText(R.string.ele_qa_adopt);
                        drawable = getDisAcceptDrawable();
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    }
                    tvAdopt.setCompoundDrawablesRelative(drawable, null, null, null);
                    tvAdopt.setSelected(item.isAnswerAccepted());
                } else {
                    rlAdopt.setVisibility(View.GONE);
                }
                bindPraiseView(item);
                bindCommentCountView(item.getReply_count());
                // Zero replies gets a help description; any other count is read out with the
                // number.
                if (item.getReply_count() == 0) {
                    tvCommentCount.setContentDescription(mContext.getString(R.string.ele_qa_barrier_help_reply));
                } else {
                    tvCommentCount.setContentDescription(mContext.getString(R.string.ele_qa_list_replay_count_dex, item.getReply_count()));
                }
                // Unlike the listeners in bindListener, these capture the bound position and are
                // replaced on every bind; each reads the item from mDatas when the click happens.
                rootView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        rootViewOnLongClick(mDatas.get(position), position);
                        return true;
                    }
                });

                tvPraiseCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onLikeAnswerClick(mDatas.get(position), position);
                    }
                });
                rlReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.onAnswerReplyClick(mDatas.get(position), position);
                    }
                });
                rlAdopt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.adoptAnswer(mDatas.get(position));
                    }
                });

                // Collects each attachment's resource path; a null or empty attachment list leaves
                // the list empty, and the grid is hidden.
                listImages.clear();
                if (item.getAttachImageUrls() != null && item.getAttachImageUrls().size() > 0) {
                    int size = item.getAttachImageUrls().size();
                    for (int i = 0; i < size; i++) {
                        listImages.add(item.getAttachImageUrls().get(i).getResourcePath());
                    }
                }
                // The dispatcher sizes every cell with getItemWidth, whatever its position.
                mSingleImageAdapter.setDispatcher(mGalleryImageDispatcher);
                mSingleImageAdapter.setDatas(listImages);
                mSingleImageAdapter.notifyDataSetChanged();
                if (listImages.size() == 0) {
                    fullyShowGridView.setVisibility(View.GONE);
                } else {
                    fullyShowGridView.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * A positive count is shortened by getDisplayNumString; zero or less shows a placeholder
         * string.
         */
        protected void bindCommentCountView(int replyCount) {
            String defaultReplyContent = replyCount > 0 ? getDisplayNumString(replyCount)
                    : mContext.getString(R.string.ele_qa_mins_reply);
            tvCommentCount.setText(defaultReplyContent);
        }

        /**
         * Caps the name at 100dp, or 80dp when the answer has lecturer info and is accepted,
         * converted to pixels for the current density.
         */
        protected void setUserWidth(TextView tvUsername, boolean hasLecturerInfo, boolean answerResolved) {
            int maxUserWidth = 100;

            if (hasLecturerInfo && answerResolved) {
                maxUserWidth = 80;
            }

            tvUsername.setMaxWidth(DimenUtils.dip2px(mContext, maxUserWidth));
        }

        private SingleImageAdapter.Dispatcher mGalleryImageDispatcher = new SingleImageAdapter.Dispatcher() {
            @Override
            public int getImageItemWidth(int position) {
                return getItemWidth();
            }
        };

        /**
         * Subclasses may override this long-press hook; the default forwards to the listener.
         */
        protected void rootViewOnLongClick(ReplyItem replyItem, int position) {
            mItemClickListener.onLongItemClick(replyItem, position);
        }

        /**
         * Adds the accepted badge only for accepted answers; it is called after the group view is
         * added, so it ends up last in the container.
         */
        public void addAcceptView(LinearLayout container, View acceptView, boolean isAnswerAccepted) {
            if (isAnswerAccepted) {
                container.addView(acceptView);
            }
        }

        /**
         * A liked answer gets the praised icon, a liked description and focus on the count;
         * otherwise the normal icon and an upvote description. Both show the count through
         * getDisplayNumString.
         */
        public void bindPraiseView(final ReplyItem item) {
            Drawable drawable = null;
            if (item.is_current_user_like()) {
                drawable = getPraiseSelectDrawable();
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_has_praise, item.getLike_count()));
                tvPraiseCount.requestFocus();
            } else {
                drawable = getPraiseNormalDrawable();
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvPraiseCount.setContentDescription(mContext.getString(R.string.ele_qa_barrier_help_upvote_count,
                        item.getLike_count()));
            }
            tvPraiseCount.setCompoundDrawablesRelative(drawable, null, null, null);
            tvPraiseCount.setSelected(item.is_current_user_like());
            tvPraiseCount.setText(getDisplayNumString(item.getLike_count()));
        }

        public Drawable getPraiseSelectDrawable() {
            return mContext.getResources().getDrawable(R.drawable.ele_qa_icon_praised);
        }

        public Drawable getPraiseNormalDrawable() {
            return mContext.getResources().getDrawable(R.drawable.ele_qa_icon_praise);
        }

        public Drawable getAcceptDrawable() {
            return mContext.getResources().getDrawable(R.drawable.ele_qa_icon_dis_adopt);
        }

        public Drawable getDisAcceptDrawable() {
            return mContext.getResources().getDrawable(R.drawable.ele_qa_icon_adopt);
        }

        /**
         * Counts below 10000 are shown as they are; larger ones use integer division by 10000 plus
         * "W+", so 9999 gives "9999" and 25300 gives "2W+".
         */
        public String getDisplayNumString(int num) {
            String result;
            if (num < 10000) {
                result = String.valueOf(num);
            } else {
                result = num / 10000 + "W+";
            }
            return result;
        }

        /**
         * Removes only the first child with the adopted badge id and then stops; a null container
         * is ignored.
         */
        private void removeAdoptedView(ViewGroup container) {
            if (container != null) {
                int childCount = container.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = container.getChildAt(i);
                    if (child.getId() == R.id.fl_adopted) {
                        container.removeView(child);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Receives row gestures; all callbacks except onItemClick get the data position captured at
     * bind time, while onItemClick gets getAdapterPosition at tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onLongItemClick(final ReplyItem replyItem, int position);

        void onLikeAnswerClick(ReplyItem replyItem, final int position);

        void onAnswerReplyClick(ReplyItem replyItem, int position);

        void adoptAnswer(ReplyItem replyItem);
    }


    /**
     * Layout for the accepted badge, inflated without a parent on every bind of a known user.
     */
    protected abstract int getAcceptViewLayoutId();

    /**
     * Layout for the lecturer role badge; it must contain a TextView with id ele_qa_tv_user_role,
     * which the admin-with-lecturer-info branch fills in.
     */
    protected abstract int getLectureRoleViewLayoutId();
}

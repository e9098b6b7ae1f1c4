/*
 * Feeds one RecyclerView that shows the forward list, the comment list or the praise-user list of
 * a microblog, one at a time, chosen by the type set through setCurrentType. Item counts, view
 * types and item lookups all switch on that type. An empty or missing list yields a single
 * placeholder row, which shows a progress bar until stopProgress is called and then an empty-state
 * image and hint. In comment mode the reply list may also hold marker entries for a sort bar and
 * for a header showing the comment being replied to; these are told apart by their ext object and
 * get their own view types. Callers change the lists through the add, delete and send-result
 * methods and refresh the view themselves, except where a method notifies on its own.
 */
package com.nd.android.weiboui.adapter.detail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.CommentMenuManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.translate.WeiboTranslateManager;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.android.weiboui.widget.weibo.CommentContentTranslateView;
import com.nd.android.weiboui.widget.weibo.PraiseAnimationLayout;
import com.nd.android.weiboui.widget.weibo.TwoLevelCommentLayout;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.android.weiboui.widget.weibo.detailComment.IPraiseItemProxy;
import com.nd.android.weiboui.widget.weibo.detailComment.ItemPraiseView;
import com.nd.android.weiboui.widget.weibo.detailComment.ItemUpStepView;
import com.nd.android.weiboui.widget.weibo.footerView.CustomFooterView;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;

import utils.LanguageUtils;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

/**
 * 转、评、赞共用界面
 */
public class ThreeTypeAdapter extends LoadMoreRecycleViewAdapter<ViewHolder> {

    /**
     * Row count reported when the active list is null or empty, so that the single placeholder row
     * for the progress bar or the empty hint still gets bound.
     */
    public static final int DEFAULT_SIZE = 1;//默认的条数

    //评论界面的排序item
    public static final String SORT_ITEM_FLAG = "is_sort_view_info";//用于标识单行item为评论排序视图
    /**
     * Marker values stored as a comment's ext object. In comment mode, entries carrying the sort
     * marker become TYPE_SORT rows and entries carrying this one become the TYPE_MICRO header row.
     */
    public static final String FIRST_LEVEL_ITEM_FLAG = "first_level_view_info";//用于标识item为二级评论（一级回复）

    /**
     * View-type codes, also used as the values of mCurrentType. Setting TYPE_SORT or TYPE_MICRO as
     * the current type makes isAdapterContentEmpty report empty, so only the placeholder row would
     * show.
     */
    public static final int TYPE_FORWARD = 0;// 转发
    public static final int TYPE_COMMENT = 1;// 评论
    public static final int TYPE_PRAISE = 2;// 赞
    public static final int TYPE_SORT = 3;//评论的排序标题
    public static final int TYPE_MICRO = 4;// 用户发的微博

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Owned by the adapter and never null; setPraiseUserList copies into it rather than replacing
     * it.
     */
    private List<CmtIrtInterAction> mUserList = new ArrayList<>();// 点赞用户列表
    /**
     * Unlike mUserList, these two may be null until first filled. When they are still null,
     * addRetweetList and addCommentList adopt the caller's list object itself, so later edits here
     * also change that list.
     */
    public List<MicroblogInfoExt> mRetweetList;//转发列表
    public List<MicroblogCommentExt> mReplyList;

    /**
     * True until stopProgress runs. While it is true, an empty list shows the progress bar instead
     * of the empty-state hint, and no shown code sets it back to true.
     */
    private boolean mIsProgress = true;
    /**
     * -1 means no tab is chosen: rows use the forward view type, and the placeholder row hides its
     * content without showing an image or hint.
     */
    private int mCurrentType = -1;

    /**
     * When set, comments whose owner praise count is above zero show a tip line built from this
     * user's id.
     */
    private MicroblogUser mCurMicroblogUser;
    private ViewConfig mViewConfig;

    private ICommentSortCallback mCallback;
    private ThreeTypeAdapterListener mThreeTypeAdapterListener;
    private OnClickAvatarListener mClickAvatar;
    private WeiboTranslateManager weiboTranslateManager;

    /**
     * Whether commenting is allowed. It picks the normal or forbidden icon and the enabled state
     * of the comment buttons, and it is passed on to the second-level comment layout.
     */
    private boolean isComment = true;
    /**
     * Layout resource inflated for the sort bar row; the defaults here match what the two-argument
     * constructor passes.
     */
    private int mOriginSortLayout = R.layout.weibo_detail_view_comment_list_head_sort_bt_item;
    /**
     * Controls the per-row comment button and decides which neighbour the name and the praise
     * footer are placed beside.
     */
    private boolean mShowCommentButton = true;
    private int mItemBgColor = R.color.weibo_comment_reply_list_item_bg;

    /**
     * Uses the default sort-bar layout, shows the comment button and uses the default item
     * background.
     */
    public ThreeTypeAdapter(Context context, ViewConfig viewConfig) {
        super(context);
        initParam(context, viewConfig, R.layout.weibo_detail_view_comment_list_head_sort_bt_item, true, R.color.weibo_comment_reply_list_item_bg);
    }

    /**
     * Lets callers swap the sort bar layout, hide the row comment button and pick another row
     * background colour resource.
     */
    public ThreeTypeAdapter(Context context, ViewConfig viewConfig, int originSortLayout, boolean showCommentButton, int itemBgColor) {
        super(context);
        initParam(context, viewConfig, originSortLayout, showCommentButton, itemBgColor);
    }

    /**
     * 初始化参数
     *
     * @param context             上下文
     * @param viewConfig          视图配置文件
     * @param originSortLayout    排序布局
     * @param showCommentButton   显示评论按钮
     * @param itemBgColor         item背景颜色
     */
    private void initParam(Context context, ViewConfig viewConfig, int originSortLayout, boolean showCommentButton, int itemBgColor) {
        mContext = context;
        // The inflater is fetched once here and reused for every row created.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewConfig = viewConfig;
        mOriginSortLayout = originSortLayout;
        mShowCommentButton = showCommentButton;
        mItemBgColor = itemBgColor;
        weiboTranslateManager = new WeiboTranslateManager();
    }

    @Override
    public int getRealItemViewType(int position) {
        // An unset type (-1) falls back to the forward layout, which matches the placeholder row
        // shown before a tab is chosen.
        int type = mCurrentType == -1 ? TYPE_FORWARD : mCurrentType;
        //微博详情页评论列表，根据数据，判断是否是排序的标题栏，以及判断是否是二级评论列表的第一个item
        if (mCurrentType == TYPE_COMMENT) {
            // In comment mode the row count equals mReplyList.size(), so position is in range
            // here. Marker entries are checked before the plain comment type is returned.
            if (null != mReplyList && !mReplyList.isEmpty()) {
                MicroblogCommentExt comment = mReplyList.get(position);
                if (isSortItemViewInfo(comment)) {
                    return TYPE_SORT;
                } else if (isFirstCommentLevelInfo(comment)) {
                    return TYPE_MICRO;
                }
            }
        }
        return type;
    }

    @Override
    public ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        // Forward, comment and praise rows inflate the same item layout and differ only in holder
        // class; onBindRealViewHolder picks its branch by that class. An unknown view type yields
        // null.
        switch (viewType) {
            case TYPE_FORWARD:// 转发
                return MicroblogDetailForwardViewHolder.createViewHolderView(mInflater.inflate(R.layout.weibo_list_item_comment, parent, false));
            case TYPE_COMMENT:// 评论
                return MicroblogDetailCommentViewHolder.createViewHolderView(mInflater.inflate(R.layout.weibo_list_item_comment, parent, false));
            case TYPE_PRAISE:// 赞
                return MicroblogDetailPriaiseViewHolder.createViewHolderView(mInflater.inflate(R.layout.weibo_list_item_comment, parent, false));
            case TYPE_SORT:// 排序
                return MicroblogDetailSortViewHolder.createViewHolderView(mInflater.inflate(mOriginSortLayout, parent, false));
            case TYPE_MICRO:// 微博主
                // The header row gets its own layout, and its praise footer is built once, when
                // the holder is created.
                return getHeadViewHolder(parent);
            default:
                return null;
        }
    }

    /**
     * 添加头部header
     *
     * @param parent
     * @return
     */
    private ViewHolder getHeadViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.weibo_comment_item_detail_header, parent, false);
        MicroblogHeadViewHolder holder = MicroblogHeadViewHolder.createViewHolderView(view);
        // The header's praise controls are built from the entry at index 0 rather than from the
        // row's position; addComment keeps the header marker at index 0.
        if (mReplyList != null && mReplyList.size() > 0) {
            MicroblogCommentExt mMicroblogCommentExt = mReplyList.get(0);
            addPraiseView(holder, mMicroblogCommentExt);
        }
        // The footer was added into the inflated view itself, so the holder built again over the
        // same view still finds and shows it.
        return MicroblogHeadViewHolder.createViewHolderView(view);
    }

    /**
     * 获得item类
     *
     * @param position
     * @return
     */
    public Object getItem(int position) {
        // Returns null while the active list is empty, which is exactly when only the placeholder
        // row is shown.
        if (isAdapterContentEmpty()) {
            return null;
        }
        // Forward and comment lookups are bounded by their list sizes. The praise case leaves the
        // switch and reads mUserList below, and any other type returns null.
        switch (mCurrentType) {
            case TYPE_FORWARD:// 转发
                if (mRetweetList.size() > position) {
                    return mRetweetList.get(position);
                }
            case TYPE_COMMENT:// 评论
                if (mReplyList.size() > position) {
                    return mReplyList.get(position);
                }
            case TYPE_PRAISE:// 赞
                break;
            default:
                return null;
        }

        if (mUserList.size() > position) {
            return mUserList.get(position);
        }

        return null;
    }

    @Override
    public void onBindRealViewHolder(final ViewHolder holder, final int position) {
        // Only forward, comment and praise holders extend MicroblogDetailViewHolder; the sort bar
        // and header holders are handled by the later branches.
        if (holder instanceof MicroblogDetailViewHolder) {
            final MicroblogDetailViewHolder viewHolderTmp = (MicroblogDetailViewHolder) holder;
            // Holders are reused, so the animation layer is hidden first; addPraiseView shows it
            // again when the up-and-down control is in use.
            viewHolderTmp.praiseAnimationLayout.setVisibility(View.GONE);
            // Runs before the empty check. It does nothing unless comment mode has replies, and in
            // that case it reads mReplyList at this position.
            addPraiseView(viewHolderTmp, position);
            if (isAdapterContentEmpty()) {// 数据为空时显示进度或空提示
                // Before stopProgress the placeholder shows the spinner; afterwards it shows the
                // image and hint that match the current tab.
                if (mIsProgress) {
                    viewHolderTmp.showProgress();
                } else {
                    // Zero means no resource. With no tab chosen, neither setter below is called
                    // and the row only has its content views hidden.
                    int curRes = 0, resId = 0;
                    if (mCurrentType == -1) {
                        //未选择类型时都不显示
                        viewHolderTmp.setAllViewGone();
                    } else if (mCurrentType == TYPE_FORWARD) {
                        curRes = R.drawable.general_not_icon_forwarding;
                        resId = R.string.weibo_no_forward_hint;
                    } else if (mCurrentType == TYPE_COMMENT) {
                        curRes = R.drawable.general_not_icon_chat;
                        resId = R.string.weibo_no_comment_hint;
                    } else if (mCurrentType == TYPE_PRAISE) {
                        curRes = R.drawable.social_weibo_general_not_icon_praise;
                        resId = R.string.weibo_no_praise_hint;
                    }
                    if (curRes > 0) {
                        viewHolderTmp.setVoidImg(curRes);
                    }
                    if (resId > 0) {
                        viewHolderTmp.setVoidStrHint(resId);
                    }
                }
                // The praise-times label may still be visible from an earlier praise binding of
                // this holder.
                if (null != viewHolderTmp.txtPraiseTimes) {
                    viewHolderTmp.txtPraiseTimes.setVisibility(View.GONE);
                }
                // Returns here so that nothing below calls getItem, which returns null for an
                // empty list.
                return;
            } else {// 有数据时处理
                // Undoes the visibility changes made by the placeholder states before real data is
                // bound.
                viewHolderTmp.reSetView();
                viewHolderTmp.setStrHintVisible(false);
            }

            // The object's class follows the current type: MicroblogInfoExt for forwards,
            // MicroblogCommentExt for comments and CmtIrtInterAction for praises, matching the
            // casts in the branches below.
            final Object obj = getItem(position);

            // Filled by the branch below and used afterwards for the shared avatar and name
            // binding; uid stays 0 if no branch matches.
            String name = "";
            long uid = 0L;
            // The background is set on every bind from the colour resource given to the
            // constructor.
            viewHolderTmp.convertView.setBackgroundColor(mContext.getResources().getColor(mItemBgColor));
            if (holder instanceof MicroblogDetailForwardViewHolder) {
                MicroblogDetailForwardViewHolder mDetailForwardViewHolder = (MicroblogDetailForwardViewHolder) holder;
                //holder复用，转发项隐藏二级评论
                mDetailForwardViewHolder.twoLevelCommentLayout.setVisibility(View.GONE);
                final MicroblogInfoExt forward = (MicroblogInfoExt) obj;
                // A forward must carry a user, because its id and nickname are read without a null
                // check.
                uid = forward.getUser().getUid();
                name = forward.getUser().getNickname();
                viewHolderTmp.txtTime.setText(WeiboUtil.format2HumanTime(mContext, forward.getLTimestamp()));
                LayoutParams layoutParams = (LayoutParams) viewHolderTmp.txtContent.getLayoutParams();
                // The content view's own params are edited and reapplied so that each forward
                // keeps a large gap below its text.
                layoutParams.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge);
                viewHolderTmp.txtContent.setLayoutParams(layoutParams);
                viewHolderTmp.txtContent.content.setText(forward.getContentSS());
                viewHolderTmp.txtContent.content.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
                viewHolderTmp.txtContent.setMicroblogInfoExt(forward);
                // Forward rows never show the comment button.
                viewHolderTmp.btnCommentMe.setVisibility(View.GONE);
                //名字的位置
                LayoutParams params = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.avatar);
                // In Arabic layouts the name sits on the other side of the avatar, so the anchors
                // are mirrored.
                if (LanguageUtils.isArabic()) {
                    params.addRule(RelativeLayout.LEFT_OF, R.id.avatar);
                    params.addRule(RelativeLayout.END_OF, R.id.avatar);
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.comment_me);
                } else {
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.avatar);
                    params.addRule(RelativeLayout.LEFT_OF, R.id.comment_me);
                }
                viewHolderTmp.txtName.setLayoutParams(params);
            } else if (holder instanceof MicroblogDetailCommentViewHolder) {
                MicroblogDetailCommentViewHolder viewHolderCommentTmp = (MicroblogDetailCommentViewHolder) holder;
                // Comment rows always show the second-level comment layout; forward and praise
                // rows hide it.
                viewHolderCommentTmp.twoLevelCommentLayout.setVisibility(View.VISIBLE);

                final MicroblogCommentExt comment = (MicroblogCommentExt) obj;
                //userId
                uid = comment.getUser().getUid();
                name = comment.getUser().getNickname();
                viewHolderTmp.llRepost.setClickable(false);
                // Hidden by default. It is shown again below only for sent comments, when the
                // comment menu is configured and this adapter shows the button.
                viewHolderTmp.btnCommentMe.setVisibility(View.GONE);
                //要显示是否还在发送中
                PostParam postParam = comment.getPostParam();
                if (comment.getCmtId() > 0) { // 发表中的评论不显示时间
                    viewHolderTmp.txtTime.setText(WeiboUtil.format2HumanTime(mContext,
                            comment.getLTimestamp()));
                    //添加按钮
                    if (CommentMenuManager.isCommentMenuConfig() && mShowCommentButton) {
                        // The listener is set anew on each bind so that it captures this row's
                        // comment.
                        viewHolderTmp.btnCommentMe.setVisibility(View.VISIBLE);
                        //跳转到回复界面
                        viewHolderTmp.btnCommentMe.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != mThreeTypeAdapterListener) {
                                    mThreeTypeAdapterListener.onCommentMeClick(comment);
                                }
                            }
                        });
                        // Both the icon and the enabled state follow isComment(), so a forbidden
                        // state shows the disabled icon and ignores taps.
                        viewHolderTmp.btnCommentMe.setImageResource(isComment() ? R.drawable.weibo_xy_btn_comment_normal : R.drawable.weibo_xy_btn_comment_forbid);
                        viewHolderTmp.btnCommentMe.setEnabled(isComment());
                    }
                } else if (postParam.isFailToSend()) {
                    viewHolderTmp.txtTime.setText(mContext.getResources().getString(
                            R.string.weibo_click_to_repost));
                } else {
                    viewHolderTmp.txtTime.setText(mContext.getResources().getString(
                            R.string.weibo_is_posing_tweet));
                }
                //改变评论内容的上下间距
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolderTmp.txtContent.getLayoutParams();
                layoutParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_normal);
                // The tip shows only when the comment has object counts, the owner praise count is
                // above zero and a current user was given. The content's bottom margin then drops
                // to zero so the tip sits right below it.
                if (comment.getObjectCount() != null && comment.getObjectCount().getOwnerPraiseNum() > 0 && mCurMicroblogUser != null) {
                    viewHolderTmp.tvShowTips.setVisibility(View.VISIBLE);
                    layoutParams.bottomMargin = 0;
                    //显示点赞提示，去掉与下方的大间距
                    UserAdapterHelper.displayUser(mCurMicroblogUser.getUid(), viewHolderTmp.tvShowTips, new UserAdapterHelper.DisplayNameListener() {
                        @Override
                        public CharSequence filter(String userId, UserInfo userInfo) {
                            // The display filter ignores the fetched user info and fills the tip
                            // string with the user id passed through getFormatStringByDefine with
                            // 5.
                            return String.format(mContext.getResources().getString(R.string.weibo_msg_praise_item_show_tips), WeiboUtil.getFormatStringByDefine(userId, 5));
                        }
                    });
                } else {
                    // Otherwise the large bottom gap is restored, since a reused holder may have
                    // had it zeroed.
                    layoutParams.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge);
                }
                viewHolderTmp.txtContent.setLayoutParams(layoutParams);

                viewHolderTmp.txtContent.content.setText(comment.getContentSS());
                viewHolderTmp.txtContent.content.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
                viewHolderTmp.txtContent.setMicroblogCommentExt(comment);
                //名字的位置
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

                params.addRule(RelativeLayout.ALIGN_TOP, R.id.avatar);
                if (LanguageUtils.isArabic()) {
                    params.addRule(RelativeLayout.LEFT_OF, R.id.avatar);
                    params.addRule(RelativeLayout.END_OF, R.id.avatar);
                    if (CommentMenuManager.isUpStepMenuConfig() || CommentMenuManager.isPraiseMenuConfig()) {
                        //有赞踩控件
                        params.addRule(RelativeLayout.RIGHT_OF, R.id.llPraiseContainer);
                        params.addRule(RelativeLayout.START_OF, R.id.llPraiseContainer);
                    } else if (mShowCommentButton) {
                        //无赞踩控件，有评论按钮
                        params.addRule(RelativeLayout.RIGHT_OF, R.id.comment_me);
                        params.addRule(RelativeLayout.START_OF, R.id.comment_me);
                    }
                    // Names in Arabic layouts are truncated at the start.
                    viewHolderTmp.txtName.setEllipsize(TextUtils.TruncateAt.START);
                } else {
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.avatar);
                    if (CommentMenuManager.isUpStepMenuConfig() || CommentMenuManager.isPraiseMenuConfig()) {
                        //有赞踩控件
                        params.addRule(RelativeLayout.LEFT_OF, R.id.llPraiseContainer);
                    } else if (mShowCommentButton) {
                        //无赞踩控件，有评论按钮
                        params.addRule(RelativeLayout.LEFT_OF, R.id.comment_me);
                    }
                }
                viewHolderTmp.txtName.setLayoutParams(params);
                // Passes the comment, its sub-comments, the sub-comment count and whether
                // commenting is allowed, so the second-level layout is refilled on each bind.
                viewHolderCommentTmp.twoLevelCommentLayout.setData(comment, comment.getSubCommentExt(), comment.getSubCmtCount(), isComment());
            } else if (holder instanceof MicroblogDetailPriaiseViewHolder) {
                MicroblogDetailPriaiseViewHolder viewHolderPriaiseTmp = (MicroblogDetailPriaiseViewHolder) holder;
                viewHolderPriaiseTmp.twoLevelCommentLayout.setVisibility(View.GONE);

                final CmtIrtInterAction praise = (CmtIrtInterAction) obj;
                uid = praise.getUid();
                name = praise.getDisplayName();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Praise rows have no time or content, so the name is centred vertically in the
                // row.
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                if (LanguageUtils.isArabic()) {
                    params.addRule(RelativeLayout.LEFT_OF, R.id.avatar);
                } else {
                    params.addRule(RelativeLayout.RIGHT_OF, R.id.avatar);
                }
                viewHolderTmp.txtName.setLayoutParams(params);
                viewHolderTmp.txtTime.setVisibility(View.GONE);
                viewHolderTmp.txtContent.setVisibility(View.GONE);
                viewHolderTmp.btnCommentMe.setVisibility(View.GONE);
                //点赞次数与名字的位置
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolderTmp.txtName.getLayoutParams();
                // One praise or fewer shows no counter. For example, an interaction count of 3
                // shows the times label filled with 3 and keeps the name to its left. An anchor id
                // of 0 removes the LEFT_OF rule.
                if (praise.getIrtNum() <= 1) {
                    viewHolderTmp.txtPraiseTimes.setVisibility(View.GONE);
                    layoutParams.addRule(RelativeLayout.LEFT_OF, 0);
                } else {
                    viewHolderTmp.txtPraiseTimes.setVisibility(View.VISIBLE);
                    viewHolderTmp.txtPraiseTimes.setText(String.format(mContext.getString(R.string.weibo_praise_times), praise
                            .getIrtNum()));
                    layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.tv_praise_times);
                }
            }

            // Name gravity follows the language direction for all three row kinds.
            if (LanguageUtils.isArabic()) {
                viewHolderTmp.txtName.setGravity(Gravity.RIGHT);
            } else {
                viewHolderTmp.txtName.setGravity(Gravity.LEFT);
            }
            // One click listener is created lazily and shared by all rows. Each avatar carries its
            // user id in its tag, boxed to Long, and the listener checks that before opening the
            // home page.
            ContentServiceAvatarManager.displayAvatar(uid, viewHolderTmp.imgAvatar);
            if (null == mClickAvatar) {
                mClickAvatar = new OnClickAvatarListener();
            }
            viewHolderTmp.imgAvatar.setTag(uid);
            viewHolderTmp.imgAvatar.setOnClickListener(mClickAvatar);

            UserAdapterHelper.displayUser(uid, viewHolderTmp.txtName, name);

            // The divider under the last row is made invisible rather than gone, so the row keeps
            // its height.
            if (position == getRealItemCount() - 1) {
                viewHolderTmp.divider.setVisibility(View.INVISIBLE);
            } else {
                viewHolderTmp.divider.setVisibility(View.VISIBLE);
            }

            // The listener captures the bound position, which is passed to the adapter listener as
            // the clicked index.
            viewHolderTmp.convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mThreeTypeAdapterListener) {
                        mThreeTypeAdapterListener.onItemClick(ThreeTypeAdapter.this, viewHolderTmp.convertView, position);
                    }
                }
            });
        } else if (holder instanceof MicroblogDetailSortViewHolder) {
            final MicroblogDetailSortViewHolder viewHolderSort = (MicroblogDetailSortViewHolder) holder;
            // The sort toggle is made clickable, and its click is forwarded to the
            // ICommentSortCallback if one is set.
            viewHolderSort.setCommentSortClickable(true);
            viewHolderSort.mTvByHotOrTimeSort.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sortItemViewClick(viewHolderSort);
                }
            });
        } else if (holder instanceof MicroblogHeadViewHolder) {
            // Header rows are delegated to handlerMicroHeadView with the same position.
            this.handlerMicroHeadView((MicroblogHeadViewHolder) holder, position);
        }
    }

    /**
     * 处理微博详情页面头部
     *
     * @param holder
     * @param position
     */
    private void handlerMicroHeadView(MicroblogHeadViewHolder holder, int position) {
        // The item at this position is the header marker entry; its user, time and content fill
        // the header views.
        final MicroblogCommentExt mMicroblogCommentExt = (MicroblogCommentExt) getItem(position);
        //用户头像
        ContentServiceAvatarManager.displayAvatar(mMicroblogCommentExt.getUser().getUid(),
                holder.avatar);
        //用户头像点击事件
        holder.avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar click uses the comment's own uid getter, while the avatar image uses
                // the uid of its user object.
                WeiboActivityUtils.toMicroblogHomePageActivity(mContext, mMicroblogCommentExt.getUid());
            }
        });

        //用户昵称
        UserAdapterHelper.displayUser(mMicroblogCommentExt.getUser().getUid(), holder.name, mMicroblogCommentExt.getUser().getNickname());
        //发布时间
        holder.time.setText(WeiboUtil.format2HumanTime(mContext,
                mMicroblogCommentExt.getLTimestamp()));
        //评论事件
        holder.commentMe.setVisibility(View.GONE);//默认隐藏
        // With the comment menu configured, the button opens the comment screen for result,
        // prefilled with the reply prefix, a space, @ and the commenter's nickname; a nickname X
        // gives the prefix followed by " @X".
        if (CommentMenuManager.isCommentMenuConfig()) {
            holder.commentMe.setVisibility(View.VISIBLE);
            final String content = mContext.getResources().getString(
                    R.string.weibo_reply_comment_head_no_at)
                    + " @" + mMicroblogCommentExt.getUser().getNickname();
            holder.commentMe.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    WeiboActivityUtils.toMicroblogCommentActivityForResult(mContext,
                            mMicroblogCommentExt.getMicroblogInfoExt(), mMicroblogCommentExt.getId(),
                            content, 3, mViewConfig.bizContextId,
                            mMicroblogCommentExt.getUid(), "", false);
                }
            });

            holder.commentMe.setImageResource(isComment() ? R.drawable.weibo_xy_btn_comment_normal : R.drawable.weibo_xy_btn_comment_forbid);
            holder.commentMe.setEnabled(isComment());
        }

        //头部的评论内容
        holder.llContentLayout.setMicroblogCommentExt(mMicroblogCommentExt);
        holder.llContentLayout.content.setText(mMicroblogCommentExt.getContentSS());
        holder.llContentLayout.content.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
        //原文
        holder.tvOriginMicro.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen of the microblog this comment belongs to, passing false
                // for both flags and the adapter's view config.
                WeiboActivityUtils.toMicroblogDetailActivity(mContext,
                        mMicroblogCommentExt.getMicroblogInfoExt(), false, false, mViewConfig);
            }
        });
    }

    /**
     * 为评论条目添加赞与踩
     *
     * @param viewHolderTmp
     * @param position
     */
    private void addPraiseView(final MicroblogDetailViewHolder viewHolderTmp, final int position) {
        // Runs only when the praise or up-and-down menu is configured and the row root is a
        // RelativeLayout, since the footer is added as a direct child of that root.
        if ((CommentMenuManager.isPraiseMenuConfig() || CommentMenuManager.isUpStepMenuConfig()) && viewHolderTmp.convertView instanceof RelativeLayout) {
            final RelativeLayout mainLayout = (RelativeLayout) viewHolderTmp.convertView;

            RelativeLayout.LayoutParams mPraiseParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            // A holder that was bound before may already carry a footer. It is found through its
            // view tag and reused instead of adding another one.
            IPraiseItemProxy iPraiseItemProxy = getIPraiseItemProxy(mainLayout);
            // Hidden first so that it stays hidden on every early return below.
            if (null != iPraiseItemProxy && null != iPraiseItemProxy.getFooterItemView()) {
                iPraiseItemProxy.getFooterItemView().setVisibility(View.GONE);
            }

            // Footers belong only to comment mode with replies. In any other mode an existing
            // footer is removed from the row and the method returns.
            if (mCurrentType == TYPE_COMMENT && null != mReplyList && !mReplyList.isEmpty()) {
                mPraiseParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_detail_view_comment_list_item_praise_bottom_margin_top);
                //与评论按钮相邻
                if (CommentMenuManager.isCommentMenuConfig() && mShowCommentButton) {
                    if (LanguageUtils.isArabic()) {
                        mPraiseParams.addRule(RelativeLayout.RIGHT_OF, R.id.comment_me);
                    } else {
                        mPraiseParams.addRule(RelativeLayout.LEFT_OF, R.id.comment_me);
                    }
                } else {
                    mPraiseParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
            } else {
                //不是评论列表时移除赞踩视图
                if (null != iPraiseItemProxy) {
                    mainLayout.removeView(iPraiseItemProxy.getFooterItemView());
                }
                return;
            }

            mPraiseParams.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);

            // A new footer is created only when none was found. It is the praise view if the
            // praise menu is configured, else the up-and-down view, which also places this row's
            // animation layer beside the same neighbour and routes its effect events to it.
            if (null == iPraiseItemProxy) {
                if (CommentMenuManager.isPraiseMenuConfig()) {
                    iPraiseItemProxy = new ItemPraiseView(viewHolderTmp.convertView.getContext(), mViewConfig);
                } else if (CommentMenuManager.isUpStepMenuConfig()) {
                    iPraiseItemProxy = new ItemUpStepView(viewHolderTmp.convertView.getContext(), mViewConfig);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolderTmp.praiseAnimationLayout.getLayoutParams();
                    layoutParams.topMargin = 0;
                    if (CommentMenuManager.isCommentMenuConfig() && mShowCommentButton) {
                        if (LanguageUtils.isArabic()) {
                            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.comment_me);
                        } else {
                            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.comment_me);
                        }
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    }
                    //右边间距
                    layoutParams.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
                    viewHolderTmp.praiseAnimationLayout.setLayoutParams(layoutParams);

                    ((ItemUpStepView) iPraiseItemProxy).setPraiseEffectListener(new PrivilegeManager.PraiseEffectListener() {
                        @Override
                        public void preparedForAnimation(int praiseState, float x, float y) {
                            viewHolderTmp.praiseAnimationLayout.prepareLayout(x, y);
                            viewHolderTmp.praiseAnimationLayout.showPraiseEffect(praiseState);
                        }
                    });
                }
                if (null != iPraiseItemProxy) {
                    // The proxy is stored as the footer view's tag so that getIPraiseItemProxy can
                    // find it when this holder is bound again.
                    iPraiseItemProxy.getFooterItemView().setTag(iPraiseItemProxy);
                    mainLayout.addView(iPraiseItemProxy.getFooterItemView(), mPraiseParams);
                }
            }

            // Only the up-and-down control uses the animation layer; with plain praise it stays
            // hidden.
            if (CommentMenuManager.isPraiseMenuConfig()) {
                viewHolderTmp.praiseAnimationLayout.setVisibility(View.GONE);
            } else if (CommentMenuManager.isUpStepMenuConfig()) {
                viewHolderTmp.praiseAnimationLayout.setVisibility(View.VISIBLE);
            }

            //存在评论时设值
            if (null != iPraiseItemProxy) {
                // Binds the comment at this row to the footer. Position indexes mReplyList safely
                // because the row count equals its size in comment mode. Comments that still carry
                // a PostParam hide the footer again.
                iPraiseItemProxy.setComment(mReplyList.get(position));
                iPraiseItemProxy.getFooterItemView().setVisibility(View.VISIBLE);
                //发送中的评论不显示赞踩
                if (null != mReplyList.get(position).getPostParam()) {
                    iPraiseItemProxy.getFooterItemView().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 添加赞与踩的底部
     *
     * @param holder
     * @param mMicroblogCommentExt
     */
    private void addPraiseView(MicroblogHeadViewHolder holder, final MicroblogCommentExt mMicroblogCommentExt) {
        // Builds a new footer on each call and inserts it into the header's praise layout.
        // getHeadViewHolder calls it once per inflated header view.
        if (CommentMenuManager.isPraiseMenuConfig() || CommentMenuManager.isUpStepMenuConfig()) {
            final PraiseAnimationLayout ivPraiseEffectlayout = holder.ivPraiseEffectlayout;
            final RelativeLayout llPraiseLayout = holder.llPraiseLayout;

            IPraiseItemProxy iPraiseItemProxy = null;
            if (CommentMenuManager.isPraiseMenuConfig()) {
                iPraiseItemProxy = new ItemPraiseView(mContext, mViewConfig);
            } else if (CommentMenuManager.isUpStepMenuConfig()) {
                //踩或赞
                iPraiseItemProxy = new ItemUpStepView(mContext, mViewConfig);
                ((ItemUpStepView) iPraiseItemProxy).setPraiseEffectListener(new PrivilegeManager.PraiseEffectListener() {
                    @Override
                    public void preparedForAnimation(int praiseState, float x, float y) {
                        ivPraiseEffectlayout.prepareLayout(x, y);
                        ivPraiseEffectlayout.showPraiseEffect(praiseState);
                    }
                });
            }

            if (null != iPraiseItemProxy) {
                // Count changes are broadcast using the praise and tread state read from the
                // comment's object count, not the counts passed in. The local forward broadcast is
                // declined and footer clicks are not consumed.
                iPraiseItemProxy.setCallback(new CustomFooterView.Bridge() {
                    @Override
                    public void notifyChangePraiseCount(int originalPraiseCount, int newPraiseCount) {
                        BroadcastHelper.sendRefreshCommentLikeBroadcast(mContext, mMicroblogCommentExt.getId(), mMicroblogCommentExt.getObjectCount().isPraised(), mMicroblogCommentExt.getObjectCount().getPraise(), false);
                    }

                    @Override
                    public void notifyChangeTreadCount(int originalTreadCount, int newTreadCount) {
                        BroadcastHelper.sendRefreshCommentTreadBroadcast(mContext, mMicroblogCommentExt.getId(), mMicroblogCommentExt.getObjectCount().isTread(), mMicroblogCommentExt.getObjectCount().getTread());
                    }

                    @Override
                    public boolean isNeedLocalForwardBroadcast() {
                        return false;
                    }

                    @Override
                    public boolean onFooterViewClick() {
                        return false;
                    }
                });

                //赞与踩的底部布局
                RelativeLayout.LayoutParams mPraiseParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mPraiseParams.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge);
                mPraiseParams.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_list_comment_praise_animation_margin_right);
                // Index 0 puts the footer before any children already in the praise layout.
                llPraiseLayout.addView(iPraiseItemProxy.getFooterItemView(), 0, mPraiseParams);

                //存在评论时设值
                iPraiseItemProxy.setComment(mMicroblogCommentExt);

                iPraiseItemProxy.getFooterItemView().setVisibility(View.VISIBLE);

                if (CommentMenuManager.isPraiseMenuConfig()) {
                    ivPraiseEffectlayout.setVisibility(View.GONE);
                } else if (CommentMenuManager.isUpStepMenuConfig()) {
                    ivPraiseEffectlayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Hands the sort bar holder to the callback; nothing happens when none is set.
     */
    private void sortItemViewClick(MicroblogDetailSortViewHolder holder) {
        if (null != mCallback) {
            mCallback.onCommentSortCallback(holder);
        }
    }

    /**
     * 获得item的个数
     *
     * @return
     */
    @Override
    public int getRealItemCount() {
        // An empty or missing list still reports one row, the placeholder. For example, an empty
        // comment list gives 1, while three reply entries give 3, counting any marker entries
        // among them.
        if (isAdapterContentEmpty()) {
            return DEFAULT_SIZE;
        } else {
            switch (mCurrentType) {
                case TYPE_FORWARD:// 转发
                    return mRetweetList.size();
                case TYPE_COMMENT:// 评论
                    return mReplyList.size();
                case TYPE_PRAISE:// 赞
                    return mUserList.size();
            }
        }
        return 0;
    }

    /**
     * 数据是否为null或者空
     *
     * @return
     */
    public boolean isAdapterContentEmpty() {
        // Any type other than the three list types, including -1, counts as empty, which makes the
        // adapter show only the placeholder.
        switch (mCurrentType) {
            case TYPE_FORWARD:// 转发
                return mRetweetList == null || mRetweetList.isEmpty();
            case TYPE_COMMENT:// 评论
                return mReplyList == null || mReplyList.isEmpty();
            case TYPE_PRAISE:// 赞
                return mUserList == null || mUserList.isEmpty();
        }
        return true;
    }

    /**
     * 获得条目中已添加的赞与踩视图
     *
     * @param mainLayout
     * @return
     */
    private static IPraiseItemProxy getIPraiseItemProxy(RelativeLayout mainLayout) {
        // Scans the direct children and returns the proxy of the first FrameLayout or LinearLayout
        // whose tag is set, or null when none is found. Such tags are cast to IPraiseItemProxy, so
        // these children must carry either no tag or a proxy.
        IPraiseItemProxy iPraiseItemProxy = null;
        for (int i = 0, count = mainLayout.getChildCount(); i < count; i++) {
            View childAt = mainLayout.getChildAt(i);
            if (childAt instanceof FrameLayout || childAt instanceof LinearLayout) {
                iPraiseItemProxy = (IPraiseItemProxy) childAt.getTag();
                if (null != iPraiseItemProxy) {
                    return iPraiseItemProxy;
                }
            }
        }
        return iPraiseItemProxy;
    }

    /**
     * 停止加载，不刷新数据
     */
    public void stopProgress() {
        // Ends the loading state without refreshing the list.
        stopProgress(false);
    }

    /**
     * 停止加载并判断是否刷新数据
     *
     * @param notifyDataSetChanged 停止加载后是否刷新数据
     */
    public void stopProgress(boolean notifyDataSetChanged) {
        // After this, an empty list binds the empty image and hint instead of the spinner.
        mIsProgress = false;
        if (notifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    /**
     * 删除item
     *
     * @param id
     * @param type 类型 0,转发 1,评论 2,赞
     */
    public void deleteItem(String id, int type) {
        // Removes at most one matching entry and ignores the praise type. The caller refreshes the
        // view.
        switch (type) {
            case TYPE_FORWARD:// 转发
                if (mRetweetList != null && !mRetweetList.isEmpty()) {
                    // The loop breaks right after the removal, so iteration never continues over
                    // the changed list.
                    for (MicroblogInfoExt microblog : mRetweetList) {
                        if (microblog.getId().equals(id)) {
                            mRetweetList.remove(microblog);
                            break;
                        }
                    }
                }
                break;
            case TYPE_COMMENT:// 评论
                if (mReplyList != null && !mReplyList.isEmpty()) {
                    for (MicroblogCommentExt comment : mReplyList) {
                        // Entries without an id are skipped.
                        if (!TextUtils.isEmpty(comment.getId())) {
                            if (comment.getId().equals(id)) {
                                // When the comment being removed is the last real one, its sort
                                // marker goes too. With two entries [sort, comment], the sort
                                // entry at 0 is removed; with three entries [header, sort,
                                // comment], the sort entry at 1 is removed, leaving only the
                                // header.
                                if (mReplyList.size() == 2 && isSortItemViewInfo(mReplyList.get(0))) {//去除一级评论排序的头部排序信息
                                    mReplyList.remove(0);
                                } else if (mReplyList.size() == 3 && isSortItemViewInfo(mReplyList.get(1))) {//去掉全部回复排序的信息
                                    mReplyList.remove(1);
                                }
                                // Removed by object, so the index shift caused by removing the
                                // marker does not matter.
                                mReplyList.remove(comment);
                                break;
                            }
                        }
                    }
                }
                break;
            case TYPE_PRAISE:// 赞
                break;
        }
    }

    /**
     * 添加转发
     */
    public void addRetweet(MicroblogInfoExt weiboInfo) {
        // New forwards go to the front.
        if (mRetweetList == null) {
            mRetweetList = new ArrayList<>();
        }
        mRetweetList.add(0, weiboInfo);
    }

    /**
     * 添加转发列表
     *
     * @param weiboInfoList
     */
    public void addRetweetList(List<MicroblogInfoExt> weiboInfoList) {
        // Adopts the given list when none exists; otherwise appends all of its items.
        if (mRetweetList == null) {
            mRetweetList = weiboInfoList;
        } else {
            mRetweetList.addAll(weiboInfoList);
        }
    }

    /**
     * 添加评论
     *
     * @param comment
     */
    public void addComment(MicroblogCommentExt comment) {
        if (mReplyList == null) {
            mReplyList = new ArrayList<MicroblogCommentExt>();
        }
        //新插入一条数据的位置，在头部信息和排序按钮之下
        int index = 0;
        // The new comment goes after any leading markers. With [header, sort, ...] it goes to
        // index 2; with the header or the sort marker first it goes to 1; otherwise to 0. For
        // example, [sort, c1, c2] gives index 1, so the new comment precedes c1.
        if (!mReplyList.isEmpty()) {
            if (mReplyList.size() >= 2 && isFirstCommentLevelInfo(mReplyList.get(0)) && isSortItemViewInfo(mReplyList.get(1))) {
                index = 2;
            } else if (mReplyList.size() >= 1 && isFirstCommentLevelInfo(mReplyList.get(0)) || isSortItemViewInfo(mReplyList.get(0))) {
                index = 1;
            }
        }
        mReplyList.add(index, comment);
    }

    /**
     * 添加评论列表
     *
     * @param commentList
     */
    public void addCommentList(List<MicroblogCommentExt> commentList) {
        if (mReplyList == null) {
            mReplyList = commentList;
        } else {
            mReplyList.addAll(commentList);
        }
    }

    /**
     * 发送评论成功后，用返回的评论替换本地发送中的评论
     *
     * @param comment
     */
    public void setSendCommentSuccess(MicroblogCommentExt comment, long localCreateAt) {
        // A pending local comment is matched by id 0 and the creation time it was posted with,
        // then replaced in place. If none matches, the server comment is added through addComment.
        // When the list is null or empty, nothing is added.
        if (null != mReplyList && !mReplyList.isEmpty()) {
            boolean isExist = false;
            for (int i = 0; i < mReplyList.size(); i++) {
                MicroblogCommentExt localComment = mReplyList.get(i);
                if (localComment.getCmtId() == 0 && null != localComment.getPostParam() && localComment.getPostParam().getLocalCreateAt() == localCreateAt) {
                    mReplyList.remove(i);
                    mReplyList.add(i, comment);
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                addComment(comment);
            }
        }
    }

    /**
     * 发送回复成功后，添加到对应评论的子评论中
     *
     * @param msgHasId
     */
    public void setSendSubCommentSuccess(MicroblogCommentExt msgHasId) {
        // The reply is attached to the first real comment whose id equals the reply's object id,
        // placed first among its sub-comments, and that comment's sub-comment count is raised by
        // one. Header entries are skipped even if their id matches.
        if (null != mReplyList && !mReplyList.isEmpty()) {
            for (int i = 0; i < mReplyList.size(); i++) {
                MicroblogCommentExt localComment = mReplyList.get(i);

                if (null != localComment.getId() && localComment.getId().equals(msgHasId.getObjectId()) && !isFirstCommentLevelInfo(localComment)) {//头部信息条目不处理
                    ArrayList<MicroblogCommentExt> subCommentExt = localComment.getSubCommentExt();
                    if (null == subCommentExt) {
                        subCommentExt = new ArrayList<>();
                        localComment.setSubCommentExt(subCommentExt);
                    }
                    subCommentExt.add(0, msgHasId);
                    //修改数值
                    localComment.setSubCmtCount(localComment.getSubCmtCount() + 1);
                    break;
                }
            }
        }
    }

    /**
     * 发送评论失败后，标记为发送失败
     *
     * @param ueHashCode
     */
    public void setSendCommentFail(long ueHashCode) {
        // Flags the first pending comment whose PostParam creation time equals the given value as
        // failed, so a later bind shows the resend hint.
        if (null != mReplyList && !mReplyList.isEmpty()) {
            for (MicroblogCommentExt localComment : mReplyList) {
                if (localComment.getCmtId() == 0) {
                    PostParam postParam = localComment.getPostParam();
                    if (postParam != null && postParam.getLocalCreateAt() == ueHashCode) {
                        postParam.setIsFailToSend(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 设置赞列表
     *
     * @param data
     */
    public void setPraiseUserList(List<CmtIrtInterAction> data) {
        // Copies the items into the adapter's own list; a null argument just clears it.
        mUserList.clear();
        if (data != null) {
            mUserList.addAll(data);
        }
    }

    /**
     * 添加赞列表
     *
     * @param data
     */
    public void addPraiseUserList(List<CmtIrtInterAction> data) {
        if (data == null) {
            return;
        }
        // Duplicates are checked against the list as it grows, so repeated uids within the same
        // input are also added only once.
        for (CmtIrtInterAction robPraise : data) {
            // indexOfUser is a linear scan, so this costs the list size times the input size.
            if (-1 == indexOfUser(mUserList, robPraise.getUid())) {
                // 按uid去重
                mUserList.add(robPraise);
            }
        }
    }

    /**
     * 根据用户id查找数组的指定索引，不存在则为-1
     *
     * @param mPraiseList
     * @param uid
     * @return
     */
    public static int indexOfUser(List<CmtIrtInterAction> mPraiseList, long uid) {
        // Linear search. Returns the first index whose uid matches, or -1 for a null or empty list
        // or when no entry matches.
        if (null != mPraiseList && !mPraiseList.isEmpty()) {
            int i;
            for (i = 0; i < mPraiseList.size(); i++) {
                if (mPraiseList.get(i).getUid() == uid) {
                    break;
                }
            }
            if (i < mPraiseList.size()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 修改赞列表，对应赞和取消赞
     *
     * @param isPraised true点赞 false 取消赞
     * @param userId
     * @param praise
     */
    public void modifyPraiseUser(boolean isPraised, long userId, CmtIrtInterAction praise) {
        // Unpraise removes the first entry with the given user id. Praise moves the given entry to
        // the front, dropping any older entry with the same uid, so praise must be non-null in
        // that case. The list is refreshed only while the praise tab is shown.
        if (!isPraised) {//取消赞  用户id
            for (CmtIrtInterAction praiseTmp : mUserList) {
                if (praiseTmp.getUid() == userId) {
                    mUserList.remove(praiseTmp);
                    break;
                }
            }
        } else {
            //避免重复
            int index = indexOfUser(mUserList, praise.getUid());
            if (-1 != index) {
                mUserList.remove(index);
            }
            //赞添加到开始位置
            mUserList.add(0, praise);
        }

        if (isPraiseShow()) {
            notifyDataSetChanged();
        }

    }

    /**
     * 按时间插入转发条目，已存在则不插入
     *
     * @param mWeiboInfo
     * @return
     */
    public boolean updateRetweet(MicroblogInfoExt mWeiboInfo) {
        // Keeps newer forwards first by inserting after the last entry whose timestamp is later,
        // and returns false if an entry with the same mid exists. For example, timestamps [30, 20,
        // 10] and a new one at 15 give index 2, so the list becomes [30, 20, 15, 10]; a new one at
        // 40 goes to index 0.
        final int itemCount = null == mRetweetList ? 0 : mRetweetList.size();
        if (null == mRetweetList) {
            mRetweetList = new ArrayList<>();
            mRetweetList.add(mWeiboInfo);
        } else {
            if (itemCount == 0) {//没有数据,直接添加第一条
                mRetweetList.add(mWeiboInfo);
            } else {//按时间优先排序
                //插入到最后一条时间更晚的条目之后
                int index = 0;
                for (int i = 0; i < itemCount; i++) {
                    final MicroblogInfoExt infoExt = mRetweetList.get(i);
                    //已存在则不添加
                    if (infoExt.getMid() == mWeiboInfo.getMid()) {
                        return false;
                    }
                    if (infoExt.getLTimestamp() > mWeiboInfo.getLTimestamp()) {
                        index = i + 1;
                    }
                    //遍历结束后插入
                    if (i == itemCount - 1) {
                        // Insertion waits for the last iteration so that a duplicate mid anywhere
                        // in the list is seen first.
                        mRetweetList.add(index, mWeiboInfo);
                    }
                }
            }
        }
        return true;
    }

    public void setCurMicroblogUser(MicroblogUser mCurMicroblogUser) {
        this.mCurMicroblogUser = mCurMicroblogUser;
    }


    /***********************************************获得评论需要用到的数据******************************************************/
    public MicroblogCommentExt getSortItemInfo() {
        // Builds the marker entry for the sort bar row; only its ext object is set.
        MicroblogCommentExt huiXie = new MicroblogCommentExt();
        huiXie.setExtObject(ThreeTypeAdapter.SORT_ITEM_FLAG);
        return huiXie;
    }

    /**
     * Compares the ext object with the flag string and returns false for null.
     */
    public boolean isSortItemViewInfo(MicroblogCommentExt comment) {
        return null != comment && ThreeTypeAdapter.SORT_ITEM_FLAG.equals(comment.getExtObject());
    }

    public boolean isFirstCommentLevelInfo(MicroblogCommentExt comment) {
        return null != comment && ThreeTypeAdapter.FIRST_LEVEL_ITEM_FLAG.equals(comment.getExtObject());
    }


    /**
     * 状态 - 转发（当前）
     *
     * @return
     */
    public boolean isForwardShow() {
        return mCurrentType == TYPE_FORWARD;
    }

    /**
     * 状态 - 评论（当前）
     *
     * @return
     */
    public boolean isCommentShow() {
        return mCurrentType == TYPE_COMMENT;
    }

    /**
     * 状态 - 赞（当前）
     *
     * @return
     */
    public boolean isPraiseShow() {
        return mCurrentType == TYPE_PRAISE;
    }

    public int getCurrentType() {
        return mCurrentType;
    }

    /**
     * Changing the type does not refresh the list; callers notify after changing it.
     */
    public void setCurrentType(int mCurrentType) {
        this.mCurrentType = mCurrentType;
    }

    /**
     * Holds the views of the item layout shared by forward, comment and praise rows, plus the
     * visibility presets for the placeholder and data states.
     */
    public static class MicroblogDetailViewHolder extends RecyclerView.ViewHolder {

        View convertView;
        RelativeLayout llRepost;
        ImageView imgAvatar;
        TextView txtName;
        TextView txtPraiseTimes;
        CommentContentTranslateView txtContent;
        TextView txtTime;
        ImageButton btnCommentMe;
        ImageView voidImg;
        TextView noCommentHintTv;
        ProgressBar progress;
        View divider;
        TextView tvShowTips;
        PraiseAnimationLayout praiseAnimationLayout;
        TwoLevelCommentLayout twoLevelCommentLayout;

        public MicroblogDetailViewHolder(View convertView) {
            super(convertView);
            initView(convertView);
        }

        private void initView(View convertView) {
            this.convertView = convertView;
            llRepost = (RelativeLayout) convertView.findViewById(R.id.click_repost);
            imgAvatar = (ImageView) this.convertView.findViewById(R.id.avatar);
            txtName = (TextView) this.convertView.findViewById(R.id.name);
            txtContent = (CommentContentTranslateView) this.convertView.findViewById(R.id.ll_content_layout);
            txtTime = (TextView) this.convertView.findViewById(R.id.time);
            btnCommentMe = (ImageButton) this.convertView.findViewById(R.id.comment_me);

            voidImg = (ImageView) this.convertView.findViewById(R.id.void_img);
            noCommentHintTv = (TextView) this.convertView.findViewById(R.id.tv_no_comment_hint);
            progress = (ProgressBar) this.convertView.findViewById(R.id.progress);
            divider = this.convertView.findViewById(R.id.divider);
            tvShowTips = (TextView) this.convertView.findViewById(R.id.tvShowTips);
            praiseAnimationLayout = (PraiseAnimationLayout) this.convertView.findViewById(R.id.ivPraiseEffectlayout);
            txtPraiseTimes = (TextView) convertView.findViewById(R.id.tv_praise_times);
            twoLevelCommentLayout = (TwoLevelCommentLayout) this.convertView.findViewById(R.id.tlcl_view);
        }

        /**
         * Empty state: hides the content views and the spinner and shows the given image. The hint
         * text is set separately by setVoidStrHint.
         */
        public void setVoidImg(int imgId) {
            imgAvatar.setVisibility(View.GONE);
            txtName.setVisibility(View.GONE);
            txtContent.setVisibility(View.GONE);
            txtTime.setVisibility(View.GONE);
            btnCommentMe.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            voidImg.setVisibility(View.VISIBLE);
            voidImg.setImageResource(imgId);
            tvShowTips.setVisibility(View.GONE);
        }

        public void setStrHintVisible(boolean isShow) {
            noCommentHintTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }

        public void setVoidStrHint(int resId) {
            noCommentHintTv.setVisibility(View.VISIBLE);
            noCommentHintTv.setText(resId);
        }

        /**
         * Data state: restores the content views and hides the spinner, the empty image and the
         * tip. The empty hint is hidden separately by setStrHintVisible(false).
         */
        public void reSetView() {
            imgAvatar.setVisibility(View.VISIBLE);
            txtName.setVisibility(View.VISIBLE);
            txtContent.setVisibility(View.VISIBLE);
            txtTime.setVisibility(View.VISIBLE);
            btnCommentMe.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            voidImg.setVisibility(View.GONE);
            tvShowTips.setVisibility(View.GONE);
        }

        /**
         * Loading state: the spinner is shown and the content views and empty image are hidden;
         * the hint text is left as it was.
         */
        public void showProgress() {
            imgAvatar.setVisibility(View.GONE);
            txtName.setVisibility(View.GONE);
            txtContent.setVisibility(View.GONE);
            txtTime.setVisibility(View.GONE);
            btnCommentMe.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            voidImg.setVisibility(View.GONE);
        }

        /**
         * 设置有关内容的view视图都不显示
         */
        public void setAllViewGone() {
            // Leaves the spinner and the empty image as they were.
            imgAvatar.setVisibility(View.GONE);
            btnCommentMe.setVisibility(View.GONE);
            txtContent.setVisibility(View.GONE);
            txtName.setVisibility(View.GONE);
            txtTime.setVisibility(View.GONE);
        }

        /**
         * 将整个条目隐藏起来
         */
        public void setContentViewGone() {
            convertView.setVisibility(View.GONE);
        }
    }

    /**
     * The three subclasses add no views. They let the view type and the binding branch be told
     * apart by class.
     */
    public static class MicroblogDetailForwardViewHolder extends MicroblogDetailViewHolder {

        public MicroblogDetailForwardViewHolder(View convertView) {
            super(convertView);
        }

        public static MicroblogDetailViewHolder createViewHolderView(View convertView) {
            return new MicroblogDetailForwardViewHolder(convertView);
        }

    }

    public static class MicroblogDetailCommentViewHolder extends MicroblogDetailViewHolder {

        public MicroblogDetailCommentViewHolder(View convertView) {
            super(convertView);
        }

        public static MicroblogDetailViewHolder createViewHolderView(View convertView) {
            return new MicroblogDetailCommentViewHolder(convertView);
        }

    }

    public static class MicroblogDetailPriaiseViewHolder extends MicroblogDetailViewHolder {

        public MicroblogDetailPriaiseViewHolder(View convertView) {
            super(convertView);
        }

        public static MicroblogDetailViewHolder createViewHolderView(View convertView) {
            return new MicroblogDetailPriaiseViewHolder(convertView);
        }

    }

    /**
     * Holder for the sort bar row; a tap on its toggle is routed to ICommentSortCallback.
     */
    public static class MicroblogDetailSortViewHolder extends ViewHolder {
        public View v;
        public TextView mTvByHotOrTimeSort;

        public MicroblogDetailSortViewHolder(View view) {
            super(view);
            intView(view);
        }

        private void intView(View v) {
            this.v = v;
            mTvByHotOrTimeSort = (TextView) v.findViewById(R.id.tvByHotOrTimeSort);
        }

        public static MicroblogDetailSortViewHolder createViewHolderView(View convertView) {
            return new MicroblogDetailSortViewHolder(convertView);
        }

        public void setCommentSortClickable(boolean isClickable) {
            mTvByHotOrTimeSort.setClickable(isClickable);
        }
    }

    /**
     * Holder for the header row that shows the comment being replied to, with a slot for the
     * praise footer.
     */
    public static class MicroblogHeadViewHolder extends ViewHolder {
        public View v;
        public TextView time; // 时间
        public ImageView avatar;// 头像
        public TextView name;// 名称
        public ImageButton commentMe;// 评论按钮
        public TextView tvOriginMicro;//查看原微博
        public CommentContentTranslateView llContentLayout;// 内容

        public RelativeLayout llPraiseLayout;//赞与踩
        public PraiseAnimationLayout ivPraiseEffectlayout;

        public MicroblogHeadViewHolder(View view) {
            super(view);
            intView(view);
        }

        private void intView(View v) {
            this.v = v;
            time = (TextView) v.findViewById(R.id.tv_time);
            avatar = (ImageView) v.findViewById(R.id.avatar);
            name = (TextView) v.findViewById(R.id.name);
            commentMe = (ImageButton) v.findViewById(R.id.comment_me);
            tvOriginMicro = (TextView) v.findViewById(R.id.tv_see_origin_micro);
            llPraiseLayout = (RelativeLayout) v.findViewById(R.id.ll_praise_layout);
            ivPraiseEffectlayout = (PraiseAnimationLayout) v.findViewById(R.id.ivPraiseEffectlayout);
            llContentLayout = (CommentContentTranslateView) v.findViewById(R.id.ll_content_layout);
        }

        /**
         * 创建视图
         *
         * @param convertView
         * @return
         */
        public static MicroblogHeadViewHolder createViewHolderView(View convertView) {
            return new MicroblogHeadViewHolder(convertView);
        }
    }

    /***********************************************OnClickAvatarListener******************************************************/
    class OnClickAvatarListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The tag is the uid set during binding; any other tag is ignored.
            Object tag = v.getTag();
            if (null != tag && tag instanceof Long) {
                long userId = (Long) tag;
                WeiboActivityUtils.toMicroblogHomePageActivity(mContext, userId);
            }
        }
    }

    public interface ICommentSortCallback {
        public void onCommentSortCallback(MicroblogDetailSortViewHolder mDetailSortViewHolder);
    }

    public void setCommentSortCallback(ICommentSortCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Receives row clicks with the bound position, and taps on a comment's reply button.
     */
    public interface ThreeTypeAdapterListener {
        public void onItemClick(ThreeTypeAdapter adapter, View view, int postion);

        public void onCommentMeClick(MicroblogCommentExt localComment);
    }

    public void setThreeTypeAdapterListener(ThreeTypeAdapterListener listener) {
        mThreeTypeAdapterListener = listener;
    }

    /**
     * Does not refresh bound rows; the new state applies from the next bind.
     */
    public void setComment(boolean b) {
        isComment = b;
    }

    public boolean isComment() {
        return isComment;
    }

    /**
     * 刷新评论信息
     *
     * @param data
     */
    public void refreshCommentInfo(Intent data) {
        // data must be non-null when the list has entries. The comment is found by the "tweet_id"
        // extra among real comments, skipping the sort and header markers, and BroadcastHelper
        // applies the intent's changes to it. The list is refreshed only when BroadcastHelper
        // reports a change and the comment tab is shown.
        if (null == mReplyList || mReplyList.isEmpty()) {
            return;
        }

        final String tweetId = data.getStringExtra("tweet_id");
        MicroblogCommentExt tmp = null;
        for (int i = 0; i < mReplyList.size(); i++) {
            MicroblogCommentExt item = mReplyList.get(i);
            if (null != item && !SORT_ITEM_FLAG.equals(item.getExtObject()) && !FIRST_LEVEL_ITEM_FLAG.equals(item.getExtObject())) {
                if (null != item.getId() && item.getId().equals(tweetId)) {
                    tmp = item;
                    break;
                }
            }
        }

        if (null == tmp) {
            return;
        }

        if (BroadcastHelper.recRefreshCommentBroadcast(tmp, data)) {
            //有点赞数据改变
            if (isCommentShow()) {
                notifyDataSetChanged();
            }
        }
    }
}

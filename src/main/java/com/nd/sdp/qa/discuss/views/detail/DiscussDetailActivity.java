/*
 * Shows one discussion question with its paged comments, and lets the user follow it, like it,
 * like comments, and post comments or replies that may carry uploaded pictures. On create it
 * registers for bus events and wires the views, then asks the presenter for the question and the
 * follow status. Results come back through the DiscussDetailView callbacks, which fill the header
 * and the list and track paging in page and noMore. Sending goes through the reply sheet, an
 * optional upload, the presenter and local database records, and then the first comment page is
 * reloaded. Positions stored from list clicks tie later sends and bus events to the right list
 * item.
 */
package com.nd.sdp.qa.discuss.views.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.edu.multimedia.data.UploadResultInfo;
import com.nd.hy.android.edu.multimedia.upload.BaseUploadDialog;
import com.nd.hy.android.edu.multimedia.upload.TokenUploader;
import com.nd.hy.android.edu.multimedia.upload.UploadOption;
import com.nd.hy.android.edu.multimedia.upload.exception.UploadException;
import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.qa.discuss.base.BizConfig;
import com.nd.sdp.qa.discuss.base.page.BizMvpActivity;
import com.nd.sdp.qa.discuss.macro.BizConst;
import com.nd.sdp.qa.discuss.model.bo.CommentCountInfo;
import com.nd.sdp.qa.discuss.model.bo.DiscussOwnerParam;
import com.nd.sdp.qa.discuss.model.bo.ReplySendData;
import com.nd.sdp.qa.discuss.model.vo.AnswerCreateVo;
import com.nd.sdp.qa.discuss.model.vo.AnswerVo;
import com.nd.sdp.qa.discuss.model.vo.QAAttachPicture;
import com.nd.sdp.qa.discuss.model.vo.QuestionVo;
import com.nd.sdp.qa.discuss.model.vo.VersionVo;
import com.nd.sdp.qa.discuss.request.manager.DiscussAnswerManager;
import com.nd.sdp.qa.discuss.request.manager.DiscussJoinManager;
import com.nd.sdp.qa.discuss.storage.table.DiscussAnswerPo;
import com.nd.sdp.qa.discuss.storage.table.DiscussJoinPo;
import com.nd.sdp.qa.discuss.utils.FileUtils;
import com.nd.sdp.qa.discuss.utils.SdpConfigUtils;
import com.nd.sdp.qa.discuss.utils.StatInfoUtils;
import com.nd.sdp.qa.discuss.utils.TimeUtils;
import com.nd.sdp.qa.discuss.utils.UrlExchangeHelper;
import com.nd.sdp.qa.discuss.utils.XPadAdaptHelper;
import com.nd.sdp.qa.discuss.views.common.file.view.MediaFileView;
import com.nd.sdp.qa.discuss.views.common.helper.DiscussFollowHelper;
import com.nd.sdp.qa.discuss.views.detail.adapter.CommentReplyListAdapter;
import com.nd.sdp.qa.discuss.views.detail.fragment.DiscussReplyFragment;
import com.nd.sdp.qa.discuss.views.detail.performer.DiscussDetailView;
import com.nd.sdp.qa.discuss.views.detail.presenter.DiscussDetailPresenter;
import com.nd.sdp.qa.discuss.widgets.CommonSimpleNavbar;
import com.nd.sdp.qa.discuss.widgets.CommonStateIndicator;
import com.nd.sdp.qa.discuss.widgets.MediaUploadDialog;
import com.nd.sdp.qa.discuss.widgets.ReplyBottomSheet;
import com.nd.sdp.qa.discuss.widgets.RoundCornerImageView;
import com.nd.sdp.spanner.core.utils.CalendarUtils;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.DimenUtils;
import com.nd.sdp.spanner.core.utils.DrawableUtils;
import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.sdp.spanner.core.utils.ToastUtils;
import com.nd.sdp.spanner.core.view.annotate.BindData;
import com.nd.sdp.spanner.core.view.annotate.BindView;
import com.nd.sdp.spanner.core.view.enhance.LinearRecyclerItemSpacer;
import com.nd.sdp.spanner.core.view.enhance.MoreRecyclerScrollListener;
import com.nd.sdp.spanner.proj.helper.UserInfoHelper;
import com.nd.sdp.spanner.proj.loader.EduAvatarLoader;
import com.nd.sdp.spanner.proj.normal.model.PagingResult;
import com.nd.sdp.spanner.proj.widget.SlopRedefineSwipeRefreshLayout;
import com.nd.xst.interact.sdk.praise.PraiseManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

/**
 * The presenter's callbacks land here, and the adapter reports item clicks here through
 * CommentReplyListListener.
 */
public class DiscussDetailActivity extends BizMvpActivity<DiscussDetailView, DiscussDetailPresenter> implements DiscussDetailView, CommentReplyListAdapter.CommentReplyListListener{

    @BindView("sn_navbar")
    private CommonSimpleNavbar navbar;
    @BindView("srl_container")
    private SlopRedefineSwipeRefreshLayout refreshContainer;
    @BindView("rv_container")
    private RecyclerView rvContainer;
    @BindView("v_comment_entry")
    private View vCommentEntry;
    @BindView("coordinator")
    private CoordinatorLayout coordinator;
    @BindView("abl_head")
    private AppBarLayout appBar;
    @BindView("ll_list_empty")
    private LinearLayout llListEmpty;
    private CommentReplyListAdapter listAdapter;
    @BindView("cl_sticky")
    private ConstraintLayout clSticky;
    @BindView("fl_state_indicator")
    private CommonStateIndicator stateIndicator;
    /**
     * Filled from the "question_id" extra that start puts on the intent; it keys every presenter
     * request and the local records.
     */
    @BindData("question_id")
    private String questionId;
    @BindView("fl_gallery_container")
    private FrameLayout flGalleryContainer;
    @BindView("riv_avatar")
    private RoundCornerImageView rivAvatar;
    @BindView("tv_name")
    private TextView tvName;
    @BindView("tv_time")
    private TextView tvTime;
    @BindView("tv_title")
    private TextView tvTitle;
    @BindView("media_file_view")
    private MediaFileView mediaFileView;
    @BindView("tv_section_comment_count")
    private TextView tvSectionCommentCount;
    @BindView("tv_comment_count")
    private TextView tvCommentCount;
    /**
     * Filled from the "discussOwner" extra; its custom id goes to the follow-status request, its
     * context id goes with each send, and all three ids go into the join record.
     */
    @BindData("discussOwner")
    DiscussOwnerParam discussOwnerParam;
    @BindView("ll_comment_wrapper")
    private LinearLayout llCommentWrapper;
    @BindView("ll_follow_wrapper")
    private LinearLayout llFollowWrapper;
    @BindView("tv_follow_status")
    TextView tvFollowStatus;
    @BindView("iv_follow_ico")
    ImageView ivFollowIco;
    @BindView("ll_like_wrapper")
    private LinearLayout llLikeWrapper;
    @BindView("iv_like_ico")
    private ImageView ivLikeIco;
    @BindView("tv_like_count")
    private TextView tvLikeCount;
    @BindView("tv_my_submit")
    private TextView tvMySubmit;

    /**
     * Null until getDetailSuccess runs; the follow and like clicks, showDetail, saveJoinDiscuss
     * and onAllReplyClick all read it.
     */
    private QuestionVo queDetail;

    private boolean isLiked;
    /**
     * Set once loaded items reach the reported total, or when the first page is empty; while it is
     * true, scrolling loads no more pages.
     */
    private boolean noMore;
    /**
     * Index of the next comment page to request. It is reset to 0 on refresh and after a send, and
     * raised after each page that has items.
     */
    private int page;

    /**
     * Target of the previous sheet opening; showReplySheet compares it with sendTargetPosition to
     * decide whether to clear the sheet's draft.
     */
    private int preTargetPosition;
    /**
     * Adapter position of the comment being replied to, or -1 for a top-level comment. It picks
     * the answerToId and the toast text after a send.
     */
    private int sendTargetPosition;
    boolean isFollowed;
    private ReplyBottomSheet replyBottomSheet;
    private int likeCount;

    /**
     * Filled asynchronously by updateCurTime and passed to the date formatting in showDetail and
     * to the adapter.
     */
    private long curSystemTime;
    /**
     * Position of the comment whose reply dialog was opened last; both bus receivers update the
     * item at this position.
     */
    private int replyJumpPosition;


    public static void start(Context context, String queId, DiscussOwnerParam discussOwner) {
        Intent intent = new Intent(context, DiscussDetailActivity.class);
        intent.putExtra("question_id", queId);
        intent.putExtra("discussOwner", discussOwner);
        XPadAdaptHelper.startActivityWithIntent(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eqa_acty_discuss_detail;
    }

    /**
     * Registration comes first so bus events reach this screen from the start; onDestroy undoes
     * it.
     */
    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {
        EventBus.registerAnnotatedReceiver(this);

        initView();
        bindView();
        requestData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    public void onTrouble(Throwable e) {
        // Stops the pull-to-refresh spinner if one is running, then shows the fault state, whose
        // retry reloads the page from the start.
        if (refreshContainer.isRefreshing()) {
            refreshContainer.setRefreshing(false);
        }

        stateIndicator.showFault(() -> requestData());
    }

    private void initView() {
        navbar.setCenterTitle(R.string.eqa_discuss_detail_page_title);
        tvTitle.getPaint().setFakeBoldText(true);
        // The question body is shown read-only and fully expanded, with no expand toggle.
        MediaFileView.Bean bean = new MediaFileView.Bean();
        bean.enableEdit = false;
        bean.enableExpand = false;
        bean.expanded = true;
        mediaFileView.setData(bean);
        mediaFileView.setGalleryContainer(flGalleryContainer);
        vCommentEntry.setBackground(DrawableUtils.makeShape()
                .setColorRes(R.color.eqa_color_ff_f9)
                .setCornerRadius(DimenUtils.dp(16))
                .create());
        listAdapter = new CommentReplyListAdapter(this);
        listAdapter.setListener(this);
        listAdapter.setGalleryContainer(flGalleryContainer);
        rvContainer.setLayoutManager(new LinearLayoutManager(this));
        // Leaves 12dp between comment items and no space before the first or after the last.
        rvContainer.addItemDecoration(new LinearRecyclerItemSpacer(DimenUtils.dp(12))
                .headSpace(0)
                .tailSpace(0)
        );
        rvContainer.setAdapter(listAdapter);
    }

    private void bindView() {

        // AppBarLayout reports 0 when fully expanded and negative offsets while collapsing, so
        // pull-to-refresh works only with the header fully shown.
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
            refreshContainer.setEnabled(offset >= 0);
        });

        refreshContainer.setOnRefreshListener(this::requestData);

        rvContainer.addOnScrollListener(new MoreRecyclerScrollListener() {
            @Override
            public void onScrollMore() {
                // Skipped while a refresh runs, because the refresh restarts from page 0.
                if (!noMore && !refreshContainer.isRefreshing()) {
                    loadMoreComments();
                }
            }
        });

        tvMySubmit.setOnClickListener(v -> MySubmitHistoryActivity.start(this, questionId, discussOwnerParam));

        vCommentEntry.setOnClickListener(v -> {
            // Opening the plain comment entry aims the send at the question itself. For example,
            // after replying to item 3, pre becomes 3 and send becomes -1, so the sheet clears the
            // old reply draft.
            preTargetPosition = sendTargetPosition;
            sendTargetPosition = -1;
            showReplySheet(false, "");
        });

        llCommentWrapper.setOnClickListener(v -> {
            LinearLayoutManager layoutManager = (LinearLayoutManager) rvContainer.getLayoutManager();
            // Brings the first comment to the top of the list before the header is moved.
            layoutManager.scrollToPositionWithOffset(0, 0);

            // The header is capped at half the coordinator's height. With a coordinator 2000px
            // tall and a header 1400px tall, the offset becomes 1000 - 1400 = -400, so 1000px of
            // the header stays visible. A header of 1000px or less is simply expanded.
            int maxOffset = (coordinator.getHeight() / 2);
            int nowOffset = appBar.getHeight();
            if (nowOffset <= maxOffset) {
                appBar.setExpanded(true);
            } else {
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
                behavior.setTopAndBottomOffset(maxOffset - nowOffset);
            }

        });

        llFollowWrapper.setOnClickListener(v -> {
            showLoading();
            // Copies the screen's follow flag into the model before the helper reads it, so the
            // helper works from the state the user sees.
            queDetail.setCurrentUserFollow(isFollowed);
            if (isFollowed) {
                DiscussFollowHelper.unfollow(queDetail, new DiscussFollowHelper.Listener() {
                    @Override
                    public void onCallback() {
                        hideLoading();
                        // The flag and icon change only after the helper reports success; on
                        // failure they stay as they were, and a toast appears only when the error
                        // has a message.
                        isFollowed = false;
                        ivFollowIco.setImageResource(R.drawable.eqa_ico_follow_normal);
                        tvFollowStatus.setText(R.string.eqa_discuss_follow_tips);

                        // Tells other screens that the follow state changed.
                        EventBus.postEvent("$Evt_FollowDiscuss");
                    }

                    @Override
                    public void onTrouble(Throwable e) {
                        hideLoading();
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.show(e.getMessage());
                        }
                    }
                });
            } else {
                DiscussFollowHelper.follow(queDetail, new DiscussFollowHelper.Listener() {
                    @Override
                    public void onCallback() {
                        hideLoading();
                        isFollowed = true;
                        ivFollowIco.setImageResource(R.drawable.eqa_ico_follow_highlight);
                        tvFollowStatus.setText(R.string.eqa_discuss_followed_tips);

                        EventBus.postEvent("$Evt_FollowDiscuss");
                    }

                    @Override
                    public void onTrouble(Throwable e) {
                        hideLoading();
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            ToastUtils.show(e.getMessage());
                        }
                    }
                });
            }

        });

        llLikeWrapper.setOnClickListener(v -> {
            // The like is sent and shown at once, without waiting for a reply.
            if (isLiked) {
                PraiseManager.INSTANCE.onNegative(queDetail.getUuid());

                ivLikeIco.setImageResource(R.drawable.eqa_ico_like_normal);
                int now = likeCount - 1;
                likeCount = now;
                // Counts at or below zero show the prompt text in place of a number; for example,
                // undoing the only like takes the count from 1 to 0 and shows the prompt.
                tvLikeCount.setText(now > 0 ? String.valueOf(now) : getString(R.string.eqa_discuss_like_tips));
            } else {
                PraiseManager.INSTANCE.onPositive(queDetail.getUuid());

                ivLikeIco.setImageResource(R.drawable.eqa_ico_like_highlight);
                // The pre-increment stores the new count and displays it in one step.
                tvLikeCount.setText(String.valueOf(++likeCount));
            }
            isLiked = !isLiked;
        });
    }

    private void requestData() {
        // During pull-to-refresh the spinner already shows progress, so the full-page loading
        // state is shown only for the first load or a retry.
        if (!refreshContainer.isRefreshing()) {
            stateIndicator.showLoading();
        }

        // Resets paging so the next comment page that arrives is handled as page 0, which redraws
        // the header and replaces the list.
        page = 0;
        noMore = false;
        updateCurTime();

        // The like info is asked for later, in getDetailSuccess, because it needs the question's
        // uuid.
        awakePresenter().getDiscussDetail(questionId);
        awakePresenter().getDiscussFollowStatus(questionId, discussOwnerParam.getCustomId());
    }

    private void loadMoreComments() {
        // The matching hideLoading is in the page > 0 branch of getCommentListSuccess.
        showLoading();
        // Requests the time again so the dates in the new page are formatted against a fresh
        // value.
        updateCurTime();
        // Sends the current page index, which getCommentListSuccess raises once the page has been
        // applied.
        awakePresenter().getDiscussCommentList(questionId, page);
    }

    private void updateCurTime() {
        // The time is fetched on an io thread and stored on the main thread. The disposable is
        // added to mRxDisposer.
        mRxDisposer.add(TimeUtils.now().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> {
                    curSystemTime = time;
                }));
    }

    private void showDetail() {
        // Reads queDetail, so getDetailSuccess must have run before the first comment page reaches
        // getCommentListSuccess.
        EduAvatarLoader.with(this).load(queDetail.getCreateUser()).noCircle().into(rivAvatar);
        tvName.setText(queDetail.getUserInfo().getDisplayName());
        tvTime.setText(TimeUtils.formatDateShow(queDetail.getCreateDate(), BizConst.DATE_STYLE_YTM, curSystemTime));
        tvTitle.setText(queDetail.getTitle());
        // Picture URLs are exchanged first; body text and files are set together in the callback.
        UrlExchangeHelper.exchange(FileUtils.convertAttachmentInfoToMultiPicBean(queDetail.getAttachPictures()), mRxDisposer,
                fileBeans -> mediaFileView.setContentAndFile(queDetail.getContent(), fileBeans));
    }

    //  isReply 是否是回复他人的评论
    private void showReplySheet(boolean isReply, String replyName) {
        // The sheet is created once and reused, so a draft can outlive a single opening.
        if (replyBottomSheet == null) {
            replyBottomSheet = new ReplyBottomSheet();
        }

        replyBottomSheet.show(getSupportFragmentManager(), "reply_sheet",
                new ReplyBottomSheet.ReplySheetConfig()
                        .isReply(isReply)
                        .replyName(replyName)
                        .cleanCache(sendTargetPosition != preTargetPosition)
                        .listener(data -> {
                            replyBottomSheet.dismiss();

                            // Only a reply uses the id of the comment at sendTargetPosition; a
                            // top-level comment sends null.
                            String answerToId = isReply ? listAdapter.getData(sendTargetPosition).getId() : null;
                            preSend(data, questionId, answerToId);
                        })
        );
    }

    private void preSend(ReplySendData data, String questionId, String answerToId) {
        // Without pictures the text is sent at once with no attachment list.
        if (CollectionUtils.isEmpty(data.getMultiPicBeans())) {
            showLoading();
            awakePresenter().send(questionId, answerToId, data.getContent(), null, discussOwnerParam.getContextId());
        } else {
            // With pictures, the CDN host is fetched first, because the upload option needs it
            // before the upload dialog can be built.
            Disposable disposable = SdpConfigUtils.getCdnHost()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cdnHost -> {
                        UploadOption option = new UploadOption();

                        option.setHost(cdnHost);

                        BaseUploadDialog.Builder.with()
                                .setUploadOption(option)
                                .setUploader(new TokenUploader(BizConfig.getCsTokenUrl(),BizConfig.getCsServiceName()))
                                .setOnUploadListener(new BaseUploadDialog.OnUploadListener() {
                                    @Override
                                    public void onSuccess(List<UploadResultInfo> result) {
                                        // The send runs only after every picture has uploaded,
                                        // using the converted upload results as attachments.
                                        showLoading();
                                        List<QAAttachPicture> attachPictureList = FileUtils.convertUploadResultInfoToAttachmentEntity(result);
                                        awakePresenter().send(questionId, answerToId, data.getContent(), attachPictureList, discussOwnerParam.getContextId());
                                    }

                                    @Override
                                    public void onException(int errorCode, Throwable throwable) {
                                        // Upload errors, and errors with no message, show the
                                        // generic upload-failed text; other errors show their own
                                        // message.
                                        if (throwable instanceof UploadException || TextUtils.isEmpty(throwable.getMessage())) {
                                            showMessage(getString(R.string.eqa_upload_failed));
                                        } else {
                                            showMessage(throwable.getMessage());
                                        }
                                    }
                                })
                                .setMultiPicBeanList(data.getMultiPicBeans())
                                .build(MediaUploadDialog.class)
                                .show(getSupportFragmentManager());
                    }, e -> showMessage(getString(R.string.eqa_upload_failed)));

            mRxDisposer.add(disposable);
        }
    }

    private void handleDB(VersionVo vo, AnswerCreateVo answerCreateVo) {
        // Zip waits for both the time and the user name. On error, the time falls back to the
        // epoch start and the name to an empty string, so the saves still run.
        Disposable disposable = Observable.zip(TimeUtils.now().onErrorReturn(throwable -> new Date(0).getTime()).subscribeOn(Schedulers.io()),
                UserInfoHelper.getCurrentUserShowName().onErrorReturn(e -> "").subscribeOn(Schedulers.io()),
                Pair::create)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    // Records locally that the user joined this discussion, then stores the new
                    // comment or reply.
                    saveJoinDiscuss(pair.first);
                    saveCommentReply(vo, answerCreateVo, pair.first, pair.second);
                });

        mRxDisposer.add(disposable);
    }

    private void saveJoinDiscuss(long now) {
        // Stamps the question with the operation time before it is serialized, so the stored JSON
        // carries it.
        queDetail.setOprTime(CalendarUtils.formatToISO(now));

        DiscussJoinPo discussJoinPo = new DiscussJoinPo();
        discussJoinPo.setQuestionId(questionId);
        discussJoinPo.setUserId(UserInfoHelper.getCurrentUserId());
        discussJoinPo.setCustomId(discussOwnerParam.getCustomId());
        discussJoinPo.setCustomType(discussOwnerParam.getCustomType());
        discussJoinPo.setContextId(discussOwnerParam.getContextId());
        discussJoinPo.setOperateTime(now);
        // Stores the whole question as JSON together with the owner ids from the launch extras.
        discussJoinPo.setQuestion(JsonUtils.toJson(queDetail));

        DiscussJoinManager.joinDiscuss(discussJoinPo);
    }

    private void saveCommentReply(VersionVo vo, AnswerCreateVo createInfo, long now, String userName) {
        // Builds the stored answer from what was sent, the server's id and uuid, the send time and
        // the user's display name.
        AnswerVo answerVo = AnswerVo.convertFrom(createInfo, vo.getId(), vo.getUuid(), now, userName);

        DiscussAnswerPo discussAnswerPo = new DiscussAnswerPo();
        discussAnswerPo.setAnswerId(vo.getId());
        discussAnswerPo.setUserId(UserInfoHelper.getCurrentUserId());
        discussAnswerPo.setQuestionId(createInfo.getQuestionId());
        discussAnswerPo.setAnswerToId(createInfo.getAnswerToId());
        discussAnswerPo.setCreateTime(now);
        discussAnswerPo.setAnswer(JsonUtils.toJson(answerVo));

        DiscussAnswerManager.saveDiscussAnswerPo(discussAnswerPo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1 that return OK with data are used, and only while the
        // reply sheet is showing.
        if (data != null && resultCode == RESULT_OK && requestCode == 1) {
            if (replyBottomSheet != null && replyBottomSheet.isVisible()) {
                replyBottomSheet.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.hide();
    }

    @Override
    public void getDetailSuccess(QuestionVo vo) {
        queDetail = vo;
        // Gives the adapter the question creator's id.
        listAdapter.setSponsorId(vo.getCreateUser());
        // Chained here because it needs the uuid of the loaded question.
        awakePresenter().getDiscussLikeInfo(queDetail.getUuid());
    }

    @Override
    public void getCommentListSuccess(PagingResult<AnswerVo> data) {
        // Page 0 is a fresh load: it ends the loading and refresh states, draws the header and
        // posts the total to other screens. Later pages only close the loading dialog.
        if (page == 0) {
            stateIndicator.showContent();
            if (refreshContainer.isRefreshing()) {
                refreshContainer.setRefreshing(false);
            }
            showDetail();
            // A null total is treated as 0 here and in the two lines below.
            tvCommentCount.setText(StatInfoUtils.getCommentCountDisplay(data.getTotal() == null ? 0L : data.getTotal().intValue()));
            tvSectionCommentCount.setText(getString(R.string.eqa_discuss_detail_comment_count, data.getTotal() == null ? 0 : data.getTotal().intValue()));
            EventBus.postEvent("$Evt_CommentRefresh", new CommentCountInfo(questionId, data.getTotal() == null ? 0 : data.getTotal().intValue()));
        } else {
            hideLoading();
        }
        // An empty first page shows the empty view and stops paging; page is not raised, so the
        // next refresh asks for page 0 again.
        if (page == 0 && CollectionUtils.isEmpty(data.getItems())) {
            llListEmpty.setVisibility(View.VISIBLE);
            noMore = true;
            return;
        }
        llListEmpty.setVisibility(View.GONE);
        listAdapter.setCurSystemTime(curSystemTime);
        // On page 0 the new items replace the list, so earlier items do not count. For example, 20
        // loaded plus 20 new against a total of 45 leaves noMore false, and the next 5 give 45 >=
        // 45.
        int preItemCount = page == 0 ? 0 : listAdapter.getItemCount();
        noMore = (preItemCount + data.getItems().size()) >= (data.getTotal() == null ? 0 : data.getTotal().intValue());
        if (page == 0) {
            listAdapter.setData(data.getItems());
        } else {
            // Appends without a full refresh, then announces only the inserted range starting
            // after the old items.
            listAdapter.addData(data.getItems(), false);
            listAdapter.notifyItemRangeInserted(preItemCount, data.getItems().size());
        }
        page++;
    }

    @Override
    public void getFollowStatusSuccess(boolean isFollowed) {
        // Replaces the flag the follow click toggles, along with its icon and text.
        this.isFollowed = isFollowed;
        ivFollowIco.setImageResource(isFollowed ? R.drawable.eqa_ico_follow_highlight : R.drawable.eqa_ico_follow_normal);
        tvFollowStatus.setText(isFollowed ? R.string.eqa_discuss_followed_tips : R.string.eqa_discuss_follow_tips);
    }

    @Override
    public void getLikeInfoSuccess(boolean isLiked, int count) {
        // Gives the like click its starting state; counts of 0 or less show the prompt text.
        this.isLiked = isLiked;
        likeCount = count;
        ivLikeIco.setImageResource(isLiked ? R.drawable.eqa_ico_like_highlight : R.drawable.eqa_ico_like_normal);
        tvLikeCount.setText(count > 0 ? String.valueOf(count) : getString(R.string.eqa_discuss_like_tips));
    }

    @Override
    public void sendSuccess(VersionVo vo, AnswerCreateVo answerCreateVo) {
        hideLoading();
        // -1 means a top-level comment, so the toast says comment sent; any other position means a
        // reply.
        ToastUtils.show(sendTargetPosition == -1 ? R.string.eqa_discuss_comment_send_callback : R.string.eqa_discuss_reply_send_callback);
        // The local records are written asynchronously and do not hold up the reload below.
        handleDB(vo, answerCreateVo);
        // Tells other screens that the user has taken part in this discussion.
        EventBus.postEvent("$Evt_JoinDiscuss");
        // The comments are asked for again from their first page, so that the list and its count
        // show what was sent.
        page = 0;
        noMore = false;
        awakePresenter().getDiscussCommentList(questionId, page);
    }

    @Override
    public void onReplyClick(int position, AnswerVo vo) {
        // Remembers the old target so showReplySheet can tell whether the draft belongs to another
        // comment.
        preTargetPosition = sendTargetPosition;
        sendTargetPosition = position;

        showReplySheet(true, vo.getUserInfo().getDisplayName());
    }

    @Override
    public void onLikeClick(int position, AnswerVo vo) {
        // Flips the item's like state and count in place, sends the matching praise call, and
        // redraws only that row.
        if (vo.isCurrentUserLike()) {
            PraiseManager.INSTANCE.onNegative(vo.getUuid());
            vo.setCurrentUserLike(false);
            vo.setLikeCount(vo.getLikeCount() - 1);
        } else {
            PraiseManager.INSTANCE.onPositive(vo.getUuid());
            vo.setCurrentUserLike(true);
            vo.setLikeCount(vo.getLikeCount() + 1);
        }

        listAdapter.notifyItemChanged(position);
    }

    @Override
    public void onAllReplyClick(int position, AnswerVo vo) {
        // Returns early so a second tap cannot open another reply dialog while one is showing.
        if (DiscussReplyFragment.isShowing(getSupportFragmentManager())) return;
        // Stored so that both bus receivers below know which row the dialog belongs to.
        replyJumpPosition = position;
        DiscussReplyFragment.showDialog(getSupportFragmentManager(), queDetail, vo);
    }

    /**
     * Copies the reply count sent on the bus into the comment at replyJumpPosition and redraws
     * that row.
     */
    @ReceiveEvents(name = "$Evt_ReplyRefresh")
    private void itemReplyUpdate(CommentCountInfo commentCountInfo) {
        AnswerVo vo = listAdapter.getData(replyJumpPosition);
        vo.setReplyCount(commentCountInfo.getCommentCount());

        listAdapter.notifyItemChanged(replyJumpPosition);
    }

    /**
     * Applies the like state and count sent on the bus to the comment at replyJumpPosition, so a
     * like made in the reply dialog shows in the list.
     */
    @ReceiveEvents(name = "$Evt_LikeComment")
    private void itemLikeUpdate(AnswerVo answerVo) {
        AnswerVo vo = listAdapter.getData(replyJumpPosition);
        vo.setCurrentUserLike(answerVo.isCurrentUserLike());
        vo.setLikeCount(answerVo.getLikeCount());

        listAdapter.notifyItemChanged(replyJumpPosition);
    }
}

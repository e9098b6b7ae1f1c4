/*
 * Shows a paged list of comments on one question and lets the user post a new comment, with or
 * without pictures. Setup derives a question id if none was passed, builds the list and asks the
 * presenter for page 0. getCommentListSuccess either replaces or appends rows, then advances page
 * and updates noMore, which the scroll listener reads before asking for more. A comment with
 * pictures is first uploaded through a dialog using a CDN host, and one without goes straight to
 * the presenter. After a successful send, the comment is saved to a local table, an event is
 * posted and the list reloads from page 0.
 */
package com.nd.sdp.qa.discuss.views.detail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.commons.bus.EventBus;
import com.nd.hy.android.edu.multimedia.data.UploadResultInfo;
import com.nd.hy.android.edu.multimedia.upload.BaseUploadDialog;
import com.nd.hy.android.edu.multimedia.upload.TokenUploader;
import com.nd.hy.android.edu.multimedia.upload.UploadOption;
import com.nd.hy.android.edu.multimedia.upload.exception.UploadException;
import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.qa.discuss.base.BizConfig;
import com.nd.sdp.qa.discuss.base.page.BizMvpFragment;
import com.nd.sdp.qa.discuss.model.bo.CommentCountInfo;
import com.nd.sdp.qa.discuss.model.bo.DiscussOwnerParam;
import com.nd.sdp.qa.discuss.model.bo.ReplySendData;
import com.nd.sdp.qa.discuss.model.vo.AnswerCreateVo;
import com.nd.sdp.qa.discuss.model.vo.AnswerVo;
import com.nd.sdp.qa.discuss.model.vo.QAAttachPicture;
import com.nd.sdp.qa.discuss.model.vo.VersionVo;
import com.nd.sdp.qa.discuss.request.manager.DiscussAnswerManager;
import com.nd.sdp.qa.discuss.storage.table.DiscussAnswerPo;
import com.nd.sdp.qa.discuss.utils.FileUtils;
import com.nd.sdp.qa.discuss.utils.SdpConfigUtils;
import com.nd.sdp.qa.discuss.utils.TimeUtils;
import com.nd.sdp.qa.discuss.views.detail.MySubmitHistoryActivity;
import com.nd.sdp.qa.discuss.views.detail.adapter.CommentReplyListAdapter;
import com.nd.sdp.qa.discuss.views.detail.performer.CommentListView;
import com.nd.sdp.qa.discuss.views.detail.presenter.CommentListPresenter;
import com.nd.sdp.qa.discuss.widgets.CommonSimpleNavbar;
import com.nd.sdp.qa.discuss.widgets.CommonStateIndicator;
import com.nd.sdp.qa.discuss.widgets.MediaUploadDialog;
import com.nd.sdp.qa.discuss.widgets.ReplyBottomSheet;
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
import com.nd.sdp.spanner.proj.normal.model.PagingResult;
import com.nd.xst.interact.sdk.praise.PraiseManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

public class CommentListFragment extends BizMvpFragment<CommentListView, CommentListPresenter> implements CommentListView, CommentReplyListAdapter.CommentReplyListListener {

    @BindView("tv_my_submit")
    private TextView tvMySubmit;

    @BindView("sn_navbar")
    private CommonSimpleNavbar navbar;

    @BindView("tv_section_comment_count")
    private TextView tvSectionCommentCount;

    @BindView("v_comment_entry")
    private View vCommentEntry;

    @BindView("rv_container")
    private RecyclerView rvContainer;

    @BindView("fl_state_indicator")
    private CommonStateIndicator stateIndicator;

    @BindView("fl_gallery_container")
    private FrameLayout flGalleryContainer;

    /**
     * If empty, onAfterCreated fills it from the owner parameter before any request is made.
     */
    @BindData("question_id")
    private String questionId;

    @BindData("discussOwner")
    DiscussOwnerParam discussOwnerParam;

    private ReplyBottomSheet replyBottomSheet;
    private CommentReplyListAdapter listAdapter;

    /**
     * Index of the next page to request. It is 0 for a fresh load and grows only when a non-empty
     * result is applied.
     */
    private int page;
    /**
     * Set from each result; once true, scrolling to the end no longer requests pages.
     */
    private boolean noMore;
    /**
     * Written asynchronously by updateCurTime. The adapter is given whatever value it holds when a
     * page arrives.
     */
    private long  curSystemTime;

    @Override
    protected int getLayoutId() {
        return R.layout.eqa_frag_comment_list;
    }

    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {
        // For example, custom id "abc" with custom type "t" gives "abc-t".
        if (TextUtils.isEmpty(questionId)){
            questionId = String.format("%s-%s",discussOwnerParam.getCustomId(),discussOwnerParam.getCustomType());
        }
        // The order matters: initView creates the adapter, which bindView's listeners and the
        // first request's result both use.
        initView();
        bindView();
        requestData();
    }

    @Override
    public void onTrouble(Throwable t) {
        // The fault view's retry calls requestData, which starts again from page 0.
        stateIndicator.showFault(this::requestData);
    }

    private void initView() {
        navbar.setCenterTitle(R.string.eqa_comment_list_page_title);
        vCommentEntry.setBackground(DrawableUtils.makeShape()
                .setColorRes(R.color.eqa_color_ff_f9)
                .setCornerRadius(DimenUtils.dp(16.0F))
                .create());

        listAdapter = new CommentReplyListAdapter(getContext());
        // Comment-only mode hides the reply and all-replies entries in every row, because this
        // screen leaves those callbacks empty.
        listAdapter.setOnlyComment(true);
        listAdapter.setListener(this);
        // Lets pictures in the rows open in this fragment's gallery container.
        listAdapter.setGalleryContainer(flGalleryContainer);

        rvContainer.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContainer.addItemDecoration(new LinearRecyclerItemSpacer(DimenUtils.dp(12.0F))
                .headSpace(0f)
                .tailSpace(0f)
        );
        rvContainer.setAdapter(listAdapter);
    }

    private void bindView() {
        rvContainer.addOnScrollListener(new MoreRecyclerScrollListener() {
            @Override
            public void onScrollMore() {
                // Stops extra requests once all items are loaded or the first page was empty.
                if (!noMore) {
                    loadMoreComments();
                }
            }
        });
        tvMySubmit.setOnClickListener(v ->  MySubmitHistoryActivity.start(getContext(), questionId,discussOwnerParam));
        vCommentEntry.setOnClickListener(v -> showReplySheet());
    }

    private void requestData() {
        // Resets paging so the result replaces the list rather than being appended to it.
        page = 0;
        noMore = false;
        // Fires the time request without waiting, so the list request below goes out at once.
        updateCurTime();
        awakePresenter().getDiscussCommentList(questionId, page);
    }

    private void loadMoreComments() {
        // The dialog is hidden in getCommentListSuccess only for pages after the first.
        showLoading();
        updateCurTime();
        awakePresenter().getDiscussCommentList(questionId, page);
    }

    private void updateCurTime() {
        // Added to mRxDisposer so the subscription is handled along with the fragment's other
        // ones.
        mRxDisposer.add(TimeUtils.now()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        time -> curSystemTime = time
                ));
    }

    private void showReplySheet() {
        // Created lazily and reused, which also lets onActivityResult forward results to it.
        if (replyBottomSheet == null) {
            replyBottomSheet = new ReplyBottomSheet();
        }
        replyBottomSheet.show(getChildFragmentManager(), "reply_sheet",
                new ReplyBottomSheet
                        .ReplySheetConfig()
                        .maxAdditionSize(0)
                        .listener(data -> {
                            // The sheet is dismissed before sending, so the upload dialog or
                            // loading dialog shows on its own.
                            replyBottomSheet.dismiss();
                            preSend(data, questionId);
                        })
        );
    }

    private void preSend(ReplySendData data, String questionId) {
        // Without pictures, the comment is sent at once with null attachments.
        if (CollectionUtils.isEmpty(data.getMultiPicBeans())) {
            showLoading();
            awakePresenter().send(questionId, data.getContent(), null,
                    discussOwnerParam.getContextId(), discussOwnerParam.getTargetName());
        } else {
            // With pictures, the CDN host is fetched on an IO thread and the upload dialog is
            // built on the main thread.
            Disposable disposable =
                    SdpConfigUtils.getCdnHost()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    cdnHost -> {
                                        UploadOption option = new UploadOption();
                                        option.setHost(cdnHost);
                                        BaseUploadDialog.Builder.with()
                                                .setUploadOption(option)
                                                .setUploader(new TokenUploader(BizConfig.getCsTokenUrl(), BizConfig.getCsServiceName()))
                                                .setOnUploadListener(new BaseUploadDialog.OnUploadListener() {
                                                    @Override
                                                    public void onSuccess(List<UploadResultInfo> resultInfos) {
                                                        // Loading is shown only after the upload succeeds;
                                                        // the upload results become attachments for the
                                                        // send.
                                                        showLoading();
                                                        List<QAAttachPicture> attachments = FileUtils.convertUploadResultInfoToAttachmentEntity(resultInfos);
                                                        awakePresenter().send(questionId, data.getContent(), attachments,
                                                                discussOwnerParam.getContextId(), discussOwnerParam.getTargetName());
                                                    }

                                                    @Override
                                                    public void onException(int errCode, Throwable e) {
                                                        // Upload exceptions, and errors with an empty
                                                        // message, show a generic failure text; any other
                                                        // error shows its own message.
                                                        if (e instanceof UploadException || TextUtils.isEmpty(e.getMessage())) {
                                                            showMessage(getString(R.string.eqa_upload_failed));
                                                        } else {
                                                            showMessage(e.getMessage());
                                                        }
                                                    }
                                                })
                                                .setMultiPicBeanList(data.getMultiPicBeans())
                                                .build(MediaUploadDialog.class)
                                                .show(getChildFragmentManager());
                                    },
                                    ex -> showMessage(getString(R.string.eqa_upload_failed))
                            );
            // Tracked so the CDN-host request is handled along with the fragment's other
            // subscriptions.
            mRxDisposer.add(disposable);
        }
    }

    @Override
    public void showLoading() {
        this.mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        this.mLoadingDialog.hide();
    }

    @Override
    public void getCommentListSuccess(PagingResult<AnswerVo> pagingResult) {
        // Only a first page updates the count header and posts "$Evt_CommentRefresh" with the
        // total, where a null total counts as 0.
        if (page == 0) {
            tvSectionCommentCount.setText(getString(R.string.eqa_discuss_detail_comment_count, pagingResult.getTotal() == null ? 0 : pagingResult.getTotal().intValue()));
            EventBus.postEvent("$Evt_CommentRefresh", new CommentCountInfo(questionId, pagingResult.getTotal() == null ? 0 : pagingResult.getTotal().intValue()));
        } else {
            hideLoading();
        }
        // An empty first page shows the empty state and stops paging; page stays 0.
        if (page == 0 && CollectionUtils.isEmpty(pagingResult.getItems())) {
            stateIndicator.showEmpty(holder -> holder.emptyTips1.setText(R.string.eqa_discuss_comment_empty_tips));
            noMore = true;
        } else {
            stateIndicator.showContent();
            listAdapter.setCurSystemTime(curSystemTime);
            // Worked example: 20 rows already shown, 5 arrive and the total is 25, so 25 >= 25
            // sets noMore. A null total counts as 0, so noMore becomes true.
            int oldSize = page == 0 ? 0 : listAdapter.getItemCount();
            noMore = oldSize + pagingResult.getItems().size() >= (pagingResult.getTotal() == null ? 0 : pagingResult.getTotal().intValue());
            if (page == 0) {
                listAdapter.setData(pagingResult.getItems());
            } else {
                // New rows are added, then an insertion is announced from the old size, so
                // existing rows are not rebound.
                listAdapter.addData(pagingResult.getItems(), false);
                listAdapter.notifyItemRangeInserted(oldSize, pagingResult.getItems().size());
            }
            // Advanced only after items were applied, so the next scroll asks for the following
            // page.
            page++;
        }
    }

    @Override
    public void sendSuccess(VersionVo versionVo, AnswerCreateVo answerCreateVo) {
        // The loading dialog was shown in preSend; it is hidden here on success.
        hideLoading();
        ToastUtils.show(R.string.eqa_discuss_comment_send_callback);
        // The new comment is written locally and "$Evt_JoinDiscuss" is posted; the list is asked
        // for again, so that it shows the comment.
        handleDB(versionVo, answerCreateVo);
        EventBus.postEvent("$Evt_JoinDiscuss");
        // requestData resets page to 0, so the list reloads from the first page.
        requestData();
    }

    @Override
    public void onLikeClick(int position, AnswerVo answerVo) {
        // Toggles the like locally: the praise manager is told, the flag flips and the count moves
        // by one (a liked item with 3 goes to 2). Then the row is redrawn.
        if (answerVo.isCurrentUserLike()) {
            PraiseManager.INSTANCE.onNegative(answerVo.getUuid());
            answerVo.setCurrentUserLike(false);
            answerVo.setLikeCount(answerVo.getLikeCount() - 1);
        } else {
            PraiseManager.INSTANCE.onPositive(answerVo.getUuid());
            answerVo.setCurrentUserLike(true);
            answerVo.setLikeCount(answerVo.getLikeCount() + 1);
        }
        listAdapter.notifyItemChanged(position);
    }

    @Override
    public void onAllReplyClick(int position, AnswerVo answerVo) {
        // 全部回复，此处不处理
    }

    @Override
    public void onReplyClick(int position, AnswerVo answerVo) {
        // 回复，此处不处理
    }

    /**
     * Fetches the current time and user name in parallel, then saves on the main thread. Failures
     * fall back to epoch time 0 and an empty name, so the save still happens.
     */
    private void handleDB(VersionVo versionVo, AnswerCreateVo answerCreateVo){
        // 获取当前时间及用户名后保存到本地
        Disposable disposable = Observable.zip(
                TimeUtils.now()
                        .onErrorReturn(new Function<Throwable, Long>() {
                            @Override
                            public Long apply(Throwable throwable) throws Exception {
                                return new Date(0).getTime();
                            }
                        })
                        .subscribeOn(Schedulers.io()),
                UserInfoHelper.getCurrentUserShowName()
                        .onErrorReturn(new Function<Throwable, String>() {
                            @Override
                            public String apply(Throwable throwable) throws Exception {
                                return "";
                            }
                        })
                        .subscribeOn(Schedulers.io()),
                Pair::create
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                            saveCommentReply(versionVo,answerCreateVo,pair.first,pair.second);
                        }
                );
        mRxDisposer.add(disposable);
    }

    /**
     * Builds an AnswerVo from the create data and version ids. It stores it as JSON in a
     * DiscussAnswerPo, together with answer id, current user, question and creation time.
     */
    private void saveCommentReply(VersionVo versionVo, AnswerCreateVo answerCreateVo,long createTime,String userName) {

        AnswerVo answerVo = AnswerVo.convertFrom(
                answerCreateVo,
                versionVo.getId(),
                versionVo.getUuid(),
                createTime,
                userName
        );
        DiscussAnswerPo answerPo = new DiscussAnswerPo();
        answerPo.setAnswerId(versionVo.getId());
        answerPo.setUserId(UserInfoHelper.getCurrentUserId());
        answerPo.setQuestionId(answerCreateVo.getQuestionId());
        answerPo.setCreateTime(createTime);
        answerPo.setAnswer(JsonUtils.toJson(answerVo));

        DiscussAnswerManager.saveDiscussAnswerPo(answerPo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are ignored unless they are RESULT_OK and carry data.
        if (data == null || resultCode != Activity.RESULT_OK){
            return ;
        }
        switch (requestCode){
            case 1:
                // Request code 1 is passed on to the reply sheet only while it is visible.
                if (replyBottomSheet != null && replyBottomSheet.isVisible()){
                    replyBottomSheet.onActivityResult(requestCode,resultCode,data);
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Shows one answer full-screen as a dialog, with its replies listed beneath it and loaded page by
 * page through a presenter. The user can like the answer or a reply, and can post a new reply. The
 * static showDialog hands in the question and answer. onActivityCreated then builds the views,
 * fetches the current time to render the answer header, and requests the first page of replies.
 * Each page comes back through the DiscussReplyView callbacks, which fill the adapter, track the
 * page index and whether more remain, and broadcast the reply count over EventBus. A sent reply is
 * saved locally as a join record for the question plus a reply record, once the current time and
 * user name have been fetched together.
 */
package com.nd.sdp.qa.discuss.views.detail.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.nd.android.commons.bus.EventBus;
import com.nd.hy.android.edu.multimedia.widget.EduMultimediaView;
import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.qa.discuss.macro.BizConst;
import com.nd.sdp.qa.discuss.model.bo.CommentCountInfo;
import com.nd.sdp.qa.discuss.model.vo.AnswerCreateVo;
import com.nd.sdp.qa.discuss.model.vo.AnswerVo;
import com.nd.sdp.qa.discuss.model.vo.QuestionVo;
import com.nd.sdp.qa.discuss.model.vo.VersionVo;
import com.nd.sdp.qa.discuss.request.manager.DiscussAnswerManager;
import com.nd.sdp.qa.discuss.request.manager.DiscussJoinManager;
import com.nd.sdp.qa.discuss.storage.table.DiscussAnswerPo;
import com.nd.sdp.qa.discuss.storage.table.DiscussJoinPo;
import com.nd.sdp.qa.discuss.utils.FileUtils;
import com.nd.sdp.qa.discuss.utils.StatInfoUtils;
import com.nd.sdp.qa.discuss.utils.TimeUtils;
import com.nd.sdp.qa.discuss.utils.UrlExchangeHelper;
import com.nd.sdp.qa.discuss.views.detail.adapter.CommentReplyListAdapter;
import com.nd.sdp.qa.discuss.views.detail.performer.DiscussReplyView;
import com.nd.sdp.qa.discuss.views.detail.presenter.DiscussReplyPresenter;
import com.nd.sdp.qa.discuss.widgets.CommonLoadingDialog;
import com.nd.sdp.qa.discuss.widgets.CommonStateIndicator;
import com.nd.sdp.qa.discuss.widgets.ReplyBottomSheet;
import com.nd.sdp.qa.discuss.widgets.RoundCornerImageView;
import com.nd.sdp.spanner.core.utils.CalendarUtils;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.DimenUtils;
import com.nd.sdp.spanner.core.utils.DrawableUtils;
import com.nd.sdp.spanner.core.utils.JsonUtils;
import com.nd.sdp.spanner.core.utils.ToastUtils;
import com.nd.sdp.spanner.core.utils.TouchUtils;
import com.nd.sdp.spanner.core.view.enhance.LinearRecyclerItemSpacer;
import com.nd.sdp.spanner.core.view.enhance.MoreRecyclerScrollListener;
import com.nd.sdp.spanner.proj.helper.UserInfoHelper;
import com.nd.sdp.spanner.proj.loader.EduAvatarLoader;
import com.nd.xst.interact.sdk.praise.PraiseManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 交流详情页- 回复页
 *
 * @see {@link DiscussReplyPresenter} MVP
 */
public class DiscussReplyFragment extends AppCompatDialogFragment implements DiscussReplyView, CommentReplyListAdapter.CommentReplyListListener {

    private static final String TAG = DiscussReplyFragment.class.getSimpleName();
    private TextView tvHeader;
    private LinearLayout llHeaderRight;
    private AppBarLayout appBar;
    private CommonStateIndicator stateIndicator;
    private RoundCornerImageView rivAvatar;
    private TextView tvName;
    private TextView tvContent;
    private TextView tvSponsorTag;
    private TextView tvTime;
    private EduMultimediaView mediaView;
    private View vCommentEntry;
    private ImageView ivLike;
    private TextView tvLikeCount;
    private ConstraintLayout clSticky;
    private TextView tvSectionCommentCount;
    private RecyclerView rvContainer;
    private LinearLayout llListEmpty;
    private TextView tvCommentHint;
    private FrameLayout flGalleryContainer;
    private CommonLoadingDialog mLoadingDialog;
    private CommentReplyListAdapter listAdapter;
    private ReplyBottomSheet replyBottomSheet;
    private LinearLayout llLikeWrapper;
    private View mRootView;

    private QuestionVo mQuestionVo;
    private AnswerVo mAnswerVo;
    /**
     * Holds the time, reply-list and attachment-URL subscriptions and is also handed to the
     * presenter, so clearing it in onDestroyView stops their callbacks from touching released
     * views.
     */
    private final CompositeDisposable mRxDisposer = new CompositeDisposable();
    private String mContent;
    private DiscussReplyPresenter mPresenter;
    /**
     * Zero-based index of the next reply page to request. It advances only after a successful load
     * that was not an empty first page, so a failed request retries the same page.
     */
    private int page = 0;
    /**
     * Current time in milliseconds as delivered by TimeUtils.now(); the answer date and the reply
     * rows are formatted against it.
     */
    private long curSystemTime;
    /**
     * Set once the loaded rows reach the reported total, or when the first page is empty; while it
     * is true, scrolling to the end requests nothing.
     */
    private boolean noMore = false;

    /**
     * show Dialog
     *
     * @param fragmentManager FragmentManager
     * @param questionVo      问题实体类
     * @param answerVo        回答实体类
     */
    public static void showDialog(FragmentManager fragmentManager, QuestionVo questionVo, AnswerVo answerVo) {
        // The question and answer are assigned straight onto the new instance before show. The
        // answer is required because every view and request here reads it, while a null question
        // only hides the sponsor tag, skips the adapter sponsor id and skips the join record.
        Log.w(TAG, "showDialog, manager = " + fragmentManager + ", questionVo = " + questionVo + ", answerVo = " + answerVo);
        if (fragmentManager == null || answerVo == null) {
            Log.w(TAG, "showDialog, manager is null or answerVo is null");
            return;
        }

        DiscussReplyFragment fragment = new DiscussReplyFragment();
        fragment.mQuestionVo = questionVo;
        fragment.mAnswerVo = answerVo;
        fragment.show(fragmentManager, TAG);
    }

    /**
     * 查看Reply是否在显示中
     *
     * @param fragmentManager FragmentManager
     */
    public static boolean isShowing(FragmentManager fragmentManager) {
        Log.w(TAG, "dismissDialog, manager=" + fragmentManager);
        if (fragmentManager == null) {
            Log.w(TAG, "dismissDialog, manager is null");
            return false;
        }

        // Looks the fragment up by the same TAG that showDialog uses; a fragment that is added but
        // whose dialog is absent or hidden counts as not showing.
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof DiscussReplyFragment) {
            Dialog dialog = ((DiscussReplyFragment) fragment).getDialog();
            return dialog != null && dialog.isShowing();
        }
        return false;
    }

    /**
     * dismiss Dialog
     *
     * @param fragmentManager FragmentManager
     */
    public static void dismissDialog(FragmentManager fragmentManager) {
        Log.w(TAG, "dismissDialog, manager=" + fragmentManager);
        if (fragmentManager == null) {
            Log.w(TAG, "dismissDialog, manager is null");
            return;
        }

        // Only an instance of this class found under TAG is dismissed; anything else registered
        // under that tag is logged and left alone.
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof DiscussReplyFragment) {
            ((DiscussReplyFragment) fragment).dismiss();
            return;
        }
        Log.w(TAG, "dismissDialog, fragment is not DiscussReplyFragment, fragment=" + fragment);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-frame style with the reply dialog theme is set here so that it is already in
        // place when DialogFragment builds the dialog later in the lifecycle.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.EqaReplyDialogStyle);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stretches the dialog window to fill the screen; this is done in onStart because the
        // dialog and its window exist by then.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroyView() {
        // clear rather than dispose keeps the composite usable, so later subscriptions can still
        // be added. The loading dialog reference is dropped so showLoading builds a fresh one.
        mRxDisposer.clear();
        if (mLoadingDialog != null) {
            mLoadingDialog.hide();
            mLoadingDialog = null;
        }
        super.onDestroyView();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //no title and actionbar
        mRootView = inflater.inflate(R.layout.eqa_frag_discuss_reply_comment, container, false);
        // The title feature is requested before the dialog's content is attached, as Window
        // requires. Both back-key and outside-touch cancel are off, so the header's right area,
        // which calls dismiss, is the way to close the dialog.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views must be found and configured before bindView wires listeners and before
        // showComment and the list callbacks write into them. The answer header waits for the
        // current time because its date is formatted relative to it. The first reply page is
        // requested alongside, through its own time fetch.
        initView();
        bindView();
        //刷新回复数量、列表信息和顶部Comment信息
        updateCurTime(() -> showComment());
        requestData();
    }

    @SuppressWarnings("ConstantConditions")
    private void initView() {
        tvHeader = (TextView) mRootView.findViewById(R.id.tv_header);
        llHeaderRight = (LinearLayout) mRootView.findViewById(R.id.ll_header_right);
        stateIndicator = (CommonStateIndicator) mRootView.findViewById(R.id.fl_state_indicator);
        appBar = (AppBarLayout) mRootView.findViewById(R.id.abl_head);
        rivAvatar = (RoundCornerImageView) mRootView.findViewById(R.id.riv_avatar);
        tvName = (TextView) mRootView.findViewById(R.id.tv_name);
        tvSponsorTag = (TextView) mRootView.findViewById(R.id.tv_sponsor_tag);
        tvContent = (TextView) mRootView.findViewById(R.id.tv_content);
        tvTime = (TextView) mRootView.findViewById(R.id.tv_time);
        mediaView = (EduMultimediaView) mRootView.findViewById(R.id.media_view);
        llLikeWrapper = (LinearLayout) mRootView.findViewById(R.id.ll_like_wrapper);
        ivLike = (ImageView) mRootView.findViewById(R.id.iv_like);
        tvLikeCount = (TextView) mRootView.findViewById(R.id.tv_like_count);
        clSticky = (ConstraintLayout) mRootView.findViewById(R.id.cl_sticky);
        tvSectionCommentCount = (TextView) mRootView.findViewById(R.id.tv_section_comment_count);
        rvContainer = (RecyclerView) mRootView.findViewById(R.id.rv_container);
        llListEmpty = (LinearLayout) mRootView.findViewById(R.id.ll_list_empty);
        vCommentEntry = mRootView.findViewById(R.id.v_comment_entry);
        tvCommentHint = (TextView) mRootView.findViewById(R.id.tv_comment_hint);
        flGalleryContainer = (FrameLayout) mRootView.findViewById(R.id.fl_gallery_container);

        tvSponsorTag.setBackground(DrawableUtils.makeShape().setColorRes(R.color.eqa_primary_blue_color)
                .setCornerRadius(DimenUtils.dp(4.0F)).create());
        tvHeader.setText(R.string.eqa_discuss_reply_page_title);
        // The sponsor tag marks an answer whose creator is the question's creator; with no
        // question it stays hidden.
        tvSponsorTag.setVisibility(mQuestionVo != null && mAnswerVo.getCreateUser() == mQuestionVo.getCreateUser() ? View.VISIBLE : View.GONE);

        // The media view is set read-only and is given the activity and the gallery frame layout.
        mediaView.setActivity(getActivity());
        mediaView.setEditable(false);
        mediaView.setContainer(flGalleryContainer);

        vCommentEntry.setBackground(DrawableUtils.makeShape().setColorRes(R.color.eqa_color_ff_f9)
                .setCornerRadius(DimenUtils.dp(16.0F)).create());

        //rv and adapter
        listAdapter = new CommentReplyListAdapter(getContext());
        listAdapter.setListener(this);
        if (mQuestionVo != null) {
            listAdapter.setSponsorId(mQuestionVo.getCreateUser());
        }
        rvContainer.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are separated by 12dp, with no extra space above the first row or below the last.
        rvContainer.addItemDecoration(new LinearRecyclerItemSpacer(DimenUtils.dp(12.0F)).headSpace(0.0F).tailSpace(0.0F));
        rvContainer.setAdapter(listAdapter);
    }

    private void bindView() {

        llHeaderRight.setOnClickListener(v -> dismiss());

        rvContainer.addOnScrollListener(new MoreRecyclerScrollListener() {
            @Override
            public void onScrollMore() {
                // Each time the listener reports a need for more, the next page is requested
                // unless the last result showed that none remain.
                if (!noMore) {
                    requestData();
                }
            }
        });

        vCommentEntry.setOnClickListener(v -> {
            if (TouchUtils.isFastClick()) {
                return;
            }

            // Opens the reply sheet addressed to the answer's author; the fast-click check drops
            // repeated taps.
            showReplySheet(mAnswerVo.getUserInfo().getDisplayName());
        });
        // The like toggle changes local state at once: the praise call, the flag and a count
        // change of one happen together. For example, 4 likes with the user not liking becomes 5
        // likes liked. The button then redraws and the changed answer is posted as an event.
        llLikeWrapper.setOnClickListener(v -> {
            if (TouchUtils.isFastClick()) {
                return;
            }

            //change state
            if (mAnswerVo.isCurrentUserLike()) {
                PraiseManager.INSTANCE.onNegative(mAnswerVo.getUuid());
                mAnswerVo.setCurrentUserLike(false);
                mAnswerVo.setLikeCount(mAnswerVo.getLikeCount() - 1);
            } else {
                PraiseManager.INSTANCE.onPositive(mAnswerVo.getUuid());
                mAnswerVo.setCurrentUserLike(true);
                mAnswerVo.setLikeCount(mAnswerVo.getLikeCount() + 1);
            }
            showLikeStatus();
            //发送事件，通知Comment
            EventBus.postEvent("$Evt_LikeComment", mAnswerVo);
        });
    }

    /**
     * 页面加载时，获取到当前时间后显示
     */
    private void showComment() {

        // Runs only after the current time arrives. The attachment pictures are converted and
        // their URLs exchanged asynchronously under mRxDisposer before the media view receives the
        // resulting list.
        EduAvatarLoader.with(getContext()).load(mAnswerVo.getCreateUser()).noCircle().into(rivAvatar);
        tvName.setText(mAnswerVo.getUserInfo().getDisplayName());
        tvContent.setText(mAnswerVo.getContent());
        tvTime.setText(TimeUtils.formatDateShow(mAnswerVo.getCreateDate(), BizConst.DATE_STYLE_YTM, curSystemTime));
        UrlExchangeHelper.exchange(FileUtils.convertAttachmentInfoToMultiPicBean(mAnswerVo.getAttachPictures()), mRxDisposer,list -> mediaView.setData((ArrayList) list));
        tvCommentHint.setText(getString(R.string.eqa_discuss_input_reply_hint, mAnswerVo.getUserInfo().getDisplayName()));

        showLikeStatus();
    }

    private void showLikeStatus() {
        ivLike.setImageResource(mAnswerVo.isCurrentUserLike() ? R.drawable.eqa_ico_like_highlight : R.drawable.eqa_ico_like_normal);
        // A positive count is formatted by StatInfoUtils; zero or less shows the like prompt text
        // instead.
        if (mAnswerVo.getLikeCount() > 0) {
            tvLikeCount.setText(StatInfoUtils.getLikeCountDisplay(mAnswerVo.getLikeCount()));
        } else {
            tvLikeCount.setText(R.string.eqa_discuss_like_tips);
        }
    }

    private void requestData() {
        // The presenter is created on the first request, which onActivityCreated issues, so it
        // exists before the reply sheet can call send.
        if (mPresenter == null) {
            mPresenter = new DiscussReplyPresenter(mRxDisposer, this);
        }

        // curSystemTime is refreshed before each page request so new rows are timed against a
        // current clock; page is read only when the time arrives.
        updateCurTime(() -> mPresenter.getDiscussReplyList(mAnswerVo.getQuestionId(), mAnswerVo.getId(), page));
    }

    /**
     * 更新当前时间
     */
    private void updateCurTime(Runnable callback) {
        // The time is fetched on the io scheduler and delivered on the main thread, so the
        // callback may touch views; the callback runs only when a time is emitted.
        mRxDisposer.add(TimeUtils.now().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(longTime -> {
                    curSystemTime = longTime;
                    callback.run();
                }));
    }

    @Override
    public void getDiscussCommentReplyListSuccess(Pair<Integer, List<AnswerVo>> pair) {
        hideLoading();
        int count = pair.first;
        List<AnswerVo> list = pair.second;
        // On the first page, the total count updates the section header and is broadcast with the
        // answer id. An empty first page shows the empty view, marks no more pages and returns
        // without advancing page.
        if (page == 0) {
            stateIndicator.showContent();
            tvSectionCommentCount.setText(getString(R.string.eqa_discuss_reply_count, count));
            EventBus.postEvent("$Evt_ReplyRefresh", new CommentCountInfo(mAnswerVo.getId(), count));
            if (CollectionUtils.isEmpty(list)) {
                llListEmpty.setVisibility(View.VISIBLE);
                this.noMore = true;
                return;
            } else {
                llListEmpty.setVisibility(View.GONE);
            }
        }


        listAdapter.setCurSystemTime(curSystemTime);
        int oldSize = listAdapter.getData().size();
        // noMore compares the loaded rows with the total. With a total of 25 and pages of 10, 10
        // and 5, the sums are 10, 20 and 25, so loading stops only after the third page. On page
        // 0, oldSize is the adapter's size before setData replaces the data.
        this.noMore = oldSize + list.size() >= count;
        if (page == 0) {
            listAdapter.setData(list);
        } else {
            // Later pages are appended without a full refresh, and only the inserted range is
            // announced to the RecyclerView.
            listAdapter.addData(list, false);
            listAdapter.notifyItemRangeInserted(oldSize, list.size());
        }

        page++;
    }

    @Override
    public void getDiscussCommentReplyListFailed(Throwable e) {
        hideLoading();

        // The fault view retries with the current page, which a failure does not advance.
        stateIndicator.showFault(() -> requestData());
        onTrouble(e);
    }

    private void showReplySheet(String replyName) {

        // A single sheet instance is reused. Its listener closes the sheet, keeps the text in
        // mContent and asks the presenter to post it as a reply to this answer.
        if (replyBottomSheet == null) {
            replyBottomSheet = new ReplyBottomSheet();
        }
        replyBottomSheet.show(getChildFragmentManager(), "reply_sheet", new ReplyBottomSheet.ReplySheetConfig()
                .isReply(true)
                .replyName(replyName)
                .listener(data -> {
                    replyBottomSheet.dismiss();
                    mContent = data.getContent();
                    mPresenter.send(mAnswerVo.getQuestionId(), mAnswerVo.getId(), mContent);
                }));
    }

    @Override
    public void sendSuccess(VersionVo versionVo, AnswerCreateVo answerCreateVo) {
        // After the toast, the new reply is stored locally and a join event is posted for other
        // listeners.
        hideLoading();
        ToastUtils.show(R.string.eqa_discuss_reply_send_callback);

        //保存都DB
        handleDB(versionVo, answerCreateVo);

        EventBus.postEvent("$Evt_JoinDiscuss");
    }

    /**
     * 保存数据到DB
     */
    @SuppressLint("CheckResult")
    private void handleDB(VersionVo versionVo, AnswerCreateVo answerCreateVo) {

        // The time and the user name are fetched together on io. A failed time becomes 0, the
        // epoch, and a failed name is replaced by a fallback, so both saves still run on the main
        // thread.
        Observable.zip(TimeUtils.now().onErrorReturn(throwable -> new Date(0).getTime()).subscribeOn(Schedulers.io()),
                UserInfoHelper.getCurrentUserShowName().onErrorReturn(throwable -> "").subscribeOn(Schedulers.io()), android.util.Pair::create)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(longStringPair -> {
                    saveJoinDiscuss(longStringPair.first);
                    saveCommentReply(versionVo, answerCreateVo, longStringPair.first, longStringPair.second);
                });
    }

    /**
     * 保存加入讨论
     */
    private void saveJoinDiscuss(long operateTime) {
        // Runs only when a question is present. The operation time is stamped onto the question in
        // ISO form before the whole question is serialized into the join record, so the stored
        // copy carries the new time. The question id also serves as the custom id.
        if (mQuestionVo != null) {

            mQuestionVo.setOprTime(CalendarUtils.formatToISO(operateTime));

            DiscussJoinPo joinPo = new DiscussJoinPo();
            joinPo.setQuestionId(mQuestionVo.getId());
            joinPo.setUserId(UserInfoHelper.getCurrentUserId());
            joinPo.setCustomId(mQuestionVo.getId());
            joinPo.setCustomType(mQuestionVo.getCustomType());
            joinPo.setContextId(mQuestionVo.getContextId());
            joinPo.setOperateTime(operateTime);
            joinPo.setQuestion(JsonUtils.toJson(mQuestionVo));
            DiscussJoinManager.joinDiscuss(joinPo);
        }
    }


    /**
     * 保存评论回复到DB
     */
    private void saveCommentReply(VersionVo versionVo, AnswerCreateVo answerCreateVo, long operateTime, String userName) {

        // The new reply is rebuilt as an AnswerVo from the create payload plus the id and uuid
        // returned in versionVo. Its JSON is stored under that id, along with the question and the
        // answer it replies to.
        AnswerVo answerVo = AnswerVo.convertFrom(answerCreateVo, versionVo.getId(), versionVo.getUuid(), operateTime, userName);

        DiscussAnswerPo answerPo = new DiscussAnswerPo();
        answerPo.setAnswerId(versionVo.getId());
        answerPo.setUserId(UserInfoHelper.getCurrentUserId());
        answerPo.setQuestionId(answerCreateVo.getQuestionId());
        answerPo.setAnswerToId(answerCreateVo.getAnswerToId());
        answerPo.setCreateTime(operateTime);
        answerPo.setAnswer(JsonUtils.toJson(answerVo));
        DiscussAnswerManager.saveDiscussAnswerPo(answerPo);
    }

    @Override
    public void showLoading() {
        // The loading dialog is created on first use and reused until onDestroyView drops it.
        if (mLoadingDialog == null) {
            mLoadingDialog = CommonLoadingDialog.newInstance(getActivity());
        }
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if no loading dialog has been created yet.
        if (mLoadingDialog != null) {
            mLoadingDialog.hide();
        }
    }

    @Override
    public void onTrouble(Throwable e) {
        Log.e(TAG, null, e);
    }

    @Override
    public void onLikeClick(int position, AnswerVo data) {
        //修改点赞状态
        if (data.isCurrentUserLike()) {
            // Same toggle as the header like, applied to a reply row, but no event is posted and
            // only the touched row is redrawn.
            PraiseManager.INSTANCE.onNegative(data.getUuid());
            data.setCurrentUserLike(false);
            data.setLikeCount(data.getLikeCount() - 1);
        } else {
            PraiseManager.INSTANCE.onPositive(data.getUuid());
            data.setCurrentUserLike(true);
            data.setLikeCount(data.getLikeCount() + 1);
        }
        listAdapter.notifyItemChanged(position);
    }

    @Override
    public void onReplyClick(int position, AnswerVo data) {
        //no ui
    }

    @Override
    public void onAllReplyClick(int position, AnswerVo data) {
        //no ui
    }
}

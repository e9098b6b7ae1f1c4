/*
 * Shows one question's details in a list header, with the replies below it in pages, and lets the
 * user reply to, edit or delete the question and edit or delete replies. afterCreate builds the
 * header and footer views, wires the RecyclerView and listeners, then starts the first load. Each
 * load, whether from pull-to-refresh or from scrolling to the end, goes through remoteData, which
 * updates the shared reply list, the total count and the footer state. Event-bus handlers react to
 * results from the dialogs this screen opens and patch the same state in place. Some of them also
 * post sticky events so other screens can update their lists.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.common.CommonOperationDialogFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.DeleteReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.qa.answer.CreateOrEditQuestionAnswerDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.AvatarUtil;
import com.nd.hy.android.sdp.qa.view.utils.DateUtil;
import com.nd.hy.android.sdp.qa.view.utils.LayoutDirectionUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 问题详情页面
 */
@Deprecated
public class QaDetailFragment extends BaseFragment implements RecyclerView
        .RecyclerListener, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {

    /**
     * Restored from the fragment's saved arguments under this key. It must be non-null before
     * afterCreate, because initHeaderView and every load dereference it.
     */
    @Restore("question_info")
    private QuestionList.QuestionItem questionInfo;

    /**
     * Preferred label for the course line; when it is empty, the question's first module name is
     * shown instead.
     */
    @Restore("course_name")
    private String        courseName;
    /**
     * Preferred label for the chapter line; when it is empty, the question's second module name is
     * used, and the view stays as the layout defines it if both are empty.
     */
    @Restore("chapter_name")
    private String        chapterName;
    /**
     * Chooses which sticky event goes out after the question is edited or deleted: a list-update
     * event when true, a tab-restart event when false.
     */
    @Restore("is_from_course")
    private boolean       isFromCourse;
    @SuppressWarnings("unused")
    @Restore("filter_position")
    private int           position;

    private TextView                    tvCenter;
    private ImageView                   ivBack;
    private static final String         TAG                  = QaDetailFragment.class.getSimpleName();
    /**
     * Used both as the page size sent with each request and as the divisor that turns the number
     * of loaded replies into the next page index.
     */
    private static final int            PAGE_SIZE            = 10;
    private LinearLayoutManager         layoutManager;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private QaDetailIntermediary        mIntermediary;
    /**
     * The same list instance is handed to the intermediary, so changes made here reach the adapter
     * after setDatas and notifyDataSetChanged.
     */
    private List<QuestionReplyList.ReplyItem> mDatas = new ArrayList<>();
    private ImageView sdvAvatar;
    private TextView  tvNickName;
    private TextView  tvDate;
    private TextView  tvCouseName;
    private TextView  tvContent;
    private TextView  tvChapter;
    private TextView  tvReplyCnt;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView       recyclerView;
    private TextView           tvReplyQuestion;
    private ImageView          ivDeleteQuestion;
    private ImageView          ivEditQuestion;

    private View                headerView;
    private View                footerView;
    private TextView            tvFooter;
    private ProgressBar         pbFooter;
    private RelativeLayout      rlDivider;
    private RelativeLayout      rlFooter;
    /**
     * Server-reported reply total. It is compared with mDatas.size() to decide whether more pages
     * exist and whether to show the no-more footer, and it is adjusted locally when a reply is
     * deleted or created.
     */
    private int                 totalCount;
    /**
     * Page index for the next request; 0 marks a refresh, and a successful refresh response clears
     * the list before appending.
     */
    private int mIndex      = 0;
    /**
     * Set before a load-more request and cleared in both the success and error callbacks, so
     * scrolling cannot start a second request while one is pending.
     */
    private boolean isLoadMore = false;

    public static QaDetailFragment newInstance() {
        return new QaDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_qa_detail;
    }

    /**
     * The order matters: headerView and footerView must exist before initRecyclerView adds them to
     * the adapter, and findViews must run before the reply button, title and listeners use the
     * views it looks up.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState)  {
        initHeaderView();
        findViews();
        initHeader();
        initReplyBtn();
        initFooterView();
        initRecyclerView();
        bindListener();
        //首次刷新数据
        refreshData();
    }

    /**
     * Inflated without a parent because the adapter places it as a list header rather than in the
     * fragment layout.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout
                .ele_qa_include_question_detail_header, null);
        rlDivider = (RelativeLayout) headerView.findViewById(R.id.rl_divider);
        sdvAvatar = (ImageView) headerView.findViewById(R.id.ele_qa_sdv_user_avatar);
        tvNickName = (TextView) headerView.findViewById(R.id.ele_qa_tv_user_name);
        tvDate = (TextView) headerView.findViewById(R.id.ele_qa_tv_question_date);
        tvCouseName = (TextView) headerView.findViewById(R.id.ele_qa_tv_course_name);
        tvReplyCnt = (TextView) headerView.findViewById(R.id.ele_qa_tv_reply_cnt);
        tvContent = (TextView) headerView.findViewById(R.id
                .ele_qa_detail_list_item_question_description_tv);
        tvChapter = (TextView) headerView.findViewById(R.id.ele_qa_tv_resource);
        ivDeleteQuestion = (ImageView) headerView.findViewById(R.id.ele_qa_iv_delete_question);
        ivEditQuestion = (ImageView) headerView.findViewById(R.id.ele_qa_iv_edit_question);
        LayoutDirectionUtil.setTextDirection(tvCouseName);
        LayoutDirectionUtil.setTextDirection(tvContent);
        // Only the question's author sees the edit icon, and the delete icon appears only while
        // the question has no answers. remoteData and the reply handlers re-evaluate the delete
        // icon later.
        if (UCManagerUtil.isUserLogin() && String.valueOf(questionInfo.getUid()).equals
                (UCManagerUtil.getUserId())) {
            ivEditQuestion.setVisibility(View.VISIBLE);
            if (questionInfo.getAnswerCount() <= 0) {
                ivDeleteQuestion.setVisibility(View.VISIBLE);
            }
        }

        final long uid = questionInfo.getUid();
        // The name is filled only for a positive uid, using the display user's name when one is
        // present and otherwise looking it up by id; the avatar below is requested for any uid.
        if (uid > 0) {
            if (questionInfo.getDisplayUser() != null && !TextUtils.isEmpty(questionInfo
                    .getDisplayUser().getUserName())) {
                tvNickName.setText(questionInfo.getDisplayUser().getUserName());
            } else {
                UCManagerUtil.setUserNameById(getActivity(), uid, tvNickName);
            }
        }
        AvatarUtil.loadAvatar(getActivity(), uid, 80, sdvAvatar);

        tvDate.setText(DateUtil.transferDate(questionInfo.getCreateTime()));
        tvCouseName.setText(courseName);
        tvContent.setText(questionInfo.getContent());
        tvReplyCnt.setText(String.valueOf(questionInfo.getAnswerCount()));

        // The course line is set twice: first with courseName, then here with the fallback to the
        // first module name when courseName is empty.
        String question = courseName;
        if (TextUtils.isEmpty(question)) {
            question = questionInfo.getFirstModuleName();
        }
        tvCouseName.setText(question);
        question = chapterName;
        if (TextUtils.isEmpty(question)) {
            question = questionInfo.getSecondModuleName();
        }
        // The chapter view is made visible only when either source gives non-empty text.
        if (!TextUtils.isEmpty(question)) {
            tvChapter.setVisibility(View.VISIBLE);
            tvChapter.setText(question);
        }
    }

    private void findViews() {
        // These views come from the fragment's own layout, unlike the header and footer views,
        // which come from separately inflated layouts.
        swipeRefreshLayout = (SwipeRefreshLayout) getViewWithoutButterKnife(R.id
                .ele_qa_srl_question_detail);
        recyclerView = (RecyclerView) getViewWithoutButterKnife(R.id.ele_qa_rv_question_detail);
        tvReplyQuestion = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_reply_question);
        tvCenter = (TextView) getViewWithoutButterKnife(R.id.ele_qa_tv_center);
        ivBack = (ImageView) getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);
    }

    private void initHeader() {
        tvCenter.setText(getString(R.string.ele_qa_question_detail));
    }

    private void initReplyBtn() {
        AccessibilityUtils.changeAccessibilityType(tvReplyQuestion, Button.class.getName());
        if (UCManagerUtil.isUserLogin()) {
            tvReplyQuestion.setVisibility(View.VISIBLE);
        }
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout
                .ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void initRecyclerView() {
        // Built with the application context rather than the activity.
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new QaDetailIntermediary(getActivity(), mDatas);
        // The adapter puts the single header before the intermediary's reply items and the footer
        // after them, so reply positions in the RecyclerView are offset by the header count.
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addHeader(headerView);
        mAdapter.addFooter(footerView);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setColorSchemeResources(R.color.ele_qa_pull_to_refresh);
        swipeRefreshLayout.setProgressBackgroundColor(R.color.ele_qa_bg_pull_to_refresh);
    }

    private void bindListener() {
        recyclerView.setRecyclerListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With one header and 10 loaded replies, itemCount is 11, so a downward scroll
                // that shows position 10 or the footer at 11 triggers a load only if totalCount is
                // still above 10 and no load is pending.
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                int itemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                if (dy > 0 && lastVisibleItemPosition >= itemCount - 1 && !isLoadMore && totalCount > mDatas.size() ) {
                    isLoadMore = true;
                    loadMore();
                }
            }
        });

        mIntermediary.setOnItemClickListener(this);
        tvReplyQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replying is gated by the app-level config for the current context; when it
                // refuses, no dialog opens.
                if(!EleQaConfig.getInstance().isUserCanReply(getContext())) {
                    return;
                }
                ViewUtil.safeShowDialogFragment(getFragmentManager(),
                        new ViewUtil.IDialogBuilder<CreateOrEditQuestionAnswerDialogFragment>() {
                            @Override
                            public CreateOrEditQuestionAnswerDialogFragment build() {
                                // The reply VO carries only the question id, so the dialog opens
                                // to create a new reply rather than edit one.
                                return CreateOrEditQuestionAnswerDialogFragment.newInstance
                                        (buildReplyVo(), questionInfo);
                            }
                        },
                        CreateOrEditQuestionAnswerDialogFragment.TAG);
            }
        });
        ivDeleteQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.safeShowDialogFragment(getFragmentManager(),
                        new ViewUtil.IDialogBuilder<CommonOperationDialogFragment>() {
                            @Override
                            public CommonOperationDialogFragment build() {
                                // This only opens the shared operation dialog with code 1 and the
                                // question item; the actual deletion runs in onDeleteQuestion when
                                // the bus delivers operation_delete_question.
                                return CommonOperationDialogFragment.newInstance(1, questionInfo);
                            }
                        }, CommonOperationDialogFragment.TAG);
            }
        });

        ivEditQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.safeShowDialogFragment(getFragmentManager(),
                        new ViewUtil.IDialogBuilder<CreateAndEditQuestionDialogFragment>() {
                            @Override
                            public CreateAndEditQuestionDialogFragment build() {
                                // The edit dialog is prefilled from questionInfo, which
                                // onEditQuestionSuccess keeps current after each edit.
                                return CreateAndEditQuestionDialogFragment.newInstanceEdit(buildEditQuestionVo());
                            }
                        }, CreateAndEditQuestionDialogFragment.TAG);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment may already be detached when the click arrives, in which case there
                // is no activity to go back from.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }


    private void refreshData() {
        // Posting defers the first refresh to the view's message queue, so it runs after
        // afterCreate has finished setting up the list.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                notifyRefresh();
            }
        });
    }

    private void notifyRefresh() {
        // This check skips the request when a refresh is already showing. The swipe gesture calls
        // onRefresh, which goes straight to startRefresh, because the layout has already turned on
        // its spinner.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
            startRefresh();
        }
    }

    /**
     * 刷新
     */
    private void startRefresh() {
        // Resetting to page 0 makes the success callback clear the list, so a refresh replaces the
        // replies instead of appending to them.
        mIndex = 0;
        // Refresh passes true as the last argument of getReplyList, while loadMore passes false.
        remoteData(true);
    }

    private CreateQuestionVo buildEditQuestionVo() {
        CreateQuestionVo createQuestionVo = new CreateQuestionVo();
        createQuestionVo.setQuestionId(questionInfo.getQuestionId());
        createQuestionVo.setContent(questionInfo.getContent());
        createQuestionVo.setCurrentUserFollow(questionInfo.isCurrentUserFollow());
        return createQuestionVo;
    }

    private CreateReplyVo buildReplyVo() {
        CreateReplyVo createReplyVo = new CreateReplyVo();
        createReplyVo.setQuestionId(questionInfo.getQuestionId());
        return createReplyVo;
    }

    /**
     * 加载更多数据
     */
    private void loadMore() {
        // The page index is derived from how many replies are already loaded; for example, 20
        // loaded replies with a page size of 10 request page 2.
        mIndex = mAdapter.getIntermediaryItemCount() / PAGE_SIZE;
        showFooterLoading();
        remoteData(false);
    }

    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    private void hideFooterLoading() {
        rlFooter.setVisibility(View.INVISIBLE);
    }

    private void remoteData(boolean isReqFromServer) {
        // The index is copied into a final local so the callback compares against the page this
        // request asked for, even if mIndex changes before the response arrives.
        final int requestIndex = mIndex;
        bindLifecycle(getDataLayer().getQaService().getReplyList(questionInfo.getCustomId
                (),questionInfo.getQuestionId
                (), requestIndex, PAGE_SIZE, isReqFromServer)).subscribe(new Action1<QuestionReplyList>() {
            @Override
            public void call(QuestionReplyList questionReplyList) {
                // A null response counts as zero replies, which hides the divider, lets the author
                // see the delete icon again and leaves the list as it is.
                totalCount = questionReplyList != null ? questionReplyList.getTotal() : 0;
                tvReplyCnt.setText(String.valueOf(totalCount));
                isLoadMore = false;
                hideFooterLoading();
                onRefreshComplete();
                if (totalCount <= 0) {
                    rlDivider.setVisibility(View.GONE);
                } else {
                    rlDivider.setVisibility(View.VISIBLE);
                }
                // The author may delete the question only while it has no replies, so the icon
                // follows each fresh total.
                boolean isAdmin = UCManagerUtil.isUserLogin() && String.valueOf
                        (questionInfo.getUid()).equals(UCManagerUtil.getUserId());
                if (isAdmin) {
                    if (totalCount <= 0) {
                        ivDeleteQuestion.setVisibility(View.VISIBLE);
                    } else {
                        ivDeleteQuestion.setVisibility(View.GONE);
                    }
                }
                // On the first page the list is emptied and the adapter notified before the new
                // items are added, so stale replies from an earlier load never remain.
                if (requestIndex == 0) {
                    mDatas.clear();
                    mIntermediary.setDatas(mDatas);
                    mAdapter.notifyDataSetChanged();
                }
                if (questionReplyList != null && questionReplyList.getReplyList() != null) {
                    mDatas.addAll(questionReplyList.getReplyList());
                    mIntermediary.setDatas(mDatas);
                    mAdapter.notifyDataSetChanged();
                }
                // Once the loaded count reaches the total, the footer switches to the no-more
                // message; with a total of 0 and an empty list this happens at once.
                showNoMoreViewIfNeed();
            }
        },  new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // The error path resets the same flags as success, so the spinner stops and a
                // later scroll can try loading again.
                isLoadMore = false;
                hideFooterLoading();
                showMessage(throwable.getMessage());
                onRefreshComplete();
                showNoMoreViewIfNeed();
            }
        });
    }


    /**
     * Compares the list size against the last known total; any load that leaves size below total
     * keeps the footer as it was.
     */
    private void showNoMoreViewIfNeed() {
        if(mDatas.size() >= totalCount){
            showNoMoreView();
        }
    }

    /**
     * Item taps are received but trigger nothing on this screen.
     */
    @Override
    public void onItemClick(View itemView, int pos) {
    }

    @Override
    public void onRefresh() {
        startRefresh();
    }

    private void onRefreshComplete() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * No per-view cleanup is done when rows are recycled.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    /**
     * 修改问题成功
     *
     * @param key
     * @param content
     */
    @ReceiveEvents(name = {"edit_question_success"})
    private void onEditQuestionSuccess(String key, String content) {
        // Both the header text and questionInfo are updated, so a later edit dialog built by
        // buildEditQuestionVo starts from the new content.
        tvContent.setText(content);
        questionInfo.setContent(content);
        if (isFromCourse) {
            EventBus.postEventSticky("notify_question_list_update");
        } else {
            EventBus.postEventSticky("ele_qa_restart_tab_activity");
        }
    }

    /**
     * 删除问题
     *
     * @param key
     * @param questionId
     */
    @ReceiveEvents(name = {"operation_delete_question"})
    private void onDeleteQuestion(String key, QuestionList.QuestionItem questionId) {
        // On success a sticky event tells the originating list to update, and the screen then
        // closes through the activity's back handling; on failure only the error message is shown.
        bindLifecycle(getDataLayer().getQaService().deleteQuestion(questionId)).subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        showMessage(getString(R.string.ele_qa_delete_question_success));
                        if (isFromCourse) {
                            EventBus.postEventSticky("notify_question_list_update");
                        } else {
                            EventBus.postEventSticky("ele_qa_restart_tab_activity");
                        }
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * 创建回复成功
     *
     * @param key
     */
    @ReceiveEvents(name = {"submit_reply_success"})
    private void onCreateReplySuccess(String key) {
        // After the user replies, the reply button is hidden and the author loses the delete icon,
        // because the question now has at least one reply.
        questionInfo.setCurUserReply(true);
        tvReplyQuestion.setVisibility(View.GONE);
        boolean isAdmin = UCManagerUtil.isUserLogin() && String.valueOf
                (questionInfo.getUid()).equals(UCManagerUtil.getUserId());
        if (isAdmin) {
            ivDeleteQuestion.setVisibility(View.GONE);
        }
        // The count is raised locally, then notifyRefresh reloads page 0, whose response sets
        // totalCount to the server's value. If a refresh is already showing, no reload starts and
        // only the local increment applies.
        totalCount++;
        notifyRefresh();
        EventBus.postEventSticky("notify_question_list_update");
    }

    /**
     * 编辑回复
     *
     * @param key
     */
    @ReceiveEvents(name = {"operation_edit_reply"})
    private void onEditReply(String key, final EditReplyVo editReplyVo) {
        // The edit VO from the event is passed straight to the same dialog used for new replies,
        // which switches to edit mode based on the VO it receives.
        ViewUtil.safeShowDialogFragment(getFragmentManager(),
                new ViewUtil.IDialogBuilder<CreateOrEditQuestionAnswerDialogFragment>() {
                    @Override
                    public CreateOrEditQuestionAnswerDialogFragment build() {
                        return CreateOrEditQuestionAnswerDialogFragment.newInstance
                                (editReplyVo, questionInfo);
                    }
                },
                CreateOrEditQuestionAnswerDialogFragment.TAG);
    }


    /**
     * 编辑回复成功
     *
     * @param key
     * @param vo
     */
    @ReceiveEvents(name = {"edit_reply_success"})
    private void onEditReplySuccess(String key, EditReplyVo vo) {
        // The VO's index addresses a position in mDatas, not an adapter position, so the header
        // offset does not apply; the item is changed in place and the shared list needs only a
        // notify.
        mDatas.get(vo.getIndex()).setContent(vo.getContent());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 删除回复confirm
     *
     * @param key
     * @param deleteReplyVo
     */
    @ReceiveEvents(name = {"delete_reply_confirm"})
    private void onDeleteReplyConfirm(String key, final DeleteReplyVo deleteReplyVo) {
        // Deleting a reply takes two events: this confirm event opens the operation dialog with
        // code 2 and the reply VO, and the deletion itself runs in onDeleteReply.
        ViewUtil.safeShowDialogFragment(getFragmentManager(),
                new ViewUtil.IDialogBuilder<CommonOperationDialogFragment>() {
                    @Override
                    public CommonOperationDialogFragment build() {
                        return CommonOperationDialogFragment.newInstance(2, deleteReplyVo);
                    }
                },
                CommonOperationDialogFragment.TAG);

    }

    /**
     * 删除回复
     *
     * @param key
     * @param deleteReplyVo
     */
    @ReceiveEvents(name = {"operation_delete_reply"})
    private void onDeleteReply(String key, final DeleteReplyVo deleteReplyVo) {
        // On success the total drops by one; for example, going from 1 to 0 shows the delete icon
        // to the author and hides the divider. The reply is then removed by its list index, the
        // reply button is shown again and other screens are told to update.
        bindLifecycle(getDataLayer().getQaService().deleteReply(deleteReplyVo.getReplyId(), questionInfo))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        showMessage(getString(R.string.ele_qa_delete_reply_success));
                        totalCount--;
                        tvReplyCnt.setText(String.valueOf(totalCount));
                        if (totalCount == 0 && UCManagerUtil.isUserLogin() && String.valueOf
                                (questionInfo.getUid()).equals(UCManagerUtil.getUserId())) {
                            ivDeleteQuestion.setVisibility(View.VISIBLE);
                        }
                        if (totalCount == 0) {
                            rlDivider.setVisibility(View.GONE);
                        }
                        questionInfo.setCurUserReply(false);
                        tvReplyQuestion.setVisibility(View.VISIBLE);
                        mDatas.remove(deleteReplyVo.getIndex());
                        mIntermediary.setDatas(mDatas);
                        mAdapter.notifyDataSetChanged();
                        EventBus.postEventSticky("notify_question_list_update");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });

    }

}

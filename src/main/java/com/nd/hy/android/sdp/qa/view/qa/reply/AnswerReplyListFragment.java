/*
 * Shows the replies under one answer, with the answer itself shown as the list header, and loads
 * them through the presenter in pages of PAGE_SIZE. afterCreate binds the views, builds the
 * adapter and starts the first load. The presenter's success and failure callbacks then update
 * mReplyList, totalCount, pageIndex and the footer. Bus events for a created or deleted reply
 * change the list in place and adjust the counts, and each count change is copied into replyItem
 * so the hosting activity can return it. In like callbacks, index 0 stands for the header answer
 * and index n stands for mReplyList element n-1.
 */
package com.nd.hy.android.sdp.qa.view.qa.reply;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.EleQaConstant;
import com.nd.hy.android.sdp.qa.presenter.AnswerReplyPresenter;
import com.nd.hy.android.sdp.qa.presenter.impl.AnswerReplyPresenterImpl;
import com.nd.hy.android.sdp.qa.view.IDisplayUserName;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.AnswerReplyList;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.model.ReplyReturnVo;
import com.nd.hy.android.sdp.qa.view.qa.answer.CreateOrEditQuestionAnswerDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.menu.QuestionAnswerAndReplyActionMenu;
import com.nd.hy.android.sdp.qa.view.utils.AccessibilityUtils;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasManager;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * [问答][问题答案回复列表]页面
 *
 */
public class AnswerReplyListFragment extends BaseFragment
        implements AnswerReplyIntermediary.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, AnswerReplyPresenter.View {
    private static final int PAGE_SIZE = 10;
    private static final int FIRST_INDEX = 0;
    private ImageView tv_back;
    protected TextView tv_reply;
    @Restore("question_reply_item")
    public QuestionReplyList.ReplyItem replyItem;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private List<ReplyReturnVo> mReplyList = new ArrayList<>();
    protected AnswerReplyIntermediary mIntermediary;
    private LinearLayoutManager layoutManager;
    protected RecyclerViewHeaderFooterAdapter mAdapter;
    protected RelativeLayout rlFooter;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    private View footerView;
    /**
     * Points to the page to request next. remoteDataFromService resets it to FIRST_INDEX, and each
     * successful response increments it, so after the first page the next request asks for page 1.
     */
    private int pageIndex = FIRST_INDEX;
    private AnswerReplyPresenter mPresenter;
    /**
     * Blocks a second load-more while one is running. It is set in loadMore and cleared in
     * onRefreshComplete on both success and failure.
     */
    private boolean isLoadMore = false;
    /**
     * Holds the server total from the last page response, adjusted locally by one for each created
     * or deleted reply. It is compared with mReplyList.size() to decide whether more pages remain.
     */
    private int totalCount;
    @Restore("from")
    private String from;
    @Restore("question_vo")
    protected QuestionList.QuestionItem question;
    /**
     * Holds the name used in the reply button and in the reply dialog title. It stays empty unless
     * findViews resolves a name, and it may be filled later by an asynchronous callback.
     */
    protected CharSequence mReplyUserName = "";

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_question_comment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters here. The presenter must exist before any request is made, findViews
        // supplies recyclerView for initRecyclerView, and remoteDataFromService needs
        // swipeRefreshLayout.
        mPresenter=new AnswerReplyPresenterImpl(this);
        findViews();
        initRecyclerView();
        remoteDataFromService(false);
        // The listener returns false, so a press anywhere only clears the focused item and the
        // touch still reaches the other views.
        getView().getRootView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                    mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());//点击整个屏幕
                }
                return false;
            }
        });
    }

    public static AnswerReplyListFragment newInstance(QuestionReplyList.ReplyItem replyItem, String from, QuestionList.QuestionItem question) {
        AnswerReplyListFragment fragment=new AnswerReplyListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("question_reply_item", replyItem);
        bundle.putSerializable("question_vo", question);
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change the width is measured again, and the adapter is reattached
        // once the next layout pass has run.
        initViewWidth();
    }

    /**
     * The adapter is built here with the footer added, but it is only attached in initViewWidth,
     * after the list width is known.
     */
    private void initRecyclerView(){
        //创建recyclevie添加的相关视图
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);

        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = getIntermediary(getActivity(), mReplyList, this,replyItem);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addFooter(rlFooter);
        recyclerView.setLayoutManager(layoutManager);
        initViewWidth();
    }

    /**
     * Each call registers a one-shot layout listener. On the first layout pass the listener
     * removes itself, passes the measured width to the intermediary, and only then sets the
     * adapter, so items are bound with a known width.
     */
    private void initViewWidth(){
        if(recyclerView!=null) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(recyclerView!=null) {
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mIntermediary.setViewWidth(recyclerView.getWidth());
                        recyclerView.setAdapter(mAdapter);
                    }
                }
            });
        }
    }

    protected AnswerReplyIntermediary getIntermediary(FragmentActivity activity,List<ReplyReturnVo> list, AnswerReplyIntermediary.OnItemClickListener listener,QuestionReplyList.ReplyItem replyItem){
        // Builds the intermediary from this fragment's own list and header item. Because the
        // method is protected, a subclass can override it to supply its own intermediary.
        return new AnswerReplyIntermediary(getActivity(),mReplyList,this, replyItem);
    }

    @ReceiveEvents(name = "submit_answer_reply_success")
    private void onCreateReplySuccess(String event, Map<String, Object> resutlData) {
        if(resutlData != null && resutlData.containsKey("reply_return_vo")) {
            if(resutlData.get("reply_return_vo") instanceof ReplyReturnVo) {
                ReplyReturnVo replyReturnVo = (ReplyReturnVo) resutlData.get("reply_return_vo");
                appendReplyList(replyReturnVo);
            }
        }
    }

    private void remoteDataFromService(boolean isRefresh) {
        // Always restarts at the first page. onAnswerReplyListSuccess then clears the old list,
        // because pageIndex is FIRST_INDEX.
        pageIndex = FIRST_INDEX;
        swipeRefreshLayout.setRefreshing(true);
        requestReplyList(isRefresh);
    }

    /**
     * Puts the new reply at the top of the list. For example, [a, b] with totalCount 2 becomes
     * [new, a, b] with totalCount 3, and replyItem's reply count becomes 3 too.
     */
    private void appendReplyList(ReplyReturnVo replyReturnVo) {
        List<ReplyReturnVo> tempReplyReturnVo = new ArrayList<>();
        tempReplyReturnVo.add(replyReturnVo);
        tempReplyReturnVo.addAll(mReplyList);
        mReplyList.clear();
        mReplyList.addAll(tempReplyReturnVo);
        mIntermediary.setDatas(mReplyList);
        mAdapter.notifyDataSetChanged();
        totalCount++;
        replyItem.setReply_count(totalCount);
    }

    private void requestReplyList(boolean isRefresh) {
        mPresenter.getAnswerReplyList(replyItem.getReplyId(),replyItem.getUid(),question.getCustomId(),pageIndex,PAGE_SIZE,isRefresh);
    }

    /**
     * A non-empty list whose size has reached totalCount shows "no more": 25 of 25 does, while 10
     * of 25 leaves the footer as it is. An empty list hides the footer.
     */
    private void showNoMoreViewIfNeed() {
        if (mReplyList != null && !mReplyList.isEmpty()) {
            if (mReplyList.size() >= totalCount) {
                showNoMoreView();
            }
        } else {
            hideFooterLoading();
        }
    }

    /**
     * Runs on both success and failure, so the load-more flag, the footer spinner and the
     * pull-to-refresh indicator are always reset.
     */
    private void onRefreshComplete() {
        isLoadMore = false;
        hideFooterLoading();
        swipeRefreshLayout.setRefreshing(false);
    }

    private void hideFooterLoading() {
        rlFooter.setVisibility(View.GONE);
    }

    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    /**
     * 显示没有更多数据
     */
    protected void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    private void findViews() {
        swipeRefreshLayout = getViewWithoutButterKnife(R.id.ele_qa_srl_question_detail);
        recyclerView = getViewWithoutButterKnife(R.id.recycler_view);
        tv_back = getViewWithoutButterKnife(R.id.ele_qa_iv_cancel);
        tv_reply = getViewWithoutButterKnife(R.id.ele_qa_tv_reply_answer);
        // A name is resolved only when the answer's uid is positive. Otherwise mReplyUserName
        // stays empty and the button text is not set here. The name comes, in order of preference,
        // from the admin label, the display user, or an asynchronous lookup that updates the
        // button later.
        if(replyItem.getUid()>0) {
            if (1 == replyItem.getAnswer_role() && !replyItem.isHasLecturerInfo()) {//回复时名字使用[管理员]代替
                mReplyUserName = getResources().getString(R.string.ele_qa_role_admin);
                setReplyText(mReplyUserName.toString());
            } else {
                if (replyItem.getDisplayUser() != null && !TextUtils.isEmpty(replyItem.getDisplayUser().getUserName())) {
                    mReplyUserName = replyItem.getDisplayUser().getUserName();
                    setReplyText(mReplyUserName.toString());
                } else {
                    UCManagerUtil.getUserNameSync(replyItem.getUid(), new IDisplayUserName() {
                        @Override
                        public void displayUserName(CharSequence name) {
                            mReplyUserName = name;
                            setReplyText(mReplyUserName.toString());
                        }
                    });
                }
            }
        }
        AccessibilityUtils.changeAccessibilityType(tv_reply, Button.class.getName());
        setOnReplyClickListener();
        swipeRefreshLayout.setOnRefreshListener(this);
        // Loading more needs four things at once: a downward scroll, the last visible position
        // reaching the last content row, no load already running, and fewer replies loaded than
        // totalCount. For example, 11 intermediary items and 1 header give adapterItemCount 11.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int adapterItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount() - 1;
                if (dy > 0 && lastVisibleItem >= adapterItemCount && !isLoadMore) {
                    if(totalCount > mReplyList.size()) {
                        loadMore();
                    }
                }
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloudAtlasManager.ansReplyReturnClick();
                BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005001004", "1");
                // Going through the activity's onBackPressed makes sure the answer is returned as
                // the activity result.
                getActivity().onBackPressed();
            }
        });

        // Returns false so the RecyclerView still scrolls and handles the touch normally.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN) {
                    mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());//点击空白区域
                }
                return false;
            }
        });
    }

    protected void setOnReplyClickListener() {
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any focused item before opening the dialog. If the name is not resolved
                // yet, the dialog title is built with an empty name.
                mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
                CloudAtlasManager.ansReplyTryReplyClick();
                BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005001001", "1");
                ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<CreateAnswerReplyDialogFragment>() {
                    @Override
                    public CreateAnswerReplyDialogFragment build() {
                        // A new reply is always addressed to the header answer's id.
                        CreateAnswerReplyVo createAnswerReplyVo = new CreateAnswerReplyVo(replyItem.getReplyId());
                        return CreateAnswerReplyDialogFragment.newInstance(createAnswerReplyVo, getString(R.string.ele_qa_reply_answer, mReplyUserName),question);
                    }
                }, CreateAnswerReplyDialogFragment.TAG);
            }
        });
    }

    protected void setReplyText(String userName){
        tv_reply.setText(getString(R.string.ele_qa_reply_answer_for, userName));
    }

    private void loadMore() {
        // The flag is set before the request, and pageIndex is not reset, so the next page is
        // appended.
        isLoadMore = true;
        showFooterLoading();
        requestReplyList(false);
    }

    @Override
    public void onLongItemClick(final QuestionReplyList.ReplyItem item, final int index) {
        mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
        if (String.valueOf(item.getUid()).contentEquals(UCManagerUtil.getUserId())){//是用户自己的回答
            if(!item.isAnswerAccepted()){
                ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<QuestionAnswerAndReplyActionMenu>() {
                    @Override
                    public QuestionAnswerAndReplyActionMenu build() {
                        return QuestionAnswerAndReplyActionMenu.newInstance(buildEditReplyVo(),item.getAnswerToId(),0,question);
                    }
                }, CreateOrEditQuestionAnswerDialogFragment.TAG);
            }
        }
    }

    /**
     * 回复区头部的对象转edit对象
     * @return
     */
    public EditReplyVo buildEditReplyVo(){
        EditReplyVo mEditReplyVo=new EditReplyVo();
        mEditReplyVo.setReplyId(replyItem.getReplyId());
        mEditReplyVo.setContent(replyItem.getContent());
        mEditReplyVo.setQuestionId(replyItem.getQuestionId());//对应的问题Id
        mEditReplyVo.setIndex(replyItem.getIndex());//在列表中对应的索引
        return mEditReplyVo;
    }

    /**
     * The parameter shadows the replyItem field. Every value here comes from the list reply, whose
     * id becomes the reply id.
     */
    public EditReplyVo buildEditReplyVo(ReplyReturnVo replyItem){
        EditReplyVo mEditReplyVo=new EditReplyVo();
        mEditReplyVo.setReplyId(replyItem.getId());
        mEditReplyVo.setContent(replyItem.getContent());
        mEditReplyVo.setQuestionId(replyItem.getQuestionId());//对应的问题Id
        mEditReplyVo.setIndex(replyItem.getIndex());//在列表中对应的索引
        return mEditReplyVo;
    }

    @ReceiveEvents(name = "delete_answer_reply_success")
    private void onDeleteReplySuccess(EditReplyVo editReplyVo){
        int replyIndex=getReplyIndex(editReplyVo.getReplyId());
        if(replyIndex !=-1){
            mReplyList.remove(replyIndex);
            // Both totalCount and replyItem's count are lowered by one.
            totalCount--;
            // Decrements replyItem from its own stored count, which matches totalCount as long as
            // both were synced by the last load or create.
            replyItem.setReply_count(replyItem.getReply_count()-1);
            mIntermediary.setDatas(mReplyList);
            mAdapter.notifyDataSetChanged();
            showNoMoreViewIfNeed();
        }
    }

    @ReceiveEvents(name = "delete_reply_success")
    public void deleteReply(){
        Intent resultIntent=new Intent();
        resultIntent.putExtra("answer",replyItem);
        getActivity().setResult(EleQaConstant.RESULT_CODE_DELETE_QUESTION_ANSWER_REPLY_DATA,resultIntent);
        getActivity().finish();
    }

    /**
     * 获取当前回复在回复列表中的索引
     * @param replyId
     */
    private int getReplyIndex(String replyId){
        if (mReplyList!=null&&!mReplyList.isEmpty()){
            int size=mReplyList.size();
            for(int i=0;i<size;i++){
                if(TextUtils.equals(replyId,mReplyList.get(i).getId())){
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onLongItemClick(final ReplyReturnVo replyReturn, int position) {
        mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
        // Analytics are recorded for every long press. The menu itself opens only for replies
        // created by the current user, with type 1.
        CloudAtlasManager.ansReplyOpemyAnsReplyLongPress();
        BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005001003", "1");
        if (String.valueOf(replyReturn.getCreateUser()).contentEquals(UCManagerUtil.getUserId())) {
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<QuestionAnswerAndReplyActionMenu>() {
                @Override
                public QuestionAnswerAndReplyActionMenu build() {
                    EditReplyVo mEditReplyVo=buildEditReplyVo(replyReturn);
                    String tempAnswerToId=replyReturn.getAnswerToId();
                    if(TextUtils.isEmpty(tempAnswerToId)&&!TextUtils.isEmpty(replyItem.getReplyId())){//回复的answerToId为空时使用头部回答的Id
                        tempAnswerToId=replyItem.getReplyId();
                    }
                    return QuestionAnswerAndReplyActionMenu.newInstance(mEditReplyVo, tempAnswerToId, 1, question);
                }
            }, CreateOrEditQuestionAnswerDialogFragment.TAG);
        }
    }

    @Override
    public void onLikeAnswerClick(ReplyReturnVo item, int index) {
        // The request asks for the opposite of the current like state. The index is passed on so
        // that onAnswerLikeActionSuccess can find the row to update.
        boolean is_current_user_like = item.isCurrentUserLike();
        if (is_current_user_like) {
            CloudAtlasManager.ansReplyCancelLikeAnsReplyClick();
            BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005001002001", "1");
        }
        else {
            CloudAtlasManager.ansReplyLikeAnsReplyClick();
            BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003002005001002", "1");
        }
        mPresenter.answerLikeAction(item.getId(), !is_current_user_like,item.getCreateUser(),question,index);
    }

    @Override
    public void onLikeAnswerClick(QuestionReplyList.ReplyItem item, int index) {
        boolean is_current_user_like = item.is_current_user_like();
        if (is_current_user_like) {
            CloudAtlasManager.queDetailsCancelLikeAnswerClick(from);
            Map<String,String> map = new HashMap<>();
            map.put("from", from);
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(),"question_answer_course_homepage_app001003002005002001", "1",map);
        } else {
            CloudAtlasManager.queDetailsLikeAnswerClick(from, "question_detail");
            Map<String,String> map = new HashMap<>();
            map.put("from", from);
            map.put("like_from", "question_detail");
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(),"question_answer_course_homepage_app001003002005002", "1",map);
        }
        // Index 0 tells onAnswerLikeActionSuccess to update the header answer instead of a list
        // reply.
        mPresenter.answerLikeAction(item.getReplyId(), !is_current_user_like,item.getUid(),question,0);
    }

    @Override
    public void onItemClick(int index) {
        mAdapter.notifyItemViewFocusCancel(mIntermediary.getFocusPosition());
    }


    private void likeActionAccessibility(boolean isCurrentUserLike){
        // Announces the new like state through accessibility services after a successful like or
        // unlike.
        if(isCurrentUserLike) {
            recyclerView.announceForAccessibility(getString(R.string.ele_qa_praise_success));
        }else{
            recyclerView.announceForAccessibility(getString(R.string.ele_qa_cancel_praise));
        }
    }


    @Override
    public void onRefresh() {
        remoteDataFromService(true);
    }

    /**
     * 获取问题的答案回复列表，成功
     * @param list 数据
     */
    @Override
    public void onAnswerReplyListSuccess(AnswerReplyList list){
        // The flags and footer are reset first. The list is cleared only for the first page, and a
        // null list gives totalCount 0. pageIndex increments even for an empty page, so with 25
        // replies three successful loads leave 25 items and show "no more".
        onRefreshComplete();
        if (pageIndex == FIRST_INDEX) {
            mReplyList.clear();
            mIntermediary.setDatas(mReplyList);
        }
        if(list!=null && list.getReplyList()!=null){
            mReplyList.addAll(list.getReplyList());
            mIntermediary.setDatas(mReplyList);
        }
        mAdapter.notifyDataSetChanged();
        totalCount = list==null?0:list.getTotal();
        replyItem.setReply_count(totalCount);
        pageIndex++;
        showNoMoreViewIfNeed();
    }

    /**
     * 获取问题的答案回复列表，失败
     */
    @Override
    public void onAnswerReplyListFail(){
        // On failure the list and pageIndex are left unchanged, so the next load-more asks for the
        // same page again.
        onRefreshComplete();
    }

    @Override
    public void onAnswerLikeActionSuccess(QuestionReplyList.ReplyItem item, int index) {
        // For a reply, the like state and count are copied into mReplyList element index-1, and
        // the adapter row at index plus the header count is refreshed.
        if(index>0){
            ReplyReturnVo mItem=mReplyList.get(index-1);
            mItem.setCurrentUserLike(item.is_current_user_like());
            mItem.setLikeCount(item.getLike_count());
            likeActionAccessibility(item.is_current_user_like());
            mIntermediary.setDatas(mReplyList);
            mAdapter.notifyItemChanged(index+mAdapter.getHeaderCount(), 3);
        }else {
            // For the header, the returned item replaces replyItem but keeps the old list index,
            // so the edit data built later from the header still points to the same position.
            item.setIndex(replyItem.getIndex());
            likeActionAccessibility(item.is_current_user_like());
            replyItem = item;
            mIntermediary.setReplyItem(replyItem);
            mAdapter.notifyItemChanged(0, 3);
        }

    }
}

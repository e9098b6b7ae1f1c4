/*
 * Shows the user's submission history for one question as a list that loads more pages on scroll.
 * requestData shows the loading state, refreshes the server time and asks the presenter for the
 * current page. getSubmitListSuccess either shows the empty state, replaces the data, or appends
 * it and advances the page. The page, noMore and loading fields are shared between the scroll
 * listener and these callbacks, which coordinate through them.
 */
package com.nd.sdp.qa.discuss.views.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.qa.discuss.R;
import com.nd.sdp.qa.discuss.base.page.BizMvpActivity;
import com.nd.sdp.qa.discuss.model.bo.DiscussOwnerParam;
import com.nd.sdp.qa.discuss.model.vo.AnswerVo;
import com.nd.sdp.qa.discuss.utils.TimeUtils;
import com.nd.sdp.qa.discuss.utils.XPadAdaptHelper;
import com.nd.sdp.qa.discuss.views.detail.adapter.CommentReplyListAdapter;
import com.nd.sdp.qa.discuss.views.detail.performer.MySubmitHistoryView;
import com.nd.sdp.qa.discuss.views.detail.presenter.MySubmitHistoryPresenter;
import com.nd.sdp.qa.discuss.widgets.CommonSimpleNavbar;
import com.nd.sdp.qa.discuss.widgets.CommonStateIndicator;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.DimenUtils;
import com.nd.sdp.spanner.core.view.annotate.BindData;
import com.nd.sdp.spanner.core.view.annotate.BindView;
import com.nd.sdp.spanner.core.view.enhance.LinearRecyclerItemSpacer;
import com.nd.sdp.spanner.core.view.enhance.MoreRecyclerScrollListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 我的提交记录
 */
public class MySubmitHistoryActivity extends BizMvpActivity<MySubmitHistoryView, MySubmitHistoryPresenter> implements MySubmitHistoryView {

    @BindView("sn_navbar")
    private CommonSimpleNavbar navbar;
    @BindView("rv_container")
    private RecyclerView rvContainer;
    @BindView("fl_state_indicator")
    private CommonStateIndicator stateIndicator;
    /**
     * Read from the extras under the same keys that start() writes.
     */
    @BindData("question_id")
    private String questionId;
    @BindData("discussOwner")
    private DiscussOwnerParam discussOwnerParam;

    /**
     * Filled in asynchronously by updateCurTime and passed to the adapter when it arrives. It
     * stays 0 until the first value arrives.
     */
    private long curSystemTime;
    private CommentReplyListAdapter listAdapter;
    /**
     * Zero-based index of the next page to request; it advances only after a non-empty page
     * arrives.
     */
    private int page;
    /**
     * Set when the reported total is below 20, which stops further scroll loads.
     */
    private boolean noMore;
    /**
     * Blocks overlapping requests; only getSubmitListSuccess clears it.
     */
    private boolean loading;

    /**
     * 启动当前页
     *
     * @param context     context
     * @param questionId  questionId
     * @param param       param
     */
    public static void start(Context context, String questionId, DiscussOwnerParam param) {
        Intent intent = new Intent(context, MySubmitHistoryActivity.class);
        intent.putExtra("question_id", questionId);
        intent.putExtra("discussOwner", param);
        XPadAdaptHelper.startActivityWithIntent(context, intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eqa_acty_my_submit_history;
    }

    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {
        // initView must run first, because the time callback started by requestData uses
        // listAdapter.
        initView();
        bindView();

        requestData();
    }

    private void initView() {
        navbar.setCenterTitle(R.string.eqa_my_submit_history_page_title);
        listAdapter = new CommentReplyListAdapter(this);
        listAdapter.setHistoryMode(true);

        rvContainer.setLayoutManager(new LinearLayoutManager(this));
        // Adds 12 dp between items and no extra space before the first or after the last item.
        rvContainer.addItemDecoration(new LinearRecyclerItemSpacer(DimenUtils.dp(12)).headSpace(0).tailSpace(0));
        rvContainer.setAdapter(listAdapter);
    }

    private void bindView() {
        rvContainer.addOnScrollListener(new MoreRecyclerScrollListener() {
            @Override
            public void onScrollMore() {
                if (!noMore && !loading) {
                    requestData();
                }
            }
        });
    }

    private void requestData() {
        // The loading state is shown for every request, including those triggered by scrolling.
        stateIndicator.showLoading();
        loading = true;

        // The server time is refreshed on each page request and arrives separately from the list
        // result.
        updateCurTime();

        awakePresenter().getSubmitList(discussOwnerParam.getCustomId(), discussOwnerParam.getCustomType(), questionId, page);
    }

    private void updateCurTime() {
        // The subscription is added to mRxDisposer, which ties it to this activity's disposer.
        mRxDisposer.add(TimeUtils.now()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(now -> {
                    curSystemTime = now;
                    listAdapter.setCurSystemTime(now);
                    // A full refresh redraws the rows already shown using the new time.
                    listAdapter.notifyDataSetChanged();
                }));
    }

    @Override
    public void getSubmitListSuccess(List<AnswerVo> answerVoList, int total) {
        loading = false;
        // An empty first page shows the empty state and leaves page at 0.
        if (page == 0 && CollectionUtils.isEmpty(answerVoList)) {
            stateIndicator.showEmpty(holder -> {
                holder.emptyTips1.setText(R.string.eqa_my_submit_history_empty_tips);
            });
            return;
        }

        stateIndicator.showContent();
        // This may pass 0 if the time request has not completed yet.
        listAdapter.setCurSystemTime(curSystemTime);

        // The check runs before the empty check. For example, a total of 15 sets noMore to true
        // and 20 leaves it false. An empty later page with a total of 20 or more leaves page
        // unchanged, so the next scroll asks for the same page again.
        noMore = total < 20;
        if (CollectionUtils.isEmpty(answerVoList)) {
            return;
        }
        page++;

        // page is 1 only right after the first page, so the data is replaced. Later pages are
        // appended at the old count; for example, with 20 rows shown, 20 new rows are inserted at
        // positions 20 to 39.
        if (page == 1) {
            listAdapter.setData(answerVoList);
        } else {
            int itemCount = listAdapter.getItemCount();
            listAdapter.addData(answerVoList, false);
            listAdapter.notifyItemRangeInserted(itemCount, answerVoList.size());
        }
    }

    /**
     * Errors are ignored, so loading stays true and the loading state stays on screen.
     */
    @Override
    public void onTrouble(Throwable e) {
        // do nothing
    }
}

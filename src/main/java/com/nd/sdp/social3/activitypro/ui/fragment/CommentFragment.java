/*
 * Shows a paged list of comments for the activity held in the shared ActivityDetailViewModel, with
 * a total count, and lets the user create, reply to, praise, delete or report comments. The view,
 * adapter, menus and observers are set up once in onCreateView; each new activity entity triggers
 * refresh, which clears the list and calls load, which asks CommentViewModel.query for a page that
 * the mCommentListLiveData observer appends through bindMoreComment. mRecyclerViewStates gates
 * paging: load runs only in state 3 and sets 1, and bindMoreComment sets 2 or 3 from the page
 * size. Comments returned by the create or report screens arrive in onActivityResult and are
 * inserted at the top without a reload.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.activity.CommentCreateActivity;
import com.nd.sdp.social3.activitypro.ui.activity.CommentReportActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.CommentViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.view.dialog.ProgressDialog;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.CommentViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论显示
 */

public class CommentFragment extends BasicFragment {

    /**
     * Request codes checked in onActivityResult; a successful result for either one inserts the
     * returned comment at the top of the list.
     */
    public static final int REQUEST_CODE_CREATE_COMMENT = 0x01;
    public static final int REQUEST_CODE_REPORT_COMMENT = 0x02;

    /**
     * Kept across view recreation so that onCreateView can hand back the same tree instead of
     * rebuilding it.
     */
    private View mRootView;
    private LinearLayout mEmptyView;
    private TextView mCommentTotal;

    private CommentViewModel mCommentVm;

    private MultiTypeAdapter mAdapter;

    private ProgressDialog mLoadingProgress;
    private ActivityDetailViewModel mActivityDetailVm;

    private RecyclerView mRecyclerView;
    // 1: loading, 2: no more data, 3: ready to load more
    private int mRecyclerViewStates;
    /**
     * Footer row that is always kept as the last adapter item; bindMoreComment removes it and
     * appends it again after each batch, and switches its title to the no-more-data text.
     */
    private ListLoadingMore mLoadingMore;

    /**
     * The context id is stored in the arguments under the key "bizContextId".
     */
    public static CommentFragment newInstance(@NonNull String bizContextId) {
        Bundle bundle = new Bundle();
        bundle.putString("bizContextId", bizContextId);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Setup runs only on the first call, so listeners, adapter registrations and LiveData
        // observers are not added twice when the view is requested again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_actdetail_comment, container, false);
            mCommentVm = getViewModel(CommentViewModel.class);
            mActivityDetailVm = getViewModel(ActivityDetailViewModel.class);
            mEmptyView = mRootView.findViewById(R.id.empty_view);
            mCommentTotal = mRootView.findViewById(R.id.comment_total);
            NestedScrollView nestedScrollView = mRootView.findViewById(R.id.scrollview);
            mRecyclerView = mRootView.findViewById(R.id.recycler_view_comment);
            mRootView.findViewById(R.id.comment_create).setOnClickListener(v -> {
                goCreateComment();
            });
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);
            // Scroll callbacks can call load many times, but load returns at once unless the state
            // is 3, so only one query runs at a time.
            nestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
                @Override
                public void loadMore() {
                    CommentFragment.this.load();
                }
            });
            // Menu entries are added only for permissions the user holds; showMenuDialog later
            // matches the chosen entry by its title string, not by its position.
            addReplyMenu();
            addDeleteMenu();
            addReportMenu();
            mAdapter = new MultiTypeAdapter();
            CommentViewBinder commentViewBinder = new CommentViewBinder(mBizContextId);
            commentViewBinder.setOnItemClickListener(this::showMenuDialog);
            commentViewBinder.setOnPraiseClickListener((view, comment) -> {
                doPraise(view, comment);
            });
            commentViewBinder.setOnReplyClickListener((v, comment) -> {
                goCreateOrReplyComment(comment);
            });
            mAdapter.register(CommentViewModel.Comment.class, commentViewBinder);
            mAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder());
            // The adapter starts with only the footer, so an item count of 1 means no comments are
            // shown; the query observer uses that count to decide whether to show the empty view.
            mLoadingMore = new ListLoadingMore("");
            List<Object> items = new ArrayList<>();
            items.add(mLoadingMore);
            mAdapter.setItems(items);
            mRecyclerView.setAdapter(mAdapter);
            // These observers are tied to the fragment's lifecycle, not the fragment's view.
            mCommentVm.mQueryCommentResponseLiveData.observe(this, mQueryCommentObserver);
            mCommentVm.mCommentListLiveData.observe(this, commentList -> {
                bindMoreComment(commentList, false);
            });
            mCommentVm.mCommentTotalLiveData.observe(this, this::bindCommentTotal);
            mCommentVm.mGroupNameLD.observe(this, this::bindName);
            // Each new activity entity value reloads the comments from the first page.
            mActivityDetailVm.mActivityEntity.observe(this, activityEntity -> {
                refresh();
            });
            mCommentTotal.setText(getString(R.string.act_comment_total, 0));
        }
        return mRootView;
    }

    /**
     * With no activity entity this only shows the empty view. Otherwise it resets paging to state
     * 3, passes the refresh flag and scope to the view model, and empties both the adapter items
     * (footer included) and the list held by the LiveData before loading. Emptying the adapter
     * makes its item count 0, so the next bindMoreComment call treats the page as the first one
     * and redraws the whole list.
     */
    public void refresh() {
        ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
        if (activityEntity == null) {
            showEmpty();
            return;
        }
        mRootView.findViewById(R.id.comment_create).setVisibility(View.VISIBLE);
        mCommentTotal.setVisibility(View.VISIBLE);
        // load does nothing unless the state is 3, so it must be set before the call below.
        mRecyclerViewStates = 3;
        mCommentVm.mRefresh = true;
        mCommentVm.mScopeId = activityEntity.getScopeId();
        mCommentVm.mScopeType = activityEntity.getScopeType();
        if (mAdapter != null) {
            mAdapter.getItems().clear();
            mAdapter.notifyDataSetChanged();
        }
        // Clearing the list in place does not notify the LiveData's observers.
        List<CommentViewModel.Comment> commentList = mCommentVm.mCommentListLiveData.getValue();
        if (commentList != null) {
            commentList.clear();
        }
        load();
    }

    /**
     * Needs an activity entity and state 3. Moving to state 1 before querying makes further calls
     * return early until bindMoreComment or a failed query puts the state back.
     */
    private void load() {
        ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
        if (activityEntity == null) {
            return;
        }
        if (mRecyclerViewStates != 3) {
            return;
        }
        mRecyclerViewStates = 1;
        mCommentVm.query(mBizContextId, activityEntity.getId());
    }

    /**
     * A null total is ignored, so the label keeps its last text.
     */
    private void bindCommentTotal(Integer total) {
        if (total != null) {
            String actCommentTotal = getString(R.string.act_comment_total, total);
            mCommentTotal.setText(actCommentTotal);
        }
    }

    /**
     * Redraws only the first adapter row whose comment has the same cmtId as the updated one.
     */
    private void bindName(@NonNull CommentViewModel.Comment comment) {
        if (mAdapter != null) {
            List<?> comments = mAdapter.getItems();
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i) instanceof CommentViewModel.Comment &&
                        ((CommentViewModel.Comment) comments.get(i)).comment.getCmtId() == comment.comment.getCmtId()) {
                    mAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Adds comments after the existing ones (a loaded page) or before them (isAdd2First, a newly
     * created comment). Builds a new list from the old items minus the footer, inserts the new
     * comments, then adds the footer again at the end. Example: 10 comments plus the footer
     * (oldSize 11) and a page of 4: the footer is removed, leaving 10, startIndex becomes 10, the
     * list becomes 10 + 4 + footer, notifyItemRangeInserted(10, 4) is sent, and since 4 < 10 the
     * state becomes 2 and the footer shows the no-more-data text.
     */
    private void bindMoreComment(List<CommentViewModel.Comment> commentList, boolean isAdd2First) {
        int startIndex = 0;
        int oldSize = mAdapter.getItemCount();
        int size = commentList != null ? commentList.size() : 0;

        // An empty page ends paging only for appended pages; the empty view is shown only when the
        // adapter held no items at all, as it does right after refresh.
        if (size == 0) {
            if (!isAdd2First) {
                mRecyclerViewStates = 2;
            }
            if (oldSize == 0) {
                showEmpty();
            }
            return;
        }
        // The first non-empty page after refresh replaces the empty view with the list.
        if (oldSize == 0) {
            showContent();
        }

        List<Object> items = new ArrayList<>();
        List<?> oldItems = mAdapter.getItems();
        // The footer is taken out before copying so that it ends up exactly once, at the end.
        oldItems.remove(mLoadingMore);
        if (oldItems.size() > 0) {
            items.addAll(oldItems);
        }
        if (isAdd2First) {
            items.addAll(0, commentList);
        } else {
            startIndex = items.size();
            items.addAll(commentList);
        }
        items.add(mLoadingMore);
        mAdapter.setItems(items);
        if (oldSize == 0) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyItemRangeInserted(startIndex, size);
        }
        // A prepended comment is not a page, so the paging state and footer text are left
        // unchanged.
        if (isAdd2First) {
            return;
        }
        // A page of fewer than 10 items is treated as the last one; 10 or more leaves state 3 so
        // scrolling can load another page.
        if (size < 10) {
            mRecyclerViewStates = 2;
            mLoadingMore.setTitle(getString(R.string.act_no_more_data));
            mAdapter.notifyItemChanged(items.size() - 1);
        } else {
            mRecyclerViewStates = 3;
        }
    }

    /**
     * Guests are sent to login instead. The user's own comments, matched by uid, get mMyMenuTitles
     * (reply or delete); other comments get mOtherMenuTitles (reply or report). No dialog opens
     * when the relevant list is null or empty. The action is chosen by comparing the clicked title
     * with the string resources, so the order of the menu entries does not matter.
     */
    private void showMenuDialog(CommentViewModel.Comment inputComment) {
        if (inputComment == null || inputComment.comment == null) {
            return;
        }
        if (ActUserUtil.isGuest()) {
            ActUserUtil.goToLogin(getActivity());
            return;
        }
        CmtIrtComment comment = inputComment.comment;
        if (mCommentVm.uid == comment.getUid()) {
            if (mCommentVm.mMyMenuTitles == null || mCommentVm.mMyMenuTitles.isEmpty()) {
                return;
            }
            DialogHelper.createCommentMenuDialog(getActivity(), mCommentVm.mMyMenuTitles, position -> {
                // The click is bounds-checked against the list as it is when the item is clicked.
                if (mCommentVm.mMyMenuTitles == null || position >= mCommentVm.mMyMenuTitles.size()) {
                    return;
                }
                String menuTitle = mCommentVm.mMyMenuTitles.get(position);
                if (getString(R.string.act_comment_menu_reply).equals(menuTitle)) {
                    goCreateOrReplyComment(inputComment);
                } else if (getString(R.string.act_comment_menu_delete).equals(menuTitle)) {
                    doDeleteComment(comment);
                }
            }).show();
        } else {
            if (mCommentVm.mOtherMenuTitles == null || mCommentVm.mOtherMenuTitles.isEmpty()) {
                return;
            }
            DialogHelper.createCommentOtherMenuDialog(getActivity(), mCommentVm.mOtherMenuTitles, position -> {
                if (mCommentVm.mOtherMenuTitles == null || position >= mCommentVm.mOtherMenuTitles.size()) {
                    return;
                }
                String menuTitle = mCommentVm.mOtherMenuTitles.get(position);
                if (getString(R.string.act_comment_menu_reply).equals(menuTitle)) {
                    goCreateOrReplyComment(inputComment);
                } else if (getString(R.string.act_comment_menu_report).equals(menuTitle)) {
                    goReportComment(inputComment);
                }
            }).show();
        }
    }

    /**
     * Adds the reply entry to both menus in the view model only when the reply permission is held.
     */
    private void addReplyMenu() {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.replyComment")) {
            mCommentVm.addReplyMenu();
        }
    }

    /**
     * Adds the report entry only when the report permission is held.
     */
    private void addReportMenu() {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.reportComment")) {
            mCommentVm.addReportMenu();
        }
    }

    /**
     * Adds the delete entry only when the delete permission is held.
     */
    private void addDeleteMenu() {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.deleteComment")) {
            mCommentVm.addDeleteMenu();
        }
    }

    /**
     * Shows a blocking progress dialog; mDeleteCommentObserver dismisses it and removes the row
     * once the delete call answers.
     */
    private void doDeleteComment(CmtIrtComment comment) {
        if (comment == null) {
            return;
        }
        showLoading();
        mCommentVm.mDeleteCommentResponseLiveData.observe(this, mDeleteCommentObserver);
        mCommentVm.delete(mBizContextId, comment);
    }

    /**
     * The view's selected state is taken as the current praise state: a selected view cancels the
     * praise, otherwise a praise is sent. The result reaches refreshPraiseData through the
     * observers, which are bound to the hosting activity's lifecycle.
     */
    private void doPraise(View view, CmtIrtComment comment) {
        if (view == null || comment == null) {
            return;
        }
        if (ActUserUtil.isGuest()) {
            ActUserUtil.goToLogin(getActivity());
            return;
        }
        if (view.isSelected()) {
            mCommentVm.mPraiseCancelResponseLiveData.observe(getActivity(), mPraiseCancelObserver);
            mCommentVm.praiseCancel(mBizContextId, comment);
        } else {
            mCommentVm.mPraiseResponseLiveData.observe(getActivity(), mPraiseObserver);
            mCommentVm.praise(mBizContextId, comment);
        }
    }

    /**
     * Finds the row by the id of the interaction's comment, sets its counter's praised flag and
     * redraws that row; a missing comment or an id not in the list changes nothing.
     */
    private void refreshPraiseData(CmtIrtInterAction cmtIrtInterAction, boolean isPraised) {
        List<?> comments = mAdapter.getItems();
        if (cmtIrtInterAction == null || cmtIrtInterAction.getComment() == null) {
            return;
        }
        int position = findCommentPosition(comments, cmtIrtInterAction.getComment().getId());
        if (position < 0 || position >= comments.size()) {
            return;
        }
        Object object = comments.get(position);
        if (object instanceof CommentViewModel.Comment) {
            CommentViewModel.Comment item = (CommentViewModel.Comment) object;
            item.counter.setPraised(isPraised);
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Mode 1 (new comment) is used when no comment is given and mode 2 (reply) otherwise; for a
     * new comment the comment and display name passed on are null.
     */
    private void goCreateOrReplyComment(CommentViewModel.Comment inputComment) {
        if (ActUserUtil.isGuest()) {
            ActUserUtil.goToLogin(getActivity());
        } else {
            ActivityEntity activityEntity = mActivityDetailVm.mActivityEntity.getValue();
            if (activityEntity == null) {
                return;
            }
            // 1: new comment, 2: reply to a comment
            int mode = (inputComment == null || inputComment.comment == null) ? 1 : 2;
            CmtIrtComment comment = inputComment != null ? inputComment.comment : null;
            CharSequence name = inputComment != null ? inputComment.showNickName : null;
            CommentCreateActivity.start(this, mBizContextId, activityEntity,
                    comment, mode, name);
        }
    }

    private void goReportComment(CommentViewModel.Comment inputComment) {
        if (inputComment == null || inputComment.comment == null) {
            return;
        }
        CommentReportActivity.start(getActivity(), mBizContextId, inputComment.comment, inputComment.showNickName);
    }

    /**
     * Without the publish permission the user only sees a toast.
     */
    private void goCreateComment() {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.publishComment")) {
            goCreateOrReplyComment(null);
        } else {
            ToastUtil.show(getActivity(), R.string.act_rbac_no_auth);
        }
    }

    /**
     * Wraps the returned comment with a new counter carrying the same id, inserts it at the top,
     * raises the total by one and then asks the view model for the author's name for the new item.
     */
    private void pushComment(CmtIrtComment comment) {
        if (comment == null) {
            return;
        }
        List<CommentViewModel.Comment> comments = new ArrayList<>();
        CmtIrtObjectCounter counter = new CmtIrtObjectCounter();
        counter.setId(comment.getId());
        CommentViewModel.Comment item = new CommentViewModel.Comment(comment, counter);
        comments.add(item);
        bindMoreComment(comments, true);
        increaseCommentTotal();
        mCommentVm.getUserName(item);
    }

    /**
     * A missing total counts as 0, so it becomes 1; setting the value triggers bindCommentTotal
     * through the observer.
     */
    private void increaseCommentTotal() {
        Integer total = mCommentVm.mCommentTotalLiveData.getValue();
        if (total == null) {
            total = 1;
        } else {
            total = total + 1;
        }
        mCommentVm.mCommentTotalLiveData.setValue(total);
    }

    /**
     * The total never drops below 0, and a null total is set back as null, which bindCommentTotal
     * ignores.
     */
    private void decreaseCommentTotal() {
        Integer total = mCommentVm.mCommentTotalLiveData.getValue();
        if (total != null) {
            if (total > 0) {
                total = total - 1;
            }
        }
        mCommentVm.mCommentTotalLiveData.setValue(total);
    }

    /**
     * Only an OK result with data is handled; the comment stored under the extra "comment" is
     * inserted at the top. Every result is still passed on to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_REPORT_COMMENT || requestCode == REQUEST_CODE_CREATE_COMMENT) {
                //评论或者回复完成
                CmtIrtComment comment = (CmtIrtComment) data.getSerializableExtra("comment");
                pushComment(comment);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void showContent() {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Any dialog already showing is dismissed before a new one is built, so only one is referenced
     * at a time.
     */
    private void showLoading() {
        dismissLoading();
        mLoadingProgress = new ProgressDialog.Builder()
                .setMessage(R.string.act_dialog_message)
                .build(getActivity());
        mLoadingProgress.show();
    }

    private void dismissLoading() {
        if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
            mLoadingProgress.dismiss();
        }
    }

    /**
     * Returns the adapter index of the first comment whose id equals the given id, or -1.
     * Non-comment rows such as the footer still advance the index, so the result matches adapter
     * positions.
     */
    private int findCommentPosition(List<?> comments, String id) {
        if (comments == null || comments.size() == 0) {
            return -1;
        }
        int position = 0;
        for (Object object : comments) {
            if (object instanceof CommentViewModel.Comment) {
                CommentViewModel.Comment item = (CommentViewModel.Comment) object;
                if (item.comment != null && item.comment.getId().equals(id)) {
                    return position;
                }
            }
            position++;
        }
        return -1;
    }

    /**
     * Same search as the id overload, matching on the given comment's id; a null comment or an
     * empty list gives -1.
     */
    private int findCommentPosition(List<?> comments, CmtIrtComment comment) {
        if (comments == null || comments.size() == 0 || comment == null) {
            return -1;
        }
        int position = 0;
        for (Object object : comments) {
            if (object instanceof CommentViewModel.Comment) {
                CommentViewModel.Comment item = (CommentViewModel.Comment) object;
                if (item.comment != null && item.comment.getId().equals(comment.getId())) {
                    return position;
                }
            }
            position++;
        }
        return -1;
    }

    private CommentViewModel.Comment findComment(List<?> comments, CmtIrtComment comment) {
        int position = findCommentPosition(comments, comment);
        Object object = comments.get(position);
        return object instanceof CommentViewModel.Comment ? (CommentViewModel.Comment) object : null;
    }

    /**
     * Only failed responses are acted on here: the state goes back to 3 so the next scroll
     * retries, a non-empty message is shown, and an adapter holding only the footer switches to
     * the empty view.
     */
    private Observer<BasicViewModel.Response> mQueryCommentObserver = response -> {
        if (response == null) {
            return;
        }
        if (!response.isSuccess()) {
            mRecyclerViewStates = 3;
            if (!StringUtil.isEmpty(response.getMessage())) {
                ToastUtil.show(getActivity(), response.getMessage());
            }
            if (mAdapter.getItemCount() == 1) {
                showEmpty();
            }
        }
    };

    /**
     * The progress dialog is dismissed first, whatever the outcome. On success the response data
     * is the deleted comment; its row is removed and the total is lowered by one.
     */
    private Observer<BasicViewModel.Response> mDeleteCommentObserver = response -> {
        dismissLoading();
        if (response == null) {
            return;
        }
        if (!response.isSuccess()) {
            ToastUtil.show(getActivity(), response.getMessage());
        } else {
            CmtIrtComment comment = (CmtIrtComment) response.getData();
            List<?> comments = mAdapter.getItems();
            int position = findCommentPosition(comments, comment);
            comments.remove(position);
            mAdapter.notifyItemRemoved(position);
            decreaseCommentTotal();
        }
    };

    /**
     * Failed praise calls are ignored; a successful one marks the comment as praised.
     */
    private Observer<BasicViewModel.Response> mPraiseObserver = response -> {
        dismissLoading();
        if (response == null) {
            return;
        }
        if (!response.isSuccess()) {
            return;
        }
        CmtIrtInterAction cmtIrtInterAction = (CmtIrtInterAction) response.getData();
        refreshPraiseData(cmtIrtInterAction, true);
    };

    /**
     * Failed cancel calls are ignored; a successful one clears the comment's praised flag.
     */
    private Observer<BasicViewModel.Response> mPraiseCancelObserver = response -> {
        dismissLoading();
        if (response == null) {
            return;
        }
        if (!response.isSuccess()) {
            return;
        }
        CmtIrtInterAction cmtIrtInterAction = (CmtIrtInterAction) response.getData();
        refreshPraiseData(cmtIrtInterAction, false);
    };
}

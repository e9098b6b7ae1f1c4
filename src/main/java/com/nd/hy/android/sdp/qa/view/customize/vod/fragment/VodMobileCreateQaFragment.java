/*
 * Screen for asking or editing a question in the vod mobile layout, with a list of similar
 * questions that follows what the user types. Each text change from the helper resets the scroll
 * position and the shared mDatas list, and hands the text to the helper's delayed task. Results
 * come back through onSearchQuestionListFinish and are appended to mDatas. Scrolling to the last
 * item asks the helper for the next page. The list height is recomputed from the item count and
 * the last keyboard state reported by the keyboard-aware root layout, so mDatas, isCancel,
 * enableLoadMore and KeyboardState are read and written by several callbacks.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.route.detail.QuestionDetailRoute;
import com.nd.hy.android.sdp.qa.view.adapter.picture.CreateQuestionPicGridBaseAdapter;
import com.nd.hy.android.sdp.qa.view.customize.vod.adapter.VodMobileCreateQuestionPicGridAdapter;
import com.nd.hy.android.sdp.qa.view.customize.vod.helper.VodCreateQaViewHelper;
import com.nd.hy.android.sdp.qa.view.customize.vod.popwindow.VodMobileSearchTitleResultIntermediary;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateQuestionBaseFragment;
import com.nd.hy.android.sdp.qa.view.qa.search.SearchTitleResultIntermediary;
import com.nd.hy.android.sdp.qa.view.utils.DimenUtils;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;
import com.nd.hy.android.sdp.qa.view.widget.KeyboardListenRelativeLayout;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener: a tap on a similar question opens its detail page, and keyboard
 * changes resize the similar-question list.
 */
public class VodMobileCreateQaFragment extends CreateQuestionBaseFragment implements SearchTitleResultIntermediary.OnItemClickListener, KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener {

    private VodMobileSearchTitleResultIntermediary mIntermediary;
    private LinearLayoutManager layoutManager;
    private RecyclerView mAlikeRc;
    private VodCreateQaViewHelper mViewHelper;
    /**
     * Set true by each new search and false once the loaded count reaches the server total; while
     * false, scrolling to the bottom requests no more pages.
     */
    private boolean enableLoadMore;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    /**
     * True when the search text is empty or the content field loses focus. While true, incoming
     * search results are dropped and keyboard changes do not resize the list.
     */
    private boolean isCancel;
    private KeyboardListenRelativeLayout mKeyboardListenRelativeLayout;
    /**
     * The same list object is given to the intermediary and passed again to setDatas, so clearing
     * or filling it changes what the adapter shows after the next notify.
     */
    private List<QuestionList.QuestionItem> mDatas = new ArrayList<>();

    // 键盘状态
    private int KeyboardState = -2;

    public static VodMobileCreateQaFragment newInstance(CreateQuestionVo createQuestionVo, boolean
            isAlterQuestion, String from, boolean isUserQaLimit, String targetName, boolean isDegradationPlanEnable, boolean showAskEntrance, boolean createQuestionEvent, String mDisplayTheme) {
        VodMobileCreateQaFragment fragment = new VodMobileCreateQaFragment();
        Bundle args = getBundle(createQuestionVo, isAlterQuestion, from, isUserQaLimit, targetName, isDegradationPlanEnable, showAskEntrance, createQuestionEvent, mDisplayTheme);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the same arguments as the overload above, then adds the is_for_result flag to that
     * bundle.
     */
    public static VodMobileCreateQaFragment newInstance(CreateQuestionVo createQuestionVo, boolean
            isAlterQuestion, String from, boolean isUserQaLimit, String targetName, boolean isDegradationPlanEnable, boolean showAskEntrance, boolean createQuestionEvent, String displayTheme, boolean isForResult) {
        VodMobileCreateQaFragment fragment = VodMobileCreateQaFragment.newInstance(createQuestionVo, isAlterQuestion, from, isUserQaLimit, targetName, isDegradationPlanEnable, showAskEntrance, createQuestionEvent, displayTheme);
        Bundle args = fragment.getArguments();
        args.putBoolean("is_for_result",isForResult);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // An empty filter array removes every InputFilter on the content field.
        mEtContent.setFilters(new InputFilter[]{});
        mAlikeRc = (RecyclerView) findViewById(R.id.alike_rc);
        mKeyboardListenRelativeLayout = (KeyboardListenRelativeLayout) findViewById(R.id.rl_keyboard);
        mKeyboardListenRelativeLayout.setOnKeyboardStateChangedListener(this);
        // 创建数据 适配器
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new VodMobileSearchTitleResultIntermediary(AppContextUtil.getContext(), mDatas, this);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAlikeRc.setLayoutManager(layoutManager);
        // The helper reports post-button state, text changes and focus changes back to this
        // fragment through these callbacks.
        mViewHelper = new VodCreateQaViewHelper(this, mPresenter, new VodCreateQaViewHelper.OnChangeListener() {
            @Override
            public void onEnableChange(boolean isEnable) {
                setPostButtonEnabled(isEnable);
            }

            @Override
            public void afterTextChanged(String edtContent) {
                // With the degradation plan on, no similar-question search is started for typed
                // text.
                if(isDegradationPlanEnable) {
                    return;
                }
                mViewHelper.executeDelayTask(edtContent);
                beginSearch(edtContent);
            }

            @Override
            public void onFocusChange(boolean hasFocus) {
                // Losing focus cancels the current search and hides the list by clearing it and
                // resizing it to zero height.
                if(!hasFocus) {
                    isCancel = true;
                    mDatas.clear();
                    resetList();
                }
            }
        });
        // The helper's footer is added to the adapter before it is attached to the RecyclerView.
        mAdapter.addFooter(mViewHelper.getFooterView());
        mAlikeRc.setAdapter(mAdapter);
        // A new question starts initialised. An edited question is only marked initialised once
        // its detail arrives in onGetQuestionDetailFinish.
        mViewHelper.setInit(!isAlterQuestion);
        mViewHelper.setUserQaLimit(isUserQaLimit);
        mAlikeRc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load more fires only when the last adapter item, which includes the footer, is
                // fully visible and more pages remain.
                if ((layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1)
                        && enableLoadMore) {
                    mViewHelper.loadMore();
                }
                // In keyboard state -3, an upward scroll of the content (dy > 0) hides the soft
                // keyboard.
                if(KeyboardState == -3 && dy > 0) {
                    InputMethodManageUtil.hideSoftInput(getContext(), mTvTitle);
                }
            }
        });
    }

    /**
     * Drops old results and resets paging for a new query. It does not call resetList, so the list
     * keeps its current size until results or a focus change arrive.
     */
    private void beginSearch(String searchWords) {
        layoutManager.scrollToPositionWithOffset(0, 0);
        mDatas.clear();
        enableLoadMore = true;
        // An empty query sets isCancel, so any results still in flight for it are discarded.
        isCancel = !TextUtils.isEmpty(searchWords) ? false : true;
    }

    @Override
    protected void checkContentInputMore(Editable s) {
        if (null != mViewHelper) {
            mViewHelper.checkContentInputMore(s);
        }
    }

    @Override
    protected void showTargetName() {
        if (!TextUtils.isEmpty(createQuestionVo.getTargetName())) {
            mTvSource.setVisibility(View.VISIBLE);
            mTvSource.setText(getString(R.string.ele_qa_vod_question_scope, createQuestionVo.getTargetName()));
        } else {
            mTvSource.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAlterQuestionFinish(CreateQuestionVo createQuestionVo) {
        super.onAlterQuestionFinish(createQuestionVo);
        showMessage(getString(R.string.ele_qa_vod_submit_success));
    }

    @Override
    public void onCreateQuestionFinish(CreateQuestionVo createQuestionVo) {
        super.onCreateQuestionFinish(createQuestionVo);
        showMessage(getString(R.string.ele_qa_vod_submit_success));
    }

    @Override
    public void onSearchQuestionListFinish(QuestionList questionList) {
        if(isDegradationPlanEnable) {
            return;
        }
        // Results are used only when a response exists, its total is non-zero and the search was
        // not cancelled. Otherwise the list is emptied and loading is reported finished with no
        // more pages.
        if (null != questionList && 0 != questionList.getTotal() && !isCancel) {
            mDatas.addAll(questionList.getQuestionItemList());
            // Example: total 25 with pages of 10 keeps load more on after 10 and 20 items and
            // turns it off once 25 are loaded.
            if (questionList.getTotal() <= mDatas.size()) {
                enableLoadMore = false;
            }
            mIntermediary.setDatas(mDatas);
            mViewHelper.loadFinish(enableLoadMore);
            resetList();
        } else {
            mDatas.clear();
            resetList();
            mViewHelper.loadFinish(false);
        }
    }

    private void resetList() {
        // An empty list is hidden instead of kept at zero height.
        mAlikeRc.setVisibility(0 == mDatas.size() ? View.GONE : View.VISIBLE);
        //根据lize项数改变高度
        ViewGroup.LayoutParams layoutParams = mAlikeRc.getLayoutParams();
        layoutParams.height = getListHeight(mDatas.size());
        mAlikeRc.setLayoutParams(layoutParams);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setPostButtonEnabled(boolean isEnable) {
        if (null != mTvPost) {
            mTvPost.setEnabled(isEnable);
            // A disabled post button is also hidden.
            mTvPost.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected CreateQuestionPicGridBaseAdapter getAdapterInstance(Context mContext, int mAddUrlResId, List<AttachImageUrl> mListData, int mScreenWidth, boolean isOnlyShowPic) {
        return new VodMobileCreateQuestionPicGridAdapter(mContext, mAddUrlResId, null, mScreenWidth, isOnlyShowPic);
    }

    @Override
    public void onGetQuestionDetailFinish(QuestionList.QuestionItem questionItem) {
        super.onGetQuestionDetailFinish(questionItem);
        // Marks the helper initialised once the question being edited has been loaded.
        mViewHelper.setInit(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_create_question_vod_mobile;
    }

    @Override
    public void onItemClick(QuestionList.QuestionItem item) {
        // The detail page gets the same theme, source and limit flags this screen was created
        // with.
        QuestionDetailRoute.launch(getContext(), item, mDisplayTheme, from, isUserQaLimit, isDegradationPlanEnable);
    }

    /**
     * Gives 0 for an empty list, 44dp for one item and 88dp for two or more. Outside state -3 the
     * keyboard height is added; for example, 3 items with a 600px keyboard gives dip2px(88) + 600.
     */
    private int getListHeight(int size) {
        final int KEYBOARD_HEIGHT = mKeyboardListenRelativeLayout.getKeyboardHeight();
        if(KeyboardState == -3) {
            if(size == 1) {
                return DimenUtils.dip2px(getContext(), 44);
            }
            if(size > 1) {
                return DimenUtils.dip2px(getContext(), 88);
            }
        } else {
            if(size == 1) {
                return DimenUtils.dip2px(getContext(), 44) + KEYBOARD_HEIGHT;
            }
            if(size > 1) {
                return DimenUtils.dip2px(getContext(), 88) + KEYBOARD_HEIGHT;
            }
        }
        return 0;
    }

    @Override
    public void onKeyboardStateChanged(int state) {
        // Resizes only when a visible, non-cancelled list exists and the state really changed. It
        // assigns the state first because getListHeight reads it, then scrolls back to the first
        // item.
        if(mDatas.size() > 0 && !isCancel) {
            if(KeyboardState != state) {
                //根据lize项数改变高度
                KeyboardState = state;
                resetList();
                // 滚动至顶部
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
        // The state is stored even when no resize happens, so the next resetList uses the current
        // keyboard state.
        KeyboardState = state;
    }
}

/*
 * Runs the HD screen for asking a new question or editing one, on top of
 * CreateQuestionBaseFragment. It adds VodCreateQaViewHelper, which enables or disables the post
 * button, and a pop-up listing similar existing questions. Typed text comes back from the helper
 * through afterTextChanged, which schedules a delayed search and puts the pop-up into its
 * searching state. The search result arrives in onSearchQuestionListFinish and fills the same
 * pop-up. When isDegradationPlanEnable is set, both callbacks return early, so this fragment
 * starts no similar-question search. After the parent handles a create or edit, a submit-success
 * message is shown.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.route.detail.QuestionDetailRoute;
import com.nd.hy.android.sdp.qa.view.adapter.picture.CreateQuestionPicGridBaseAdapter;
import com.nd.hy.android.sdp.qa.view.customize.vod.adapter.VodHdCreateQuestionPicGridAdapter;
import com.nd.hy.android.sdp.qa.view.customize.vod.helper.VodCreateQaViewHelper;
import com.nd.hy.android.sdp.qa.view.customize.vod.popwindow.VodHdQuestionAlikePopWindow;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateQuestionBaseFragment;
import com.nd.hy.android.sdp.qa.view.qa.search.SearchTitleResultIntermediary;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.List;

public class VodHdCreateQaFragment extends CreateQuestionBaseFragment {

    /**
     * Created in afterCreate and null before that, which is why checkContentInputMore guards it.
     */
    private VodCreateQaViewHelper mViewHelper;
    /**
     * Created lazily by initPop on the first search start or result, then reused for the rest of
     * the fragment's life.
     */
    private VodHdQuestionAlikePopWindow mAlikePopWindow;

    /**
     * Packs every option into arguments through the inherited getBundle.
     */
    public static VodHdCreateQaFragment newInstance(CreateQuestionVo createQuestionVo,
                                                    boolean isAlterQuestion,
                                                    String from,
                                                    boolean isUserQaLimit,
                                                    String targetName,
                                                    boolean isDegradationPlanEnable,
                                                    boolean isPicEditable,
                                                    boolean addBtnInGrid,
                                                    String picGalleryMode
    ) {
        VodHdCreateQaFragment fragment = new VodHdCreateQaFragment();
        Bundle bundle = getBundle(createQuestionVo, isAlterQuestion, from, isUserQaLimit, targetName, isDegradationPlanEnable, isPicEditable, addBtnInGrid, picGalleryMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static VodHdCreateQaFragment newInstance(CreateQuestionVo createQuestionVo,
                                                    boolean isAlterQuestion,
                                                    String from,
                                                    boolean isUserQaLimit,
                                                    String targetName,
                                                    boolean isDegradationPlanEnable,
                                                    boolean isPicEditable,
                                                    boolean addBtnInGrid,
                                                    String picGalleryMode,
                                                    boolean isForResult
    ) {
        // Builds on the first factory, whose arguments are always set, then adds "is_for_result"
        // to that same Bundle.
        VodHdCreateQaFragment fragment = newInstance(createQuestionVo, isAlterQuestion, from, isUserQaLimit, targetName, isDegradationPlanEnable, isPicEditable, addBtnInGrid, picGalleryMode);
        Bundle args = fragment.getArguments();
        args.putBoolean("is_for_result", isForResult);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The helper receives the presenter and reports enablement changes, which feed
        // setPostButtonEnabled.
        mViewHelper = new VodCreateQaViewHelper(this, mPresenter, new VodCreateQaViewHelper.OnChangeListener() {

            @Override
            public void onEnableChange(boolean isEnable) {
                setPostButtonEnabled(isEnable);
            }

            // Focus changes need no reaction on this screen.
            @Override
            public void onFocusChange(boolean isFocused) {

            }

            @Override
            public void afterTextChanged(String keyWords) {
                // In degradation mode, neither the delayed search nor the pop-up is started.
                if (isDegradationPlanEnable) {
                    return;
                }
                mViewHelper.executeDelayTask(keyWords);
                // initPop must run before onSearchStart because the pop-up does not exist until
                // the first call.
                initPop();
                mAlikePopWindow.onSearchStart(keyWords);
            }
        });
        mViewHelper.setUserQaLimit(isUserQaLimit);
        // A new question counts as initialized right away. An edited one is only marked
        // initialized once its existing detail has loaded in onGetQuestionDetailFinish.
        mViewHelper.setInit(!isAlterQuestion);
        // Replaces any filters on mEtContent with an empty array, so no InputFilter caps what is
        // typed.
        mEtContent.setFilters(new InputFilter[0]);
    }

    @Override
    protected void initPicsGridView() {
        Context context = getContext();
        // Defaults are 3 columns of 440dp, which also apply to any other mode. "single_column"
        // keeps 440dp but uses 1 column, and "grid" uses 3 columns of 142dp. picGalleryMode must
        // be non-null because equals is called on it.
        int itemSize = ViewUtil.dpToPx(context, 440.0f);
        int column = 3;
        if (picGalleryMode.equals("single_column")) {
            column = 1;
        }else if (picGalleryMode.equals("grid")){
            column = 3;
            itemSize = ViewUtil.dpToPx(context,142.0f);
        }
        // Starts with no picture list and the computed item size and column count. The same column
        // count is applied to the grid view afterwards so the two agree.
        mAdapter = getAdapterInstance(getContext(), itemSize, null, column, picEditable);
        mAdapter.setAlwaysShowAddButton(addBtnInGrid);
        fsgvQuestionPics.setAdapter(mAdapter);
        fsgvQuestionPics.setNumColumns(column);
    }

    @Override
    protected void showTargetName() {
        // The scope label appears only when the target name is non-empty. Otherwise it is hidden,
        // so no blank line is left.
        if (!TextUtils.isEmpty(createQuestionVo.getTargetName())) {
            mTvSource.setVisibility(View.VISIBLE);
            mTvSource.setText(getString(R.string.ele_qa_vod_question_scope, createQuestionVo.getTargetName()));
        } else {
            mTvSource.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAlterQuestionFinish(CreateQuestionVo response) {
        super.onAlterQuestionFinish(response);
        // The message is shown after the parent's handling, for edits just as for new questions
        // below.
        showMessage(getString(R.string.ele_qa_vod_submit_success));
    }
    @Override
    public void onCreateQuestionFinish(CreateQuestionVo response) {
        super.onCreateQuestionFinish(response);
        showMessage(getString(R.string.ele_qa_vod_submit_success));
    }
    @Override
    protected void checkContentInputMore(Editable s) {
        // Guards calls that arrive before afterCreate has created the helper.
        if (mViewHelper != null) {
            mViewHelper.checkContentInputMore(s);
        }
    }
    @Override
    protected void setPostButtonEnabled(boolean isEnable) {
        if (mTvPost != null) {
            mTvPost.setEnabled(isEnable);
            // Enabled uses color7 text on the deep blue drawable; disabled uses color4 on the gray
            // one. Resources come from the application context, not the fragment's.
            mTvPost.setTextColor(AppContextUtils.getContext().getResources().getColor(isEnable ? R.color.color7 : R.color.color4));
            mTvPost.setBackground(AppContextUtils.getContext().getResources().getDrawable(isEnable ? R.drawable.el_qa_btn_round_rect_deep_blue : R.drawable.el_qa_btn_round_rect_gray));
        }
    }

    @Override
    public void onGetQuestionDetailFinish(QuestionList.QuestionItem questionItem) {
        super.onGetQuestionDetailFinish(questionItem);
        // Marks the edit form initialized only after the existing question detail is in place.
        mViewHelper.setInit(true);
    }
    @Override
    protected CreateQuestionPicGridBaseAdapter getAdapterInstance(Context context, int size, List<AttachImageUrl> create, int column, boolean editable) {
        return new VodHdCreateQuestionPicGridAdapter(context, size, create, column, editable);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_create_question_vod_hd;
    }

    @Override
    public void onSearchQuestionListFinish(QuestionList response) {
        // Results are dropped in degradation mode, matching the early return in afterTextChanged.
        if (isDegradationPlanEnable) {
            return;
        }
        initPop();
        // initPop makes sure the pop-up exists even if a result arrives before any search-start
        // call. The result is shown together with mTvTitle.
        mAlikePopWindow.onSearchFinish(response, mTvTitle);
    }

    private void initPop() {
        if (mAlikePopWindow == null) {
            // Choosing a suggested question opens its detail with source tag "vod_hd" and this
            // screen's from, limit and degradation flags.
            mAlikePopWindow = new VodHdQuestionAlikePopWindow(getContext(), new SearchTitleResultIntermediary.OnItemClickListener() {
                @Override
                public void onItemClick(QuestionList.QuestionItem questionItem) {
                    QuestionDetailRoute.launch(
                            getContext(),
                            questionItem,
                            "vod_hd",
                            from,
                            isUserQaLimit,
                            isDegradationPlanEnable);
                }
            });
            // The helper is attached before the pop-up's own initPop runs.
            mAlikePopWindow.setViewHelper(mViewHelper);
            mAlikePopWindow.initPop();
        }
    }


}

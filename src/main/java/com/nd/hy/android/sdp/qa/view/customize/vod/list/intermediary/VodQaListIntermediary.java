/*
 * Binds question list rows for the video screens and picks a large-screen or mobile row layout
 * from the display theme. The outer class builds the list config once, with theme-specific icons
 * and line counts. The inner holder adds edit and delete buttons to the current user's own
 * questions. In content mode the body text gets a show-all toggle, which appears only when layout
 * shows the text was cut. Search keywords are highlighted in the title and, on the large screen,
 * in the comment text.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.list.intermediary;

import android.app.Activity;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.DisplayTheme;
import com.nd.hy.android.sdp.qa.view.model.AttachImageUrl;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListIntermediary;
import com.nd.hy.android.sdp.qa.view.qa.list.intermediary.QaListIntermediaryConfig;
import com.nd.hy.android.sdp.qa.view.utils.KeywordUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class VodQaListIntermediary extends QaListIntermediary {
    /**
     * Read once in the constructor; every row compares the question owner with this value.
     */
    private String mCurrentUid;

    public VodQaListIntermediary(Activity context) {
        super(context);
        this.mCurrentUid = UCManagerUtil.getUserId();
    }

    @Override
    protected QaListIntermediary.ViewHolder getCommonQuestionItemLayout(final ViewGroup parent) {
        // The common and mine holders use the same row layout, chosen by whether the theme is the
        // large-screen one.
        return new VodQaListIntermediary.ViewHolder(LayoutInflater.from(mContext)
                .inflate(DisplayTheme.isVOD_HD(mDisplayTheme) ? R.layout.ele_qa_vod_hd_item_base_question
                        : R.layout.ele_qa_vod_mobile_item_base_question, parent, false));
    }

    @Override
    protected QaListIntermediary.ViewHolder getMineQuestionItemViewHolder(ViewGroup parent) {
        return new VodQaListIntermediary.ViewHolder(LayoutInflater.from(mContext)
                .inflate(DisplayTheme.isVOD_HD(mDisplayTheme) ? R.layout.ele_qa_vod_hd_item_base_question
                        : R.layout.ele_qa_vod_mobile_item_base_question, parent, false));
    }

    @Override
    protected QaListIntermediaryConfig getIntermediaryConfig() {
        // Built on the first call only and then cached, so the theme at that moment fixes the
        // icons and line count for this object.
        if (mIntermediaryConfig == null) {
            mIntermediaryConfig = QaListIntermediaryConfig.buildDefault();
            if (DisplayTheme.isVOD_HD(mDisplayTheme)) {
                mIntermediaryConfig.icon_no_follow = R.drawable.ele_qa_vod_hd_icon_not_follow;
                mIntermediaryConfig.icon_has_follow = R.drawable.ele_qa_vod_hd_icon_has_follow;
                //精选内容内容行数
                mIntermediaryConfig.pickUpContentLineCount = 2;
            } else {
                mIntermediaryConfig.icon_no_follow = R.drawable.ele_qa_vod_icon_not_follow;
                mIntermediaryConfig.icon_has_follow = R.drawable.ele_qa_vod_icon_has_follow;
            }
            // These settings apply to both themes.
            mIntermediaryConfig.allowItemLongClick = false;
            mIntermediaryConfig.searchHighLightTextColor = R.color.ele_qa_vod_theme_blue;
            mIntermediaryConfig.willUpdateTextWhenFollowChange = false;
        }

        return mIntermediaryConfig;
    }

    @Override
    protected boolean shouldRenderUserInfo() {
        return true;
    }

    class ViewHolder extends QaListIntermediary.ViewHolder {

        public View btnEdit;
        public View btnDelete;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The base lookup runs first, then the edit and delete buttons are found in the same item
         * view.
         */
        @Override
        protected void findViews(View view) {
            super.findViews(view);
            btnEdit = view.findViewById(R.id.btn_edit);
            btnDelete = view.findViewById(R.id.btn_delete);
        }

        @Override
        public void populateView(RecyclerViewHeaderFooterAdapter adapter, final int position, final QuestionList.QuestionItem questionItem) {
            super.populateView(adapter, position, questionItem);
            if (questionItem != null) {
                // Only the owner sees delete. Edit also needs the question to have no answers.
                if (String.valueOf(questionItem.getUid()).contentEquals(mCurrentUid)) {
                    btnDelete.setVisibility(View.VISIBLE);
                    // RxView.clicks sets the view's click listener, so each bind replaces the
                    // previous row's handler. throttleFirst passes the first click and drops
                    // further clicks within 400 ms.
                    RxView.clicks(btnDelete)
                            .throttleFirst(400, TimeUnit.MILLISECONDS)
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void aVoid) {
                                    if (mItemClickListener != null) {
                                        mItemClickListener.deleteQuestionClick(position, questionItem);
                                    }
                                }
                            });
                    if (questionItem.getAnswerCount() <= 0) {//当回复数为0时，允许编辑,否则不允许编辑
                        btnEdit.setVisibility(View.VISIBLE);
                        RxView.clicks(btnEdit)
                                .throttleFirst(400, TimeUnit.MILLISECONDS)
                                .subscribe(new Action1<Void>() {
                                    @Override
                                    public void call(Void aVoid) {
                                        if (mItemClickListener != null) {
                                            mItemClickListener.editQuestionClick(position, questionItem);
                                        }
                                    }
                                });
                    } else {
                        btnEdit.setVisibility(View.GONE);
                    }
                } else {
                    btnDelete.setVisibility(View.GONE);
                    btnEdit.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected void dispatchBottomLayout() {
            // With the degradation plan on, the large screen makes the bottom bar INVISIBLE rather
            // than GONE, so it keeps its space; other themes use the base rule.
            if (DisplayTheme.isVOD_HD(mDisplayTheme)) {
                layoutBottom.setVisibility(isDegradationPlanEnable ? View.INVISIBLE : View.VISIBLE);
            } else {
                super.dispatchBottomLayout();
            }
        }

        @Override
        protected void bindTitleAndContent(QuestionList.QuestionItem questionItem) {
            String quesTitle = questionItem.getTitle();
            tvTitle.setVisibility(TextUtils.isEmpty(quesTitle) ? View.GONE : View.VISIBLE);
            tvTitle.setText(quesTitle);

            // The title cap applies only to a positive count, which the config sets only for the
            // large screen (2).
            if (mIntermediaryConfig != null && mIntermediaryConfig.pickUpContentLineCount > 0) {
                tvTitle.setMaxLines(mIntermediaryConfig.pickUpContentLineCount);
            }

            String quesContent = questionItem.getContent();
            int pick_up_content_line;  //精选内容行数
            // The content line limit defaults to 4; on the large screen it is 2.
            if (mIntermediaryConfig != null && mIntermediaryConfig.pickUpContentLineCount > 0) {
                pick_up_content_line = mIntermediaryConfig.pickUpContentLineCount;
            } else {
                pick_up_content_line = 4;
            }

            // Content mode first shows one line under the limit, for example 3 of 4 on mobile or 1
            // of 2 on the large screen.
            if ("content".equals(questionListItemType)) {
                if (tvShrink != null) {
                    tvShrink.setVisibility(View.GONE);
                    tvShrink.setText(R.string.ele_qa_list_item_content_all);
                    tvShrink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String showAll = mContext.getString(R.string.ele_qa_list_item_content_all);
                            // The toggle reads its state from its own text: the show-all label
                            // means the text is folded.
                            if (showAll.equals(tvShrink.getText())) {
                                tvShrink.setText(R.string.ele_qa_list_item_content_pack_up);
                                tvDetail.setMaxLines(Integer.MAX_VALUE);
                            } else {
                                tvShrink.setText(R.string.ele_qa_list_item_content_all);
                                tvDetail.setMaxLines(pick_up_content_line - 1);
                            }
                        }
                    });

                    tvDetail.setMaxLines(pick_up_content_line - 1);
                    // Line count and ellipsis exist only after layout, so this check runs on the
                    // next layout pass and then removes itself. The toggle appears only if the
                    // last visible line was ellipsized.
                    tvDetail.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Layout layout = tvDetail.getLayout();
                            if (layout != null) {
                                int lineCount = layout.getLineCount();
                                if (lineCount > 0) {
                                    int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
                                    if (ellipsisCount > 0) {
                                        tvShrink.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            tvDetail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });

                }

                List<AttachImageUrl> attachImages = questionItem.getAttachImageUrls();
                // With no images the gallery's visibility is left as it was.
                if (itemGallery != null && attachImages != null && !attachImages.isEmpty()) {
                    itemGallery.setVisibility(View.VISIBLE);
                    itemGallery.loadImages(attachImages);
                }
            } else {
                // Outside content mode the full limit applies and no toggle is set up.
                tvDetail.setMaxLines(pick_up_content_line);
            }

            // Detail is always hidden on the mobile theme and elsewhere whenever the content is
            // empty.
            tvDetail.setVisibility(DisplayTheme.isVOD_Mobile(mDisplayTheme)
                    || TextUtils.isEmpty(quesContent) ? View.GONE : View.VISIBLE);
            tvDetail.setText(quesContent);
        }

        @Override
        protected void bindSearchHighLight(QuestionList.QuestionItem questionItem) {
            // The large screen highlights the title and the content, the latter in tvComment;
            // mobile highlights only the title.
            if (DisplayTheme.isVOD_HD(mDisplayTheme)){
                bindSearchHighLight(questionItem.getTitle(), mKeyContent, tvTitle);
                bindSearchHighLight(questionItem.getContent(), mKeyContent, tvComment);
            }else {
                bindSearchHighLight(questionItem.getTitle(), mKeyContent, tvTitle);
            }
        }

        private void bindSearchHighLight(String orignal, String keyWords, TextView textView) {
            // Highlighting needs an existing view, non-empty strings and a case-sensitive match of
            // the keyword. Any error is logged and the view keeps its current text.
            if (textView != null && !TextUtils.isEmpty(orignal) && !TextUtils.isEmpty(keyWords) && orignal.contains(keyWords)) {
                try {
                    textView.setText(KeywordUtil.matcherSearchTitle(mContext.getResources().getColor(mIntermediaryConfig.searchHighLightTextColor), orignal, keyWords));
                } catch (Exception ex) {
                    Log.e("QaListIntermediary", "matcherSearchTitle :: error", ex);
                }
            }
        }
    }

}

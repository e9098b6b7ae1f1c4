/*
 * Binds one row of the current user's answer list in a video-on-demand theme, picking the HD or
 * mobile layout, praise icons and line limits from the display theme string given at construction.
 * getIntermediaryConfig builds the theme-specific config once and caches it in the inherited
 * mIntermediaryConfig. The inner ViewHolder reads that cached config on every bind to cap answer
 * and title lines. It also adds a question title and, on HD only, a question-owner label to what
 * the base holder binds.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.list.intermediary;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.DisplayTheme;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerItem;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyAnswerIntermediary;
import com.nd.hy.android.sdp.qa.view.qa.mine.intermediary.MyAnswerIntermediaryConfig;
import com.nd.hy.android.sdp.qa.view.utils.AvatarUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;

public class VodQaMyAnswerIntermediary extends MyAnswerIntermediary {
    /**
     * Fixed at construction and never reassigned here; every HD-versus-mobile branch in this class
     * and its holder reads it.
     */
    private String mDisplayTheme;


    public VodQaMyAnswerIntermediary(Context context, String displayTheme) {
        super(context);
        mDisplayTheme = displayTheme;
    }

    @Override
    protected ViewHolder getMyAnswerViewHolder(ViewGroup parent) {
        // Inflating with attachToRoot false returns the row unattached, so the list attaches it
        // itself while the parent still supplies layout params.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(DisplayTheme.isVOD_HD(mDisplayTheme) ?
                R.layout.ele_qa_vod_hd_item_answer : R.layout.ele_qa_vod_mobile_item_answer, parent, false));
    }

    @Override
    protected MyAnswerIntermediaryConfig getIntermediaryConfig() {
        // Built only on the first call and reused afterwards, so the theme branch below runs once
        // per instance.
        if (mIntermediaryConfig == null) {
            mIntermediaryConfig = MyAnswerIntermediaryConfig.buildDefault();
            if (DisplayTheme.isVOD_HD(mDisplayTheme)) {
                mIntermediaryConfig.icon_has_praised = R.drawable.ele_qa_vod_hd_icon_has_like;
                mIntermediaryConfig.icon_no_praise = R.drawable.ele_qa_vod_hd_icon_like;
                // HD allows two lines and mobile one; bindAnswerContent and
                // bindQuestionTitleAndContent both apply this count as maxLines.
                mIntermediaryConfig.pickUpContentLineCount = 2;
            } else {
                mIntermediaryConfig.icon_has_praised = R.drawable.ele_qa_vod_mobile_icon_has_like;
                mIntermediaryConfig.icon_no_praise = R.drawable.ele_qa_vod_mobile_icon_like;
                mIntermediaryConfig.pickUpContentLineCount = 1;
            }
        }

        return mIntermediaryConfig;
    }

    class ViewHolder extends MyAnswerIntermediary.ViewHolder {
        public TextView tvTitle;
        public TextView tvQuestionOwnerName;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews(View itemView) {
            super.findViews(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvQuestionOwnerName = (TextView) itemView.findViewById(R.id.tv_question_owner_name);
        }

        @Override
        protected void bindUserNameAndAvatar(MyAnswerItem answer, QuestionList.QuestionItem question) {
            // The same id drives both the name fallback lookup and the avatar load.
            long userId = answer.getCreateUserId();
            if (tvNickName != null) {
                // The name carried on the answer wins; only a null or empty name falls back to a
                // lookup by user id that fills tvNickName.
                if (!TextUtils.isEmpty(answer.getCreateUserName())) {
                    tvNickName.setText(answer.getCreateUserName());
                } else {
                    UCManagerUtil.setUserNameById(VodQaMyAnswerIntermediary.this.mContext, userId, tvNickName);
                }
            }

            // Runs even when the layout has no nickname view, so the avatar is loaded either way.
            AvatarUtil.loadAvatar(VodQaMyAnswerIntermediary.this.mContext, userId, 80, sdvAvatar);
        }

        @Override
        protected void bindAnswerContent(MyAnswerItem answer) {
            // A missing content view or a null answer skips binding entirely.
            if (tvAnswerContent != null && answer != null) {
                tvAnswerContent.setText(answer.getContent());

                MyAnswerIntermediaryConfig config = VodQaMyAnswerIntermediary.this.getIntermediaryConfig();
                // With the mobile config (count 1) the answer shows on a single line; a count of
                // zero or less leaves maxLines untouched.
                if (config != null && config.pickUpContentLineCount > 0) {
                    tvAnswerContent.setMaxLines(config.pickUpContentLineCount);
                }
            }
        }

        @Override
        protected void bindQuestionTitleAndContent(QuestionList.QuestionItem question) {
            // The base binding runs first; the extra title view is filled afterwards.
            super.bindQuestionTitleAndContent(question);

            if (question != null) {
                if (tvTitle != null) {
                    tvTitle.setText(question.getTitle());

                    MyAnswerIntermediaryConfig config = VodQaMyAnswerIntermediary.this.getIntermediaryConfig();
                    if (config != null && config.pickUpContentLineCount > 0) {
                        tvTitle.setMaxLines(config.pickUpContentLineCount);
                    }
                }
            }
        }

        /**
         * 由于vod_hd的提问者名称放在问题来源前边,所以在这里调用
         *
         * @param question
         * @param answer
         */
        @Override
        protected void bindSourceAndTime(QuestionList.QuestionItem question, MyAnswerItem answer) {
            super.bindSourceAndTime(question, answer);

            // The mobile theme leaves tvQuestionOwnerName unbound.
            if (DisplayTheme.isVOD_HD(mDisplayTheme)) {
                if (tvQuestionOwnerName != null) {
                    final String name = question.getDisplayUser().getUserName();
                    // The label string and the name are joined with no separator added.
                    tvQuestionOwnerName.setText(VodQaMyAnswerIntermediary.this.mContext.getResources()
                            .getString(R.string.ele_qa_quizzer) + name);
                }
            }
        }
    }
}

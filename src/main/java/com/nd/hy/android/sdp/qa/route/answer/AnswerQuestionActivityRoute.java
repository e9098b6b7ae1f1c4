/*
 * Opens the answer screen that matches the display theme, falling back to the theme held in
 * GlobalParamsCache when none is given. Only the VOD HD and VOD mobile themes are handled; any
 * other theme opens nothing and gives no signal. The two launch overloads differ only in the
 * arguments forwarded. One passes a CreateReplyVo with the question item; the other passes a
 * CreateAnswerReplyVo with a question id and the item named qiInEdit.
 */
package com.nd.hy.android.sdp.qa.route.answer;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.sdp.qa.constant.DisplayTheme;
import com.nd.hy.android.sdp.qa.view.customize.vod.answer.VodHdAnswerQuestionActivity;
import com.nd.hy.android.sdp.qa.view.customize.vod.answer.VodMobileAnswerQuestionActivity;
import com.nd.hy.android.sdp.qa.view.model.CreateAnswerReplyVo;
import com.nd.hy.android.sdp.qa.view.model.CreateReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.GlobalParamsCache;

public class AnswerQuestionActivityRoute {

    public static void launch(Context context,
                              CreateReplyVo createReplyVo,
                              QuestionList.QuestionItem question,
                              String displayTheme) {
        if (TextUtils.isEmpty(displayTheme)) {
            displayTheme = GlobalParamsCache.INSTANCE().getDisplayTheme();
        }
        // HD is checked first, so a theme for which both checks held would open the HD screen.
        if (DisplayTheme.isVOD_HD(displayTheme)) {
            VodHdAnswerQuestionActivity.launch(context, createReplyVo, question);
        } else if (DisplayTheme.isVOD_Mobile(displayTheme)) {
            VodMobileAnswerQuestionActivity.launch(context, createReplyVo, question);
        }
    }

    public static void launch(Context context,
                              CreateAnswerReplyVo createAnswerReplyVo,
                              String questionId,
                              QuestionList.QuestionItem qiInEdit,
                              String displayTheme) {
        if (TextUtils.isEmpty(displayTheme)) {
            displayTheme = GlobalParamsCache.INSTANCE().getDisplayTheme();
        }
        if (DisplayTheme.isVOD_HD(displayTheme)) {
            VodHdAnswerQuestionActivity.launch(context, createAnswerReplyVo, questionId, qiInEdit);
        } else if (DisplayTheme.isVOD_Mobile(displayTheme)) {
            VodMobileAnswerQuestionActivity.launch(context, createAnswerReplyVo, questionId, qiInEdit);
        }
    }
}

/*
 * Opens the reply list for one answer by building an explicit Intent for the activity that matches
 * the display theme and starting it for a result. A null or empty theme is first replaced by the
 * globally cached one.
 */
package com.nd.hy.android.sdp.qa.route.reply;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.hy.android.sdp.qa.constant.DisplayTheme;
import com.nd.hy.android.sdp.qa.constant.EleQaConstant;
import com.nd.hy.android.sdp.qa.view.customize.vod.reply.VodHdAnswerReplyListActivity;
import com.nd.hy.android.sdp.qa.view.customize.vod.reply.VodMobileAnswerReplyListActivity;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.qa.reply.AnswerReplyListActivity;
import com.nd.hy.android.sdp.qa.view.utils.GlobalParamsCache;

/**
 * 评论路由
 */
public class ReplyRoute {


    /**
     * 启动评论列表页
     *
     * @param activity           activity
     * @param questionReplyItem  questionReplyItem
     * @param from               from
     * @param questionVo         questionVo
     * @param displayTheme       displayTheme
     */
    public static void launchForResult(Activity activity, QuestionReplyList.ReplyItem questionReplyItem, String from,
                                       QuestionList.QuestionItem questionVo, String displayTheme) {
        // The resolved theme, not the raw argument, is what gets stored under the theme extra.
        displayTheme = TextUtils.isEmpty(displayTheme) ? GlobalParamsCache.INSTANCE().getDisplayTheme() : displayTheme;
        if (DisplayTheme.isVOD_HD(displayTheme)) {
            Intent intent = new Intent(activity, VodHdAnswerReplyListActivity.class);
            // The three branches differ only in the target class; each puts the same four extras
            // under the same keys, so any change to a key or value has to be repeated in every
            // branch to keep them alike.
            intent.putExtra("question_reply_item", questionReplyItem);
            intent.putExtra("question_vo", questionVo);
            intent.putExtra("from", from);
            intent.putExtra("theme", displayTheme);
            // The request code is the fixed REQUEST_CODE_QUESTION_DETAIL constant, not a
            // caller-chosen value, so the caller's result handler sees that code when the reply
            // screen returns.
            activity.startActivityForResult(intent, EleQaConstant.REQUEST_CODE_QUESTION_DETAIL);
        } else if(DisplayTheme.isVOD_Mobile(displayTheme)){
            Intent intent = new Intent(activity, VodMobileAnswerReplyListActivity.class);
            intent.putExtra("question_reply_item", questionReplyItem);
            intent.putExtra("question_vo", questionVo);
            intent.putExtra("from", from);
            intent.putExtra("theme", displayTheme);
            activity.startActivityForResult(intent, EleQaConstant.REQUEST_CODE_QUESTION_DETAIL);
        } else {
            Intent intent = new Intent(activity, AnswerReplyListActivity.class);
            intent.putExtra("question_reply_item", questionReplyItem);
            intent.putExtra("question_vo", questionVo);
            intent.putExtra("from", from);
            intent.putExtra("theme", displayTheme);
            activity.startActivityForResult(intent, EleQaConstant.REQUEST_CODE_QUESTION_DETAIL);
        }
    }

}

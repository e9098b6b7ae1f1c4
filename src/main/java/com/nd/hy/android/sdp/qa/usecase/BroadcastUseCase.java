/*
 * Announces that a question was deleted by sending a broadcast with type 2, the question's id and
 * its index, received only by holders of a permission named after the app's package.
 */
package com.nd.hy.android.sdp.qa.usecase;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

public class BroadcastUseCase {
    /**
     * 发送问题被删除的广播
     * @param context 上下文
     * @param questionItem 被删除的问题
     */
    public static final void broadcastQuestionItemDelete(Context context,
                                                       QuestionList.QuestionItem questionItem) {
        // A null context or question sends nothing.
        if (context == null || questionItem == null) {
            return;
        }
        Intent intent = new Intent("com.broadcast.question.update");
        intent.putExtra("type", 2);
        intent.putExtra("question_id", questionItem.getQuestionId());
        intent.putExtra("question_index", questionItem.getIndex());
        // For a package "com.example" the permission is "com.example.permission.QUESTION_UPDATE".
        context.sendBroadcast(intent, 
        	String.format("%1$s.permission.QUESTION_UPDATE", ContextUtil.getPackageName(context)));
    }
    
    private BroadcastUseCase() {

    }

}

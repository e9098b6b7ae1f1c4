/*
 * Callbacks the list invokes for taps and long presses on a question item, and for its follow,
 * delete and edit actions.
 */
package com.nd.hy.android.sdp.qa.view.qa.list.config.click;

import com.nd.hy.android.sdp.qa.view.model.QuestionList;

public interface OnQuestionItemClickListener {

    void onItemClick(QuestionList.QuestionItem questionItem);

    void onItemLongClick(QuestionList.QuestionItem questionItem);

    /**
     * The three action callbacks also receive the item's list position; the plain click and
     * long-click callbacks get only the item.
     */
    void followQuestionClick(int position, QuestionList.QuestionItem questionItem);

    void deleteQuestionClick(int position, QuestionList.QuestionItem questionItem);

    void editQuestionClick(int position, QuestionList.QuestionItem item);
}

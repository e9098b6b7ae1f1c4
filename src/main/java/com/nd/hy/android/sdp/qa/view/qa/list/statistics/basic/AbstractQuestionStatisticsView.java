/*
 * Declares what a question statistics view must offer: the Android View it renders through self(),
 * setters for avatars, question targets, mode and a per-user limit, a refresh taking an error
 * code, visibility passthrough, and the two listeners for sort choices and click events.
 */
package com.nd.hy.android.sdp.qa.view.qa.list.statistics.basic;

import android.view.View;

import com.nd.hy.android.sdp.qa.view.model.QuestionTarget;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.event.OnStatisticsEventClickListener;
import com.nd.hy.android.sdp.qa.view.qa.list.statistics.sort.SortMenuListener;

import java.util.List;

/**
 * Title: AbstractQuestionStatisticsView
 */
public interface AbstractQuestionStatisticsView {

    View self();

    void setUsersAvatarReverse(List<String> avatars);

    void setCurrentUserAvatar();

    void setQuestionTargets(List<QuestionTarget> questionTargets);

    void updateViewData(int errCode);

    void setMode(int mode);

    void setVisibility(int visibility);

    int getVisibility();

    void setUserQaLimit(boolean onlyUserGet);

    void setSortMenuListener(SortMenuListener sortMenuListener);
    void setOnStatisticsEventClickListener(OnStatisticsEventClickListener listener);

}

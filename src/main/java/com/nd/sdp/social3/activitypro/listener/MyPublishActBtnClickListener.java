package com.nd.sdp.social3.activitypro.listener;

import com.nd.sdp.social3.conference.entity.ActivityEntity;

/**
 * The buttons of an item in the list of the user's published activities.
 */
public interface MyPublishActBtnClickListener {
    void onDeleteActivity(String actId);

    void onEditActivity(String actId);

    void onSignUpApprove(ActivityEntity entity);

    void showRemark(Integer flag, String message);

    void gotoDetail(String actId);
}

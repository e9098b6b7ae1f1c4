/*
 * Pairs a comment or reply record, fixed at construction, with a display name that is set later
 * and stays null until setShowNickName is called.
 */
package com.nd.sdp.social3.activitypro.model;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;

public class ActMsgCmtIrtComment {

    private CharSequence mShowNickName;  //需要显示的昵称（可能是名字，可能是昵称， 可能是群名片）
    private CmtIrtComment mCmtIrtComment; //评论和回复的信息, 用于从该字段中取出回复显示内容

    public ActMsgCmtIrtComment(CmtIrtComment irtComment) {
        mCmtIrtComment = irtComment;
    }


    public CharSequence getShowNickName() {
        return mShowNickName;
    }

    public void setShowNickName(CharSequence showNickName) {
        mShowNickName = showNickName;
    }

    public CmtIrtComment getCmtIrtComment() {
        return mCmtIrtComment;
    }
}

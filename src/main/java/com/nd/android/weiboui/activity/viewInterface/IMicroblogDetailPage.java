/*
 * Callback contract that a microblog detail screen implements so loading code can hand back its
 * results: the microblog itself, pages of comments, forwards and praises, and updates to the
 * counter and to the comment state. Each of the detail, comment, forward and praise sources has a
 * paired success and error method, and every list method also carries a boolean flag that the
 * caller passes along with the result.
 */
package com.nd.android.weiboui.activity.viewInterface;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;

public interface IMicroblogDetailPage {

    public void onGetInfoResult(ListAsyncGetInfoTask getInfoTask);

    public void onGetMicroblogCommentError(Throwable error, boolean isFrist);

    public void onGetMicroblogCommentSuccess(int commentCount, MicroblogCommentExtList microblogCommentList, boolean isFrist);

    public void onGetMicroblogDetailError(Throwable e);

    public void onGetMicroblogDetailSuccess(MicroblogInfoExt microblogInfoExt);

    public void onGetMicroblogForwardError(Throwable error, boolean isFrist);

    public void onGetMicroblogForwardSuccess(MicroblogInfoExtList MicroblogForwardList, boolean isFrist);

    public void onGetMicroblogPriaseError(Throwable error, boolean isFrist);

    public void onGetMicroblogPriaseSuccess(CmtIrtInterActionList praiseList, boolean isFrist);

    public void refreshCounter(CmtIrtObjectCounter counter, boolean isAddCommentNum);

    public void showIsComment();

    public void updateIsComment(boolean isComment);

}

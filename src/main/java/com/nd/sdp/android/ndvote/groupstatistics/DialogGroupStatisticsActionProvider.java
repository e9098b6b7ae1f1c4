/*
 * Builds the finish dialogs to show when a group conversation is opened, using finish messages
 * stored for that conversation. Each stored message is read once and its rows are deleted. Each
 * message's vote is then looked up, and a dialog is produced only for finished votes that are
 * newer than the cursor and meet the owner or sign-up rule.
 */
package com.nd.sdp.android.ndvote.groupstatistics;

import com.nd.android.im.extend.im.recent_contact.ItemActionRefreshHelper;
import com.nd.sdp.android.ndvote.GlobalHelper;
import com.nd.sdp.android.ndvote.groupstatistics.view.dialog.FinishDialogAction;
import com.nd.sdp.android.ndvotesdk.bean.groupmsg.GroupStatisticsDBMsg;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.config.enums.ScopeTypeSub;
import com.nd.sdp.android.ndvotesdk.db.GroupStatisticsMsgDbService;
import com.nd.sdp.android.ndvotesdk.service.IVoteService;
import com.nd.sdp.android.ndvotesdk.service.VoteServiceFactory;
import com.nd.sdp.im.extender.flow_interact_sdk.IDialogAction;
import com.nd.sdp.im.extender.flow_interact_sdk.IDialogActionProvider;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * 群结束消息Provider
 *
 */
public class DialogGroupStatisticsActionProvider implements IDialogActionProvider {

    @Override
    public List<IDialogAction> getDialogActions(String cid, long msgIdCursor) {
        List<IDialogAction> dialogActions = new ArrayList<IDialogAction>();
        // A null result is treated as an empty list, so the loop below simply does nothing.
        List<GroupStatisticsDBMsg> dbMsgList = GroupStatisticsMsgDbService.instance().getListFromConvId(cid);
        if (dbMsgList == null) {
            dbMsgList = new ArrayList<>();
        }
        if (!dbMsgList.isEmpty()) {
            // The stored messages are deleted before their votes are looked up, so a message whose
            // lookup fails is not returned on a later call.
            GroupStatisticsMsgDbService.instance().deleteByConvId(cid);
            ItemActionRefreshHelper.refresh(cid);
        }
        IVoteService voteService = VoteServiceFactory.getInstance().getVoteService();
        for (GroupStatisticsDBMsg msg : dbMsgList) {
            VoteInfo voteInfo = null;
            try {
                // A DaoException is only printed; voteInfo stays null and this message is skipped.
                voteInfo = voteService.getVoteInfo(null, msg.getVoteId());
            } catch (DaoException e) {
                e.printStackTrace();
            }
            // Only messages with an id greater than msgIdCursor count.
            if (voteInfo != null && msgIdCursor < msg.getMsgId()) {
                // 5: 已结束状态
                if (voteInfo.getStatus() == 5) {
                    if (voteInfo.getUid() == GlobalHelper.getUid()) {
                        // Inserting at index 0 returns the dialogs in the reverse order of the
                        // stored list.
                        dialogActions.add(0, new FinishDialogAction(voteInfo));
                    } else if (voteInfo.getScopeTypeSub() == ScopeTypeSub.GROUP_SIGN_UP.getType() && voteInfo.getResult().isVoted()) {
                        int effectiveNumber = voteInfo.getEffectiveNumber();
                        long joinNum = voteInfo.getJoinNum();
                        // For example, effectiveNumber 10 with joinNum 7 gives a dialog, while
                        // effectiveNumber 0, or 10 with 10 joined, gives none.
                        if (effectiveNumber > 0 && effectiveNumber > joinNum) {
                            dialogActions.add(0, new FinishDialogAction(voteInfo));
                        }
                    }
                }
            }
        }

        return dialogActions;
    }
}

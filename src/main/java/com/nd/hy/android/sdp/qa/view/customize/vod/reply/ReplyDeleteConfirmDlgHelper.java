/*
 * Builds the confirmation dialog for deleting a reply on the video Q&A screens, in the HD or the
 * mobile dialog style. The flag chooses both the message text and the service call. A flag of 0
 * deletes through deleteReply, and any other value deletes through deleteAnswerReply, which also
 * takes replyToId. The caller shows the returned dialog. The right button starts the deletion, and
 * on success events are posted on EventBus with the deleted item.
 */
package com.nd.hy.android.sdp.qa.view.customize.vod.reply;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.customize.vod.widget.VodHDConfirmDialog;
import com.nd.hy.android.sdp.qa.view.customize.vod.widget.VodMobileConfirmDialog;
import com.nd.hy.android.sdp.qa.view.model.EditReplyVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.widget.dialog.CommonConfirmDlg;

import rx.functions.Action1;

public class ReplyDeleteConfirmDlgHelper {

    public static CommonConfirmDlg getDeleteConfirmDlg(final BaseFragment fragment, final EditReplyVo replyItem, final String replyToId, final int flag, final QuestionList.QuestionItem mData, boolean isHd ) {
        CommonConfirmDlg dlg = null;
        if (isHd) {
            dlg = new VodHDConfirmDialog();
        } else {
            dlg = new VodMobileConfirmDialog();
        }

        String title;
        if (flag == 0) {
            title = fragment.getResources().getString(R.string.ele_qa_dialog_answer_del_content);
        } else {
            title = fragment.getResources().getString(R.string.ele_qa_dialog_reply_del_content);
        }

        dlg.setTitle(R.string.ele_qa_dialog_question_delect_title);
        dlg.setContent(title);
        // A final copy is needed because the anonymous listener captures it, and dlg is
        // reassigned, so it cannot be captured itself.
        final CommonConfirmDlg dialog = dlg;
        dialog.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                // The left button only closes the dialog; nothing is deleted.
                dialog.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                if (flag == 0) {
                    // The request goes through fragment.bindLifecycle before subscribing. The
                    // dialog stays open until the server answers.
                    fragment.bindLifecycle(fragment.getDataLayer().getQaService().deleteReply(replyItem.getReplyId(),mData))
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    fragment.showMessage(AppContextUtil.getString(R.string.ele_qa_delete_reply_success));
                                    EventBus.postEvent("delete_reply_success", replyItem);
                                    // This branch posts both a payload event with the deleted item
                                    // and a sticky event with no payload. The other branch posts
                                    // only its payload event.
                                    EventBus.postEventSticky("delete_reply_success_sticky");
                                    dialog.dismiss();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // On failure the server message is shown and the dialog stays
                                    // open, so the user can retry or cancel.
                                    fragment.showMessage(throwable.getMessage());
                                }
                            });
                } else {
                    fragment.bindLifecycle(fragment.getDataLayer().getQaService().deleteAnswerReply(replyItem.getReplyId(), replyToId,mData))
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String s) {
                                    fragment.showMessage(AppContextUtil.getString(R.string.ele_qa_delete_reply_success));
                                    EventBus.postEvent("delete_answer_reply_success", replyItem);
                                    dialog.dismiss();
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    fragment.showMessage(throwable.getMessage());
                                }
                            });
                }
            }

            @Override
            public void OnSingleClickListener() {

            }
        });
        return dialog;
    }

}

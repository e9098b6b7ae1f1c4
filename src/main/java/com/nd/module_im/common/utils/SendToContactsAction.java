package com.nd.module_im.common.utils;

import android.app.Activity;
import android.widget.Toast;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.module_im.R;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The contact chooser's action when the user sends something to the people chosen: each gets the messages in the
 * conversation with them (made where there is none); then the chooser says so and closes.
 */
public abstract class SendToContactsAction implements SelectMemberActivity.Action {

    /** The messages that one person gets, made anew for each. */
    protected abstract List<IMessage> messages() throws Exception;

    @Override
    public void select(final Activity activity, final ArrayList<String> uris, int requestCode) {
        final int p2p = EntityGroupType.P2P.getValue();
        Observable.fromCallable(() -> {
            for (String uri : uris) {
                IIMConversation conversation = CoreSdkImpl.getConversationService().getConversationByUri(uri, p2p);
                if (conversation == null) {
                    conversation = CoreSdkImpl.getConversationService().createConversation(null, uri, p2p);
                }
                for (IMessage message : messages()) {
                    conversation.sendMessage(message);
                }
            }
            return uris.size();
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sent -> {
                    Toast.makeText(activity, R.string.im_chat_sent_to_contacts, Toast.LENGTH_SHORT).show();
                    activity.finish();
                }, e -> Toast.makeText(activity, R.string.im_chat_send_to_contacts_failed, Toast.LENGTH_SHORT).show());
    }

    @Override
    public boolean isExcuteOnSubActivityResult() {
        return false;
    }
}

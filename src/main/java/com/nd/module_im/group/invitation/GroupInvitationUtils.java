/*
 * Sends a group invitation as a LINK chat message to each chosen user through a one-to-one
 * conversation. sendInvitationToUser filters the recipients and starts one asynchronous send per
 * user through sendInvitationToSingleUser. That task builds the summary with getDefaultTemplate,
 * the page URL with getHelpH5PageConfirmProductAndLangUrl and the JSON with createLinkMessage. It
 * then wraps the JSON with ChatForwardMessageFactory and sends it. Failures are only logged and
 * are never returned to the caller.
 */
package com.nd.module_im.group.invitation;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.forward.ChatForwardMessageFactory;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.net.URLEncoder;
import java.util.List;

import nd.sdp.android.im.group_invitation.R;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

public class GroupInvitationUtils
{

    /**
     * A null or empty list does nothing. The current user's uri is skipped, compared
     * case-insensitively, so the inviter never messages themselves. Duplicates are not removed, so
     * a repeated uri gets one invitation per occurrence. Each recipient gets an independent
     * asynchronous send.
     */
    public static void sendInvitationToUser(final Context context, final Group group, final Invitation invitation, final List<String> uris){
        if (null == uris || uris.isEmpty()){
            return;
        }

        for(String uri: uris){
            if(uri.equalsIgnoreCase(IMGlobalVariable.getCurrentUri())) {
                continue;
            }
            sendInvitationToSingleUser(context, group, invitation, uri);
        }

    }

    /**
     * 返回邀请时的默认文案
     * @return
     */
    public static String getDefaultTemplate(String groupNameAndId) {
        // Puts the argument in place of the span from the first "{" to the first "}", then turns
        // every "###" into CRLF. For example, "Join {x} now###Hi" with "G(ID:7)" gives "Join
        // G(ID:7) now\r\nHi". An empty template gives "". A template without both braces is
        // returned unchanged, and "###" is not replaced in that case.
        String src = CompPage_GroupDetail.getJoinGroupInvitationTemplate();
        if (TextUtils.isEmpty(src)){
            return "";
        }
        int beginIndex = src.indexOf("{");
        int endIndex = src.indexOf("}");
        if(beginIndex >= 0 && endIndex >= 0){
            String result = src.substring(0, beginIndex) + groupNameAndId + src.substring(endIndex + 1, src.length());
            return result.replace("###", "\r\n");
        }
        else{
            return src;
        }
    }

    private static final int Max_Thread_Num = 5;

    public static String getHelpH5PageConfirmProductAndLangUrl(Invitation invitationHelper, Context context)
    {
        String result = "";
        try
        {
            // The URL takes "&lang=" and "&name=" appended directly, so it must already carry a
            // query string. Both values are UTF-8 URL-encoded. If building throws, the error is
            // printed and "" is returned.
            result = invitationHelper.getUrl()
                    + "&lang="
                    + URLEncoder.encode(CommonUtils.getCurrSysLanguage(), "UTF-8")
                    + "&name="
                    + URLEncoder.encode(context.getString(R.string.im_chat_contact_group), "UTF-8");
        } catch (Exception e)
        {
            e.printStackTrace();

        }
        return result;
    }

    /**
     * Produces {"content_type":"LINK","content":{link,title,summary,image}}. A non-empty dfsId
     * wins and becomes image.dentryId. Otherwise a non-empty src becomes image.src. If both are
     * empty, the "image" key is left out.
     */
    public static JSONObject createLinkMessage(String title, String summary, String link, String dfsId, String src) throws Exception {
            JSONObject jLinkMessage = new JSONObject();
            jLinkMessage.put("content_type", "LINK");
            JSONObject jContent = new JSONObject();
            jContent.put("link", link);
            jContent.put("title", title);
            jContent.put("summary", summary);
            if(!TextUtils.isEmpty(dfsId)){
                JSONObject jImage = new JSONObject();
                jImage.put("dentryId", dfsId);
                jContent.put("image", jImage);
            }else if (!TextUtils.isEmpty(src)) {
                JSONObject jImage = new JSONObject();
                jImage.put("src", src);
                jContent.put("image", jImage);
            }
            jLinkMessage.put("content", jContent);
            return jLinkMessage;
    }

    private static void sendInvitationToSingleUser(final Context context, final Group group, final Invitation invitation, final String uri) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // When no P2P conversation exists for the uri, the task emits false and completes
                // without sending, so no error reaches the observer.
                IConversation conversation = _IMManager.instance.getConversation(uri, EntityGroupType.P2P);
                if (conversation == null) {
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                    return;
                }

                try {
                    String title = context.getString(R.string.im_chat_group_invitation);
                    // The group appears in the summary as "name(ID:gid)", which fills the
                    // template's brace slot.
                    String summary = GroupInvitationUtils.getDefaultTemplate(group.getGroupName() + "(ID:" + group.getGid() + ")");
                    JSONObject jInvitation;
                    // An empty default image passes "" so the message has no image; otherwise the
                    // image is sent as a dentryId.
                    if(TextUtils.isEmpty(invitation.getDefaultImg())){
                        jInvitation = createLinkMessage(title, summary, GroupInvitationUtils.getHelpH5PageConfirmProductAndLangUrl(invitation, context), "", "");
                    }else{
                        jInvitation = createLinkMessage(title, summary, GroupInvitationUtils.getHelpH5PageConfirmProductAndLangUrl(invitation, context), invitation.getDefaultImg(), "");
                    }
                    conversation.sendMessage(ChatForwardMessageFactory.INSTANCE.create(jInvitation));
                    // A successful send only completes and never calls onNext.
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    // The exception goes to the observer below, which prints it and logs its
                    // message under the tag "invitation".
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                LogProxy.e("invitation", e.getMessage());
            }

            @Override
            public void onNext(Boolean isFailed) {
            }
        });

    }
}

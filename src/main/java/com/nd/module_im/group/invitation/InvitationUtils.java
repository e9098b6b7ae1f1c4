/*
 * Covers the invitation settings of one group. It reads the allowed upload types from the group
 * detail configuration and calls GroupInvitationDaoManager with the group id given as a decimal
 * string. Other methods build on these calls: createDefaultInvitation goes through
 * modifyInvitation, and getInvitationSessionObservable wraps getInvitationCsSession.
 * acceptInvitation also refreshes the group's local record after the server call.
 */
package com.nd.module_im.group.invitation;

import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.http.GroupInvitationDaoManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupInvitationPolicy;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;

import rx.Observable;
import rx.Subscriber;

public class InvitationUtils {

    /***
     * 是否允许上传图片
     * @return
     */
    public static boolean isAllowUploadImage(){
        // An empty setting allows every type. Otherwise a plain substring check is used, so
        // "picture,video" allows images and "video" does not.
        String imageType = CompPage_GroupDetail.getGroupInvitationAllowContent();
        if(TextUtils.isEmpty(imageType)) {
            return true;
        }else{
            if(imageType.contains(InvitationAllowUploadType.Image.getValue())){
                return true;
            }
            return false;
        }
    }

    /***
     * 是否允许上传视频
     * @return
     */
    public static boolean isAllowUploadVideo(){
        // Same rule as for images, using the "video" substring.
        String imageType = CompPage_GroupDetail.getGroupInvitationAllowContent();
        if(TextUtils.isEmpty(imageType)) {
            return true;
        }else{
            if(imageType.contains(InvitationAllowUploadType.Video.getValue())){
                return true;
            }
            return false;
        }

    }
    
    /**
     * 获取入群邀请Invitation
     * @param gid
     * @return
     * @throws Exception
     */
    public static Invitation getInvitation(long gid) throws Exception {
        return GroupInvitationDaoManager.getInvitation(String.valueOf(gid));
    }

    /**
     * 修改入群邀请Invitation
     * @param gid
     * @return
     * @throws Exception
     */
    public static Invitation modifyInvitation(ModifyInvitationParam modifyInvitationParam, long gid) throws Exception {
        return GroupInvitationDaoManager.modifyInvitation(String.valueOf(gid), modifyInvitationParam);
    }

    /***
     * 创建一个默认的群邀请
     * @return
     */
    public static Invitation createDefaultInvitation(String imagePath, long gid) throws Exception{
        // Builds a default invitation and sends it through modifyInvitation, so it changes the
        // server-side invitation. The imagePath argument goes into the text field, the policy lets
        // every invitee in, and days is 0.
        ModifyInvitationParam modifyInvitationParam = new ModifyInvitationParam();
        modifyInvitationParam.setText(imagePath);
        modifyInvitationParam.setPolicy(GroupInvitationPolicy.ALLOW_ALL_INVITEE);
        modifyInvitationParam.setDays(0);
        return modifyInvitation(modifyInvitationParam,gid);
    }
    
    public static CsSession getInvitationCsSession(long gid) throws Exception{
        return GroupInvitationDaoManager.getSession(gid+"");
    }

    /**
     * 异步获取入群会话信息
     * @return
     */
    public static Observable<CsSession> getInvitationSessionObservable(final long gid){
        // Lazy: nothing is fetched until subscription. No scheduler is set, so the blocking call
        // runs on the subscribing thread. The observable emits one session and completes, or
        // signals the thrown error.
        return Observable.create(new Observable.OnSubscribe<CsSession>() {
            @Override
            public void call(Subscriber<? super CsSession> subscriber) {
                try {
                    subscriber.onNext(getInvitationCsSession(gid));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 接受入群邀请
     * @param gid
     * @throws Exception
     */
    public static void acceptInvitation(long gid) throws Exception {
        // Acceptance happens first; if it throws, no refresh runs. Afterwards the group is fetched
        // from the network and saved to the local database, and a null result is skipped.
        GroupInvitationDaoManager.accept(gid + "");
        //同步下群组信息
        GroupOperator groupOperator = GroupFactory.getGroupOperator(gid);
        Group group =  groupOperator.getGroupFromNet(gid);
        if(group != null){
            groupOperator.dbSaveGroup(group);
        }
    }
}

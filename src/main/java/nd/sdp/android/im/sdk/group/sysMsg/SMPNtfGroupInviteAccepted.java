/*
 * Handles the invite-accepted system message. procSelfBusiness reads gid and uri from the message,
 * checks the group through ContactGroupOperator, and refreshes the member's details. When a member
 * is found, onInviteGroupMemberAccept passes it to every IGroupMemberChangedObserver registered on
 * the MyGroupsProxy singleton, on the Android main thread. needStore returns true so the message
 * is kept.
 */
package nd.sdp.android.im.sdk.group.sysMsg;

import com.nd.sdp.im.common.utils.string.StringUtils;

import nd.sdp.android.im.contact.group.ContactGroupOperator;
import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.reconstruct.GroupLogUtils;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 邀请，同意接收系统通知
 */
public class SMPNtfGroupInviteAccepted extends BaseGroupSysMsgProcessor {
    public static final String Command = "NTF_GRP_INVITE_ACCEPTED";
    @Override
    public void procSelfBusiness() {
        long gid;
        GroupMember groupMember;
        String uri = mMessageObject.optString("uri");
        String gidStr = mMessageObject.optString("gid");
        // Only a null gid string stops here. Any other value is converted by StringUtils.getLong.
        if (gidStr == null) {
            return;
        }
        gid = StringUtils.getLong(gidStr);
        // When checkGroupExistAndUpdate returns false, no member is fetched and no observer is
        // told.
        if (!ContactGroupOperator.checkGroupExistAndUpdate(gid)) {
            return;
        }
        GroupOperator groupOperator = GroupFactory.getGroupOperator(gid);
        // The member's details are requested through the group's operator before
        // reflashGroupMember loads the member for this gid and uri.
        groupOperator.getGroupMemberDetail(gid,uri);
        groupMember = GroupMember.reflashGroupMember(gid, uri);
        // Observers are notified only when reflashGroupMember returned a member.
        if (groupMember!=null) {
            onInviteGroupMemberAccept(gid,groupMember);
        }
    }


    /**
     * 邀请用户，用户同意
     *
     * @param gid 群id
     * @param groupMember 群成员
     */
    public void onInviteGroupMemberAccept(final long gid, final GroupMember groupMember) {
        // The filter drops a null member, so direct callers passing null notify nobody. observeOn
        // moves the observer loop to the main thread, and anything thrown there reaches the error
        // action below.
        Observable.just(groupMember)
                .filter(new Func1<GroupMember, Boolean>() {
                    @Override
                    public Boolean call(GroupMember groupMember) {
                        return groupMember != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupMember>() {
                    @Override
                    public void call(GroupMember groupMember) {
                        // Each registered listener receives the same gid and member.
                        for (IGroupMemberChangedObserver observer : MyGroupsProxy.getInstance().groupMemberChangedListeners) {
                            observer.onInviteGroupMemberAccept(gid, groupMember);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are printed and logged with their message and cause, and are not
                        // rethrown.
                        throwable.printStackTrace();
                        GroupLogUtils.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
                    }
                });
    }

    @Override
    public String getCommand() {
        return Command;
    }

    @Override
    public boolean needStore() {
        return true;
    }
}

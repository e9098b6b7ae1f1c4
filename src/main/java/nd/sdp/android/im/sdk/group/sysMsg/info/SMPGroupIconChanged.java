/*
 * Applies a group avatar change from a system message. It reads gid, version and avatar path, and
 * skips messages with an empty gid or path. A group missing from the database is fetched from the
 * network and saved, and its icon cache is cleared. A known group is updated only when the
 * incoming version is newer: its icon cache is cleared, its cached Group is updated, and
 * MyGroupsProxy writes the new avatar version and path.
 */
package nd.sdp.android.im.sdk.group.sysMsg.info;

import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupCacheManager;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;
import nd.sdp.android.im.sdk.group.sysMsg.BaseGroupSysMsgProcessor;

/**
 * 群头像变更系统消息
 */
public class SMPGroupIconChanged extends BaseGroupSysMsgProcessor {
    public static final String Command = "GRP_ICON_CHANGED";
    @Override
    public void procSelfBusiness() {
        String gidStr = mMessageObject.optString("gid");
        long version = mMessageObject.optLong("version");
        String newPath = mMessageObject.optString("avatar_path");
        if (TextUtils.isEmpty(gidStr)) {
            return;
        }
        if(TextUtils.isEmpty(newPath)){
            return;
        }
        // Any throwable, including a NumberFormatException from a non-numeric gid, is printed and
        // swallowed.
        try {
            onGroupIconChange(gidStr, version, newPath);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    public void onGroupIconChange(String gidStr, long iconVersion,  String newPath) throws Throwable {
        //本地判断是否version对了
        Group mGroup = MyGroupsProxy.getInstance().getGroupFromDb(Long.parseLong(gidStr));
        // For a group not yet in the database, the network copy is used and no version comparison
        // is made.
        if (mGroup == null) {
            mGroup = MyGroupsProxy.getInstance().getMyGroupFromNetAndSaveLocal(Long.parseLong(gidStr));
            if(mGroup != null){
                GroupFactory.removeGroupIconCache(String.valueOf(mGroup.getGid()));
            }
            return;
        }
        // Stale or repeated messages are ignored. For example, with local version 5, an incoming 5
        // or 4 returns here and 6 proceeds.
        if(mGroup.getAvatarVersion() >= iconVersion) {
            return;
        }
        // Order is icon cache first, then the in-memory cache, then the stored version and path. A
        // failure in the last step is only logged.
        GroupFactory.removeGroupIconCache(gidStr);
        //更新缓存
        updateLocalCache(gidStr,newPath,iconVersion);
        try {
            MyGroupsProxy.getInstance().updateGroupAvatarVersion(Long.parseLong(gidStr),iconVersion,newPath);
        } catch (Throwable throwable) {
            Logger.e("SMPGroupIconChanged", throwable.getMessage());
        }
    }

    private void updateLocalCache(String groupId,String avatarPath,long avatarVersion){
        Group group;
        // Any throwable in this block is swallowed, so onGroupIconChange still goes on to
        // updateGroupAvatarVersion.
        try {
            group = GroupCacheManager.getInstance().getGroupById(Long.parseLong(groupId));
            group.setAvatarVersion(avatarVersion);
            // A null path is stored as an empty string.
            group.setAvatarPath(TextUtils.isEmpty(avatarPath)?"":avatarPath);
            GroupCacheManager.getInstance().update(group);
        } catch (Throwable throwable) {

        }
    }

    @Override
    public String getCommand() {
        return Command;
    }
}

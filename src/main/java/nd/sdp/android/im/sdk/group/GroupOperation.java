/*
 * Builds Group instances from server data, either a raw key/value map or a GroupDetail model. Both
 * public entry points gather the same fifteen values and pass them to one private builder. The
 * builder sets the Group fields and also copies the values into the group's detail map, so later
 * readers of getGroupDetail see them without another request.
 */
package nd.sdp.android.im.sdk.group;

import com.nd.sdp.im.common.utils.string.StringUtils;

import java.util.Map;

import nd.sdp.android.im.GroupCore;
import nd.sdp.android.im.contact.group.model.GroupDetail;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

/**
 * @Description :用于得到group对象属性
 */
public final class GroupOperation {

    /**
     * Reads the server map by key. Fields read through StringUtils tolerate any value type, while
     * tag is cast and unboxed, so it must be present as an Integer.
     */
    public static Group getNewGroupInstance(Map<String, Object> map) {

        String convid = (String) map.get("convid");
        String ownerUri = (String) map.get("creatorid");
        String createTime = String.valueOf(map.get("ctime"));
        // StringUtils converts the id whatever numeric or text form it arrives in.
        long gid = StringUtils.getLong(map.get("gid"));
        String groupName = (String) map.get("gname");
        String introduction = (String) map.get("introduction");
        int tag = (Integer) map.get("tag");
        String fullSequencer = (String) map.get("full_sequencer");
        String simpleSequencer = (String) map.get("simple_sequencer");
        int memberNum = StringUtils.getInt(map.get("member_num"));
        int policy = StringUtils.getInt(map.get("msg_policy"));
        // The policies are turned into text here and converted back to int by the builder.
        String requestPolicy = String.valueOf(map.get("request_policy"));
        String invitePolicy = String.valueOf(map.get("invite_policy"));
        // A missing or null avatar_path becomes "".
        String avatarPath = map.get("avatar_path") != null ? String.valueOf(map.get("avatar_path")) : "";
        long avatarVersion = 0;
        if (map.containsKey("avatar_version")) {
            // The version may arrive boxed as a Long, an Integer or as text.
            try {
                avatarVersion = StringUtils.getLong(map.get("avatar_version"));
            } catch (Throwable e) {

            }
        }
        // The builder already stores msg_policy in the detail map; the put below writes the same
        // value again.
        Group group = getNewGroupInstance(convid, ownerUri, createTime, gid, groupName, tag, memberNum, introduction,
                fullSequencer, simpleSequencer, policy, requestPolicy, invitePolicy, avatarPath, avatarVersion);

        //缓存群组策略
        Map<String, Object> detailMap = group.getGroupDetail();
        detailMap.put("msg_policy", policy);

        return group;
    }

    /**
     * Same construction from the typed model; the owner is passed through String.valueOf, so a
     * null owner becomes the text "null".
     */
    public static Group getNewGroupInstance(GroupDetail group) {

        String convid = group.getConversationId();
        String ownerUri = String.valueOf(group.getOwnerUri());
        String createTime = group.getCreateTime();
        long gid = group.getGroupId();
        String groupName = group.getGroupName();
        String introduction = group.getIntroduction();
        int tag = group.getTag();
        String fullSequencer = group.getFullSequencer();
        String simpleSequencer = group.getSequencer();
        int memberNum = group.getMemberCount();
        int policy = group.getMsgPolicy();
        String requestPolicy = group.getRequestPolicy();
        String invitePolicy = group.getInvitePolicy();
        String avatarPath = group.getAvatarPath();
        long avatarVersion = group.getAvatarVersion();

        return getNewGroupInstance(convid, ownerUri, createTime, gid, groupName, tag, memberNum, introduction,
                fullSequencer, simpleSequencer, policy, requestPolicy, invitePolicy, avatarPath, avatarVersion);
    }

    /**
     * Shared builder. It sets the id, names, tag, sequencers and avatar fields, and sets uri to
     * the logged-in user. The remaining values go only into the detail map.
     */
    private static Group getNewGroupInstance(String convid, String ownerUri, String createTime, long gid, String groupName,
                                             int tag, int memberNum, String introduction, String fullSequencer, String simpleSequencer, int policy,
                                             String requestPolicy, String invitePolicy, String avatarPath, long avatarVersion) {
        Group group = new Group();

        group.gid = gid;
        group.convid = convid;
        group.groupName = groupName;
        group.tag = tag;
        group.uri = GroupCore.getCurrentUri();
        group.fullSequencer = fullSequencer;
        group.sequencer = simpleSequencer;
        //默认处于没有禁用状态
        group.mMsgPolicy = GroupMsgPolicy.Normal.getIntValue();
        group.setAvatarVersion(avatarVersion);
        group.setAvatarPath(avatarPath);
        // getGroupDetail creates the map on first use, so these puts go into a new map on the new
        // group.
        Map<String, Object> detailMap = group.getGroupDetail();
        detailMap.put("introduction", introduction);
        detailMap.put("gid", gid);
        detailMap.put("convid", convid);
        detailMap.put("owner_uri", ownerUri);
        detailMap.put("create_time", createTime);

        detailMap.put("gname", groupName);
        detailMap.put("tag", tag);
        detailMap.put("member_num", memberNum);

        detailMap.put("msg_policy", policy);
        // The request and invite policies are stored as ints in the detail map, converted from the
        // text values passed in.
        detailMap.put("request_policy", StringUtils.getInt(requestPolicy));
        detailMap.put("invite_policy", StringUtils.getInt(invitePolicy));
        detailMap.put("avatar_path", avatarPath);
        detailMap.put("avatar_version", avatarVersion);
        return group;
    }


}

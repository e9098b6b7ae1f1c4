package nd.sdp.android.im.group_invitation;

/**
 * 群邀请代码参数
 */
public class GroupInvitationConst {
    /**
     * 群邀请有效性验证：存放群标签中的标识名称
     */
    public static final String BIZ_CODE = "ENABLE_GROUP_INVITE";
}

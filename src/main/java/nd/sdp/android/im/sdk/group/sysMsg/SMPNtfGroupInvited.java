/*
 * Processor for the invite-submitted command; procSelfBusiness does nothing, and needStore returns
 * true, so the message is only stored.
 */
package nd.sdp.android.im.sdk.group.sysMsg;

/**
 * 邀请已提交，等待接收人处理系统通知
 */
public class SMPNtfGroupInvited extends BaseGroupSysMsgProcessor {
    public static final String Command = "NTF_GRP_INVITE";
    @Override
    public void procSelfBusiness() {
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

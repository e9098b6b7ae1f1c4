/*
 * Processor for the invite-refused command; procSelfBusiness does nothing, and needStore returns
 * true so the message is stored.
 */
package nd.sdp.android.im.sdk.group.sysMsg;

public class SMPNtfGroupInviteRefused extends BaseGroupSysMsgProcessor {
    public static final String Command = "NTF_GRP_INVITE_REFUSED";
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

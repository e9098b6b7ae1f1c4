/*
 * Handles the system message command that marks the end of location sharing; it reports that
 * command string with priority 0 and asks that the message be stored.
 */
package com.nd.social.lbs.sysMsg;

import com.nd.sdp.android.proxylayer.msgProxy.ISysMsgProcessProxy;

public class LocationEndSysMsgProcessProxy implements ISysMsgProcessProxy {

    //定位结束
    public final static String COMMAND = "NTF_LOCATION_SHARE_END";

    @Override
    public String getCommand() {
        return COMMAND;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void setContent(String s) {

    }

    @Override
    public void procBusiness() {

    }

    @Override
    public boolean needStore() {
        return true;
    }
}

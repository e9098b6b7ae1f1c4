/*
 * Conference parameters for a normal user, holding only the inherited conference ID.
 */
package com.nd.rtc.client.ui.params;

/**
 * 会议参数
 *
 */
public class ConfParamsNormalUser extends ConfParams {
    public ConfParamsNormalUser(String conferenceId) {
        super(conferenceId);
    }
}

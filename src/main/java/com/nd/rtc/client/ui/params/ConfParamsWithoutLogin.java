/*
 * Conference parameters for use without login, adding no fields beyond the inherited conference
 * ID.
 */
package com.nd.rtc.client.ui.params;

/**
 * 会议参数: WithoutLogin
 */
public class ConfParamsWithoutLogin extends ConfParams {
    @SuppressWarnings("UnusedDeclaration")
    protected ConfParamsWithoutLogin() {}

    public ConfParamsWithoutLogin(String conferenceId) {
        super(conferenceId);
    }
}

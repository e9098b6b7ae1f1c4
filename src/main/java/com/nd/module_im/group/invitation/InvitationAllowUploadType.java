/*
 * Upload kinds for invitations, each tied to the substring searched for in the allow-content
 * setting.
 */
package com.nd.module_im.group.invitation;

public enum InvitationAllowUploadType {

    Image("picture"),
    Video("video"),
    ;
    private String mValue = "";

    InvitationAllowUploadType(String value) {
        mValue = value;
    }
    public String getValue() {
        return mValue;
    }
}

/*
 * Shared string keys for group invitation code; GID is the same "gid" key that
 * CreateGroupJoinBasePresenter puts into its params.
 */
package com.nd.module_im.group.presenter.impl;

/**
 * 群邀请相关定义
 */

public class GroupInvitationConst {
    public static final String EXCEPTION = "exception";
    public static final String INVITATION = "invitation";
    public static final String GID = "gid";
    public static final String URIS = "uris";
}

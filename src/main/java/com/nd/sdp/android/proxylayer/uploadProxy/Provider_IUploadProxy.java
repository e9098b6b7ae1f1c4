package com.nd.sdp.android.proxylayer.uploadProxy;

import com.nd.android.coresdk.message.upload.IMFileUploadProxy;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.group_upload.groupAvatar.GroupAvatarUploader;

/**
 * The upload services of the businesses, for the service loader: the group avatar's and the chats' files'.
 */
public final class Provider_IUploadProxy implements IServiceProvider {

    public Collection<Class> provide() {
        return Arrays.asList(new Class[]{GroupAvatarUploader.class, IMFileUploadProxy.class});
    }
}

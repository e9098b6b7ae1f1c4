/*
 * Displays agent avatars through the Monet path, using URLs from AgentUserAvatarUrlHelper instead
 * of the base NDAvatarLoader flow, and opens the agent info screen on click. getDisplayUri and the
 * UrlFactory share the same URL construction.
 */
package com.nd.module_im.viewInterface.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.module_im.agent.activity.AgentInfoActivity;
import com.nd.module_im.common.helper.AgentUserAvatarUrlHelper;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Map;

public class AgentAvatarManager extends AbstractAvatarManager {

    public AgentAvatarManager(int defaultAvatarRes) {
        super(defaultAvatarRes);
    }

    @Override
    public void clickAvatar(Context context, String uid, Bundle args) {
        // 该uid不响应点击
        if("281474976720003".equals(uid)) {
            return ;
        }
        // Any other uid, including null or empty, goes to AgentInfoActivity.start.
        AgentInfoActivity.start(context, uid);
    }

    @Override
    public void displayAvatar(String uri, ImageView imageView, boolean needRound, CsManager.CS_FILE_SIZE csFileSize, DisplayImageOptions defaultImageOptions, Map<String, Object> extraParam) {
        // This override skips the base placeholder lookup, request tokens and extraParam; a null
        // csFileSize is passed through to the URL helper unchanged.
        String displayUri = getDisplayUri(uri, csFileSize);

        displayByMonet(displayUri, defaultAvatarRes, imageView, needRound);
    }


    @Override
    public String getDisplayUri(String uri) {
        return getDisplayUri(uri, null);
    }

    @Override
    public String getDisplayUri(String uri, CsManager.CS_FILE_SIZE csFileSize) {
        if (TextUtils.isEmpty(uri)) {
            return getDefaultDisplayUri();
        }
        return AgentUserAvatarUrlHelper.INSTANCE.getAvatarUrl(uri, csFileSize);
    }

    @Override
    protected UrlFactory getUrlFactory() {
        // A new factory is built on each call. The loader's int size is mapped with getCSFileSize,
        // so sizes with no matching constant fall back to SIZE_80.
        return new UrlFactory() {
            @Override
            public String getUrl(String uri, int size) {
                return getDisplayUri(uri, getCSFileSize(size));
            }

            @Override
            public String getId() {
                return "com.nd.android.sdp.im.module_im.avatar.agent";
            }
        };
    }
}

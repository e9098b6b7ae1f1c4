/*
 * Uploads and resolves user avatars for the account client. setAvatar writes the given bytes to a
 * fixed cache file and uploads it through the NdUc SDK, then records the returned url on the
 * current organisation user. Only if that upload throws NdUcSdkException does it re-upload the
 * same file through the content service client under a generated path. It then registers the
 * resulting dentry with a REST call. After a successful record or registration, cleanAvatarCache
 * drops the cached current-user avatar and publishes the avatar-updated event. getAvatar delegates
 * to the organisation manager.
 */
package com.nd.sdp.uc.nduc.auth;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.uc.nduc.config.ConfigPropertyHelper;
import com.nd.sdp.uc.nduc.util.UcComponentUtils;
import com.nd.smartcan.accountclient.UCAvatar;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.interfaces.ICurrentUser;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Avatar SPI 实现类。
 */
public class UCAvatarImpl implements UCAvatar {

    private final static String TAG = "UCAvatarImpl";

    @Override
    public String getRealAvatar(long uid, String accessToken) {
        // Returns null for every uid and token; no lookup is made.
        return null;
    }

    @Override
    public String getAvatar(long uid, String accessToken, int type) {
        // accessToken is not used; the url comes from the org manager for the given uid and size
        // type.
        return NdUc.getIOrgManager().getAvatarUrl(uid, type);
    }

    @Override
    public final String setAvatar(long uid, byte[] bytes, String accessToken) throws Exception {
        // Every call writes the same upload_tmp.jpg in the app cache directory, replacing the
        // previous contents.
        String filePath = AppContextUtils.getContext().getCacheDir() + File.separator + "upload_tmp.jpg";
        // Write errors are logged inside the helper and then thrown, so no upload runs against
        // an incomplete file.
        getFileFromBytes(bytes, filePath);

        try {
            // A failure inside updateAvatarWithUrl surfaces as RuntimeException, which this catch
            // does not take. Only a failed upload reaches the content-service branch.
            String avatarUrl = NdUc.getIOtherManager().uploadAvatarWithUrl(filePath);
            updateAvatarWithUrl(avatarUrl);
            return avatarUrl;
        } catch (NdUcSdkException e) {
            //上传失败时改为通过内容服务上传并设置头像
            String avatarPath = generatePath(UCManager.getInstance().getCurrentUserId());
            // Token provider the content client calls for upload credentials. It POSTs token_type
            // and params to cs_token, and adds path and dentry_id only when they are non-empty.
            IGetToken avatarToken = new IGetToken() {
                @Override
                public TokenInfo getToken(TokenType tokenType, String path, String dentryId, String params) throws Exception {
                    //获取上传Token
                    ClientResource clientResource = new ClientResource("${BaseUrl}/cs_token");
                    clientResource.addField("token_type", tokenType.toString());

                    if (!TextUtils.isEmpty(path)) {
                        clientResource.addField("path", path);
                    }
                    if (!TextUtils.isEmpty(dentryId)) {
                        clientResource.addField("dentry_id", dentryId);
                    }
                    clientResource.addField("params", params);
                    return clientResource.post(TokenInfo.class);
                }
            };

            Dentry avatarEntry = CSClient.uploadCoverByPathSync(getAvatarServerName(), filePath, avatarPath, "", 1, avatarToken, null);

            String avatarUrl = "";
            // A null entry leaves avatarUrl empty, so the method returns an empty string,
            // registers nothing and skips the cache clean-up.
            if (avatarEntry != null) {
                ClientResource clientResource = new ClientResource("${BaseUrl}/avatar_info");
                // The PUT registers the uploaded dentry as the avatar. The value returned is the
                // entry's content-service path, not an NdUc url as in the first branch.
                clientResource.addField("dentry_id", avatarEntry.getDentryId().toString());
                clientResource.put();
                avatarUrl = avatarEntry.getPath();
                cleanAvatarCache();
            }
            return avatarUrl;
        }
    }

    private void updateAvatarWithUrl(String url) {
        ICurrentUser currentUser = NdUc.getIAuthenticationManager().getOrgUser();
        // Without an organisation user, nothing is recorded and no clean-up runs, yet setAvatar
        // still returns the uploaded url.
        if (currentUser == null) {
            return;
        }

        try {
            // 2：头像类型
            currentUser.updateAvatarInfo("", 2, url);
            cleanAvatarCache();
        } catch (NdUcSdkException e1) {
            // The failure is printed and thrown as an unchecked exception, so setAvatar returns no url.
            e1.printStackTrace();
            throw new RuntimeException(e1);
        }
    }

    /**
     * 清除当前用户头像缓存，并发送头像更新事件。
     */
    private void cleanAvatarCache() {
        try {
            // Invalidation errors are printed and swallowed. The finally block publishes the
            // update event even when invalidation fails.
            NDAvatarLoader.invalidateCurrentUserAvatar(AppFactory.instance().getIApfApplication().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            UcComponentUtils.sendUpdateCurrentUserAvatarEvent(AppFactory.instance().getIApfApplication().getApplicationContext());
        }
    }

    private static String getAvatarServerName() {
        return ConfigPropertyHelper.getCSFileInstance();
    }

    /**
     * 将字节数据写入指定文件.
     */
    private static void getFileFromBytes(byte[] bytes, String filePath) {
        // An empty path writes nothing. setAvatar always passes a non-empty cache path, so it
        // never takes this branch.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        FileOutputStream fout = null;
        BufferedOutputStream bout = null;
        try {
            File file = new File(filePath);
            fout = new FileOutputStream(file);
            bout = new BufferedOutputStream(fout);
            bout.write(bytes);
            bout.flush();
        } catch (FileNotFoundException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw new RuntimeException(e);
        } catch (IOException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw new RuntimeException(e);
        } finally {
            if (bout != null) {
                try {
                    bout.close();
                } catch (IOException e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * 生成上传文件路径
     *
     * @return 文件绝对路径
     */
    private static String generatePath(long uid) {
        // For CS instance inst and uid 42 this yields /inst/avatar/42/<random uuid>.jpg. The
        // random uuid gives each upload a distinct name.
        return "/" + getAvatarServerName() + "/avatar/" + uid + "/" + UUID.randomUUID().toString() + ".jpg";
    }

}

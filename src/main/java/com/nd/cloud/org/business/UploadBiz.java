/*
 * Uploads a local file to the content service by first asking the UploadApi module for a session,
 * then building a Dentry at the session's path and starting the upload with the session id. The
 * six-argument upload passes no dentry id.
 */
package com.nd.cloud.org.business;

import android.content.Context;

import com.nd.cloud.base.GlobalVariables;
import com.nd.cloud.org.entity.SessionEntry;
import com.nd.cloud.org.util.HttpClientGetter;
import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.content.model.Dentry;
import com.nd.smartcan.content.model.ExtendUploadData;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;

public class UploadBiz {

    /**
     * Component id under which the cs-path and cs-serviceid settings are looked up in
     * CloudConfigManager.
     */
    private static final String CLOUD_SDK_COM_ID = "com.nd.erp.userlibrary";
    /**
     * 获取session
     *
     * @param uid  用户uid
     * @param type 环境类型
     * @return
     * @throws java.io.IOException
     */
    private static SessionEntry getSession(String uid, ProtocolConstant.ENV_TYPE type) throws IOException {

        String url = GlobalVariables.getModulePrefix("UploadApi") + "Sessions.ashx";
        HashMap<String, String> params = new HashMap<String, String>();
        // These two values, along with fixed expires and role fields and the caller's uid, form
        // the POST body of the session request.
        String path = CloudConfigManager.getInstance().getServiceProperty(CLOUD_SDK_COM_ID, "cs-path", "/cocs3");
        String service_id = CloudConfigManager.getInstance().getServiceProperty(CLOUD_SDK_COM_ID, "cs-serviceid", "YOUR_CS_SERVICE_ID");
        params.put("expires", "20000");
        params.put("path", path);
        params.put("role", "admin");
        params.put("service_id", service_id);
        params.put("uid", uid);
        SessionEntry entry = HttpClientGetter.INSTANCE.getInstance().post(url, params, SessionEntry.class);
        return entry;
    }

    /**
     * 上传文件
     *
     * @param uid
     * @param type
     * @param localPath
     * @param name
     * @param listener
     */
    public static void upload(Context context, ProtocolConstant.ENV_TYPE type, String uid, String localPath, String name, IDataProcessListener listener) throws IOException, DaoException {
        upload(context, type, uid, localPath, name, listener, null);
    }


    public static void upload(Context context, ProtocolConstant.ENV_TYPE type, String uid, String localPath, String name, IDataProcessListener listener, UUID dentryId) throws IOException, DaoException {
        // A new session is requested on every upload, so each call makes a network request before
        // the transfer starts.
        SessionEntry entry = getSession(uid, type);
        Dentry dentry = new Dentry.DentryBuilder()
                .setName(name)
                .setScope(1)
                .setPath(entry.getPath())
                .build();

        ExtendUploadData uploadData = new ExtendUploadData();
        uploadData.setExpireDays(0);
        // The dentry id is set only when one is given, so the six-argument overload leaves it
        // unset.
        if (dentryId != null) {
            uploadData.setDentryId(dentryId);
        }
        // The session string must be in UUID form, since UUID.fromString throws
        // IllegalArgumentException otherwise.
        dentry.upload(localPath, uploadData, context, UUID.fromString(entry.getSession()), listener);

    }
}

package com.nd.android.coresdk.message.upload;

import android.content.Context;

import com.nd.android.coresdk.common.environmentConfig.IMConfigManager;
import com.nd.android.coresdk.common.tools.IMFileUtils;
import com.nd.sdp.android.proxylayer.httpProxy.HttpDaoProxyFactory;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadCallback;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadFile;
import com.nd.sdp.android.proxylayer.uploadProxy.IUploadProxy;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.auth.Authorization;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.content.obj.upload.transfer.SinglePathUploadTransfer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The upload service of a chat's files (business IM_FILE, DefaultUploader's): the file goes to the content service
 * IM_CHAT_SERVICE, into the folder of its conversation's entity group (ext "gid"), with the session that the
 * conversation file service (IM_CONV_FILE_URL) gives that entity group; the file then carries its entry's id.
 */
public class IMFileUploadProxy implements IUploadProxy {

    @Override
    public String getBiz() {
        return "IM_FILE";
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void upload(Context context, final IUploadFile file, final IUploadCallback callback) throws Exception {
        Map<?, ?> session = HttpDaoProxyFactory.createProxy().get(IMConfigManager.getConfig("IM_CONV_FILE_URL")
                + "/entity_groups/" + file.getExt("gid") + "/session", null, Map.class);
        final UUID id = UUID.fromString((String) session.get("session"));
        String folder = (String) session.get("path");
        final File local = localFile(context, file.getPath());
        try {
            file.setUploadId(UUID.randomUUID().toString());
            callback.onStart(file);
            Map<String, Object> properties = new HashMap<>();
            properties.put("path", folder);
            properties.put("name", file.getName());
            Dentry dentry = new SinglePathUploadTransfer(IMConfigManager.getConfig("IM_CHAT_SERVICE"),
                    folder + "/" + file.getName(), new ServiceConfig(false), file.getUploadId(), "0", local,
                    new Authorization(() -> id), null, (sent, speed) -> callback.onProgress(file, sent, local.length()),
                    file.getMd5(), properties).upload();
            file.setSrc(dentry.getDentryId().toString());
            callback.onSuccess(file);
        } finally {
            if (!local.equals(new File(file.getPath()))) {
                local.delete();
            }
        }
    }

    /** The file at the path, or a copy in the app's cache of the content at that address (a picked picture's). */
    private static File localFile(Context context, String path) throws Exception {
        File file = new File(path);
        if (file.isFile()) {
            return file;
        }
        File copy = File.createTempFile("im_upload", null, context.getCacheDir());
        try {
            if (!IMFileUtils.copyUriToFile(context, IMFileUtils.uriParse(path), copy)) {
                throw new java.io.IOException("cannot read " + path);
            }
        } catch (Exception e) {
            copy.delete();
            throw e;
        }
        return copy;
    }

    @Override
    public void stop(String url) {
    }
}

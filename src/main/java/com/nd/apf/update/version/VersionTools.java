package com.nd.apf.update.version;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.apf.update.Constant;
import com.nd.apf.update.UpdateControlHelper;
import com.nd.apf.update.version.impl.DefaultVersionInfo;
import com.nd.apf.update.version.interfaces.ICheckUpdateCallback;
import com.nd.apf.update.version.interfaces.IVersionConverter;
import com.nd.apf.update.version.interfaces.IVersionInfo;
import com.nd.apf.update.version.interfaces.IVersionRequest;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Asks the update server for the latest version, tells whether it is newer than the installed one, and turns version
 * info into JSON and back (the form in which it is stored and handed to the update screen).
 */
public final class VersionTools {
    private static final String TAG = VersionTools.class.getSimpleName();

    private VersionTools() {
    }

    /** Sends the request on the executor (a new thread when there is none) and reports to the callback. */
    public static void asyncGetVersion(Executor executor, final IVersionConverter converter,
                                       final IVersionRequest request, final ICheckUpdateCallback callback) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    int code = connection.getResponseCode();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    InputStream in = null;
                    try {
                        in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                        if (in != null) {
                            byte[] buffer = new byte[4096];
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                        }
                    } finally {
                        try {
                            if (in != null) {
                                in.close();
                            }
                        } finally {
                            connection.disconnect();
                        }
                    }
                    String body = new String(out.toByteArray(), StandardCharsets.UTF_8);
                    if (code < 200 || code >= 300) {
                        callback.onRequestFailure(code, body);
                        return;
                    }
                    callback.onRequestSuccess(code);
                    callback.onSuccess(converter.convert(body));
                } catch (Exception e) {
                    Logger.w(TAG, "version request failed: " + e);
                    callback.onException(e);
                }
            }
        };
        if (executor != null) {
            executor.execute(task);
        } else {
            new Thread(task, TAG).start();
        }
    }

    /**
     * True when the offered version code is above the installed one. Without multiCheck a version that the update
     * dialog has already shown (.LATEST_VERSION_CODE) is not offered again.
     */
    public static boolean needUpdate(Context context, IVersionInfo versionInfo, boolean isMultiCheck) {
        if (context == null || versionInfo == null || TextUtils.isEmpty(versionInfo.getVersionCode())) {
            return false;
        }
        long offered;
        try {
            offered = Long.parseLong(versionInfo.getVersionCode().trim());
        } catch (NumberFormatException e) {
            Logger.w(TAG, "version code is not a number: " + versionInfo.getVersionCode());
            return false;
        }
        if (offered <= UpdateControlHelper.getCurrentAppVersionCode(context)) {
            return false;
        }
        if (!isMultiCheck) {
            SharedPreferences sp = context.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE);
            return !TextUtils.equals(sp.getString(Constant.LATEST_VERSION_CODE, null), versionInfo.getVersionCode());
        }
        return true;
    }

    public static JSONObject versionInfo2Json(IVersionInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put(Constant.KEY_VERSION_INFO_CODE, info.getVersionCode());
            json.put(Constant.KEY_VERSION_INFO_NAME, info.getVersionName());
            json.put(Constant.KEY_VERSION_INFO_DESCRIBE, info.getVersionDescribe());
            json.put(Constant.KEY_VERSION_INFO_DOWNLOAD_URL, info.getDownloadUrl());
            json.put(Constant.KEY_VERSION_INFO_IS_FORCE_UPDATE, info.isForceUpdate());
            json.put(Constant.KEY_VERSION_INFO_CHECKSUM, info.getChecksum());
            JSONArray patches = new JSONArray();
            if (info.getPatchList() != null) {
                for (PatchInfo patch : info.getPatchList()) {
                    patches.put(patch2Json(patch));
                }
            }
            json.put(Constant.KEY_VERSION_INFO_PATCH_LIST, patches);
        } catch (JSONException e) {
            Logger.w(TAG, "versionInfo2Json: " + e.getMessage());
        }
        return json;
    }

    /** The version info that versionInfo2Json wrote, or null when the text is empty or not such JSON. */
    public static IVersionInfo json2VersionInfo(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            return new DefaultVersionInfo(json.getString(Constant.KEY_VERSION_INFO_CODE),
                    json.optString(Constant.KEY_VERSION_INFO_NAME),
                    json.optString(Constant.KEY_VERSION_INFO_DESCRIBE),
                    json.optString(Constant.KEY_VERSION_INFO_DOWNLOAD_URL),
                    json.optBoolean(Constant.KEY_VERSION_INFO_IS_FORCE_UPDATE),
                    json.optString(Constant.KEY_VERSION_INFO_CHECKSUM),
                    json2PatchList(json.optJSONArray(Constant.KEY_VERSION_INFO_PATCH_LIST)));
        } catch (JSONException e) {
            Logger.w(TAG, "json2VersionInfo: " + e.getMessage());
            return null;
        }
    }

    static JSONObject patch2Json(PatchInfo patch) throws JSONException {
        return new JSONObject()
                .put(Constant.PATCH_TOOL, patch.getPatchTool())
                .put(Constant.PATCH_DOWNLOAD_URL, patch.getPatchDownloadUrl())
                .put(Constant.PATCH_CHECKSUM, patch.getPatchChecksum())
                .put(Constant.CHECKSUM, patch.getOriginChecksum())
                .put(Constant.PATCH_SIZE, patch.getPatchSize());
    }

    public static List<PatchInfo> json2PatchList(JSONArray patches) {
        List<PatchInfo> list = new ArrayList<>();
        for (int i = 0; patches != null && i < patches.length(); i++) {
            JSONObject patch = patches.optJSONObject(i);
            if (patch != null) {
                list.add(new PatchInfo(patch.optString(Constant.PATCH_TOOL), patch.optString(Constant.PATCH_DOWNLOAD_URL),
                        patch.optString(Constant.PATCH_CHECKSUM), patch.optString(Constant.CHECKSUM),
                        patch.optLong(Constant.PATCH_SIZE)));
            }
        }
        return list;
    }
}

package com.nd.apf.update.version.impl;

import com.nd.apf.update.version.VersionTools;
import com.nd.apf.update.version.interfaces.IVersionConverter;
import com.nd.apf.update.version.interfaces.IVersionInfo;

import org.json.JSONObject;

/**
 * Reads the update server's answer: {"version_code", "version_name", "describe", "download_url", "is_force_update",
 * "checksum", "patches": [{"patch_tool", "patch_download_url", "patch_checksum", "checksum", "patch_size"}]}.
 * An answer without a version code means there is no version to offer: null.
 */
public class DefaultVersionConverter implements IVersionConverter {
    @Override
    public IVersionInfo convert(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        if (json.optString("version_code").isEmpty()) {
            return null;
        }
        return new DefaultVersionInfo(json.getString("version_code"), json.optString("version_name"),
                json.optString("describe"), json.optString("download_url"), json.optBoolean("is_force_update"),
                json.optString("checksum"), VersionTools.json2PatchList(json.optJSONArray("patches")));
    }
}

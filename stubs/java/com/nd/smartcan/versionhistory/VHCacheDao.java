// Stand-in for the maker's version-history SDK (com.nd.smartcan.versionhistory), which no registry serves: asks the
// history server (conf "host") for a page of the app's published versions, newest first
// (GET {host}versions?package=&env=&limit=&offset=, answer {"items":[VersionBean…]}), and keeps the pages it got
// until clearListCache.
package com.nd.smartcan.versionhistory;

import android.content.Context;
import android.content.pm.PackageManager;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.versionhistory.bean.VersionBean;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VHCacheDao {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private final Map<String, List<VersionBean>> mCache = new ConcurrentHashMap<>();

    public List<VersionBean> getVersionHistory(Context context, Map<String, Object> conf)
            throws DaoException, PackageManager.NameNotFoundException {
        String pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        Object host = conf.get("host");
        if (host == null) {
            throw new DaoException(0, "no history server");
        }
        String url = host + (host.toString().endsWith("/") ? "" : "/") + "versions?package=" + pkg
                + "&env=" + (conf.get("env") == null ? "" : conf.get("env")) + "&limit=" + conf.get("limit")
                + "&offset=" + conf.get("offset");
        List<VersionBean> cached = mCache.get(url);
        if (cached != null) {
            return cached;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != 200) {
                throw new DaoException(connection.getResponseCode(), "history server: " + connection.getResponseCode());
            }
            List<VersionBean> versions = new ArrayList<>();
            try (InputStream in = connection.getInputStream()) {
                for (JsonNode item : MAPPER.readTree(in).path("items")) {
                    versions.add(MAPPER.treeToValue(item, VersionBean.class));
                }
            }
            mCache.put(url, versions);
            return versions;
        } catch (DaoException e) {
            throw e;
        } catch (Exception e) {
            throw new DaoException(0, e.getMessage());
        }
    }

    public void clearListCache() {
        mCache.clear();
    }
}

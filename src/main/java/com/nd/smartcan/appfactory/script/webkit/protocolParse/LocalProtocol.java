package com.nd.smartcan.appfactory.script.webkit.protocolParse;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * local://file协议
 */
public class LocalProtocol implements IWebViewProtocol {

    private static final String TAG = LocalProtocol.class.getSimpleName();
    private static final String PROTOCOL_PREFIX = "local://";
    private static final String DISK_FILE_PATH_PREFIX = "file://";
    private static final String ASSET_PREFIX = "file:///android_asset";
    private Context mContext;
    private URI mUri;
    private static final String LITE_PROTOCOL_STRING = "local://liteapp/";
    private static final String LITE_FILE_PROTOCOL = "file://" + File.separator;

    public LocalProtocol(Context context, URI uri) {
        mContext = context;
        mUri = uri;
    }

    @Override
    public String getUri() {
        // The liteapp test runs before the component lookup, so such addresses never reach the
        // component list or the database.
        if (mUri != null && isNewLiteApp(mUri.toString())) {
            return getNewLiteAppUri(mUri.toString());
        } else {
            String host = getHost();
            // The address host is used as the component id. The ONLINE branch of getLightAppUri
            // depends on this when it cuts the id's length off the address.
            LightComponent component = LightAppFactory.getInstance().getLightComponentList().getItem(host, 0);
            if (component == null) {
                return getNormalHtmlUri();
            } else {
                return getLightAppUri(component);
            }
        }
    }

    /**
     * Tries three sources in a fixed order (SD card file, asset, stored component host) and
     * returns the first that fits.
     */
    private String getNormalHtmlUri() {
        String originalPath = getHost() + mUri.getPath();
        String mQuery = mUri.getQuery();
        String mFragment = mUri.getFragment();
        String queryAndFragment = (TextUtils.isEmpty(mQuery) ? "" : "?" + mQuery) + (TextUtils.isEmpty(mFragment) ? "" : "#" + mFragment);
        String relativePath = WebViewConst.FILE_STORAGE_RELATIVE_PATH + File.separator + originalPath;
        String sdcardFile = null;
        // Paths whose .. segments climb out of the storage folder fail this test. They skip both
        // the SD card and asset lookups and go straight to the database fallback.
        boolean inStorage = isStoragePath(relativePath);

        if (inStorage && AppFactory.instance().getAppRootSdCardDir(mContext) != null) {
            sdcardFile = AppFactory.instance().getAppRootSdCardDir(mContext) + File.separator + relativePath;
        }

        if (!TextUtils.isEmpty(sdcardFile) && new File(sdcardFile).exists()) {
            return DISK_FILE_PATH_PREFIX + sdcardFile + queryAndFragment;
        } else if (inStorage && WebViewUtils.isAssetFile(mContext, relativePath)) {
            Log.i(TAG, "isUrlAvailable:relativePath: " + relativePath);
            String url = "";
            // Below API 16 the query and fragment are dropped from asset URLs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                url = ASSET_PREFIX + File.separator + relativePath + queryAndFragment;
            } else {
                url = ASSET_PREFIX + File.separator + relativePath;
            }
            return url;
        } else {
            //直接根据本地appic文件http协议
            String host = getHost();
            if (!TextUtils.isEmpty(host)) {
                String path = mUri.toString().substring(PROTOCOL_PREFIX.length() + host.length());
                AnnounceJsonBean bean = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(WebViewUtils.getNameSpaceByComId(host), WebViewUtils.getNameByComId(host));
                if (bean != null) {
                    String appicHost = bean.getHost();
                    if (!TextUtils.isEmpty(appicHost)) {
                        return appicHost + path;
                    } else {
                        Logger.e(TAG, "host 为空!");
                    }
                } else {
                    Logger.e(TAG, "数据库中无法找到该组件的host!");
                }

            }
        }
        // Reached when the host is empty, no stored record exists or the stored host is empty.
        return null;
    }

    private String getLightAppUri(LightComponent component) {
        if (component.getLocation() != LightComponent.Location.ONLINE) {
            // The leading slash is removed so the path is relative to the bundle; an empty path
            // stays empty.
            String path = TextUtils.isEmpty(mUri.getPath()) ? "" : mUri.getPath().substring(1);
            String url = Path.getBundleUri(mContext, component, path);
            // Raw forms keep percent-encoding as written, unlike getNormalHtmlUri, which uses the
            // decoded query and fragment.
            String query = mUri.getRawQuery();
            String fragment = mUri.getRawFragment();
            StringBuilder sb = new StringBuilder("");
            if (!TextUtils.isEmpty(query)) {
                sb.append("?").append(query);
            }

            if (!TextUtils.isEmpty(fragment)) {
                sb.append("#").append(fragment);
            }

            return url + sb.toString();
        } else {
            String path = mUri.toString().substring(PROTOCOL_PREFIX.length() + component.getComponentId().length());
            String host = component.getHost();
            // A null component host gives null rather than a string that starts with "null".
            return null == host || null == path ? null : host + path;
        }

    }

    private String getHost() {
        return mUri.getHost() != null ? mUri.getHost() : mUri.getAuthority();
    }

    private static boolean isStoragePath(String relativePath) {
        try {
            // Normalizing removes . and .. segments, so app_factory/h5_app/../x becomes
            // /app_factory/x, which fails the prefix test. A path that cannot form a URI counts as
            // outside storage.
            String normalized = new URI(null, null, File.separator + relativePath, null).normalize().getPath();
            return normalized != null
                    && normalized.startsWith(File.separator + WebViewConst.FILE_STORAGE_RELATIVE_PATH + File.separator);
        } catch (URISyntaxException e) {
            return false;
        }
    }

    public static boolean match(String uri) {
        // Only the prefix is checked, not whether the rest of the address parses.
        return !TextUtils.isEmpty(uri) && uri.startsWith(PROTOCOL_PREFIX);
    }

    private String getNewLiteAppUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        if (uri.startsWith(LITE_PROTOCOL_STRING)) {
            return LITE_FILE_PROTOCOL + uri.substring(LITE_PROTOCOL_STRING.length());
        }
        return uri;
    }

    private boolean isNewLiteApp(String res) {
        if (TextUtils.isEmpty(res)) {
            return false;
        }
        if (res.startsWith(LITE_PROTOCOL_STRING)) {
            return true;
        }
        return false;
    }
}

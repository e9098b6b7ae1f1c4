/*
 * Resolves the favorite service base URL for a component. A host configured under the assist
 * service key wins; otherwise a fixed gateway is picked from the runtime environment.
 */
package com.nd.ele.collection.common.helper;

import android.text.TextUtils;

import com.nd.ele.collection.common.constant.UrlConstants;
import com.nd.ele.collection.constant.EleCollectionConstant;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class SdpPropertyHelper {

    public static String getBaseUrl(String componentId, ProtocolConstant.ENV_TYPE envType) {
        String  host = EleConfigPropertyUtils.getServerHost(componentId, EleCollectionConstant.SERVICE_COLLECTION, EleCollectionConstant.SERVICE_HOST);
        Ln.d("ele config collection base url: " + host);
        // A null or empty configured host triggers the fallback; for example, an empty host with
        // envType TEST gives ASSIST_GW_TEST.
        if (TextUtils.isEmpty(host)) {
            // When no host is configured, a null envType makes this switch throw
            // NullPointerException.
            switch (envType) {
                case DEV:
                    host = UrlConstants.ASSIST_GW_DEV;
                    break;
                case TEST:
                    host = UrlConstants.ASSIST_GW_TEST;
                    break;
                case PRE_FORMAL:
                    host = UrlConstants.ASSIST_GW_BETA;
                    break;
                case FORMAL:
                    host = UrlConstants.ASSIST_GW_RELEASE;
                    break;
                // Any environment not listed falls back to the release gateway, the same as
                // FORMAL.
                default:
                    host = UrlConstants.ASSIST_GW_RELEASE;
                    break;
            }
            Ln.d("local collection base url: " + host);
        }

        return host;
    }
}

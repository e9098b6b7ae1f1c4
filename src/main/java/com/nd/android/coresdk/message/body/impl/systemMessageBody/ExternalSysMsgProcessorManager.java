/*
 * Lazily loads and caches every IExternalSysMsgProcessor found through ServiceLoaderUtils. The
 * first getServices call does the lookup, and later calls return the same list.
 */
package com.nd.android.coresdk.message.body.impl.systemMessageBody;

import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class ExternalSysMsgProcessorManager {

    private static List<IExternalSysMsgProcessor> services;

    public static final List<IExternalSysMsgProcessor> getServices() {
        // The result is never null: when nothing is found, an empty list is cached and returned,
        // and the lookup is not retried.
        if (services == null) {
            List<IExternalSysMsgProcessor> externalEmitters = ServiceLoaderUtils.getFromServiceLoader(IExternalSysMsgProcessor.class);
            if (ListUtils.isEmpty(externalEmitters)) {
                services = new ArrayList<IExternalSysMsgProcessor>();
            } else {
                services = new ArrayList<IExternalSysMsgProcessor>();
                services.addAll(externalEmitters);
            }
        }
        return services;
    }
}

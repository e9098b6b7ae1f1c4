/*
 * Collects all implementations of a service type, first through AnnotationServiceLoader and, only
 * when that yields none, through the standard ServiceLoader using the type's own class loader.
 * Null entries are dropped, and the result is a new list that is empty rather than null when
 * nothing is found.
 */
package com.nd.android.socialshare.utils;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public final class ServiceLoaderUtils {

    private ServiceLoaderUtils() {

    }

    public static <T> List<T> getFromServiceLoader(Class<T> clazz) {
        List<T> serviceImpls = new ArrayList<T>();

        // 以Annotation策略加载
        Iterator<T> services = AnnotationServiceLoader.load(clazz).iterator();
        if (services != null) {
            while (services.hasNext()) {
                T service = services.next();
                if (service != null) {
                    serviceImpls.add(service);
                }
            }
        }

        // 未加载到时以Default策略加载
        if (serviceImpls.isEmpty()) {
            services = ServiceLoader.load(clazz, clazz.getClassLoader()).iterator();
            if (services != null) {
                while (services.hasNext()) {
                    T service = services.next();
                    if (service != null) {
                        serviceImpls.add(service);
                    }
                }
            }
        }
        return serviceImpls;
    }

}

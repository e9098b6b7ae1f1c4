package com.nd.sdp.android.proxylayer;

import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Finds the implementations of a proxy interface through the annotation service loader.
 */
public final class ServiceLoaderUtils {

    private ServiceLoaderUtils() {
    }

    public static <T> List<T> getFromServiceLoader(Class<T> clazz) {
        List<T> list = new ArrayList<>();
        for (T t : AnnotationServiceLoader.load(clazz)) {
            list.add(t);
        }
        return list;
    }

    /**
     * The implementations, the one of the highest priority first.
     */
    public static <T extends Sortable> List<T> getFromServiceLoaderAndSort(Class<T> clazz) {
        List<T> list = getFromServiceLoader(clazz);
        Collections.sort(list, new Comparator<T>() {
            @Override
            public int compare(T o1, T o2) {
                return Integer.compare(o2.getPriority(), o1.getPriority());
            }
        });
        return list;
    }
}

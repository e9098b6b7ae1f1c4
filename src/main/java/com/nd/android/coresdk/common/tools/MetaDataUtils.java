package com.nd.android.coresdk.common.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.sdp.im.common.utils.reflect.ReflectUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementations that the app's manifest names in meta-data: each entry whose value is the given name has the
 * implementing class as its key.
 */
public final class MetaDataUtils {

    private MetaDataUtils() {
    }

    public static <T> List<T> initFromMetaData(String name, Class<T> type) {
        List<T> list = new ArrayList<>();
        Context context = IMSDKGlobalVariable.getContext();
        if (context == null) {
            return list;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return list;
            }
            for (String key : metaData.keySet()) {
                if (name.equals(String.valueOf(metaData.get(key)))) {
                    Object instance;
                    try {
                        instance = ReflectUtils.createNoArgumentInstanceFromClass(Class.forName(key));
                    } catch (ClassNotFoundException e) {
                        ChatLog.w("MetaDataUtils", "initFromMetaData: " + e.getMessage());
                        continue;
                    }
                    if (type.isInstance(instance)) {
                        list.add(type.cast(instance));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            ChatLog.w("MetaDataUtils", "initFromMetaData: " + e.getMessage());
        }
        return list;
    }
}

package com.velsavan.android.monet.wrapper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.velsavan.android.monet.core.LoadWorker;
import com.velsavan.android.monet.core.MonetLogger;
import com.velsavan.android.monet.wrapper.ext.MonetModule;

import java.util.Set;

/**
 * Reads the app manifest's meta-data: the class of value "MonetWorker" is the worker that loads, those of value
 * "MonetModule" are the modules.
 */
class ManifestParser {

    private final Context context;

    ManifestParser(Context context) {
        this.context = context;
    }

    /** Adds the modules to the set and gives the worker, or null when the manifest names none. */
    LoadWorker parse(Set<MonetModule> modules) {
        LoadWorker worker = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) {
                return null;
            }
            for (String key : metaData.keySet()) {
                Object value = metaData.get(key);
                try {
                    if ("MonetWorker".equals(value)) {
                        worker = (LoadWorker) Class.forName(key).getDeclaredConstructor().newInstance();
                    } else if ("MonetModule".equals(value)) {
                        modules.add((MonetModule) Class.forName(key).getDeclaredConstructor().newInstance());
                    }
                } catch (Exception e) {
                    MonetLogger.e("Monet manifest meta-data", e);
                }
            }
        } catch (Exception e) {
            MonetLogger.e("Monet manifest meta-data", e);
        }
        return worker;
    }
}

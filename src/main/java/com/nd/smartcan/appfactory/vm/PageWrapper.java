package com.nd.smartcan.appfactory.vm;

import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a component's getPage answers: the class of the page (an activity or fragment), the parameters it is
 * opened with, and optionally a ready intent.
 */
public class PageWrapper {
    private final String mClassName;
    private final Map<String, String> mParam = new LinkedHashMap<>();
    private Intent mIntent;

    public PageWrapper(String className) {
        mClassName = className;
    }

    /** The page's parameters start as those of the address. */
    public PageWrapper(String className, PageUri pageUri) {
        this(className);
        if (pageUri != null && pageUri.getParam() != null) {
            mParam.putAll(pageUri.getParam());
        }
    }

    public String getClassName() {
        return mClassName;
    }

    public void setParam(String key, String value) {
        mParam.put(key, value);
    }

    /** Puts these parameters in place of the page's. */
    public void setParam(Map<String, String> param) {
        mParam.clear();
        mParam.putAll(param);
    }

    public Map<String, String> getParam() {
        return mParam;
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    /** The intent that the component set, or null. */
    public Intent getIntent() {
        return mIntent;
    }

    /** An intent for the page's class, with its parameters as string extras. */
    public Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, mClassName);
        for (Map.Entry<String, String> e : mParam.entrySet()) {
            intent.putExtra(e.getKey(), e.getValue());
        }
        return intent;
    }
}

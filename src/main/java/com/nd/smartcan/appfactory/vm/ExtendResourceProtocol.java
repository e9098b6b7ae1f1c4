package com.nd.smartcan.appfactory.vm;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nd.smartcan.appfactory.component.IApfActivity;

import java.util.Map;

/**
 * A protocol handler that also gives pages as fragments and opens pages for a result to an IApfActivity.
 */
public abstract class ExtendResourceProtocol implements IResourceProtocol {
    public abstract Fragment getFragment(Context context, PageUri uri);

    public abstract Map<String, String> goPageForResult(PageUri uri, IApfActivity activity);
}

package com.nd.smartcan.appfactory.vm;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nd.smartcan.appfactory.component.IApfActivity;
import com.nd.smartcan.appfactory.utils.ApfConstant;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A protocol handler that also gives pages as fragments and opens pages for a result to an IApfActivity; it is
 * given its properties, may have an event centre, and is destroyed with the app.
 */
public abstract class ExtendResourceProtocol implements IResourceProtocol {
    public abstract Fragment getFragment(Context context, PageUri uri);

    /** Opens the page for a result to the activity; a protocol that can't answers that its protocol is invalid. */
    public Map<String, String> goPageForResult(PageUri uri, IApfActivity activity) {
        return ApfConstant.getGoPageResult(new HashMap<String, String>(),
                ApfConstant.getErrorMsg(ApfConstant.GoPageReturn.APF_GO_PAGE_ERROR_PROTOCOL_INVALID.getCode()));
    }

    public void initialize(Map<String, Object> properties) {
    }

    public IEventCenterManager getEventCenterManager() {
        return null;
    }

    public void onDestroy() {
    }
}

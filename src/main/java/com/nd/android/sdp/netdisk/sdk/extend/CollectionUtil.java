package com.nd.android.sdp.netdisk.sdk.extend;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 收藏: the collections component (com.nd.social.collection), when the app has it, opens from the netdisk menu.
 */
public final class CollectionUtil {
    private static final String COLLECTION_COMPONENT_ID = "com.nd.social.collection";

    private CollectionUtil() {
    }

    public static boolean isCollectionComponentAvaliable() {
        return AppFactory.instance().getComponent(COLLECTION_COMPONENT_ID) != null;
    }

    public static void openCollection(Context context) {
        AppFactory.instance().goPage(context, "cmp://" + COLLECTION_COMPONENT_ID + "/collection_main_page");
    }
}

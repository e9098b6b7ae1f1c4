// Stand-in for the maker's backpack SDK (not served by any registry): the system thanks messages of an item type
// (GET {backpack}/flowers/{type}/system_thanks_messages, a JSON array of texts).
package com.nd.android.backpacksystem.sdk.helper;

import android.content.Context;

import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

public class BackpackServiceHelper {

    public String getItemTypeThanksMessages(Context context, int itemType) throws DaoException {
        try {
            return new ClientResource(BackpackSdkConfig.getEnvironmentUrl() + "/flowers/" + itemType
                    + "/system_thanks_messages").get();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }
}

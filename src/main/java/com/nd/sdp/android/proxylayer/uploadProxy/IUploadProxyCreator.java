package com.nd.sdp.android.proxylayer.uploadProxy;

import com.nd.sdp.android.proxylayer.Sortable;

public interface IUploadProxyCreator extends Sortable {
    /**
     * The upload service of the business, or null where this creator has none.
     */
    IUploadProxy create(String bizId);
}

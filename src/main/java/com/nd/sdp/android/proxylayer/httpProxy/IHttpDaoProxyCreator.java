package com.nd.sdp.android.proxylayer.httpProxy;

import com.nd.sdp.android.proxylayer.Sortable;

public interface IHttpDaoProxyCreator extends Sortable {

    IHttpDaoProxy create();
}

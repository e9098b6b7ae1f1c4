package com.nd.pbl.pblcomponent.sdk.dao.base;

import com.nd.sdp.star.starmodule.dao.StarParam;

/**
 * The parameters of the life component's requests (see {@link StarParam}).
 */
public class URLParam extends StarParam {
    private static final long serialVersionUID = 1L;
}

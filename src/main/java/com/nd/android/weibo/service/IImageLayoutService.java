package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.microblog.MicroblogImageLayouts;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The operations of IImageLayoutService, which ImageLayoutService implements.
 */
public interface IImageLayoutService {
    MicroblogImageLayouts getMicroblogImageLayouts(int width, int height, boolean isGif, String uid) throws DaoException;
}

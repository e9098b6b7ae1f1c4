package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.microblog.MicroblogImageLayouts;
import com.nd.android.weibo.dao.microblog.ImageLayoutDao;
import com.nd.android.weibo.service.IImageLayoutService;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Service实现类，获取图片布局信息接口。
 */
public class ImageLayoutService implements IImageLayoutService {
    /**
     * 获取图片布局信息。
     *
     * @param width 图片宽度。
     * @param height 图片高度。
     * @param isGif gif图标记。
     * @param uid 用户UID。
     * @return 图片布局列表。
     * @throws DaoException Dao异常。
     */
    @Override
    public MicroblogImageLayouts getMicroblogImageLayouts(final int width, final int height,
                                                          final boolean isGif, final String uid)
            throws DaoException {
        // Width and height reach the DAO unchecked, so zero or negative sizes are left to it. A
        // new DAO serves each call.
        return new ImageLayoutDao().getMicroblogImageLayouts(width, height, isGif, uid);
    }
}

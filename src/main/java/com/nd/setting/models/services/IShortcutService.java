package com.nd.setting.models.services;

import com.nd.setting.models.bean.ShortcutInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The shortcuts that a person may put on the home screen, from the page server.
 */
public interface IShortcutService {
    ShortcutInfo fetchShortcutInfo(long uid, String name, boolean bCache) throws DaoException;
}

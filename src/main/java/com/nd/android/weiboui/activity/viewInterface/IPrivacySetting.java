package com.nd.android.weiboui.activity.viewInterface;

import com.nd.smartcan.frame.exception.DaoException;

/**
 * The privacy settings page: what its presenter tells it.
 */
public interface IPrivacySetting {
    void onError(DaoException err);

    void onPrivacyConfigChanged();

    void onPrivacyConfigGet();
}

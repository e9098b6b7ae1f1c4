package com.nd.android.coresdk.common.dbUpgrade.interfaces;

public interface IDbUpgradeDispatcher {
    IDbUpgrade getUpgrade(int version);
}

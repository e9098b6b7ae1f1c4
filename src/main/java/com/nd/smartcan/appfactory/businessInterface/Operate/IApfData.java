package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;

/**
 * The data that components share.
 */
public interface IApfData {
    IDataCenter getDataCenter();
}

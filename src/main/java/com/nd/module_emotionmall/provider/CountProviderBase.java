/*
 * Adds an abstract refresh hook to the key-value data provider base.
 */
package com.nd.module_emotionmall.provider;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

public abstract class CountProviderBase extends KvDataProviderBase {
    public abstract void refresh();
}

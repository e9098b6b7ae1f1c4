package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;

/**
 * The page that opens another page.
 */
public interface IApfPageContext {
    Context getContext();
}

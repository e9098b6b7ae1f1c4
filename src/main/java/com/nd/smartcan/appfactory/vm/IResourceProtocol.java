package com.nd.smartcan.appfactory.vm;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;

import java.util.Map;

/**
 * The handler of one address protocol, such as "cmp" for the components' pages.
 */
public interface IResourceProtocol {
    void goPage(Context context, PageUri uri);

    Map<String, String> goPageWithReturn(Context context, PageUri uri);

    PageWrapper getPage(Context context, PageUri uri);

    void goPageForResult(PageUri uri, ICallBackListener callBackListener);

    Map<String, String> goPageForResultWithReturn(PageUri uri, ICallBackListener callBackListener);

    /** Whether this protocol can open the address. */
    boolean isUrlResolvable(PageUri uri);
}

package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nd.smartcan.appfactory.component.IApfActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

/**
 * Opens pages by address: the handler of the address's protocol (for "cmp", the component that it names) opens or
 * answers the page. The methods that answer a map answer what went wrong under "go_page_return_msg".
 */
public interface IApfPage {
    void goPage(Context context, String url);

    Map<String, String> goPageWithReturn(Context context, String url);

    Map<String, String> goPageWithReturn(IApfPageContext context, String url);

    Map<String, String> goPageWithReturn(Context context, String url, boolean checkUiThread);

    void goPageWithReturn(Context context, String url, boolean checkUiThread, IApfGopageCallback callback);

    PageWrapper getPage(Context context, PageUri pageUri);

    Fragment getFragment(Context context, PageUri pageUri);

    void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);

    void goPageForResult(PageUri pageUri, IApfActivity activity);

    Map<String, String> goPageForResultWithReturn(PageUri pageUri, ICallBackListener callBackListener);

    Map<String, String> goPageForResultWithReturn(PageUri pageUri, IApfActivity activity);

    Map<String, String> goPageForResultWithReturn(PageUri pageUri, ICallBackListener callBackListener, boolean checkUiThread);

    Map<String, String> goPageForResultWithReturn(PageUri pageUri, IApfActivity activity, boolean checkUiThread);

    /** Opens the page that an update left to be shown, if any. */
    void goInterruptPage(Context context);

    void setEnabled(boolean enabled, String info);

    boolean isValidPageUrl(PageUri pageUri);

    boolean isValidPageUrl(String url);

    boolean urlAvailable(String url);
}

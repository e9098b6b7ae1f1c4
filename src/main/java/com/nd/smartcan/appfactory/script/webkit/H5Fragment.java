package com.nd.smartcan.appfactory.script.webkit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.nd.smartcan.appfactory.script.hotfix.ILightAppUpdate;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdateHelper;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.frame.js.IH5SubPage;

/**
 * The web container: a WebView that loads the address that its page address (local://, online://, http(s)://)
 * resolves to. When the page belongs to a light app, the light app's update check runs each time it shows.
 */
public class H5Fragment extends Fragment implements ILightAppUpdate, IH5SubPage {
    private WebView mWebView;

    public static H5Fragment newInstance(Intent intent) {
        H5Fragment fragment = new H5Fragment();
        fragment.setArguments(intent.getExtras() == null ? new Bundle() : intent.getExtras());
        return fragment;
    }

    private String getPageUrl() {
        return getArguments() == null ? null : getArguments().getString(WebViewUtils.EXTRA_PAGE_URL);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(requireContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        String pageUrl = getPageUrl();
        String url = pageUrl == null ? null : H5WebViewUtils.resolve(requireContext(), pageUrl);
        if (url != null) {
            mWebView.loadUrl(url);
        }
        return mWebView;
    }

    @Override
    public void onResume() {
        super.onResume();
        String pageUrl = getPageUrl();
        if (pageUrl == null || !pageUrl.startsWith("local://")) {
            return;
        }
        String componentId = Uri.parse(pageUrl).getHost();
        LightComponent component = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, LightComponent.HTML);
        if (component != null) {
            LightUpdateHelper.onResume(getActivity(), component, this);
        }
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }

    /** Back goes back in the page's history while it has one. */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && onSupportNavigateUp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }
}

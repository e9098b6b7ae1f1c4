package com.nd.sdp.live.core.base.model.comppage;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.live.core.base.model.comppage.impl.CompPageNdLiveTest;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPageNdrtcGoLivePage;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_LiveList;
import com.nd.sdp.live.core.base.model.comppage.impl.CompPage_Base;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.rbac.RbacFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The live component's pages by name. A page opens only when the user's permissions allow its code.
 */
public final class CompPageFactory {
    private static final CompPageFactory INSTANCE = new CompPageFactory();
    private final Map<String, CompPage_Base> pages = new LinkedHashMap<>();

    private CompPageFactory() {
        add(new CompPageNdLiveTest());
        add(new CompPage_LiveList());
        add(new CompPageNdrtcGoLivePage());
    }

    public static CompPageFactory getInstance() {
        return INSTANCE;
    }

    private void add(CompPage_Base page) {
        pages.put(page.getPageName(), page);
    }

    private CompPage_Base find(PageUri pageUri) {
        CompPage_Base page = pages.get(pageUri.getPageName());
        if (page == null) {
            AppDebugUtils.loges(getClass().getSimpleName(), "no page " + pageUri.getPageName());
        }
        return page;
    }

    private static boolean allowed(CompPage_Base page) {
        String code = page.getRbacCode();
        return TextUtils.isEmpty(code) || RbacFactory.Instance.checkBySynchronization(code);
    }

    public void goPage(Context context, PageUri pageUri) {
        CompPage_Base page = find(pageUri);
        if (page != null && allowed(page)) {
            page.executeGoPage(context, pageUri);
        }
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        CompPage_Base page = find(pageUri);
        return page == null || !allowed(page) ? null : page.getPage(context, pageUri);
    }

    public void goPageForResult(PageUri pageUri, ICallBackListener callBack) {
        CompPage_Base page = find(pageUri);
        if (page != null && allowed(page)) {
            page.goPageForResult(pageUri, callBack);
        }
    }
}

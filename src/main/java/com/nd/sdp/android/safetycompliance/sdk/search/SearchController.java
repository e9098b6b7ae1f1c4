/*
 * Checks the arguments passed on by SearchFacade and routes each search to one of three
 * repositories held in static fields. searchTab, searchList and updateSearchList ask sProperty for
 * the search style and go to the local repository only when it is exactly "offline", and to the
 * remote one otherwise. searchListFromStaticLibrary skips the style check and always uses the
 * content-library repository.
 */
package com.nd.sdp.android.safetycompliance.sdk.search;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.android.safetycompliance.sdk.AbsExternalCapabilityInjection;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.List;

/**
 * SearchFacade的Controller类
 * <p>
 * 是SearchFacade的代理类：校验从SearchFacade获取到的参数，并按搜索方式交给对应的仓库执行。
 */
final class SearchController {

    private static final String TAG = "SearchController";

    /**
     * Built once in the static block and shared by every call; each repository method also
     * receives sProperty.
     */
    static ISearchRepository sLocalRepository;
    static ISearchRepository sRemoteRepository;
    static ISearchRepository staticContentLibRepository;
    static ISearchProperty sProperty;

    static {
        // The local and remote repositories each get their own ISearchHttpImpl instance; the
        // content-library repository is built without one.
        sLocalRepository = new LocalSearchRepository(new ISearchHttpImpl());
        sRemoteRepository = new RemoteSearchRepository(new ISearchHttpImpl());
        staticContentLibRepository = new ContentLibSearchRepository();
        sProperty = new ISearchPropertyImpl();
    }

    /**
     * The host is the one stored by SearchFacade.init; a null context, host or request, or an
     * empty or null keyword, throws RuntimeException before any repository is called.
     */
    static List<IAppGlobalResourceTypeVo> searchTab(Context context, AbsExternalCapabilityInjection getHost, ISearchTabRequest
            request) throws Throwable {
        LogHandler.w(TAG, "searchTab, context=" + context + ",getHost=" + getHost + ",request=" + request);
        if (context == null || getHost == null || request == null) {
            throw new RuntimeException("context is null or getHost is null or request is null");
        }
        if (TextUtils.isEmpty(request.getKeyword())) {
            throw new RuntimeException("request.getKeyword is empty");
        }
        String searchStyle = sProperty.getSearchStyle(context, getHost);
        LogHandler.w(TAG, "searchTab, searchStyle=" + searchStyle);
        // TextUtils.equals treats a null style as different from "offline", so a null or any other
        // style, for example "online", goes to the remote repository.
        if (TextUtils.equals(searchStyle, "offline")) {
            return sLocalRepository.searchTab(context, getHost, sProperty, request);
        } else {
            return sRemoteRepository.searchTab(context, getHost, sProperty, request);
        }
    }

    /**
     * Takes the same validation and style routing as searchTab, but the repository returns one
     * page of results instead of the list of resource types.
     */
    static IPagerResultResource4GlobalVo searchList(Context context, AbsExternalCapabilityInjection getHost, ISearchListRequest
            request) throws Throwable {
        LogHandler.w(TAG, "searchTab, context=" + context + ",getHost=" + getHost + ",request=" + request);
        if (context == null || getHost == null || request == null) {
            throw new RuntimeException("context is null or getHost is null or request is null");
        }
        if (TextUtils.isEmpty(request.getKeyword())) {
            throw new RuntimeException("request.getKeyword is empty");
        }
        String searchStyle = sProperty.getSearchStyle(context, getHost);
        LogHandler.w(TAG, "searchTab, searchStyle=" + searchStyle);
        if (TextUtils.equals(searchStyle, "offline")) {
            return sLocalRepository.searchList(context, getHost, sProperty, request);
        } else {
            return sRemoteRepository.searchList(context, getHost, sProperty, request);
        }
    }


    /**
     * Requires at least one library id in addition to a keyword; an array of length 0 is rejected
     * just like null.
     */
    static IPagerResultResource4GlobalVo searchListFromStaticLibrary(Context context, AbsExternalCapabilityInjection getHost, ISearchListRequest
            request) throws Throwable {
        LogHandler.w(TAG, "searchTab, context=" + context + ",getHost=" + getHost + ",request=" + request);
        if (context == null || getHost == null || request == null) {
            throw new RuntimeException("context is null or getHost is null or request is null");
        }
        if (TextUtils.isEmpty(request.getKeyword())) {
            throw new RuntimeException("request.getKeyword is empty");
        }
        if (request.getLibraryIds() == null || request.getLibraryIds().length == 0) {
            throw new RuntimeException("request.getLibraryIds is empty");
        }
        // No search style is read here, so even in offline mode this path goes to
        // ContentLibSearchRepository.
        return staticContentLibRepository.searchList(context, getHost, sProperty, request);
    }


    /**
     * Unlike the search methods, no keyword is required; only the null checks apply before routing
     * by style.
     */
    static void updateSearchList(Context context, AbsExternalCapabilityInjection getHost, ISearchUpdateRequest request)
            throws Throwable {
        LogHandler.w(TAG, "searchTab, context=" + context + ",getHost=" + getHost + ",request=" + request);
        if (context == null || getHost == null || request == null) {
            throw new RuntimeException("context is null or getHost is null or request is null");
        }
        String searchStyle = sProperty.getSearchStyle(context, getHost);
        LogHandler.w(TAG, "searchTab, searchStyle=" + searchStyle);
        if (TextUtils.equals(searchStyle, "offline")) {
            sLocalRepository.updateSearchList(context, getHost, sProperty, request);
        } else {
            sRemoteRepository.updateSearchList(context, getHost, sProperty, request);
        }
    }
}

/*
 * Public entry point of the search module: init stores the host, and every search or update call
 * then checks the thread and the stored host before passing the host on to SearchController. init
 * must be called before any other method, and the calls must run on a worker thread, since check
 * throws RuntimeException otherwise.
 */
package com.nd.sdp.android.safetycompliance.sdk.search;

import android.content.Context;
import android.os.Looper;

import com.nd.sdp.android.safetycompliance.sdk.AbsExternalCapabilityInjection;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.List;

/**
 * 搜索模块对外的统一服务Facade
 * <p>
 * 调用时，必须先执行init（）方法
 * </p>
 * 凡是调用Facade提供的方法，均需要在子线程执行
 */
public final class SearchFacade {
    private static final String TAG = "SearchFacade";
    /**
     * Shared by all calls and replaced by each init; a null value means the module counts as not
     * initialised.
     */
    private static AbsExternalCapabilityInjection sHost;

    /**
     * 是否init过
     *
     * @return true, 已经init过; false，未init过
     */
    public static boolean haveInit() {
        return sHost != null;
    }

    /**
     * 初始化
     *
     * @param host SearchFacade所依赖的数据
     * @return true, 初始化完成; false，初始化失败
     */
    public static boolean init(AbsExternalCapabilityInjection host) {
        // Passing null clears an earlier host and returns false, so init also works as a reset.
        sHost = host;
        return haveInit();
    }

    /**
     * 获取所有的资源类型
     *
     * @return 资源类型的列表
     */
    public static List<IAppGlobalResourceTypeVo> searchTab(Context context, ISearchTabRequest request) throws Throwable {
        LogHandler.w(TAG, "searchTab, context=" + context + ",request=" + request);
        // check runs before the controller, so a call on the main thread or before init throws
        // without reaching any repository.
        check();
        return SearchController.searchTab(context, sHost, request);
    }

    /**
     * 搜索，并获取资源列表
     *
     * @param request 请求参数，至少包含keyword
     * @return 资源列表（分页）
     */
    public static IPagerResultResource4GlobalVo searchList(Context context, ISearchListRequest request) throws Throwable {
        LogHandler.w(TAG, "searchList, context=" + context + ",request=" + request);
        check();
        // The stored host is passed along, so callers never supply it themselves.
        return SearchController.searchList(context, sHost, request);
    }


    /**
     * 在静态内容库中搜索，并获取资源列表
     *
     * @param request 请求参数，至少包含keyword、libraryIds
     * @return 资源列表（分页）
     */
    public static IPagerResultResource4GlobalVo searchListFromStaticLibrary(Context context, ISearchListRequest request) throws Throwable {
        LogHandler.w(TAG, "searchListFromStaticLibrary, context=" + context + ",request=" + request);
        check();
        return SearchController.searchListFromStaticLibrary(context, sHost, request);
    }


    /**
     * 更新列表
     *
     * @param request 请求参数，libraryId、name
     */
    public static void updateSearchList(Context context, ISearchUpdateRequest request) throws Throwable {
        LogHandler.w(TAG, "searchList, context=" + context + ",request=" + request);
        check();
        SearchController.updateSearchList(context, sHost, request);
    }

    /**
     * The thread is tested first, so a main-thread call fails with the thread message even when
     * init was never called.
     */
    private static void check() throws Throwable {
        //不能够在主线程内
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LogHandler.w(TAG, "checkThread, current thread is main thread");
            throw new RuntimeException("current thread is main thread, please call on work thread");
        }

        //是否init过
        if (!haveInit()) {
            throw new RuntimeException("you have not init");
        }
    }
}

/*
 * Fetches plugin update information through a chain of network requests. fetchVersionList first
 * asks updateService for a CS address, using the current package name, the local app version and
 * the user uid, and then requests the plugin list from that address. fetchVersion narrows that
 * list to one plugin's URL, requests its version details and turns them into an NDPluginInfo. The
 * updateService field is shared with the subclass, which reuses the first stage.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.version;

import com.nd.sdp.android.common.cache.Cache;
import com.nd.sdp.android.common.cache.CacheBuilder;
import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.bean.CsBean;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.bean.PluginDLBean;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.bean.PluginVersionBean;
import com.nd.sdp.replugin.host.wrapper.manager.RepluginWrapper;
import com.nd.sdp.replugin.host.wrapper.utils.AppUtils;
import com.nd.sdp.replugin.host.wrapper.utils.PluginVersionUtil;
import com.nd.sdp.replugin.host.wrapper.utils.UpdateUtils;
import com.nd.sdp.replugin.host.wrapper.utils.http.RetrofitFactory;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 插件包信息获取服务
 */
public class PackageInfoService implements IPackageInfoService {

    /**
     * Taken from the RetrofitFactory singleton when the instance is built, so every request made
     * by this instance goes through the same service object.
     */
    UpdateService updateService = RetrofitFactory.instance.getUpdateService();

    @Inject
    public PackageInfoService() {
    }

    private final Cache<String, NDPluginInfo> mCache = CacheBuilder.newBuilder()
            .expireAfterWrite(1L, TimeUnit.DAYS)
            .build();

    /**
     * 获取插件最新版本信息
     * @param pluginName 插件名
     * @return Observable<NDPluginInfo>
     */
    @Override
    public Observable<NDPluginInfo> fetchVersion(String pluginName) {
        // The local plugin info passed to updateResponseToPluginInfoV2 is looked up when
        // fetchVersion is called, not when the response arrives.
        return fetchVersionList()
                .flatMap(PluginVersionUtil.generateSpecificPluginInfo(pluginName, false))
                .flatMap(getUpdateBeanResponse())
                .map(PluginVersionUtil.updateResponseToPluginInfoV2(RepluginWrapper.Instance.getServiceManager().getPluginInfoService().getNDPluinInfoByName(pluginName)));
    }

    /**
     * 第二次请求Rx
     * @return Func1<String, Observable<PluginVersionBean>>
     */
    private Func1<String, Observable<PluginVersionBean>> getUpdateBeanResponse() {
        return new Func1<String, Observable<PluginVersionBean>>() {
            @Override
            public Observable<PluginVersionBean> call(String url) {
                // The URL emitted by the previous stage is passed unchanged to getUpdateResponse.
                return updateService.getUpdateResponse(url);
            }
        };
    }

    /**
     * 第一次请求的Rx
     * @return Observable<List<PluginDLBean>>
     */
    protected Observable<List<PluginDLBean>> fetchVersionList() {
        // The local version is turned into a String before it is sent, and the result is chained
        // into the list request through getUpdateBeanList.
        return updateService.getUpdateUrl(AppUtils.getCurrentPackageName(), String.valueOf(AppUtils.getLocalVersion()), UpdateUtils.getCurrentUserUid())
                .flatMap(getUpdateBeanList());
    }

    protected Func1<CsBean, Observable<List<PluginDLBean>>> getUpdateBeanList() {
        return new Func1<CsBean, Observable<List<PluginDLBean>>>() {
            @Override
            public Observable<List<PluginDLBean>> call(final CsBean bean) {
                // The cs_url from the first response becomes the address of the list request.
                return updateService.getUpdateBeanList(bean.getCs_url());
            }
        };
    }

}

/*
 * Lets preloading fetch the plugin list and a plugin's details as separate steps: fetchVersionList
 * exposes the inherited first-stage request publicly, and getDownloadInformation runs only the
 * second request for a plugin the caller chooses.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.version;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.bean.PluginDLBean;
import com.nd.sdp.replugin.host.wrapper.manager.RepluginWrapper;
import com.nd.sdp.replugin.host.wrapper.utils.PluginVersionUtil;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * 用于预加载插件的包信息服务
 */
public class PreloadPackageInfoservice extends PackageInfoService implements IPreloadPackageInfoService {

    @Inject
    public PreloadPackageInfoservice() {
    }

    @Override
    public Observable<List<PluginDLBean>> fetchVersionList() {
        return super.fetchVersionList();

    }

    /**
     * 第二次请求
     */
    @Override
    public Observable<NDPluginInfo> getDownloadInformation(String pluginName, String packageName) {
        // The packageName argument is used as the request URL, while pluginName only selects the
        // local plugin info; that lookup runs when this method is called.
        return updateService.getUpdateResponse(packageName)
                .map(PluginVersionUtil.updateResponseToPluginInfoV2(RepluginWrapper.Instance.getServiceManager().getPluginInfoService().getNDPluinInfoByName(pluginName)));
    }

}

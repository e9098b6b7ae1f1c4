/*
 * Front for the injected plugin services: loading a task goes to the transaction service,
 * preloading goes to the preload service, and the info service is handed out as is. Version checks
 * fetch remote info through a new PackageInfoService on each call and weigh it against the locally
 * stored update time.
 */
package com.nd.sdp.replugin.host.wrapper.internal;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.internal.repo.IPluginInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.ITransactionService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.Task;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.preload.IPreloadService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.PackageInfoService;
import com.nd.sdp.replugin.host.wrapper.model.NewVersionInfo;
import com.nd.sdp.replugin.host.wrapper.utils.PluginVersionUtil;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Manager use to communicate with the plugin center
 */
public class NDPluginServiceManager {
	static final String UPDATE_TIME_EMPTY = "0";
	/**
	 * These fields are filled by the component's members injector after the constructor runs, so
	 * they are null inside the constructor.
	 */
	@Inject IPluginInfoService mPluginInfoService;
	@Inject ITransactionService mTransactionService;
	@Inject IPreloadService mPreloadService;

	@Inject
	NDPluginServiceManager(){}

	public void loadPlugin(Task task){
		mTransactionService.loadPlugin(task);
	}

	public void preload(){
		mPreloadService.preload();
	}

	public IPluginInfoService getPluginInfoService(){
		return mPluginInfoService;
	}

    public Observable<NewVersionInfo> checkVersion(final String pluginName) {
		// The local lookup runs inside flatMap, so it happens only when the remote fetch emits.
		return  new PackageInfoService().fetchVersion(pluginName).flatMap(new Func1<NDPluginInfo, Observable<NewVersionInfo>>() {
			@Override
			public Observable<NewVersionInfo> call(final NDPluginInfo ndPluginInfo) {
				NDPluginInfo localInfo = mPluginInfoService.getNDPluinInfoByName(pluginName);
				// A missing local record and a null update time both fall back to "0". For
				// example, a plugin never stored locally is checked with updateTime "0".
				final  String updateTime = localInfo == null || localInfo.getUpdateTime() == null ? UPDATE_TIME_EMPTY : localInfo.getUpdateTime();
				// If the flatMap through PluginVersionUtil.checkVersion emits nothing,
				// switchIfEmpty emits a single null instead of completing empty, so subscribers
				// must handle a null NewVersionInfo.
				return Observable.just(ndPluginInfo)
						.flatMap(PluginVersionUtil.checkVersion(pluginName,updateTime))
						.map(new Func1<NDPluginInfo, NewVersionInfo>() {
							@Override
							public NewVersionInfo call(NDPluginInfo ndPluginInfo) {
								// The flag is always true here, and the size and update time come
								// from the info that passed the check.
								return new NewVersionInfo(pluginName,true, ndPluginInfo.getSize(),ndPluginInfo.getUpdateTime());
							}
						}).switchIfEmpty(Observable.just(null));
			}
		});
    }
}

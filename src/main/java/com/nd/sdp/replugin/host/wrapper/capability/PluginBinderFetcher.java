/*
 * Resolves a plugin's binder for a caller in two stages. An Observable composed with
 * RxUtils.io_main rewrites the requested plugin name, mapping an old package name to its plugin
 * name and hyphens to underscores. The subscriber then has RepluginWrapper load that plugin and,
 * once loaded, fetches the named binder and reports it or a BinderLoadException to the callback.
 * The caller's BinderInfo is modified in place.
 */
package com.nd.sdp.replugin.host.wrapper.capability;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;

import com.nd.sdp.android.plugin.capability.IBinderFetcher;
import com.nd.sdp.android.plugin.capability.IFetchBinderCallback;
import com.nd.sdp.android.plugin.exception.BinderLoadException;
import com.nd.sdp.android.plugin.pinfo.BinderInfo;
import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.internal.repo.IPluginInfoService;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.UITask;
import com.nd.sdp.replugin.host.wrapper.manager.RepluginWrapper;
import com.nd.sdp.replugin.host.wrapper.utils.RxUtils;
import com.qihoo360.replugin.RePlugin;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * One subscription field serves the fetch. Each callback path ends by unsubscribing its own subscriber.
 */
public class PluginBinderFetcher implements IBinderFetcher  {

    /**
     * Taken from RepluginWrapper when the fetcher is constructed, so the wrapper's service manager
     * must be ready first.
     */
    IPluginInfoService mPluginInfoService = RepluginWrapper.Instance.getServiceManager().getPluginInfoService();

    /**
     * Holds only the latest fetch; calling fetch again replaces the reference.
     */
    Subscription subscription;

    @Override
    public void fetch(final Context context, final BinderInfo binderInfo, final IFetchBinderCallback callback) {
        subscription = Observable.create(new Observable.OnSubscribe<BinderInfo>() {
            @Override
            public void call(Subscriber<? super BinderInfo> subscriber) {
                List<NDPluginInfo> pluginInfos = mPluginInfoService.getAllList();
                // 旧包名映射为新的插件名
                if (pluginInfos != null && pluginInfos.size() > 0){
                    for (NDPluginInfo pluginInfo : pluginInfos) {
                        // The first entry whose old package name equals the requested name wins. A
                        // request for "old-name" matching an entry named "new-name" becomes
                        // "new-name", and then "new_name" below.
                        if (!TextUtils.isEmpty(pluginInfo.getOldPackageName()) &&
                                pluginInfo.getOldPackageName().equals(binderInfo.pluginName)) {
                            binderInfo.pluginName = pluginInfo.getName();
                            break;
                        }
                    }
                }
                // Applied whether or not a mapping matched, and pluginName must be non-null here.
                binderInfo.pluginName = binderInfo.pluginName.replace("-", "_");
                subscriber.onNext(binderInfo);
                subscriber.onCompleted();
            }
        }).compose(RxUtils.<BinderInfo>io_main()).subscribe(new Subscriber<BinderInfo>() {
            @Override
            public void onCompleted() {
                // This does not cancel the load already handed to RepluginWrapper in onNext; its
                // callbacks still reach the caller.
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                // Any upstream failure becomes one BinderLoadException with a fixed message, and
                // the original throwable is not passed on.
                callback.onFailed(new BinderLoadException("Get PluginInfo List Error"));
                unsubscribe();
            }

            @Override
            public void onNext(final BinderInfo loadedInfo) {
                // Captured because inside the anonymous callback below, this refers to the
                // callback, not the subscriber.
                final Subscriber<BinderInfo> self = this;
                RepluginWrapper.Instance.loadPlugin(new UITask(loadedInfo.pluginName, loadedInfo.pluginDesc,
                        new IPluginLoadedCallback() {
                    @Override
                    public void onPluginLoadedComplete() {
                        // A null binder means the plugin loaded but registered no binder under
                        // binderProviderName.
                        IBinder binder = RePlugin.fetchBinder(loadedInfo.pluginName, loadedInfo.binderProviderName);
                        if (binder != null) {
                            callback.onSuccess(binder);
                        }else {
                            callback.onFailed(new BinderLoadException
                                    ("Not Register Binder "+ loadedInfo.binderProviderName + " on "+loadedInfo.pluginName));
                        }
                        self.unsubscribe();
                    }

                    @Override
                    public void onPluginLoadedFailed() {
                        callback.onFailed(new BinderLoadException("Plugin Load Error"));
                        self.unsubscribe();
                    }

                    // A background load neither reports to the caller nor unsubscribes.
                    @Override
                    public void onBackgroundPluginLoaded() {

                    }
                }));
            }
        });
    }


    /**
     * Safe to call more than once.
     */
    private void SafeUnsubscribe(){
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}

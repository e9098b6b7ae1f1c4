/*
 * Stands in for a component whose plugin is not loaded yet. It records calls made on it as Action
 * objects, and page or event requests also start the load. startLoad fetches the plugin info,
 * loads the plugin and runs a gateway task on the io scheduler. When that task yields the real
 * component, onLoadComplete passes it to fixContext and replaceFakeToReal, then replays the
 * recorded lifecycle calls (mAction1s). After that it emits on mCompleteSubject, which replays the
 * page and event calls (mAction2s). If the load fails, queued page calls are dropped and the
 * cancel actions run; for a plugin that was already installed, a version check follows completion.
 */
package com.nd.smartcan.appfactory.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentGateWay;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentGateWayTask;
import com.nd.sdp.android.component.plugin.setting.appfactory.component.LoadComponentTask;
import com.nd.sdp.android.component.plugin.setting.appfactory.config.FetchException;
import com.nd.sdp.android.component.plugin.setting.appfactory.config.IPluginInfoFetcher;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginLoader;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.IPluginVersionChecker;
import com.nd.sdp.android.component.plugin.setting.ndreplugin.PluginInfo;
import com.nd.sdp.android.component.plugin.setting.view.EmptyResultActivity;
import com.nd.sdp.android.component.plugin.setting.view.FakePageActivity;
import com.nd.sdp.android.component.plugin.setting.view.UpgradeActivity;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.GateWayEngineName;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.TaskGateWayEngine;
import com.nd.sdp.replugin.host.wrapper.model.NewVersionInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.qihoo360.replugin.RePlugin;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * 伪Proxy Component，当真实Component还没有加载完成的时候使用本Component缓存所有的回调等操作，并且触发真实Component的加载，
 * 真实Component加载完成后，对缓存的回调等操作进行回放操作。
 *
 */
public class FakeProxyComponent extends ComponentBase implements LoadComponentTask.LoadComponentTaskCallback {
    private static final String TAG = "FakeProxyComponent";

    private static final String TAG_ACTION = "FakeProxyCallback";
    @Inject
    IPluginLoader mPluginLoader;
    @Inject
    IPluginInfoFetcher mPluginInfoFetcher;
    @Inject
    IPluginVersionChecker mPluginVersionChecker;
    @Inject
    @GateWayEngineName(LoadComponentGateWay.class)
    TaskGateWayEngine<Void, LoadComponentTask, LoadComponentGateWayTask> mTaskGateWayEngine;
    /**
     * Subscription to mCompleteSubject that replays mAction2s. The null check in startLoad creates
     * it at most once per instance, even if the load itself is retried.
     */
    private Subscription mLoadCallbackSubscription;
    /**
     * The running load. While it is still subscribed, startLoad returns early. RxJava unsubscribes
     * it once the load errors or completes, so a later call can start a fresh load.
     */
    private Subscription mLoadSubscription;
    private String mComponentId;
    private IFakeCompleteCallback mFakeCompleteCallback;
    /**
     * Lifecycle and broadcast calls (init, login, network change, app switch), kept in call order.
     * None of the methods that add to this list call startLoad, so these calls alone never start
     * loading.
     */
    private final List<Action> mAction1s = new CopyOnWriteArrayList<>();

    /**
     * A BehaviorSubject replays its latest value to new subscribers, so the mAction2s replay still
     * runs if it subscribes after the real component has been emitted.
     */
    private BehaviorSubject<ComponentBase> mCompleteSubject = BehaviorSubject.create();

    /**
     * Page and event requests, replayed only after every mAction1s entry has run. The list is
     * cleared when replay finishes, fails, or when loading errors.
     */
    private List<Action> mAction2s = new CopyOnWriteArrayList<>();

    /**
     * Run with a null component only when loading fails, so that waiting callers get an answer.
     * Cleared on both success and failure so each runs at most once.
     */
    private List<Action> mCancelActions = new CopyOnWriteArrayList<>();

    //当加载完成的时候，当前对象复制给了其他对象，所以现对象就不在使用，如果再次调用onLoadComplete，是有问题的。
    private boolean mIsLoadComplete = false;

    @Override
    public boolean enableInitWithBlock() {
        return false;
    }

    /**
     * componentId is the key passed to the plugin info fetcher and to the loading page.
     * fakeCompleteCallback receives the real component once, from onLoadComplete.
     */
    public FakeProxyComponent(String componentId, IFakeCompleteCallback
            fakeCompleteCallback) {
        mComponentId = componentId;
        mFakeCompleteCallback = fakeCompleteCallback;
        Log.d(TAG, "newComponent for" + componentId);
    }

    @Override
    public synchronized void onInit() {
        Log.d(TAG, "onInit");
        mAction1s.add(new Action("onInit") {
            @Override
            public void call(ComponentBase realComp) {
                Log.d(TAG_ACTION, "onInit");
                realComp.onInit();
            }
        });
        Log.d(TAG, "onInit mAction1s.size():" + mAction1s.size() + " " + mAction1s);
    }

    /**
     * super runs first, so the base behaviour takes effect on the proxy now; the recorded action
     * repeats the call on the real component later.
     */
    @Override
    public synchronized void afterInit() {
        super.afterInit();
        Log.d(TAG, "afterInit");
        mAction1s.add(new Action("afterInit") {
            @Override
            public void call(ComponentBase realComp) {
                Log.d(TAG_ACTION, "afterInit");
                realComp.afterInit();
            }
        });
    }

    @Override
    public synchronized void beforeInitByAsyn() {
        super.beforeInitByAsyn();
        Log.d(TAG, "beforeInitByAsyn");
        mAction1s.add(new Action("beforeInitByAsyn") {
            @Override
            public void call(ComponentBase realComp) {
                Log.d(TAG_ACTION, "beforeInitByAsyn");
                realComp.beforeInitByAsyn();
            }
        });
        Log.d(TAG, "beforeInitByAsyn mAction1s.size():" + mAction1s.size());
    }

    @Override
    public synchronized void afterInitByAsyn() {
        super.afterInitByAsyn();
        Log.d(TAG, "afterInitByAsyn");
        mAction1s.add(new Action("afterInitByAsyn") {
            @Override
            public void call(ComponentBase realComp) {
                Log.d(TAG_ACTION, "afterInitByAsyn");
                realComp.afterInitByAsyn();
            }
        });
    }

    /**
     * The action keeps the same param reference, so the replay passes exactly the object given
     * here.
     */
    @Override
    public synchronized void onNetWorkChange(final MapScriptable param) {
        super.onNetWorkChange(param);
        mAction1s.add(new Action("onNetWorkChange") {
            @Override
            public void call(ComponentBase realComp) {
                Log.d(TAG_ACTION, "onNetWorkChange");
                realComp.onNetWorkChange(param);
            }
        });
    }

    @Override
    public synchronized void loginInEvent(final MapScriptable param) {
        super.loginInEvent(param);
        mAction1s.add(new Action("loginInEvent") {
            @Override
            public void call(ComponentBase realComp) {
                Log.d(TAG_ACTION, "loginInEvent");
                realComp.loginInEvent(param);
            }
        });
    }

    @Override
    public synchronized void loginEvent(final MapScriptable param) {
        super.loginEvent(param);
        mAction1s.add(new Action("loginEvent") {
            @Override
            public void call(ComponentBase realComp) {
                Log.d(TAG_ACTION, "loginEvent");
                realComp.loginEvent(param);
            }
        });
    }

    @Override
    public synchronized void loginOutEvent(final MapScriptable param) {
        super.loginOutEvent(param);
        mAction1s.add(new Action("loginOutEvent") {
            @Override
            public void call(ComponentBase realComp) {
                Log.d(TAG_ACTION, "loginOutEvent");
                realComp.loginOutEvent(param);
            }
        });
    }

    @Override
    public synchronized void logOutEvent(final MapScriptable param) {
        super.logOutEvent(param);
        mAction1s.add(new Action("logOutEvent") {
            @Override
            public void call(ComponentBase realComp) {
                Log.d(TAG_ACTION, "logOutEvent");
                realComp.logOutEvent(param);
            }
        });
    }

    /**
     * The queued action holds context strongly until the replay runs.
     */
    @Override
    public synchronized void onSwitchAppAsync(final Context context, final MapScriptable param) {
        super.onSwitchAppAsync(context, param);
        mAction1s.add(new Action("onSwitchAppAsync") {
            @Override
            public void call(ComponentBase realComp) {
                Log.d(TAG_ACTION, "onSwitchAppAsync");
                realComp.onSwitchAppAsync(context, param);
            }
        });
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public String getDataDir() {
        return super.getDataDir();
    }

    @Override
    public String getDataDir(String rootDir) {
        return super.getDataDir(rootDir);
    }

    @Override
    public void initWithBlock() {
        super.initWithBlock();
    }

    @Override
    public Fragment getFragment(Context context, PageUri pageUri) {
        return super.getFragment(context, pageUri);
    }

    /**
     * Fetches plugin info for mComponentId, loads the plugin, then passes a LoadComponentTask
     * built from the loaded plugin's name through the gateway engine. The resulting component goes
     * to onLoadComplete, and the replay of mAction2s is wired to mCompleteSubject.
     */
    private synchronized void startLoad() {
        // Several page requests made while a load is running share that one load instead of
        // starting more.
        if (mLoadSubscription != null && !mLoadSubscription.isUnsubscribed()) {
            Log.d("Plugin-Component", mComponentId + " trigger load repeat");
            return;
        }
        Log.d(TAG, "startLoad");
        //获取插件的信息
        PluginInfo pluginInfo;
        // If the fetch fails, nothing is subscribed and mLoadSubscription stays unchanged, so the
        // next page or event call tries the fetch again.
        try {
            pluginInfo = mPluginInfoFetcher.fetch(mComponentId);
        } catch (FetchException e) {
            e.printStackTrace();
            Log.d("Plugin-Component", mComponentId + " Fetch Plugin Info Error ," +
                    " Make sure that has config the component on http://config-portal.example");
            return;
        }
        // Captured before loading, so only a plugin that was already installed beforehand gets the
        // version check after completion.
        final PluginInfo needCheckPluginInfo = RePlugin.isPluginInstalled(pluginInfo.pluginName)
                ? pluginInfo : null;
        mLoadSubscription = mPluginLoader.load(pluginInfo).flatMap(new Func1<PluginInfo, Observable<LoadComponentGateWayTask>>() {
            @Override
            public Observable<LoadComponentGateWayTask> call(PluginInfo pluginInfo) {
                LoadComponentTask task = new LoadComponentTask(mComponentId, pluginInfo.pluginName);

                return mTaskGateWayEngine.load(new LoadComponentGateWayTask(task));
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<LoadComponentGateWayTask>() {
            @Override
            public void call(LoadComponentGateWayTask loadComponentTask) {
                // On success the cancel actions are dropped, because the real component will now
                // serve the queued requests.
                onLoadComplete(loadComponentTask.getResult(), needCheckPluginInfo);
                //清空所有的canceal操作
                mCancelActions.clear();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                //清空callback的任务
                Log.d(TAG, "Error callback action2s");
                // On failure the page and event requests are discarded without being called, and
                // each cancel action runs once with a null component.
                mAction2s.clear();
                for (Action action : mCancelActions) {
                    action.call(null);
                }
                mCancelActions.clear();
            }
        }, new Action0() {
            @Override
            public void call() {

            }
        });

        // Reached again only when a retried load starts; the replay subscription already exists,
        // so it is not added twice.
        if (mLoadCallbackSubscription != null) {
            return;
        }
        /**
         * 当订阅的时候有可能组件已经加载完成，只有在这个订阅的内部操作才是正常的，如果在订阅内调用onLoadComplete，进行操作，是有问题的，
         * 因为订阅的时候可能之前的时候已经调用了onLoadComplete，同时订阅的操作又是onLoadComplete之前的操作。
         */
        mLoadCallbackSubscription = mCompleteSubject.subscribe(new Action1<ComponentBase>() {
            @Override
            public void call(final ComponentBase component) {
                // Observable.from walks the CopyOnWriteArrayList through a snapshot taken when
                // iteration starts. The replay runs on an io thread, not on the thread that
                // emitted the component.
                Observable.from(mAction2s).observeOn(Schedulers.io()).subscribe(new Action1<Action>() {
                    @Override
                    public void call(Action action) {
                        Log.d(TAG, "call callback " + action.name);
                        action.call(component);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mAction2s.clear();
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        Log.d(TAG, "Clear out all actions");
                        mAction2s.clear();
                    }
                });
            }
        });

    }

    /**
     * The load is triggered before the request is queued, so the first page call starts loading
     * and the request waits in mAction2s.
     */
    @Override
    public synchronized void goPage(final Context context, final PageUri page) {
        startLoad();
        Log.d(TAG, "goPage");
        mAction2s.add(new Action("goPage") {
            @Override
            public void call(ComponentBase realComp) {
                Log.d(TAG_ACTION, "goPage");
                realComp.goPage(context, page);
            }
        });
    }

    /**
     * Returns a loading page right away; unlike the other page calls, it neither starts a load nor
     * queues anything.
     */
    @Override
    public synchronized PageWrapper getPage(final Context context, PageUri pageUri) {
        Log.d(TAG, "getPage");
        return FakePageActivity.getLoadingPage(pageUri, mComponentId);
    }

    /**
     * Besides queuing the request, this registers a cancel action so the caller still gets an
     * activity result if loading fails.
     */
    @Override
    public synchronized void goPageForResult(final PageUri page, final ICallBackListener callBackListener) {
        Log.d(TAG, "goPageForResult");
        startLoad();
        mAction2s.add(new Action("goPageForResult") {
            @Override
            public void call(ComponentBase realComp) {
                Log.d(TAG_ACTION, "goPageForResult");
                realComp.goPageForResult(page, callBackListener);
            }
        });
        // callBackListener must be non-null here. The activity is held weakly so a pending cancel
        // action does not keep it alive.
        final WeakReference<Context> weakReference = new WeakReference<>(callBackListener.getActivityContext());
        final int requestCode = callBackListener.getRequestCode();
        mCancelActions.add(new Action("goPageForResult-Cancel") {
            @Override
            void call(ComponentBase realComp) {
                // The cast assumes getActivityContext returned an Activity. If it has been garbage
                // collected, the cancel does nothing.
                Activity newActivity = (Activity) weakReference.get();
                if(newActivity==null){
                    return;
                }
                // Starts EmptyResultActivity for result under the original request code.
                Intent emptyResult = new Intent(newActivity, EmptyResultActivity.class);
                newActivity.startActivityForResult(emptyResult, requestCode);
            }
        });
    }

    /**
     * The caller gets the base class result at once. Whatever the real component returns during
     * replay is discarded.
     */
    @Override
    protected synchronized MapScriptable receiveEvent(final Context context, final String methodName,
                                                      final MapScriptable param) {
        Log.d(TAG, "receiveEvent");
        startLoad();
        mAction2s.add(new Action("receiveEvent") {
            @Override
            public void call(ComponentBase realComp) {
                Log.d(TAG_ACTION, "receiveEvent");
                realComp.receiveEvent(context, methodName, param);
            }
        });
        return super.receiveEvent(context, methodName, param);
    }

    /**
     * Same queuing as the Context overload, for the SmcContext variant.
     */
    @Override
    protected synchronized MapScriptable receiveEvent(final SmcContext context, final String methodName, final MapScriptable param) {
        Log.d(TAG, "receiveEvent");
        startLoad();
        mAction2s.add(new Action("receiveEvent") {
            @Override
            public void call(ComponentBase realComp) {
                Log.d(TAG_ACTION, "receiveEvent");
                realComp.receiveEvent(context, methodName, param);
            }
        });
        return super.receiveEvent(context, methodName, param);
    }

    /**
     * Runs at most once per instance; a second call returns at once because of mIsLoadComplete.
     */
    @Override
    public synchronized void onLoadComplete(ComponentBase result, PluginInfo needCheckVersionPluginInfo) {
        if (mIsLoadComplete) {
            return;
        }
        mIsLoadComplete = true;
        Log.d(TAG, "onLoadComplete");
        //取消订阅
        if (mLoadSubscription != null) {
            // Stops the load chain so later emissions cannot reach this method again.
            mLoadSubscription.unsubscribe();
        }

        // The context fix and the replacement happen before any replay, so the real component is
        // in place when the recorded calls reach it.
        mFakeCompleteCallback.fixContext(result);
        mFakeCompleteCallback.replaceFakeToReal(result);
        startCallCallback(result);
        if (needCheckVersionPluginInfo != null) {
            checkVersion(needCheckVersionPluginInfo);
        }
    }

    /**
     * Asks the checker about pluginInfo and keeps a result only if a newer version exists and it
     * is not marked ignored for that name and update time. It then waits 2 seconds and starts the
     * upgrade screen on the main thread; errors are only printed.
     */
    private void checkVersion(final PluginInfo pluginInfo) {
        mPluginVersionChecker.check(pluginInfo).filter(new Func1<NewVersionInfo, Boolean>() {
            @Override
            public Boolean call(NewVersionInfo newVersionInfo) {
                Context applicationContext = AppFactory.instance().getIApfApplication().getApplicationContext();
                return newVersionInfo != null &&
                        newVersionInfo.hasNewVersion
                        && !UpgradeActivity.isIgnoreVersion(applicationContext,
                        newVersionInfo.pluginName, newVersionInfo.newUpdateTime);
            }
        }).delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<NewVersionInfo>() {
            @Override
            public void call(NewVersionInfo newVersionInfo) {
                upgrade(pluginInfo, newVersionInfo);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    private void upgrade(PluginInfo pluginInfo, NewVersionInfo newVersionInfo) {
        UpgradeActivity.start(AppFactory.instance().getIApfApplication().getApplicationContext(), mComponentId, pluginInfo, newVersionInfo);
    }

    /**
     * Replays mAction1s in the order recorded on an io thread, then emits the component on
     * mCompleteSubject, which triggers the mAction2s replay. If a lifecycle action throws, the
     * rest are skipped and no component is emitted.
     */
    private synchronized void startCallCallback(final ComponentBase realComp) {
        Log.d(TAG, "startCallCallback" + mAction1s.size());
        Observable.from(mAction1s).observeOn(Schedulers.io()).subscribe(new Action1<Action>() {
            @Override
            public void call(Action action) {
                action.call(realComp);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }, new Action0() {
            @Override
            public void call() {
                mCompleteSubject.onNext(realComp);
            }
        });
    }

    /**
     * A recorded call to replay. name is used only in log output.
     */
    private abstract static class Action {
        String name;

        Action(String name) {
            this.name = name;
        }

        abstract void call(ComponentBase realComp);
    }

    /**
     * Receives the real component from onLoadComplete, fixContext first and then
     * replaceFakeToReal, before any replay starts.
     */
    public interface IFakeCompleteCallback {
        void fixContext(ComponentBase realComp);

        void replaceFakeToReal(ComponentBase realComp);
    }

}

/*
 * Holds process-wide light-app state in a lazily created singleton whose constructor hands an
 * InitialTask to a BarrierAsyncTask; getLightTaskExecutor returns that same object. InitialTask,
 * while holding mLock, runs the ReinstallState preparation, creates the component and
 * updating-component lists, then sets mInitFinished and notifies. The two list getters wait on
 * mLock until that has happened. The other methods forward work: update and download requests go
 * to LightUpdateService, version checks go to LightUpdateCheckHelper on the AppFactory executor,
 * and cache or URL changes go to the DynamicLightListDataProvider registered in the data center.
 */
package com.nd.smartcan.appfactory.script.hotfix;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataProvider;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightComponentList;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdateCheckHelper;
import com.nd.smartcan.appfactory.script.hotfix.Utils.LightUpdatingComponentList;
import com.nd.smartcan.appfactory.script.hotfix.service.LightUpdateService;
import com.nd.smartcan.appfactory.script.provider.DynamicLightListDataProvider;
import com.nd.smartcan.appfactory.utils.BarrierAsyncTask;
import com.nd.smartcan.commons.util.logger.Logger;

import java.sql.SQLException;
import java.util.concurrent.Executor;

/**
 * ClassName: 	LightAppFactory<br>
 * Description:	轻应用AppFactory<br>
 */
public class LightAppFactory {
    /**
     * volatile lets the unsynchronised null test in getInstance see a fully constructed instance.
     */
    private static volatile LightAppFactory mLightAppFactory = null;
    private BarrierAsyncTask mBarrierAsyncTask = null;
    private LightComponentList mLightComponentList = null;
    private LightUpdatingComponentList mLightUpdatingComponentList = null;

    /**
     * Guards the hand-off between InitialTask and the list getters: the task fills the lists while
     * holding it, and the getters wait on it.
     */
    private Object mLock = new Object();
    /**
     * Set even when initialisation fails, so getters stop waiting and return null instead of
     * blocking forever.
     */
    private volatile boolean mInitFinished = false;

    private LightAppFactory(Context context) {
        mBarrierAsyncTask = new BarrierAsyncTask(new InitialTask(context));
    }

    /**
     * 初始化
     *
     * @param context Context
     */
    private static LightAppFactory init(Context context){
        Logger.i(LightAppFactory.class, "LightAppFactory init");
        mLightAppFactory = new LightAppFactory(context);

        return mLightAppFactory;
    }

    /**
     * 获取LightAppFactory单例
     *
     * @return LightAppFactory实例
     */
    public static LightAppFactory getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two racing threads from both calling init.
        if (mLightAppFactory == null) {
            synchronized (LightAppFactory.class) {
                if (mLightAppFactory == null) {
                    init(AppFactory.instance().getApplicationContext());
                }
            }
        }

        return mLightAppFactory;
    }

    /**
     * 获取轻应用子线程执行器
     *
     * @return Executor
     */
    public Executor getLightTaskExecutor(){
        return mBarrierAsyncTask;
    }

    /**
     * 升级指定的轻应用组件
     *
     * @param componentId 组件id
     */
    public void updateLightComponent(Context context, String componentId) {
        if (context != null) {
            LightUpdateService.startRequestSingleLightAppService(context, componentId);
        }
    }

    /**
     * 下载指定的子应用
     *
     * @param appId 组件id
     */
    public void downloadSubApp(Context context, String appId) {
        if (context != null) {
            LightUpdateService.startRequestSingleSubApService(context, appId);
        }
    }

    /**
     * 获取轻应用更新组件列表
     * <p>
     * 初始化未完成时会阻塞等待，因此不能放在UI线程，否则ANR
     * </p>
     *
     * @return 返回轻应用更新组件列表实例
     */
    public LightUpdatingComponentList getLightUpdatingComponentList(){
        // A main-thread caller gets an exception at once instead of a blocking wait.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalThreadStateException("Should not run in UI thread");
        }

        if(mLightUpdatingComponentList != null) {
            return mLightUpdatingComponentList;
        }else {
            Logger.w(getClass(), "getLightUpdatingComponentList进入同步代码,可能会产生ANR");
            synchronized (mLock) {
                // Waits only while the list is still null and InitialTask has not finished; after
                // it finishes, notifyAll is not sent again, so waiting then would never end.
                if (mLightUpdatingComponentList == null && !mInitFinished) {
                    try {
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            return mLightUpdatingComponentList;
        }
    }

    /**
     * 获取轻应用组件列表
     * <p>
     * 初始化未完成时会阻塞等待，放在UI线程可能导致ANR
     * </p>
     *
     * @return 返回轻应用组件列表实例
     */
    public LightComponentList getLightComponentList() {
        if(mLightComponentList != null) {
            return mLightComponentList;
        }else {
            Logger.w(getClass(), "getLightComponentList,可能会产生ANR");

            synchronized (mLock) {
                // Same wait as for the updating list, but without the main-thread guard, so a
                // main-thread caller can block until InitialTask finishes.
                if (mLightComponentList == null && !mInitFinished) {
                    try {
                        mLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            return mLightComponentList;
        }
    }

    /**
     * 开始检测轻应用版本，若有升级，会下载更新
     *
     * @param context context
     */
    public void beginCheckLightVersion(final Context context) {
        Executor executor = AppFactory.instance().getExecutor();
        // The check runs on the AppFactory executor rather than the light task executor, and
        // always with the force flag set.
        executor.execute(new Runnable() {

            @Override
            public void run() {
                // 检测更新
                LightUpdateCheckHelper.getInstance().beginCheckVersion(context, true);
            }
        });
    }

    /**
     * 添加奋进版轻应用ProviderList
     *
     * @param context Context
     */
    public void addDynamicLightProvider(Context context) {
        IDataCenter dataCenter = AppFactory.instance().getIApfData().getDataCenter();
        if (dataCenter == null) {
            return;
        }

        dataCenter.addListDataProvider(new DynamicLightListDataProvider(context));
    }

    /**
     * 清除奋进版轻应用缓存数据
     */
    public void clearDynamicLightData() {
        IDataCenter dataCenter = AppFactory.instance().getIApfData().getDataCenter();
        if (dataCenter == null) {
            return;
        }

        // Only a provider that is a DynamicLightListDataProvider is cleared; a missing data center
        // or provider makes this a no-op.
        IListDataProvider dataProvider = dataCenter.getListProvider("com.nd.light.app.ProviderList");
        if (dataProvider == null) {
            return;
        }

        if (dataProvider instanceof DynamicLightListDataProvider) {
            ((DynamicLightListDataProvider) dataProvider).clearCache();
        }
    }

    /**
     * 处理语言切换事件
     */
    public void dealChangeLanguageEvent() {
        // Language and account switches share one path that asks the dynamic provider to change
        // its URL.
        dealChangeUrlEvent();
        Log.i("LightAppFactory", "语言切换，更新url");
    }

    /**
     * 处理账号切换事件
     */
    public void dealChangeAccountEvent() {
        dealChangeUrlEvent();
        Log.i("LightAppFactory", "账号切换，更新url");
    }

    private void dealChangeUrlEvent() {
        IDataCenter dataCenter = AppFactory.instance().getIApfData().getDataCenter();
        if (dataCenter == null) {
            return;
        }

        IListDataProvider dataProvider = dataCenter.getListProvider("com.nd.light.app.ProviderList");
        if (dataProvider == null) {
            return;
        }

        if (dataProvider instanceof DynamicLightListDataProvider) {
            ((DynamicLightListDataProvider) dataProvider).changeUrl();
        }
    }

    /**
     * ClassName: InitialTask<br>
     * Description: 初始化任务<br>
     */
    private class InitialTask implements Runnable {
        Context mContext = null;

        public InitialTask(Context context) {
            this.mContext = context;
        }

        @Override
        public void run() {
            // Holding mLock for the whole setup means a getter reaching its synchronized block
            // either waits before this runs or enters afterwards and sees mInitFinished set.
            synchronized (mLock) {
                // 先判断用户是否为重装且版本有变化，如果是，则清除应用产生的数据缓存
                ReinstallState reinstallState = ReinstallState.getReinstallState(mContext);
                try {
                    // Runs before the lists are created, so the DAO tables are already cleared or
                    // seeded by then; an SQLException skips both constructors and leaves the lists
                    // null.
                    reinstallState.prepare(mContext);
                    mLightComponentList = new LightComponentList();
                    mLightUpdatingComponentList = new LightUpdatingComponentList();
                } catch (SQLException e) {
                    e.printStackTrace();
                }


                mInitFinished = true;
                // Wakes every getter blocked in wait, whether or not the lists were created.
                mLock.notifyAll();
            }
        }
    }
}

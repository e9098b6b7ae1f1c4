/*
 * Supplies host-side RePlugin callbacks. When an activity belongs to a plugin that is not
 * installed, it looks up the plugin's description and queues a UI load task through
 * RepluginWrapper. It starts the activity from that task's completion callback. Large-plugin loads
 * are only logged and passed to the default handling, and plugin class loaders are created as
 * NDRepluginClassloader.
 */
package com.nd.sdp.replugin.host.wrapper.callback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.sdp.android.plugin.NDRePlugin;
import com.nd.sdp.android.plugin.pinfo.IPluginInfoProvider;
import com.nd.sdp.replugin.host.wrapper.capability.IPluginLoadedCallback;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.UITask;
import com.nd.sdp.replugin.host.wrapper.manager.RepluginWrapper;
import com.nd.sdp.replugin.host.wrapper.utils.LogX;
import com.qihoo360.replugin.NDRepluginClassloader;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.RePluginClassLoader;

/**
 * 插件化,宿主相关的回调事件
 */
public class RepluginWrapperCallbacks extends RePluginCallbacks {
	private static final String TAG = "HostCallbacks";
	private Context mContext;

	public RepluginWrapperCallbacks(Context context) {
		super(context);
		mContext = context;
	}


	/**
	 * 插件在宿主注册,但尚未安装
	 * 启动activity,如果该activity来自于未安装的插件,将会触发该回调
	 *
	 * @param context    Context
	 * @param pluginName 要启动的Activity所属于的插件名称
	 * @param intent     要启动的插件中的Activity启动Intent
	 * @param process    进程的类型
	 * @return 始终返回 true
	 */
	@Override
	public boolean onPluginNotExistsForActivity(final Context context, String pluginName,
			final Intent intent, int process) {
        LogX.logDebug("TAG_REPLUGIN_WRAPPER", "onPluginNotExistsForActivity");
		// With no plugin name or no intent, nothing is loaded and the event is still reported as
		// handled.
		if (TextUtils.isEmpty(pluginName) || intent == null) {
			return true;
		}
        IPluginInfoProvider pluginInfoProvider = NDRePlugin.getPluginInfoProvider();
        String pluginDesc = "";
        // The description stays empty when no provider is registered, the plugin has no info, or
        // its description is empty.
        if (pluginInfoProvider != null) {
            if (pluginInfoProvider.getNdPluginInfo(pluginName) != null && !TextUtils.isEmpty(pluginInfoProvider.getNdPluginInfo(pluginName).getPlgDesc())) {
                pluginDesc = pluginInfoProvider.getNdPluginInfo(pluginName).getPlgDesc();
            }
        }
        // Starting the activity is deferred to the load task's completion callback rather than
        // done here.
        RepluginWrapper.Instance.loadPlugin(new UITask(pluginName, pluginDesc, new IPluginLoadedCallback() {
            @Override
            public void onPluginLoadedComplete() {
                // Needed because the start below uses the application context, and Android
                // requires a new task when an activity is started from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                RePlugin.startActivity(RepluginWrapper.Instance.getApplicationContext(), intent);
            }

            // If the load fails, the intent is dropped and nothing else is notified.
            @Override
            public void onPluginLoadedFailed() {

            }

            @Override
            public void onBackgroundPluginLoaded() {

            }
        }));
		return true;
	}


    /**
     * 为Activity加载大插件时触发,记录日志后交由父类处理
     *
     * @param context    Context
     * @param pluginName 要启动的Activity所属于的插件名称
     * @param intent     要启动的插件中的Activity启动Intent
     * @param process    进程的类型
     * @return 父类的处理结果
     */
    @Override
    public boolean onLoadLargePluginForActivity(final Context context, final String pluginName, final Intent intent, final int process) {
        LogX.logWarn("TAG_REPLUGIN_WRAPPER", "onLoadLargePluginForActivity :" +  pluginName + " ,process: " + process);
        // Only logging is added; whether and how the large plugin is loaded is left to RePlugin's
        // default.
        return super.onLoadLargePluginForActivity(context, pluginName, intent, process);
    }

    /**
     * Each plugin's class loader is built as NDRepluginClassloader from the parent and the host's
     * original loader.
     */
    @Override
    public RePluginClassLoader createClassLoader(ClassLoader parent, ClassLoader original) {
        return new NDRepluginClassloader(parent, original);
    }


    public interface IRestartCallback {
	    void onInstallComplete();
	    void onTriggerCancel();
    }
}

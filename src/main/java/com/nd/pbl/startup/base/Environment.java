/*
 * Resolves service host addresses by key: it reads the property of that name from this component's
 * service config bean and falls back to a hard-coded default when the config manager, the bean or
 * the property is missing. It is reached only through a lazily created singleton.
 */
package com.nd.pbl.startup.base;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 环境地址配置
 */
public final class Environment {

	private static volatile Environment sInstance;

	private Environment() {}

	/**
	 * 获取实例对象
	 */
	public static Environment getInstance() {
		if (sInstance == null) {
			synchronized (Environment.class) {
				if (sInstance == null) {
					sInstance = new Environment();
				}
			}
		}
		return sInstance;
	}

	/**
	 * 获取环境地址
	 * 默认用代码里面的地址，但是预留机会，拦截默认地址修改成从配置文件里面获取
	 */
	public String getBaseUrl(String baseUrl) {
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if (configManager == null) {
			return getDefaultUrl(baseUrl);
		}
		IConfigBean componentConfigBean = configManager.getServiceBean(Constant.COMPONENT_NAME);
		if (componentConfigBean == null) {
			return getDefaultUrl(baseUrl);
		}
		// The default is passed as the getProperty fallback, so a bean that lacks the property
		// still yields a usable host.
		return componentConfigBean.getProperty(baseUrl, getDefaultUrl(baseUrl));

	}

	private String getDefaultUrl(String baseUrl) {
		// A switch on a String needs baseUrl to be non-null; any key other than the two known ones
		// falls back to the base host.
		switch (baseUrl) {
			case Constant.ENV_KEY_BASE_HOST: { //基础地址
				return "https://pbl4push.beta.example";
			}
			case Constant.ENV_KEY_MESSAGE_SERVICE_HOST: { //消息服务地址
				return "https://message-service.beta.example";
			}
			default: {
				return "https://pbl4push.beta.example";
			}
		}
	}
}

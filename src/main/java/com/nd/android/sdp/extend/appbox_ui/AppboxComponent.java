/*
 * Registers the app box as a component of the app framework. On init it reads server URLs and
 * display settings from its config into static fields, which other classes read through the public
 * getters. It opens or describes the app list screen when the page "appboxList" is requested.
 * After asynchronous init it registers two events and exposes a comment-and-interaction bridge to
 * web pages. The cache-info event answers with the image cache directory from AppboxConfig, and
 * the update-data event fetches the app list and rebroadcasts it inside the process.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.android.appbox.AppManager;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.android.cmtirt.CmtIrtForJs;
import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.extend.appbox_ui.activity.AppboxActivity;
import com.nd.android.sdp.extend.appbox_ui.business.AppActivityController;
import com.nd.android.sdp.extend.appbox_ui.business.IGetDataCallback;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AfWebViewUtils;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.StackManager;

public class AppboxComponent extends ComponentBase {
	
	private static final String TAG = "AppboxComponent";
	/**
	 * Used as the component id when both events are registered in afterInitByAsyn.
	 */
	public static final String APPBOX_COMPONENT_ID = "com.nd.social.appbox";
	
	/**
	 * Each event name is passed twice to registerEvent and is compared against methodName in
	 * receiveEvent, so registration and dispatch rely on the same string.
	 */
	private static final String EVENT_GET_CACHE_INFO 			= "event_appsetting_get_cache_info";
	private static final String EVENT_APP_UPDATE_DATA         = "EVENT_APP_UPDATE_DATA";
	private static final String APPBOX_LIST_PAGE_NAME  = "appboxList";
	/**
	 * Type code written into the cache-info reply for the image cache directory.
	 */
	private static final int TYPE_IMAGE = 2;
	private static final boolean isDebug = true;
	/**
	 * Filled from the component config in afterInit; until then the getters return these defaults,
	 * empty strings and true.
	 */
	private static String APPLIST_EXTERN_WEBVIEWPAGE = "";
	private static boolean sShowSearchBar = true;
	private static String sGetRolesUrl  = "";
	
	public static final String LOGIN_LISTENER_KEY = "appbox_login_listener";
    
	
	/**
	 * One entry of the cache-info reply: a type code plus a list of directory paths, which starts
	 * with the single path given to the constructor.
	 */
	private static class CacheItem {
		public final int type;
		public final List<String> path;
		public CacheItem(final int type, final String path) {
			this.type = type;
			this.path = new ArrayList<String>(); 
			this.path.add(path);
		}
	}
	
	@Override
	public void afterInit() {
		super.afterInit();
		// The app list service URL is read from this component's service config under
		// "applist_url"; the page SDK gets "mypage_url" the same way below.
		AppManager.getInstance().initConfig(this.getContext(), getServerUrl("applist_url"));
		// When a key is absent, the defaults apply: the search bar shows, and the extern page and
		// roles URL stay empty.
		setShowSearchBar(getComponentConfigBean().getPropertyBool("showSearchBar", true));
		setAppistExternWebviewPage(getComponentConfigBean().getProperty("applist_extern_webviewpage", ""));
		setRolesUrl(getComponentConfigBean().getProperty("get_rolelist_url", ""));
		PageManager.getInstance().iniConfig(this.getContext(), getServerUrl("mypage_url"));
		// Creates or fetches the shared login-listener instance; the result is not kept here.
		SocialLoginListenerUtils.getInstance();
	}

    private static synchronized void setRolesUrl(String url){
        sGetRolesUrl = url;
    }

    public static String getRolesUrl(){
        return sGetRolesUrl;
    }
	
	private static synchronized void setShowSearchBar(boolean show){
		sShowSearchBar = show;
	}
	
	public static boolean isShowSearchBar(){
		return sShowSearchBar;
	}
	
	private static synchronized void setAppistExternWebviewPage(String config){
		APPLIST_EXTERN_WEBVIEWPAGE = config;
	}
	
	public static String getAppistExternWebviewPage(){
		return APPLIST_EXTERN_WEBVIEWPAGE;
	}
	
	@Override
	public void goPage(Context context, PageUri pageUri) {
		String pageName = pageUri.getPageName();
		if (isDebug) {
			Logger.i(TAG, "goPage: " + pageName);
		}
		// Any other page name is ignored. The activity opens with a back button, and code and
		// bizContextId are copied from the URI params when params exist.
		if (APPBOX_LIST_PAGE_NAME.equals(pageName)) {
			Intent intent = new Intent(context, AppboxActivity.class);
			intent.putExtra("show_back_button", true);
			if (pageUri.getParam() != null) {
				intent.putExtra("code", pageUri.getParam().get("code"));
				intent.putExtra("bizContextId", pageUri.getParam().get("bizContextId"));
			}
			context.startActivity(intent);
		}
	}
	
	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		String pageName = pageUri.getPageName();
		if (isDebug) {
			Logger.i(TAG, "getPage: " + pageName);
		}
		// For the list page this returns a wrapper naming AppboxActivity that carries only code,
		// not bizContextId as goPage does. Any other name yields null.
		if (APPBOX_LIST_PAGE_NAME.equals(pageName)) {
			PageWrapper result = new PageWrapper(AppboxActivity.class.getName());
			if (pageUri.getParam() != null) {
				result.setParam("code", pageUri.getParam().get("code"));
			}
			return result;
		}
		return null;
	}
	
	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
		
	}
	
	@Override
	protected MapScriptable receiveEvent(Context context, String methodName,
			MapScriptable param) {
		if (isDebug) {
			Logger.i(TAG, "receiveEvent: methodName:" + methodName );
		}
		try {
			// Reply shape traced with the single entry built below: {"cache_info": [{"type": 2,
			// "paths": ["<AppBox cache dir>"]}]}. This branch returns directly without reaching
			// the superclass.
			if (EVENT_GET_CACHE_INFO.equals(methodName)) {
				List<CacheItem> cacheList = new ArrayList<CacheItem>();
				CacheItem cacheItem = new CacheItem(TYPE_IMAGE,  AppboxConfig.getCacheImageFilePath().toString());
				cacheList.add(cacheItem);
				JSONArray cacheInfo = new JSONArray();
				for (int i = 0, len = cacheList.size(); i < len; ++i) {
					JSONObject type = new JSONObject();
					type.put("type", cacheList.get(i).type);
					JSONArray path = new JSONArray();
					List<String> tempPath = cacheList.get(i).path;
					for (int j = 0, size = tempPath.size(); j < size; ++j) {
						path.put(tempPath.get(j));
					}
					type.put("paths", path);
					cacheInfo.put(type);
				}
				MapScriptable<String, Object> result = new MapScriptable<String, Object>();
				result.put("cache_info", cacheInfo);
				return result;
			}else if (EVENT_APP_UPDATE_DATA.equals(methodName)) {
			    handleAppUpdateDataEvent(param);
			}
		} catch (JSONException e) {
			Logger.e(TAG, e.getMessage());
		}
		return super.receiveEvent(context, methodName, param);
	}
	
	private void  handleAppUpdateDataEvent(MapScriptable param) {
        // A null param gives an empty code and bizContextId. The values are held in finals so the
        // anonymous callback can capture them.
        final String code = param != null ? (String)param.get("code") : "";
        final String bizContextIdForCallback = param != null ? (String)param.get("bizContextId") : "";
        final String codeForCallback = code;
        AppActivityController controller = new AppActivityController(new IGetDataCallback() {

            @Override
            public void onGetCacheAppListFinish(AppList appList) {

            }

            @Override
            public void onGetServerAppListFinish(AppList appList) {
                // Only the server result is acted on. The list, code and bizContextId go out as a
                // local broadcast with action BROADCAST_ACTION_UPDATE_DATA, so a receiver must be
                // registered with LocalBroadcastManager in this process to get it.
                Intent it = new Intent();
                it.putExtra("PARAM_APPLIST", appList);
                it.putExtra("code", codeForCallback);
                it.putExtra("bizContextId", bizContextIdForCallback);
                it.setAction("BROADCAST_ACTION_UPDATE_DATA");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(it);
            }

            @Override
            public void onGetAppListFail(Throwable e) {

            }

            @Override
            public void onLoadAppListFinish() {

            }

            @Override
            public void onLoadVersionNoteFinish(AppCategoryItem item,
                    String note) {

            }

            @Override
            public Handler getUiHandler() {
                return null;
            }

            @Override
            public void notifyDataChanged(AppCategoryItem appCategoryItem) {

            }
        });
        // The code and bizContextId passed here are the same values echoed back in the broadcast
        // above.
        controller.getAppList(true, code, bizContextIdForCallback);
	}
	
	@Override
	public void onDestroy() {
		
	}
	
	@Override
	public void afterInitByAsyn() {
		super.afterInitByAsyn();
		AppFactory.instance().registerEvent(this.getContext(), EVENT_GET_CACHE_INFO,
				APPBOX_COMPONENT_ID,
				EVENT_GET_CACHE_INFO, true);
	      AppFactory.instance().registerEvent(this.getContext(), EVENT_APP_UPDATE_DATA,
	                APPBOX_COMPONENT_ID,
	                EVENT_APP_UPDATE_DATA, true);
		
		// Exposes a CmtIrtForJs bridge to web views under the name "social.interaction". When it
		// calls back, it gets the current user's uid and the "interaction_url" from this
		// component's service config.
		AfWebViewUtils.injectToJS(AppFactory.instance().getApplicationContext(),
                "social.interaction", new CmtIrtForJs(
                        new ICmtIrtConfigInterface() {
                            @Override
                            public long getCurrentUid() {
                                return UserAdapterHelper.getCurrentUserUid();
                            }
                            
                            @Override
                            public String getCmtIrtUrl() {
                            	return getServerUrl("interaction_url");
                            }
                        }));
	}
	
	@Override
	public void onInit() {
		
	}
    @Override
    public void logOutEvent(MapScriptable ms) {
        super.logOutEvent(ms);
        // Closes the activities tracked by StackManager after the superclass has handled logout.
        StackManager.closeActivities();
    }
    @Override
    public void loginInEvent(MapScriptable ms) {
    	// Listeners registered under LOGIN_LISTENER_KEY are notified before the superclass handles
    	// login.
    	SocialLoginListenerUtils.getInstance().notifyLoginSuccess(LOGIN_LISTENER_KEY);
        super.loginInEvent(ms);
    }
    
    /**
     * Looks up a property of this component's service config by key. An empty key, a missing
     * config manager or a missing service bean each give "", while a found bean is queried with
     * null as the default for an absent key.
     */
    private String getServerUrl(String serviceUrl) {
		if (TextUtils.isEmpty(serviceUrl)) {
			return "";
		} else {
			IConfigManager configManager = AppFactory.instance().getConfigManager();
			if (configManager != null) {
				IConfigBean configBean = configManager.getServiceBean(getId());
				if (configBean != null) {
					return configBean.getProperty(serviceUrl, null);
				} else {
					return "";
				}
			}
		}
		return "";
	}
}

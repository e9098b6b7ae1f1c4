/*
 * Connects the live module to the app-factory component lifecycle. The init phases configure
 * logging, IM, the chat room engine and script packages, then register a fixed list of named app
 * events. Each event received is turned into a LocalBroadcastManager broadcast whose action is the
 * event name, sometimes with selected extras, and the base class result is returned. Login
 * registers chatroom conversation and message handlers, logout clears the reminder bid set and
 * name cache, and destroy releases the shared play kit and stops IM when the chat room is
 * disabled. Page requests go to CompPageFactory; the nd_live and nd_replay fragments are built
 * here from URI parameters.
 */
package com.nd.sdp.live;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torsavio.chatroom.SmartLiveChatRoomEngine;
import com.torsavio.chatroom.VLC_Config;
import com.torsavio.chatroom.impl.danmaku.manager.DanmakuManager;
import com.torsavio.smartbaseutils.uc.NameCache;
import com.torsavio.smartbaseutils.utils.CrashHandler;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.impl.creator.ConversationCreatorFactory;
import com.nd.android.coresdk.message.messageReceiver.MessageReceiverFactory;
import com.nd.android.im.chatroom_sdk.impl.imsdk.ChatRoomConversationCreator;
import com.nd.android.im.chatroom_sdk.impl.imsdk.ChatRoomMessageReceiver;
import com.nd.cloudatlas.CloudAtlas;
import com.nd.cloudatlas.UploadStrategy;
import com.nd.hy.android.react.image.BgImageView;
import com.nd.hy.android.react.image.zoom.ReactImageZoom;
import com.nd.liveplay.VideoLivePlayKitImp;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.model.comppage.CompPageFactory;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.list.rn.IMyPageJsModule;
import com.nd.sdp.live.host.core.alarm.LiveRemindViewProvider;
import com.nd.sdp.live.impl.play.fragment.NdLivePlayerFragment;
import com.nd.sdp.live.impl.play.fragment.NdLiveReplayFragment;
import com.nd.sdp.live.rnbv.LinearGradient.LinearGradientPackage;
import com.nd.sdp.liveplay.common.LiveSdkDebugUtils;
import com.nd.sdp.liveplay.common.VideoLivePlayKit;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;
import com.nd.sdp.smartcan.appfactoryjssdk.js.SysModule;
import com.nd.sdp.smartcan.appfactoryjssdk.js.WebContainerModule;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.NdReactInstanceManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.net.URLDecoder;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class SmartLiveComponent extends ComponentBase {
    private static final String EVENT_CLICK_PERSON_NAME = "vlc_click_person_nickname";
    private static final String TAG = "SmartLiveComponent";
    /**
     * One play kit shared by all callers of getVideoLivePlayKit; because it is static it outlives
     * component instances, and onDestroy destroys and clears it so the next call builds a fresh
     * one.
     */
    private static VideoLivePlayKitImp videoLivePlayKitImp;

    @Override
    public void onInit() {
        Logger.w(TAG, "onInit");
        AppFactory.instance().addReactPackage(new LinearGradientPackage());
        CloudAtlas.setLogEnabled(true);
        CloudAtlas.addExceptionHandler();
        CloudAtlas.setUploadStrategy(UploadStrategy.UPLOAD_BY_INTERVAL);
        CloudAtlas.init(getContext(), false);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        Logger.w(TAG, "afterInit");
        // Debug logging and the crash handler are switched on only when the component config
        // reports debug mode.
        if (SmartLiveComConfig.isSmartLiveDebug()) {
            AppDebugUtils.setDebug(true);
            LiveSdkDebugUtils.setDebug(true);
            CrashHandler.getInstance().init(getContext().getApplicationContext());
        }

        // IM is initialised only when the chat room is disabled, and onDestroy stops it under the
        // same condition, so the two checks go together.
        if (!SmartLiveComConfig.isSmartLiveChatRoomEnable()) {
            _IMManager.instance.init(getContext());
        }

        NdReactInstanceManager.getInstance().addReactPackage(new ReactImageZoom());
        NdReactInstanceManager.getInstance().addReactPackage(new BgImageView());

        SmartLiveChatRoomEngine.init(SmartLiveComConfig.isSmartLiveChatRoomEnable(), SmartLiveComConfig.getSmartliveChatMessageLimit(), SmartLiveComConfig.getSmartLiveChatMaxInput());
        // Every name registered below reaches receiveEvent; names without a case of their own,
        // such as student_receive_message, ilc_applay_connect or ele_app_live_full_screen_event,
        // fall to the default branch that copies all string entries.
        registerEvent("payment_event_pay_result", true);
        // 分享成功
        registerEvent("socialShare_share_success_event", true);
        // 文档加载完成
        registerEvent("student_loaded", false);
        // 收到页面的通知
        registerEvent("student_receive_message", false);
        // 二次弹窗关闭
        registerEvent("student_close", false);
        // replay缓存加载结果回调
        registerEvent("ilc_replay_cache_callback", true);
        // mc文件加载完成
        registerEvent("ilc_just_load_document_callback", true);
        // 申请连麦
        registerEvent("ilc_applay_connect",true);
        // 取消申请连麦
        registerEvent("ilc_dis_applay_connect", true);
        // 进入频道
        registerEvent("ilc_join_channel_callback", true);
        // 离开频道、重启livecall
        registerEvent("ilc_leave_channel", true);
        // H5 点击直播小窗
        registerEvent("ilc_touch_view", true);

        // 直播重载事件
        registerEvent("ele_app_live_reload_event", true);
        // 直播停止事件
        registerEvent("ele_app_live_stop_event", true);
        // 直播显示切换画质列表事件
        registerEvent("ele_app_live_show_quality_option", true);
        // 直播方向事件
        registerEvent("ele_app_live_orientation_changed_notify_event", true);
        // 全屏播放事件
        registerEvent("ele_app_live_full_screen_event", true);

        // These static limits are overwritten from integer resources each time afterInit runs.
        VLC_Config.BIG_LIMIT = getContext().getResources().getInteger(R.integer.big_limit);
        VLC_Config.SMALL_LIMIT = getContext().getResources().getInteger(R.integer.small_limit);
        VLC_Config.MIN_EXP_LEVEL = getContext().getResources().getInteger(R.integer.min_exp_level);
        // Fired with an empty map only after all registrations and limits above are in place.
        AppFactory.instance().getIApfEvent().triggerEvent(getContext(), "ilc_just_load_component", new MapScriptable<>());

    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        Logger.w(TAG, "afterInitByAsyn");
        // These script modules are injected on the asynchronous init path, not in afterInit.
        AppFactory.instance().getIApfJs().injectJsModule(new IMyPageJsModule());
        AppFactory.instance().getIApfJs().injectJsModule(new SysModule());
        AppFactory.instance().getIApfJs().injectJsModule(new WebContainerModule());
        Logger.w(TAG, "afterInitByAsyn-end");
    }

    @Override
    public void loginEvent(MapScriptable param) {
        super.loginEvent(param);
        Logger.w(TAG, "loginEvent");
        // Runs on every login event, not once per process.
        DanmakuManager.getInstance(getContext()).preInit();

        // Both factories are keyed by the CHATROOM group type value, so chatroom conversations are
        // created and their messages received through these chatroom implementations.
        Instance.get(ConversationCreatorFactory.class).register(EntityGroupType.CHATROOM.getValue(), new ChatRoomConversationCreator());
        Instance.get(MessageReceiverFactory.class).registerMessageReceiver(EntityGroupType.CHATROOM.getValue(), new ChatRoomMessageReceiver());
    }

    @Override
    protected MapScriptable receiveEvent(Context pageUri, String eventName, MapScriptable param) {
        Logger.w(TAG, "receiveEvent:" + eventName);
        // A null name returns null directly, skipping both the broadcast and the base class call.
        if (eventName == null) return null;
        switch (eventName) {
            case "payment_event_pay_result":
                //支付页面返回的支付结果的通知
                if (param != null && (param.get("source_component_id") == null || param.get("source_component_id").equals("com.nd.sdp.component.videolive"))) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("payment_event_pay_result");
                    intent.putExtra("result", param.get("result").toString());
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }
                break;
            case "socialShare_share_success_event":
                //分享成功的通知
                Intent intent1 = new Intent();
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.setAction("socialShare_share_success_event");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent1);
                break;
            case "student_loaded":
                Intent intent11 = new Intent();
                intent11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent11.setAction("student_loaded");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent11);
                break;
            case "student_close":
                Intent intent12 = new Intent();
                intent12.setAction("student_close");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent12);
                break;

            case "ilc_replay_cache_callback":
                // Without a param map nothing is stored or broadcast for the replay cache.
                if (param == null) break;

                try {
                    Intent intent13 = new Intent();
                    intent13.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent13.setAction("ilc_replay_cache_callback");
                    // All three fields are read before branching; if one is missing the exception
                    // is caught, printed, and the event produces no broadcast.
                    String result13 = param.get("ilc_replay_cache_result").toString();
                    String replayId13 = param.get("ReplayId").toString();
                    String taskId13 = param.get("TaskId").toString();

                    // Each recognised result stores the whole param map as JSON under the ReplayId
                    // key, so the latest callback replaces the earlier one: isAdd then isCompleted
                    // for replay r1 leaves only the isCompleted JSON under r1. Any other result
                    // value is neither stored nor broadcast.
                    if ("isAdd".equals(result13)) { //已经加入缓存队列
                        Logger.w(TAG, "ilc_replay_cache_callback -> isAdd");
                        SharedPreferencesUtil preference = new SharedPreferencesUtil(getContext());
                        String json = JsonUtils.map2jsonStr(param);
                        preference.putString(replayId13, json);
                        intent13.putExtra("TaskId", taskId13);
                        intent13.putExtra("result", result13);
                        intent13.putExtra("ReplayId", replayId13);
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent13);

                    } else if ("isCompleted".equals(result13)) { //下载完成，更新LocalPath
                        Logger.w(TAG, "ilc_replay_cache_callback -> isCompleted");
                        SharedPreferencesUtil preference = new SharedPreferencesUtil(getContext());
                        String json = JsonUtils.map2jsonStr(param);
                        preference.putString(replayId13, json);
                        intent13.putExtra("TaskId", taskId13);
                        intent13.putExtra("result", result13);
                        intent13.putExtra("ReplayId", replayId13);
                        // Only the completed case adds LocalPath to the broadcast.
                        intent13.putExtra("LocalPath", param.get("LocalPath").toString());
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent13);

                    } else if ("isError".equals(result13)) {//下载出错，更新state

                        Logger.w(TAG, "ilc_replay_cache_callback -> isError");
                        SharedPreferencesUtil preference = new SharedPreferencesUtil(getContext());
                        String json = JsonUtils.map2jsonStr(param);
                        preference.putString(replayId13, json);
                        intent13.putExtra("TaskId", taskId13);
                        intent13.putExtra("result", result13);
                        intent13.putExtra("ReplayId", replayId13);
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent13);

                    } else if ("isDeleted".equals(result13)) {//删除缓存，删除state
                        // A deletion is stored under the ReplayId like the other results, but no
                        // broadcast is sent.
                        Logger.w(TAG, "ilc_replay_cache_callback -> isDeleted");
                        SharedPreferencesUtil preference = new SharedPreferencesUtil(getContext());
                        String json = JsonUtils.map2jsonStr(param);
                        preference.putString(replayId13, json);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "ilc_just_load_document_callback":
                Intent intent14 = new Intent();
                intent14.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent14.setAction("ilc_just_load_document_callback");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent14);
                break;

            case "ilc_join_channel_callback":
                Intent intent15 = new Intent();
                intent15.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent15.setAction("ilc_join_channel_callback");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent15);
                break;

            case "ilc_leave_channel":
                Intent intent16 = new Intent();
                intent16.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent16.setAction("ilc_leave_channel");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent16);
                break;

            case "ilc_touch_view":
                Intent intent17 = new Intent();
                intent17.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent17.setAction("ilc_touch_view");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent17);
                break;

            // The three play-control events share one handler that copies only id, room_id and
            // bid, and each only when its key is present.
            case EventConst.LIVE_RELOAD_EVENT:
                // 直播重载事件
            case EventConst.LIVE_STOP_EVENT:
                // 直播停止事件
            case EventConst.LIVE_SHOW_QUALITY_OPTION:
                // 直播显示切换画质列表事件
                try {
                    // A null or empty map is logged and skipped; this break leaves the switch, so
                    // the base class call at the end still runs.
                    if (param == null || param.size() <= 0) {
                        Logger.w(TAG, "LIVE_PLAY_EVENT param is empty");
                        break;
                    }
                    Intent eleAppLiveIntent = new Intent();
                    eleAppLiveIntent.setAction(eventName);
                    // Values are cast to String, so a non-string value throws; the catch below
                    // logs it and no broadcast is sent.
                    if (param.containsKey("id")) {
                        eleAppLiveIntent.putExtra("id", (String) param.get("id"));
                    }
                    if (param.containsKey("room_id")) {
                        eleAppLiveIntent.putExtra("room_id", (String) param.get("room_id"));
                    }
                    if (param.containsKey("bid")) {
                        eleAppLiveIntent.putExtra("bid", (String) param.get("bid"));
                    }
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(eleAppLiveIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.w(TAG, "receiveEvent:" + eventName + ", error:" + e.getMessage());
                }
                break;
            default:
                // The intent is created before the copy loop, so it is broadcast even when copying
                // fails. A null map or a non-string key or value stops the loop there, and the
                // broadcast carries only the extras copied before that entry.
                Intent intent = new Intent();
                intent.setAction(eventName);
                try {
                    for (Object key : param.keySet()) {
                        String keyWithString = (String) key;
                        String value = (String) param.get(keyWithString);
                        intent.putExtra(keyWithString, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                break;
        }
        return super.receiveEvent(pageUri, eventName, param);
    }

    @Override
    public void logOutEvent(MapScriptable logoutInfo) {
        super.logOutEvent(logoutInfo);
        Logger.w(TAG, "loginEvent");
        try {
            // Any throwable while clearing the shared bid set is printed and swallowed, so the
            // name cache below is still destroyed.
            if (LiveRemindViewProvider.bidSet != null) {
                LiveRemindViewProvider.bidSet.clear();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        NameCache.instance.destroy();

    }

    @Override
    public void onDestroy() {
        Logger.w(TAG, "onDestroy");
        if (videoLivePlayKitImp != null) {
            try {
                // Destroy errors are only printed; the reference is cleared regardless, so
                // getVideoLivePlayKit builds a new kit next time.
                videoLivePlayKitImp.destory(null);
            } catch (BaseVideoLiveError baseVideoLiveError) {
                baseVideoLiveError.printStackTrace();
            }
            videoLivePlayKitImp = null;
        }

        if (!SmartLiveComConfig.isSmartLiveChatRoomEnable()) {
            _IMManager.instance.stopIM();
        }
    }

    @Override
    public void goPage(Context pageContext, PageUri pageUri) {
        // A null URI is logged and ignored, so no page is opened.
        if (pageUri == null) {
            AppDebugUtils.loges(getClass().getSimpleName(), "goPage pageUri is null");
            return;
        }
        Logger.w(TAG, pageUri.getPageUrl());
        CompPageFactory.getInstance().goPage(pageContext, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // A null URI yields a null page instead of being passed on to the factory.
        if (pageUri == null) {
            AppDebugUtils.loges(getClass().getSimpleName(), "getPage pageUri is null");
            return null;
        }
        Logger.w(TAG, "get page:" + pageUri.getPageName());
        return CompPageFactory.getInstance().getPage(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBack) {
        // A null URI returns without invoking the callback.
        if (pageUri == null) {
            return;
        }
        Logger.w(TAG, "goPageForResult:" + pageUri.getPageName());
        CompPageFactory.getInstance().goPageForResult(pageUri, callBack);
    }

    @Override
    public Fragment getFragment(Context context, PageUri pageUri) {
        Logger.i(TAG, "getFragment pageUri:" + pageUri.toString());

        // Only nd_live and nd_replay are built here; any other page name is delegated to the base
        // class.
        String path = pageUri.getPageName();
        Map<String, String> params = pageUri.getParam();
        Fragment targetFragment;

        switch (path) {
            // Live playing click
            case "nd_live":
                if (params == null) {
                    Logger.w(TAG, "getFragment nd_live params == null");
                    return null;
                }

                String id = params.get("id");
                String roomId = params.get("room_id");
                String bid = params.get("bid");

                // 无房间信息
                if (TextUtils.isEmpty(roomId) && TextUtils.isEmpty(bid)) {
                    Logger.w(TAG, "getFragment nd_live roomid or bid is empty");
                    return null;
                }

                // bid wins when present: {room_id r1, bid b1} builds the player from b1 alone,
                // while {id i1, room_id r1} builds it from i1 and r1.
                if (!TextUtils.isEmpty(bid)) {
                    targetFragment = NdLivePlayerFragment.Companion.newInstance(bid);
                } else {
                    targetFragment = NdLivePlayerFragment.Companion.newInstance(id, roomId);
                }
                break;
            // replay
            case "nd_replay":
                if (params == null) {
                    Logger.w(TAG, "getFragment nd_replay params == null");
                    return null;
                }

                String recordId = params.get("record_id");
                String replayUri = params.get("replay_uri");
                // Both support flags default to true when the key is absent; when present only a
                // case-insensitive "true" enables them, so "yes" or an empty value turns the
                // feature off.
                boolean fullScreenSupport = true;
                if (params.containsKey("full_screen_support")) {
                    String fullScreenSupportStr = params.get("full_screen_support");
                    fullScreenSupport = "true".equalsIgnoreCase(fullScreenSupportStr);
                }
                boolean switchSpeedSupport = true;
                if (params.containsKey("switch_speed_support")) {
                    String speedSupportStr = params.get("switch_speed_support");
                    switchSpeedSupport = "true".equalsIgnoreCase(speedSupportStr);
                }

                // URI 为空
                if (TextUtils.isEmpty(replayUri)) {
                    Logger.w(TAG, "getFragment nd_replay replay_uri is empty");
                    return null;
                }
                // The one-argument decode uses the platform default charset to turn percent
                // escapes back into characters before the replay fragment receives the URI.
                String decodeUri = URLDecoder.decode(replayUri);
                targetFragment = NdLiveReplayFragment.newInstance(recordId, decodeUri,
                        fullScreenSupport, switchSpeedSupport);
                break;

            default:
                return super.getFragment(context, pageUri);
        }
        return targetFragment;
    }

    public static void notifyClickPersonName(Context context, String uid) {
        MapScriptable mapScriptable = new MapScriptable();
        // uid is parsed to a long first, so a non-numeric uid throws NumberFormatException to the
        // caller and no event is fired.
        mapScriptable.put("uid", Long.parseLong(uid));
        AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_CLICK_PERSON_NAME, mapScriptable);
    }

    @Override
    public void onNetWorkChange(MapScriptable paramMapScriptable) {
        //网络发生变化的通知
        super.onNetWorkChange(paramMapScriptable);
        // The broadcast carries only the action; nothing from the change map is copied into it.
        Intent intent = new Intent(EventConst.LIVE_NET_WORK_CHANGE);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Created on first use (again after onDestroy) and pre-initialised with the context passed on
     * that call; later contexts are ignored.
     */
    public static VideoLivePlayKit getVideoLivePlayKit(Context context) {
        if (videoLivePlayKitImp == null) {
            videoLivePlayKitImp = new VideoLivePlayKitImp();
            videoLivePlayKitImp.preInitKit(context);
        }
        return videoLivePlayKitImp;
    }

    private void registerEvent(String eventName, boolean isReceiveInCurrentPj) {
        // The event name is also passed as the target name, so receiveEvent gets the same string
        // back; the boolean is passed through as the receive-in-current-project flag and logged
        // here as isSync.
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), eventName, getId(), eventName, isReceiveInCurrentPj);
        Logger.w(TAG, "registerEvent:" + eventName + ",isSync:" + isReceiveInCurrentPj);
    }

}

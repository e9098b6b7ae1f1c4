/*
 * Keeps one process-wide table of IM event handlers keyed by method name, registers them with the
 * app factory's event system under a component id, and dispatches incoming native calls to the
 * matching handler. The singleton's constructor fills the table with the built-in handlers;
 * registerDefaultEvent then records the component id that registerEvent and unregisterEvent reuse.
 * Dispatch through the four-argument onReceiveEvent can be stopped first by the handler's own
 * interception flags, then by a ServiceLoader interceptor for the same method name, loaded lazily
 * once and cached.
 */
package com.nd.module_im.appFactoryComponent.receiveevent;

import android.content.Context;
import android.text.TextUtils;

import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_AppLanguageChanged;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_AppSettingAutoPlayConfigChanged;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ChageAvatar;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ChatPage;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_CheckImConnectState;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_CheckUidInConversation;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ContactSelectPageFinish;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_DBClearUserChatHistory;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_DragTabCount;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_DynChatInputMenu;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_DynTitleMenu;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_EmailMultiForward;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ForwardFromOtherModule;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ForwardFromOtherModule2;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ForwardNetDisk;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetCacheInfo;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetChatFileSession;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupInfos;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupMemberCount;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupMemberInfos;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupRoles;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetNoDisturbMembers;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GoContact;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GroupAdClose;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GroupStickAt;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_OnAvatarClick;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_OpenTabActivity;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_PlaySmiley;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_QRCodeProcessContent;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_QueryGroupMembersSync;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_QueryServerTime;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_QuickReply;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ResetUnReadCount;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SelOrg;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SendBoxMessageFromOtherModule;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SendMsgFromOtherModule;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SetAppAgentConvReaded;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ShareToFriend;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ShareToGroup;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SyncMessage;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SyncMessagePersonal;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_SyncMessageShareFile;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_UploadData;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebShareCallBack;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebViewMenuCopy;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebViewMenuOpenWith;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebViewMenuShare;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_WebViewUrlDownload;
import com.nd.module_im.common.interceptor.IMInterceptorManager;
import com.nd.module_im.common.interceptor.ReceiveEvent_IMSwitch;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public final class ReceiveEventFactory {

    /**
     * Handlers by method name; a ConcurrentHashMap rejects null keys, so a handler whose
     * getMethodName() returns null makes addReceiveEvent throw NullPointerException. It also lets
     * registerDefaultEvent iterate while other threads add or remove entries without
     * ConcurrentModificationException.
     */
    private Map<String, IReceiveEvent> mReceiveEvents = new ConcurrentHashMap<>();
    /**
     * Built on first use by getReceiveEventInterceptors and reused afterwards; null means not yet
     * loaded.
     */
    private Map<String, IServiceLoaderReceiveEvent> mReceiveEventInterceptors = null;
    /**
     * Set only by registerDefaultEvent; until then registerEvent and unregisterEvent pass null as
     * the component id.
     */
    private String mComponentId;

    /**
     * Double-checked locking: the outer check skips the lock once created, the inner check stops
     * two threads that both saw null from building two instances, and the volatile field below
     * makes other threads see a fully constructed factory.
     */
    public static ReceiveEventFactory getInstance() {
        if (sInstance == null) {
            synchronized (ReceiveEventFactory.class) {
                if (sInstance == null) {
                    sInstance = new ReceiveEventFactory();
                }
            }
        }
        return sInstance;
    }
    private static volatile ReceiveEventFactory sInstance;
    /**
     * The built-in handlers are added here, so the instance has them before any registration call.
     */
    private ReceiveEventFactory() {
        initEvent();
    }

    /**
     * Adds 49 built-in handlers in order; since addReceiveEvent keeps the first handler for a
     * method name, a later entry repeating a method name would be dropped without notice.
     */
    private void initEvent() {
        addReceiveEvent(new ReceiveEvent_IMSwitch());
        addReceiveEvent(new ReceiveEvent_OpenTabActivity());
        addReceiveEvent(new ReceiveEvent_ChageAvatar());
        addReceiveEvent(new ReceiveEvent_ForwardNetDisk());
        addReceiveEvent(new ReceiveEvent_DragTabCount());
        addReceiveEvent(new ReceiveEvent_SyncMessage());
        addReceiveEvent(new ReceiveEvent_SyncMessageShareFile());
        addReceiveEvent(new ReceiveEvent_QRCodeProcessContent());
        addReceiveEvent(new ReceiveEvent_GetChatFileSession());
        addReceiveEvent(new ReceiveEvent_GetCacheInfo());
        addReceiveEvent(new ReceiveEvent_SelOrg());
        addReceiveEvent(new ReceiveEvent_ForwardFromOtherModule());
        addReceiveEvent(new ReceiveEvent_ChatPage());
        addReceiveEvent(new ReceiveEvent_ResetUnReadCount());
        addReceiveEvent(new ReceiveEvent_GoContact());
        addReceiveEvent(new ReceiveEvent_SyncMessagePersonal());
        addReceiveEvent(new ReceiveEvent_QueryServerTime());
        addReceiveEvent(new ReceiveEvent_WebViewMenuShare());
        addReceiveEvent(new ReceiveEvent_WebViewMenuCopy());
        addReceiveEvent(new ReceiveEvent_WebViewMenuOpenWith());
        addReceiveEvent(new ReceiveEvent_WebViewUrlDownload());
        addReceiveEvent(new ReceiveEvent_SendBoxMessageFromOtherModule());
        addReceiveEvent(new ReceiveEvent_ForwardFromOtherModule2());
        addReceiveEvent(new ReceiveEvent_DynTitleMenu());
        addReceiveEvent(new ReceiveEvent_CheckUidInConversation());
        addReceiveEvent(new ReceiveEvent_DynChatInputMenu());
        addReceiveEvent(new ReceiveEvent_SendMsgFromOtherModule());
        addReceiveEvent(new ReceiveEvent_CheckImConnectState());
        addReceiveEvent(new ReceiveEvent_GetGroupMemberCount());
        addReceiveEvent(new ReceiveEvent_GetGroupInfos());
        addReceiveEvent(new ReceiveEvent_GroupAdClose());
        addReceiveEvent(new ReceiveEvent_GetGroupMemberInfos());
        addReceiveEvent(new ReceiveEvent_PlaySmiley());
        addReceiveEvent(new ReceiveEvent_ShareToFriend());
        addReceiveEvent(new ReceiveEvent_ShareToGroup());
        addReceiveEvent(new ReceiveEvent_AppLanguageChanged());
        addReceiveEvent(new ReceiveEvent_WebShareCallBack());
        addReceiveEvent(new ReceiveEvent_GetGroupRoles());
        addReceiveEvent(new ReceiveEvent_OnAvatarClick());
        addReceiveEvent(new ReceiveEvent_EmailMultiForward());
        addReceiveEvent(new ReceiveEvent_SetAppAgentConvReaded());
        addReceiveEvent(new ReceiveEvent_QueryGroupMembersSync());
        addReceiveEvent(new ReceiveEvent_QuickReply());
        addReceiveEvent(new ReceiveEvent_GroupStickAt());
        addReceiveEvent(new ReceiveEvent_GetNoDisturbMembers());
        addReceiveEvent(new ReceiveEvent_UploadData());
        addReceiveEvent(new ReceiveEvent_AppSettingAutoPlayConfigChanged());
        addReceiveEvent(new ReceiveEvent_ContactSelectPageFinish());
        addReceiveEvent(new ReceiveEvent_DBClearUserChatHistory());
        
    }

    /**
     * 注册固定消息
     */
    public void registerDefaultEvent(Context context, String componentId) {
        // Stored before iterating so later registerEvent and unregisterEvent calls use the same
        // component id as these default registrations.
        mComponentId = componentId;
        // Walks every handler currently in the table, including any added through registerEvent
        // before this call.
        Iterator<Entry<String, IReceiveEvent>> iterator = mReceiveEvents.entrySet().iterator();
        while (iterator.hasNext()) {
            // The try sits inside the loop so a handler that throws only skips itself and the rest
            // still get registered.
            try {
                IReceiveEvent receiveEvent = iterator.next().getValue();
                // A handler with an empty event name stays in the table, so onReceiveEvent can
                // still reach it by method name, but it is not registered with AppFactory.
                if (!TextUtils.isEmpty(receiveEvent.getEventName())) {
                    AppFactory.instance().registerEvent(context, receiveEvent.getEventName(), componentId, receiveEvent.getMethodName(), receiveEvent.isSyn());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册非固定消息
     */
    public void registerEvent(Context context, IReceiveEvent receiveEvent) {
        if (context == null || receiveEvent == null) {
            return;
        }

        // 添加到数组并判断是否可以注册
        if (!addReceiveEvent(receiveEvent)) {
            return;
        }
        // 符合要求注册
        if (!TextUtils.isEmpty(receiveEvent.getEventName())) {
            AppFactory.instance().registerEvent(context, receiveEvent.getEventName(), mComponentId, receiveEvent.getMethodName(), receiveEvent.isSyn());
        }
    }

    /**
     * Removes whatever handler is stored under this method name, even a different instance from
     * the one passed, then unregisters with AppFactory without checking that it was registered or
     * has a non-empty event name.
     */
    public void unregisterEvent(Context context, IReceiveEvent receiveEvent) {
        if (context == null || receiveEvent == null) {
            return;
        }

        // 从数组移除
        mReceiveEvents.remove(receiveEvent.getMethodName());

        // 反注册
        AppFactory.instance().getIApfEvent().unRegisterEvent(context, receiveEvent.getEventName(), mComponentId, receiveEvent.getMethodName(), receiveEvent.isSyn());
    }

    /**
     * Returns true only when the method name was free; e.g. adding two handlers whose
     * getMethodName() both return "x" keeps the first and returns false for the second.
     */
    private boolean addReceiveEvent(IReceiveEvent receiveEvent) {

        if (mReceiveEvents.containsKey(receiveEvent.getMethodName())) {
            return false;
        }
        mReceiveEvents.put(receiveEvent.getMethodName(), receiveEvent);
        return true;
    }

    /**
     * Looks up by method name, not event name; a null argument throws NullPointerException from
     * ConcurrentHashMap.
     */
    public boolean containsEvent(String methodName) {
        return mReceiveEvents.containsKey(methodName);
    }

    /**
     * 响应native发起的事件
     */
    public MapScriptable onReceiveEvent(Context context, String methodName, MapScriptable mapScriptable) {
        // Null context or empty method name yields null, the same result as an unknown method name
        // or a handler that returns null, so callers cannot tell these apart.
        if (context == null || TextUtils.isEmpty(methodName)) {
            return null;
        }

        if (mReceiveEvents.containsKey(methodName)) {
            // Calls the handler directly, with no interception flags or ServiceLoader interceptor;
            // the four-argument overload adds those.
            return mReceiveEvents.get(methodName).onRecieveEvent(context, mapScriptable);
        }

        return null;
    }

    /**
     * 响应native发起的事件，interceptable 为 true 时按IM消息拦截规则处理
     */
    public MapScriptable onReceiveEvent(Context context, String methodName, MapScriptable mapScriptable, boolean interceptable) {
        if (context == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        if (mReceiveEvents.containsKey(methodName)) {
            IReceiveEvent iReceiveEvent = mReceiveEvents.get(methodName);
            // Interception rules apply only when the caller asks for them and the handler
            // implements IExReceiveEvent; plain IReceiveEvent handlers always pass this block.
            if (interceptable && iReceiveEvent instanceof IExReceiveEvent) {
                IExReceiveEvent iExReceiveEvent = (IExReceiveEvent) iReceiveEvent;
                // Example: interceptable true, isCanIgnoreIntercepted false and
                // isWhenInterceptedNeedToast true shows the toast and returns null without calling
                // the handler; with isCanIgnoreIntercepted true the call goes on to the
                // interceptor step.
                if (!iExReceiveEvent.isCanIgnoreIntercepted()) {//不可以无视规则
                    if (iExReceiveEvent.isWhenInterceptedNeedToast()) {
                        IMInterceptorManager.INSTANCE.interruptToast(context);
                    }
                    return null;//不执行给申请方
                }
            }

            // This step runs whether or not interceptable is set.
            Map<String, IServiceLoaderReceiveEvent> eventInterceptors = getReceiveEventInterceptors();
            IServiceLoaderReceiveEvent interceptor = eventInterceptors.get(methodName);
            // An interceptor registered for the same method name sees the arguments first.
            MapScriptable interceptMap = interceptor == null ? null : interceptor.onRecieveEvent(context, mapScriptable);
            // A non-null interceptor result stops the registered handler and the caller gets null,
            // not the interceptor's map; a null result or no interceptor lets the handler run and
            // its result is returned.
            return interceptMap == null ? iReceiveEvent.onRecieveEvent(context, mapScriptable) : null;
        }

        return null;
    }

    /**
     * 填充ServiceLoader注册上来的拦截类
     */
    private synchronized Map<String, IServiceLoaderReceiveEvent> getReceiveEventInterceptors() {
        // Built once under this method's lock; the map is filled before it is first returned and
        // not modified afterwards.
        if (mReceiveEventInterceptors == null) {
            mReceiveEventInterceptors = new HashMap<>();
            List<IServiceLoaderReceiveEvent> fromServiceLoader = ServiceLoaderUtils.getFromServiceLoader(IServiceLoaderReceiveEvent.class);
            // When the loader finds no implementations the map stays empty but is still cached, so
            // ServiceLoader is not consulted again.
            if (!ListUtils.isEmpty(fromServiceLoader)) {
                for (IServiceLoaderReceiveEvent interceptor : fromServiceLoader) {
                    // Keyed by the interceptor's method name; if two implementations report the
                    // same one, the later one in the loader's list replaces the earlier.
                    mReceiveEventInterceptors.put(interceptor.getMethodName(), interceptor);
                }
            }
        }
        return mReceiveEventInterceptors;
    }
}

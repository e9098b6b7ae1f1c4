package com.nd.module_im.appFactoryComponent;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.module_im.R;

import com.nd.module_im.appFactoryComponent.comppage.ICompPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Chat;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContact;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContacts;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Contact;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_EmptyHolderPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupNotice;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_MockRouterChat;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_MyGroupListStyle3;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseGroupMemberSimple;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupContactPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_PadChatList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SearchGroup;
import com.nd.module_im.appFactoryComponent.receiveevent.IReceiveEvent;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ShareToFriend;
import com.nd.module_im.common.interceptor.IMInterceptorManager;
import com.nd.module_im.common.interceptor.ReceiveEvent_IMSwitch;
import com.nd.module_im.common.singleton.ActivityStackManager;
import com.nd.module_im.common.utils.ShareComponentUtil;
import com.nd.module_im.contactCache.impl.GroupCacheImpl;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.module_im.search_v2.search_widget_provider.portal.GroupMemberContactSearchPortalService;
import com.nd.module_im.search_v2.search_widget_provider.provider.GroupMemberProvider;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.service.ISearchPortalService;

import java.util.Collections;

import nd.sdp.android.im.core.im.conversation.GroupConversationCreator;
import nd.sdp.android.im.group_invitation.appfactory.event.ReceiveEvent_AcceptGroupInvitation;
import nd.sdp.android.im.group_invitation.appfactory.event.ReceiveEvent_GetGroupInvitationTemplate;
import nd.sdp.android.im.group_invitation.appfactory.event.ReceiveEvent_GoGroupInvitation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * The IM component (com.nd.social.im), which the config names and the first commit lacks: it opens the IM pages of
 * this package by their names (cmp://com.nd.social.im/NAME) and gives a tab a page's fragment form, none while the IM switch holds the IM functions, and
 * answers their events by method name; another page name shows that this version does not support it. With the share
 * component in the app, it registers its share menu, sending to a friend (ShareComponentUtil). The page router CompPageFactory and the event registry ReceiveEventFactory
 * name pages and events that the first commit lacks, so the component joins those that are built.
 */
public class IMComponent extends ComponentBase {
    private final ICompPage[] mPages = {
            new CompPage_ChatList(),
            new CompPage_GroupDetail(),
            new CompPage_GroupNotice(),
            new CompPage_EmptyHolderPage(),
            new CompPage_MockRouterChat(),
            new CompPage_PadChatList(),
            new CompPage_Chat(),
            new CompPage_GroupList(),
            new CompPage_MyGroupListStyle3(),
            new CompPage_Contact(),
            new CompPage_SearchGroup(),
            new CompPage_ChoseGroupMemberSimple(),
            new CompPage_GroupContactPage(),
            new CompPage_ChoseContact(),
            new CompPage_ChoseContacts(),
    };
    private final IReceiveEvent[] mEvents = {
            new ReceiveEvent_IMSwitch(),
            new ReceiveEvent_GetGroupInvitationTemplate(),
            new ReceiveEvent_GoGroupInvitation(),
            new ReceiveEvent_AcceptGroupInvitation(),
            new ReceiveEvent_ShareToFriend(),
    };
    /** The menus that the component registers with the share component: sending to a friend, to a group. */
    private static final String SHARE_MENU_FRIEND = "im_share_to_friend";
    private static final String SHARE_MENU_GROUP = "im_share_to_group";

    @Override
    public void onInit() {
        ActivityStackManager.INSTANCE.init(getContext());
        CoreSdkImpl.getExtensionService().registerConversationCreator(EntityGroupType.GROUP.getValue(),
                new GroupConversationCreator());
        ContactCacheManager.getInstance().setMemoryCache(ContactCacheType.GROUP, new GroupCacheImpl());
        // the group contact page's member search: the search widget's portal of the group member provider
        SearchManager.INSTANCE.registerSearchProvider(GroupMemberProvider.PROVIDER_SOURCE_CODE, GroupMemberProvider.class);
        ISearchPortalService memberPortal = new GroupMemberContactSearchPortalService();
        SearchManager.INSTANCE.registerSearchPortal(memberPortal.getPortalCode(), memberPortal.getProvidersCodeList());
    }

    @Override
    public void afterInit() {
        for (IReceiveEvent event : mEvents) {
            AppFactory.instance().registerEvent(getContext(), event.getEventName(), getId(), event.getMethodName(), event.isSyn());
        }
        if (IMComConfig.isShareAvailable()) {
            ShareComponentUtil.init(getContext(), SHARE_MENU_FRIEND, SHARE_MENU_GROUP);
        }
    }

    @Override
    public void onDestroy() {
    }

    /** The page of that name; null while the IM switch holds the IM functions, or for a page that is not here. */
    private ICompPage findPage(Context context, PageUri uri, boolean tellUnknown) {
        if (IMInterceptorManager.INSTANCE.isIMFunctionIntercepted()) {
            IMInterceptorManager.INSTANCE.interruptToast(context);
            return null;
        }
        for (ICompPage page : mPages) {
            if (page.getPageName().equalsIgnoreCase(uri.getPageName())) {
                return page;
            }
        }
        if (tellUnknown) {
            Toast.makeText(context, R.string.im_chat_fun_not_support_check_version, Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        ICompPage page = findPage(context, pageUri, true);
        if (page != null) {
            page.goPage(context, pageUri);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        ICompPage page = findPage(context, pageUri, false);
        return page == null ? null : page.getPage(context, pageUri);
    }

    /**
     * A page that a tab holds, in its fragment form (the page's getPage with page_type_key=fragment; the conversation
     * list's RecentContactFragment); null for a page that has none.
     */
    @Override
    public Fragment getFragment(Context context, PageUri pageUri) {
        ICompPage page = findPage(context, pageUri, false);
        if (page == null) {
            return null;
        }
        PageUri fragmentUri = new PageUri(pageUri.getPageUrl());
        fragmentUri.setParam(Collections.singletonMap("page_type_key", "fragment"));
        PageWrapper wrapper = page.getPage(context, fragmentUri);
        if (wrapper == null) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(wrapper.getClassName());
            return Fragment.class.isAssignableFrom(cls) ? (Fragment) cls.newInstance() : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        ICompPage page = findPage(callBackListener.getActivityContext(), pageUri, true);
        if (page != null) {
            page.goPageForResult(pageUri, callBackListener);
        }
    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        for (IReceiveEvent event : mEvents) {
            if (event.getMethodName().equals(eventName)) {
                return event.onRecieveEvent(context, param);
            }
        }
        return super.receiveEvent(context, eventName, param);
    }
}

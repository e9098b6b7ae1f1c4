/*
 * Routes page requests to registered page handlers by name. A single lazily created instance fills
 * a concurrent map in its constructor, keyed by each handler's lower-cased page name, and
 * addCompPage can add more handlers later without replacing an existing entry. goPage, getPage and
 * goPageForResult each first ask IMInterceptorManager whether IM functions are blocked, and show
 * its toast if they are. Otherwise they lower-case the URI's page name, look up the handler and
 * delegate to it. An unknown name gives a toast in goPage and goPageForResult, a warning log in
 * goPage as well, and a null result from getPage.
 */
package com.nd.module_im.appFactoryComponent.comppage;

import android.content.Context;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_AIPostQuestion;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_BoxDebug;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Chat;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatActivitySkinSetting;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatHistoryFilter;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatHistoryMsg;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContact;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContact2;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContacts;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContacts2;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseGroupMemberSimple;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseGroupMembers;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseGroups;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseOrgGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_CloudContact;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_CnfFile;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ConfFile;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Contact;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ContactHD;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_CreateGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_DebugData;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_DebugMain;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_DismissGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_EmptyHolderPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_EnterRecommendGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FriendGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupContactPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupMemberAccept;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupMemberRefuse;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupMembers;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupNotice;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupShare;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Groups;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_InterestGroupUnterest;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_MockRouterChat;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_MultiForwardMsg;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_MultiOnline;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_MyGroupListStyle3;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_NetWorkCheck;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_NewMsgNotifySetting;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OpenDebug;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_PadChatList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_PspList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_RecentContactSearch;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_RequestJoinGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SearchGroup;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelChatFile;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelLocalFile;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelNodes;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelOrg;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelOrgNode;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_SelectMsg;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Setting;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_TransferToAI;
import com.nd.module_im.common.interceptor.IMInterceptorManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CompPageFactory {
    /**
     * Volatile so that a thread which sees a non-null reference in the unlocked first check also
     * sees the fully built instance with its filled map.
     */
    private static volatile CompPageFactory sInstance;

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * passed the first check from each building a factory and each running initCompPage.
     */
    public static CompPageFactory getInstance(){
        if( null == sInstance){
            synchronized (CompPageFactory.class){
                if(null == sInstance){
                    sInstance = new CompPageFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * Private, so getInstance is the only way to get a factory. The map field initializer runs
     * before this body even though it is declared below, so initCompPage never sees a null map.
     */
    private CompPageFactory(){
        initCompPage();
    }

    /**
     * Keys are lower-cased page names and values are the handlers. The concurrent map lets
     * addCompPage run on other threads while lookups read it.
     */
    private Map<String, ICompPage> mCompPages = new ConcurrentHashMap<>();

    /**
     * Order matters only when two handlers report the same name ignoring case. addCompPage keeps
     * the first one, so a later handler with a clashing name is dropped without notice.
     */
    private void initCompPage(){
        addCompPage(new CompPage_Chat());
        addCompPage(new CompPage_ChatList());
        addCompPage(new CompPage_CloudContact());
        addCompPage(new CompPage_Contact());
        addCompPage(new CompPage_GroupDetail());
        addCompPage(new CompPage_CreateGroup());
        addCompPage(new CompPage_SearchGroup());
        addCompPage(new CompPage_GroupShare());
        addCompPage(new CompPage_MyGroupListStyle3());
        addCompPage(new CompPage_Setting());
        addCompPage(new CompPage_MultiOnline());
        addCompPage(new CompPage_CnfFile());
        addCompPage(new CompPage_FriendGroup());
        addCompPage(new CompPage_PadChatList());
        addCompPage(new CompPage_ChoseContact());
        addCompPage(new CompPage_DismissGroup());
        addCompPage(new CompPage_SelChatFile());
        addCompPage(new CompPage_SelLocalFile());
        addCompPage(new CompPage_ChoseContacts());
        addCompPage(new CompPage_SelOrg());
        addCompPage(new CompPage_ChoseContact2());
        addCompPage(new CompPage_ChoseGroups());
        addCompPage(new CompPage_MultiForwardMsg());
        addCompPage(new CompPage_GroupNotice());
        addCompPage(new CompPage_ChoseContacts2());
        addCompPage(new CompPage_SelNodes());
        addCompPage(new CompPage_OrgTree());
        addCompPage(new CompPage_EnterRecommendGroup());
        addCompPage(new CompPage_NewMsgNotifySetting());
        addCompPage(new CompPage_ChatActivitySkinSetting());
        addCompPage(new CompPage_RequestJoinGroup());
        addCompPage(new CompPage_SelOrgNode());
        addCompPage(new CompPage_GroupMembers());
        addCompPage(new CompPage_PspList());
        addCompPage(new CompPage_ChoseGroupMemberSimple());
        addCompPage(new CompPage_Groups());
        addCompPage(new CompPage_RecentContactSearch());
        addCompPage(new CompPage_TransferToAI());
        addCompPage(new CompPage_AIPostQuestion());
        addCompPage(new CompPage_ConfFile());
        addCompPage(new CompPage_OpenDebug());
        addCompPage(new CompPage_ChoseOrgGroup());
        addCompPage(new CompPage_SelectMsg());
        addCompPage(new CompPage_DebugMain());
        addCompPage(new CompPage_BoxDebug());
        addCompPage(new CompPage_GroupList());
        addCompPage(new CompPage_ChoseGroupMembers());
        addCompPage(new CompPage_InterestGroupUnterest());
        addCompPage(new CompPage_NetWorkCheck());
        addCompPage(new CompPage_DebugData());
        addCompPage(new CompPage_GroupMemberAccept());
        addCompPage(new CompPage_GroupMemberRefuse());
        addCompPage(new CompPage_ChatHistoryMsg());
        addCompPage(new CompPage_ChatHistoryFilter());
        addCompPage(new CompPage_GroupContactPage());
        addCompPage(new CompPage_MockRouterChat());
        addCompPage(new CompPage_ContactHD());
        addCompPage(new CompPage_EmptyHolderPage());
    }

    /**
     * A null page is ignored. A page whose getPageName returns null fails with
     * NullPointerException at toLowerCase. For example, registering a page named "Chat" while
     * "chat" is present does nothing. Pages added after construction are found by all three
     * dispatch methods, since they share the map.
     */
    public void addCompPage( ICompPage page ){
        if( null == page){
            return ;
        }
        // pages are stored under the lower-cased name, so check the same key
        if( mCompPages.containsKey( page.getPageName().toLowerCase() )){
            return  ;
        }
        mCompPages.put(page.getPageName().toLowerCase(), page );
     }

    public  void goPage(Context context, PageUri uri) {
        // The interceptor is checked before the lookup, so while IM functions are blocked even an
        // unknown page name gets the interceptor toast rather than the not-supported one.
        if (IMInterceptorManager.INSTANCE.isIMFunctionIntercepted()){
            IMInterceptorManager.INSTANCE.interruptToast(context);
            return ;
        }
        // Matching ignores case: a URI page name of "Chat_List" becomes "chat_list" and finds the
        // chat list handler. A null uri throws NullPointerException here.
        ICompPage page = mCompPages.get(uri.getPageName().toLowerCase());
        if(null != page){
            page.goPage(context, uri);
        }else{
            // An unknown name tells the user the feature is unsupported and logs the full page
            // URL.
            Toast.makeText(context, R.string.im_chat_fun_not_support_check_version,Toast.LENGTH_SHORT).show();
            Logger.w("CompPageFactory", "goPage is not valid uri:" + uri.getPageUrl());
        }

    }

    public PageWrapper getPage(Context context, PageUri uri) {
        if (IMInterceptorManager.INSTANCE.isIMFunctionIntercepted()){
            IMInterceptorManager.INSTANCE.interruptToast(context);
            // Null is returned here and also for an unknown name. A known handler may itself
            // return null, as the base default does, so callers cannot tell these cases apart from
            // the result.
            return null;
        }

        ICompPage page = mCompPages.get(uri.getPageName().toLowerCase());
        if(null != page){
            return page.getPage(context, uri);
        }

        // Unlike goPage, an unknown name here shows no toast and logs nothing.
        return null;

    }

    public void goPageForResult(PageUri uri , ICallBackListener listener) {
        if (IMInterceptorManager.INSTANCE.isIMFunctionIntercepted()){
            // The toast context comes from the listener, so the listener must not be null even
            // when the call is blocked.
            IMInterceptorManager.INSTANCE.interruptToast(listener.getActivityContext());
            return;
        }

        ICompPage page = mCompPages.get(uri.getPageName().toLowerCase());
        if(null != page){
            page.goPageForResult(uri, listener);
        }else{
            // No warning is logged here, unlike the unknown-name branch in goPage.
            Toast.makeText(listener.getActivityContext(), R.string.im_chat_fun_not_support_check_version,Toast.LENGTH_SHORT).show();
        }
    }

}

/*
 * Supplies the in-conference views that the SDK asks for. It keeps the app id, portal address,
 * environment and application context given at construction. The web delegate and classroom
 * delegate are each created on first request and then reused for the factory's lifetime. Invite
 * items are merged from every IInvitedItemProvider the service loader returns.
 */
package com.nd.rtc.biz.activity;

import android.content.Context;

import com.nd.rtc.client.layout.everything.ServiceLoaderUtils;
import com.nd.rtc.client.ui.AbsConferenceLayoutFactory;
import com.nd.rtc.client.ui.ConferenceLayoutFactory;
import com.nd.rtc.client.ui.views.classroom.ClassroomSomethingDelegate;
import com.nd.rtc.client.ui.views.dialogs.InviteDialog;
import com.nd.rtc.client.ui.views.webview.MainConferenceWebDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * 会中视图组件工厂
 * <pre>
 *     在此可以继承各个自定义布局并且自由扩展
 *
 * </pre>
 *
 */
public class NdrtcConferenceLayoutFactory extends ConferenceLayoutFactory {

    private String appId;
    private String env;
    private String portalUrl;
    private Context context;

    public NdrtcConferenceLayoutFactory(Context context,
                                        String appId,
                                        String portalUrl,
                                        String env){
        this.appId = appId;
        this.portalUrl = portalUrl;
        this.env = env;
        // The application context is kept instead of the given one, so the factory does not hold a
        // shorter-lived context such as an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public AbsConferenceLayoutFactory.Action getAction(int actionType) {
        return super.getAction(actionType);
    }

    private MainConferenceWebDelegate mainConferenceWebDelegate = null;

    @Override
    public MainConferenceWebDelegate getMainConferenceWebDelegate() {
        // Built with the values from the constructor, so later calls return the same delegate even
        // if other settings change.
        if (mainConferenceWebDelegate == null) {
            mainConferenceWebDelegate = new NdrtcMainConferenceWebDelegate(context, appId, portalUrl, env);
        }
        return mainConferenceWebDelegate;
    }

    private ClassroomSomethingDelegate classroomSomethingDelegate = null;

    @Override
    public ClassroomSomethingDelegate getClassroomSomethingDelegate() {
        if (classroomSomethingDelegate == null) {
            classroomSomethingDelegate = new ClassroomSomethingDelegate();
        }
        return classroomSomethingDelegate;
    }

    @Override
    public List<InviteDialog.InviteItem> getInviteItems(Context context) {
        // The result is never null: a provider that returns null or an empty list adds nothing,
        // and with no providers the list is simply empty. Items keep the order in which the loader
        // lists the providers.
        List<InviteDialog.InviteItem> list = new ArrayList<>();
        List<IInvitedItemProvider> providerList = ServiceLoaderUtils.INSTANCE.getFromServiceLoader(IInvitedItemProvider.class);
        for (IInvitedItemProvider inviteItemProvider : providerList) {
            List<InviteDialog.InviteItem> list1 = inviteItemProvider.getInvitedItems(context);
            if (list1 != null && !list1.isEmpty()) {
                list.addAll(list1);
            }
        }
        return list;
    }
}

/*
 * Plugs the group-invitation feature into the group business framework under its own biz code.
 * When initialized, it registers three receive events (accept invitation, get invitation template,
 * go to invitation). It also adds the provider for the invitation item in group settings.
 */
package nd.sdp.android.im.group_invitation.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.receiveevent.ReceiveEventFactory;
import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;
import com.nd.smartcan.appfactory.AppFactory;

import nd.sdp.android.im.group_invitation.appfactory.event.ReceiveEvent_AcceptGroupInvitation;
import nd.sdp.android.im.group_invitation.appfactory.event.ReceiveEvent_GetGroupInvitationTemplate;
import nd.sdp.android.im.group_invitation.appfactory.event.ReceiveEvent_GoGroupInvitation;
import nd.sdp.android.im.group_invitation.appfactory.provider.GroupSettingItemInvitationProvider;
import nd.sdp.android.im.reconstruct.impl.AbstractGroupBusiness;

/**
 * 群聊邀请业务：注册相关事件与数据提供者
 *
 */
public class GroupBusiness_Invitation extends AbstractGroupBusiness {
    @Override
    public String getBizCode() {
        return "ENABLE_GROUP_INVITE";
    }

    @Override
    public void onInit(Context context) {
        // The parent initialization runs before any events or providers are registered.
        super.onInit(context);

        ReceiveEventFactory.getInstance().registerEvent(context, new ReceiveEvent_AcceptGroupInvitation());
        ReceiveEventFactory.getInstance().registerEvent(context, new ReceiveEvent_GetGroupInvitationTemplate());
        ReceiveEventFactory.getInstance().registerEvent(context, new ReceiveEvent_GoGroupInvitation());
        //注册群聊设置中的邀请设置项
        AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(new GroupSettingItemInvitationProvider());
    }

    /**
     * Returns the environment-wide context, not the one passed to onInit.
     */
    private Context getContext() {
        return EnvironmentProxy.getContext();
    }
}

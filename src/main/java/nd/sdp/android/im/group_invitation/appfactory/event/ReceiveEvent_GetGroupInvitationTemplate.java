/*
 * Answers a request for a group invitation template. Given a gid and a group name, it builds the
 * default template text, sends it on a result event and also returns it to the caller. Missing
 * input or any failure returns an empty map, not null.
 */
package nd.sdp.android.im.group_invitation.appfactory.event;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_Base;
import com.nd.module_im.group.invitation.GroupInvitationUtils;
import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * ReceiveEvent_GetGroupInvitationTemplate
 */
public class ReceiveEvent_GetGroupInvitationTemplate extends ReceiveEvent_Base {
    
    /**
     * 方法描述:获取群邀请模板 event://${this.eventName}?$params
     * <p>
     * 参数描述
     * params:
     * {
     *    'gid':群ID,
     *    'gname':群名称
     * }
     * <p>
     * 回调事件参数描述
     * callbackEventParams:
     * getGroupTemplateCallBackEventParams:
     * {
     *   'gid':群ID
     *   template:群邀请模板
     * }
     */
    private static final String EVENT_GET_GROUP_INVITATION_TEMPLATE = "im_event_get_group_invitation_template";

    /**
     * 返回字段:
     * <ol>
     *   <li>"gid"   : 群组gid</li>
     *   <li>"template": 群邀请模板</li>
     * </ol>
     */
    private static final String EVENT_GET_GROUP_INVITATION_TEMPLATE_RESULT = "im_event_get_group_invitation_template_result";

    /* callBack Key */
    private static final String RESULT_TEMPLATE = "template";
    private static final String RESULT_KEY_GID = "gid";
    private static final String RESULT_KEY_GNAME = "gname";

    /* dispose */
    private static final String DISPOSE_GET_GET_GROUP_TEMPLATE = "getGroupTemplate";


    public ReceiveEvent_GetGroupInvitationTemplate() {
        super(EVENT_GET_GROUP_INVITATION_TEMPLATE, DISPOSE_GET_GET_GROUP_TEMPLATE, true);
    }

    @Override
    public MapScriptable onRecieveEvent(Context context, MapScriptable params) {
        return getGroupTemplate(context, params);
    }

    /**
     * 获取群邀请模板
     * @param context
     * @param mapScriptable
     * @return
     */
    private MapScriptable getGroupTemplate(Context context, MapScriptable mapScriptable) {
        // The request uses the same gid key as the result. If either value is empty, no template
        // is built.
        String gid = (String) mapScriptable.get(RESULT_KEY_GID);
        String gName = (String) mapScriptable.get(RESULT_KEY_GNAME);
        if (!TextUtils.isEmpty(gid) && !TextUtils.isEmpty(gName)) {
            try {
                // The template subject joins name and id: for example, gname "Team" and gid "123"
                // become "Team(ID:123)".
                String template =  GroupInvitationUtils.getDefaultTemplate(gName+"(ID:"+gid+")");
                MapScriptable param = new  MapScriptable();
                param.put(RESULT_KEY_GID, gid);
                param.put(RESULT_TEMPLATE,template);
                // The result is both sent as a separate result event and returned directly, so
                // listeners on that event and direct callers each get the same map.
                AppFactory.instance().triggerEvent(context, EVENT_GET_GROUP_INVITATION_TEMPLATE_RESULT, param);
                return param;
            } catch (Exception e) {
                // Any exception from building the template or triggering the event is logged, and
                // the caller gets an empty map.
                e.printStackTrace();
                LogProxy.e("ReceiveEvent_GetGroupInfos", e.getMessage());
                return new  MapScriptable();
            }
        } else {
            LogProxy.w("ReceiveEvent_GetGroupInvitationTemplate", "im-group-android:gid is empty");
            return new  MapScriptable();
        }
    }
    
    
}

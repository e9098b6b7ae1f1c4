package nd.sdp.elearning.studytasks;

import android.content.Context;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.appfactory.component.ComponentBase;

import nd.sdp.elearning.studytasks.request.depend.DaggerProElTaskComponentComponent;
import nd.sdp.elearning.studytasks.request.depend.ElTaskComponentDataModule;
import nd.sdp.elearning.studytasks.request.depend.ElTaskComponentManagerComponent;
import nd.sdp.elearning.studytasks.request.eoms.EomsService;
import nd.sdp.elearning.studytasks.utils.AppFactoryConfWrapper;

/**
 * Sets the task module up for the component (or channel) that hosts it: the settings are read under its id, and the
 * REST APIs are built against the hosts of its service settings, sending requests as the signed-in user.
 */
public class ElStudyTasksHelper {
    public static void onInit(ComponentBase component) {
        Context context = component.getContext();
        AppContextUtil.init(context);
        AppFactoryConfWrapper.setComponentId(component.getId());
        EomsService.setComponentId(component.getId());
        ElTaskComponentManagerComponent.Instance.init(DaggerProElTaskComponentComponent.builder()
                .elTaskComponentDataModule(new ElTaskComponentDataModule(context, new UcClient()))
                .build());
    }

    /** Reads the tenant that requests to the operations service name. */
    public static void afterInit(ComponentBase component) {
        EomsService.initTenantId(component.getId());
    }

    public static void componentDestory() {
        ElTaskComponentManagerComponent.Instance.init(null);
    }
}

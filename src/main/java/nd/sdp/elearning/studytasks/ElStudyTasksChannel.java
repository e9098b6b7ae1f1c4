/*
 * Adapts the study-tasks module to the IELComponent channel interface. Channel init and destroy
 * are forwarded to ElStudyTasksComponent and ElStudyTasksHelper, and fragments come from
 * TaskMainFragment. Page lookup and navigation always decline here, and channel events are
 * ignored.
 */
package nd.sdp.elearning.studytasks;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nd.sdp.android.module.mutual.common.EleComponentInfo;
import com.nd.sdp.android.module.mutual.common.IELComponent;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import nd.sdp.elearning.studytasks.view.tasknew.TaskMainFragment;


public class ElStudyTasksChannel implements IELComponent {
    @Override
    public void onInitChannel(Context context, ComponentBase componentBase) {
        // Stores the component and starts the guarded one-time initialisation on an io thread.
        ElStudyTasksComponent.initLazy(componentBase);
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase componentBase) {
        ElStudyTasksHelper.afterInit(componentBase);
    }

    @Override
    public void onDestroyChannel() {
        ElStudyTasksHelper.componentDestory();
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Returns null so this channel never supplies a page wrapper.
        return null;
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        return false;
    }

    @Override
    public void dispatchChannelEvent(Context context, String s, MapScriptable mapScriptable) {

    }

    @Override
    public Fragment getChannelFragment(String s) {
        // The same fresh fragment is returned whatever channel name is passed.
        return TaskMainFragment.newInstance();
    }

    @Override
    public Fragment getChannelPage(String channel, String page) {
        // Only the page name "default", in any case, yields the main fragment; every other name
        // yields null.
        if ("default".equalsIgnoreCase(page)) {
            return TaskMainFragment.newInstance();
        }
        return null;
    }

    @Override
    public EleComponentInfo getComponentInfo() {
        // Identifies the channel as "forcestudy2" with an empty second field.
        return new EleComponentInfo("forcestudy2", "");
    }
}

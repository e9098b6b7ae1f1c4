/*
 * Registers the group invitation module with the app factory component framework; it does no setup
 * of its own and serves no pages.
 */
package nd.sdp.android.im.group_invitation.appfactory;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class GroupInvitationComponent extends ComponentBase {

    @Override
    public void onInit() {
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // This component serves no pages, so callers get null for every page URI, and both
        // navigation methods do nothing.
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void onDestroy() {

    }
}

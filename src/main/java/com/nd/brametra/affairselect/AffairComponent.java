/*
 * Registers this module's screens with the app framework's component system. goPage starts the
 * position picker from a page URI and copies the URI's parameters into the intent. goPageForResult
 * starts either the position picker or the multi-person picker through the caller's IApfActivity.
 * Page names are matched as plain strings, so "positionSelect" and "moreSelect" are the only names
 * that open anything; any other name does nothing.
 */
package com.nd.brametra.affairselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.brametra.affairselect.view.activity.AffairPositionActivity;
import com.nd.brametra.affairselect.view.activity.AffairSelectPersonActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IApfActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

public class AffairComponent extends ComponentBase {

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Stays null for any page name other than "positionSelect", which makes the method return
        // early without starting anything.
        Intent i = null;
        if ("positionSelect".equals(pageUri.getPageName())) {
            i = new Intent(context, AffairPositionActivity.class);
            Map<String, String> params = pageUri.getParam();
            // The three values are copied as string extras under the same keys the position screen
            // reads. A URI without parameters still opens the screen, just with no extras.
            if (params != null) {
                i.putExtra(AffairPositionActivity.KEY_USER_CODE, params.get(AffairPositionActivity.KEY_USER_CODE));
                i.putExtra(AffairPositionActivity.KEY_AFFAIR_CODE, params.get(AffairPositionActivity.KEY_AFFAIR_CODE));
                i.putExtra(AffairPositionActivity.KEY_POSITION_RESULT, params.get(AffairPositionActivity.KEY_POSITION_RESULT));
            }
        }
        if (i == null) {
            return;
        }
        // Starting an activity from a non-Activity context, such as the application context, needs
        // the new-task flag, otherwise Android throws when startActivity is called.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public Map<String, String> goPageForResult(PageUri pageUri, IApfActivity iApfActivity) {
        if (iApfActivity == null || pageUri == null) {
            return null;
        }

        if ("positionSelect".equals(pageUri.getPageName())) {
            Intent intent = new Intent(iApfActivity.getContext(), AffairPositionActivity.class);
            iApfActivity.startActivityForResult(intent);
        } else if ("moreSelect".equals(pageUri.getPageName())) {
            Intent intent = new Intent(iApfActivity.getContext(), AffairSelectPersonActivity.class);
            iApfActivity.startActivityForResult(intent);
        }
        // Returns null on every path.
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

}

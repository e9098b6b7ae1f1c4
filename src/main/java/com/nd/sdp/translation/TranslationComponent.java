package com.nd.sdp.translation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.translation.ui.TranslationConfigActivity;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Implementation of Component
 */
public class TranslationComponent extends ComponentBase {

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }



    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // No page wrappers are offered; the config screen is reached only through goPage.
        return null;
    }

    /**
     * Jumps into the specified page in current Component
     *
     * @param context Application context
     * @param pageUri URI of the specified page
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Only "translation_config_page" opens a screen, matched case-insensitively. Other page
        // names do nothing.
        if(pageUri.getPageName().equalsIgnoreCase("translation_config_page")) {
            Intent aboutIntent = new Intent(context, TranslationConfigActivity.class);
            // A context that is not an Activity has no activity task, so starting an activity from
            // it requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                aboutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(aboutIntent);
        }

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }
}

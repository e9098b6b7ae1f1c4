package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.module_im.common.utils.SendToContactsAction;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The contact chooser for one person (cmp://com.nd.social.im/contact_choose), with the parameters of
 * contact_choose_multi: the chosen uid goes back to the caller as "uid", and with confirmEvent that event gets it
 * (as "uid") too. Opened as a page of its own with image (a picture's path), it sends the picture to the person.
 */
public class CompPage_ChoseContact extends CompPage_Base {
    private static final String PAGE_CONTACT_CHOOSE = "contact_choose";

    @Override
    public String getPageName() {
        return PAGE_CONTACT_CHOOSE;
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener listener) {
        final Map<String, String> params = CompPage_ChoseContacts.params(uri);
        CompPage_ChoseContacts.choose(listener.getActivityContext(), listener.getRequestCode(), params, 1,
                new SelectMemberActivity.Action() {
                    @Override
                    public void select(Activity activity, ArrayList<String> uris, int requestCode) {
                        String event = params.get("confirmEvent");
                        if (!TextUtils.isEmpty(event)) {
                            MapScriptable<String, Object> chosen = new MapScriptable<>();
                            chosen.put("uid", uris.get(0));
                            AppFactory.instance().triggerEvent(activity, event, chosen);
                        }
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("uid", uris.get(0)));
                        activity.finish();
                    }

                    @Override
                    public boolean isExcuteOnSubActivityResult() {
                        return false;
                    }
                });
    }

    @Override
    public void goPage(Context context, PageUri uri) {
        final Map<String, String> params = CompPage_ChoseContacts.params(uri);
        // the picture's path travels URL-encoded (SelectContactManager)
        final String image = uri.getParamHaveURLDecoder("image");
        if (TextUtils.isEmpty(image)) {
            return;
        }
        CompPage_ChoseContacts.choose(context, -1, params, 1, new SendToContactsAction() {
            @Override
            protected List<IMessage> messages() throws Exception {
                return Collections.singletonList(CoreSdkImpl.getMessageService().getMessageFactory().image()
                        .byPath(image).build());
            }
        });
    }
}

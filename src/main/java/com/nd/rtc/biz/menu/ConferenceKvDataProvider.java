/*
 * Base for the conference menu providers: it holds the context and component id, and builds the
 * provider name by appending each subclass's suffix to cmpId, for example
 * "com.nd.rtc.ndrtcconference.provider_inject_im_title_menu".
 */
package com.nd.rtc.biz.menu;

import android.content.Context;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

public abstract class ConferenceKvDataProvider extends KvDataProviderBase {
    private Context context;
    private String cmpId = "";

    public ConferenceKvDataProvider(Context context, String cmpId){
        this.context = context;
        this.cmpId = cmpId;
    }


    public Context getContext(){
        return context;
    }

    public String getCmpId(){
        return cmpId;
    }

    @Override
    public String getProviderName() {
        return cmpId + getConferenceProviderSimpleName();
    }

    public abstract String getConferenceProviderSimpleName();
}

/*
 * Resolves the web host for a scope on an I/O thread, then builds share data for an activity and
 * triggers the share-menu event. doShare chains getWebHost into postShare with flatMap, so
 * postShare runs only after a host string has been emitted. getWebHost either emits one non-empty
 * URL or fails with a DaoException. A successful share posts nothing to LiveData: only failures
 * reach observers, through mGetWebUrlResponse as the Response built by instance(e).
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.ShareReportManager;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SharedViewModel extends BasicViewModel {

    private static final String TAG ="SharedViewModel";
   /**
    * Receives a value only when doShare fails; on success the share menu itself is the visible
    * result.
    */
   public MutableLiveData<Response> mGetWebUrlResponse =new MutableLiveData<>();


    public SharedViewModel(@NonNull Application application) {
        super(application);

    }



    /**
     * subscribeOn applies to the whole chain, so both the host lookup and the triggerEvent call in
     * postShare run on the io scheduler. observeOn moves only the callbacks to the main thread,
     * which is why setValue can be used in the error handler. The success callback is empty.
     */
    public void doShare(Context context,String scopeId,ActivityEntity activity){

         getWebHost(scopeId)
                 .flatMap(s -> postShare(context, scopeId, activity, s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                },e->{
                    // Errors arrive here from the DaoException thrown by getWebHost, or from
                    // anything thrown inside postShare.
                    Log.e(TAG,"Share fail.");
                    mGetWebUrlResponse.setValue(instance(e));
                });
    }

    private Flowable<Boolean>postShare  (Context context,String scopeId,ActivityEntity activity,String webHost)
    {
       return Flowable.create(emitter -> {
           // An empty host completes the stream with no item, and no share event is fired.
           if (!StringUtil.isEmpty(webHost)) {

            // A null biz type becomes "" because String.replace throws on a null replacement.
            String bizType=CommonHelper.getSdpBizType(scopeId);
            if(bizType==null)
            {
                bizType="";
            }
            String cmpUrl="cmp://com.nd.social.activitypro/activityDetail?activityId={activityId}&sdp-biz-type={sdp-biz-type}"
                    .replace("{activityId}",activity.getId()!=null?activity.getId():"")
                    .replace("{sdp-biz-type}",bizType)
                    ;

               MapScriptable menuScriptable = new MapScriptable();
               menuScriptable.put("shareTitle", activity.getName());
               menuScriptable.put("shareContent", activity.getName());
               menuScriptable.put("shareImgDentryId", activity.getPoster());
               menuScriptable.put("shareJumpCmpURL",cmpUrl);
             String webUrl=webHost
                    + "/portal/m/activity2/H5Detail?activity_id="+activity.getId();
               menuScriptable.put("shareJumpWebURL", new StringBuilder(webUrl)
                       .toString());

               // The event name and these map keys form the contract with the share handler; title
               // and content both carry the activity name.
               AppFactory.instance().getIApfEvent().triggerEvent(context, "event_socialshare_present_menu", menuScriptable);
               // The scope and activity are stored only after the menu event has been triggered.
               ShareReportManager.get().setActivityEntity( scopeId,activity);
               emitter.onNext(true);
            }
           emitter.onComplete();
       }, BackpressureStrategy.ERROR);
    }



    /**
     * Lookup order: outside production, the activity center config for "activity2" is tried first,
     * and any exception from it is printed and ignored. Then the configure repository's getWebUrl
     * is used. If the URL is still empty, a DaoException with code 1000 and error code
     * "ACTIVITY/WEB_URL_NULL" is thrown, which Flowable.create routes to onError.
     */
    private Flowable<String>getWebHost(String scopeId)
    {

      return   Flowable.create(emitter -> {
            String webUrl = "";
            // Outside production, prefer the web url from the activity center config
            if(CommonHelper.isNotProductionEnv( )) {
                try {
                    ActCenterConfig activityWebUrl = RepositoryManager.getRepository().getConfigureBizRepository().getActCenterConfig(scopeId, "activity2");
                    if (activityWebUrl != null) {
                        webUrl = activityWebUrl.getWebUrl();
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(webUrl)) {
                // Unlike the config lookup above, exceptions from getWebUrl are not caught and
                // become a stream error.
                webUrl = RepositoryManager.getRepository().getConfigureBizRepository().getWebUrl(scopeId);
            }
            if (StringUtils.isEmpty(webUrl)) {
                Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
                DaoException exception = new DaoException(1000, "");
                // The message comes from resources through the application context, because this
                // code runs on an I/O thread with no caller context.
                ExtraErrorInfo extraErrorInfo= new ExtraErrorInfo("ACTIVITY/WEB_URL_NULL", context.getString(R.string.act_error_web_url_null),null,null,null,null);
                exception.setExtraErrorInfo(extraErrorInfo);
                throw exception;
            }
            emitter.onNext(webUrl);
            emitter.onComplete();
        }, BackpressureStrategy.ERROR);
    }
}

/*
 * Activity lifecycle listener that draws a watermark of the user's name and mobile suffix over
 * started activities. onActivityStarted skips listed core screens and instances already marked,
 * picks a text colour and draws through WaterMarkUtils. getWaterName builds the text and caches it
 * in the static waterName, which the component clears on logout. onActivityDestroyed forgets an
 * instance so the list doesn't keep it.
 */
package com.nd.sdp.android.e.product.customization.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.OtherParamsBuilder;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.interfaces.ICurrentUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  水印相关
 */
public class WaterMarkActivityCallbacks implements Application.ActivityLifecycleCallbacks{

    /**
     * Static cache of the watermark text; empty or null means it is rebuilt from the current user
     * on the next request.
     */
    public static String waterName = "";

    /**
     * Class names of screens that never get a watermark, matched exactly against each activity's
     * getLocalClassName.
     */
    private String[] MainCoreClass = {
            "com.nd.smartcan.appfactory.demo.SplashActivity",
            "com.nd.sdp.uc.nduc.view.check.NdUcCheckActivity",
            "com.nd.module_im.im.activity.RecentContactActivity",
            "com.nd.sdp.android.module.mutual.view.study.EleStudyActivity",
            "com.nd.android.weiboui.activity.MicroblogMainActivity",
            "com.nd.pbl.pblcomponent.home.PblMeActivity",
    };

    private List<String> coreClass = Arrays.asList(MainCoreClass);

    /**
     * toString values of activity instances already marked, so starting the same instance again
     * doesn't draw twice; entries are removed in onActivityDestroyed.
     */
    private List<String> hasLoadActivity = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(final Activity rnActivity) {

        final String className = rnActivity.getLocalClassName();
        String key = rnActivity.toString();

        Log.d("ProductCustomComponent" , "onActivityStarted"+ rnActivity.getClass().toString());

        try{
            /**
             * 1。不是主要的activity
             * 2。没有执行过
             * 3。水印文字不为空的时候
             */
            if (!hasLoadActivity.contains(key)
                    &&(!coreClass.contains(className) )
                    && !TextUtils.isEmpty(getWaterName())){
                Log.d("Watermark" , ""+className);
                /**
                 * 播放器界面的水印文字半透明
                 */
                if ("com.nd.hy.android.platform.course.core.views.CourseStudyPhoneActivity".contentEquals(className)){
                    WaterMarkUtils.getInstance().setTextColor(0x66dfdfdf);
                }else {
                    WaterMarkUtils.getInstance().setTextColor(0xdfdfdfdf);
                }
                WaterMarkUtils.getInstance().show(rnActivity, getWaterName());
                hasLoadActivity.add(key);
                if (className.contentEquals("com.nd.smartcan.appfactory.script.react.ReactContainerActivity")){
                    // React container screens get a second show 10 ms later, delivered on the main
                    // thread by observeOn.
                    Observable.timer(10 , TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io()).subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long time) {
                            WaterMarkUtils.getInstance().show(rnActivity, getWaterName());
                        }
                    });
                }
            }

        }catch (Exception e){
            // A failure while building or showing the watermark is printed and ignored, so the
            // activity still starts.
            e.printStackTrace();
        }

    }

    public String getWaterName(){

        // The text is rebuilt only when the cache is empty and a user is logged in; otherwise the
        // cached value is returned, even if it is empty.
        if (TextUtils.isEmpty(waterName) && UcManagerUtil.isUserLogin()){
            /**
             * 显示水印
             */
            StringBuffer buffer = new StringBuffer("");
            CurrentUserInfo info = null;
            ICurrentUser currentUser = NdUc.getIAuthenticationManager().getCurrentUser();
            if (currentUser != null){
                try {
                    // The degraded user-info call with forceNet false doesn't force a network
                    // request; on NdUcSdkException info stays null, and the cache stays empty so
                    // the next call tries again.
                    info = currentUser.getCurrentUserInfoDegrade(OtherParamsBuilder.create().withForceNet(false).build());
                }catch (NdUcSdkException e){
                    e.printStackTrace();
                }
                if (info != null){
                    if (!TextUtils.isEmpty(info.getRealName())){
                        buffer.append(info.getRealName());
                    }else {
                        buffer.append(info.getNickName());
                    }
                    if (!TextUtils.isEmpty(info.getMobile())){
                        // Appends two spaces and the last four digits; for example, a mobile
                        // ending in 5678 gives the name followed by "  5678".
                        buffer.append("  " +info.getMobile().substring(info.getMobile().length()-4));
                    }
                    waterName = buffer.toString();
                }
            }
        }


        return waterName;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removing the key keeps the list to instances that still exist.
        hasLoadActivity.remove(activity.toString());
    }
}

/*
 * Opens the affair pool pages for a result, from either an Activity or a Fragment. Each method
 * builds a component page URI and hands AppFactory an IApfActivity callback. When AppFactory calls
 * back with the Intent, the callback adds the caller's data as extras and starts it with the same
 * request code, so the result returns to the caller's onActivityResult. The Activity and Fragment
 * variants differ only in which object supplies the context and starts the intent.
 */
package com.nd.brametra.common.sdk.affair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.nd.brametra.common.sdk.affair.entity.AffairChild;
import com.nd.brametra.common.sdk.affair.entity.AffairSelectPerson;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.IApfActivity;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.io.Serializable;
import java.util.List;

public class AffairSelectManager {
    /**
     * 进入职务列表页面
     *
     * @param activity  上下文
     * @param userCode  用户userCode
     * @param affair    用户的职务
     * @param reqCode
     */
    public static void selectAffair(final Activity activity, final String userCode, final AffairChild affair, final int reqCode) {
        // Position selection page, the same URI the Fragment overload uses.
        PageUri uri = new PageUri("cmp://com.nd.brametra.affairpoolui/positionSelect");
        AppFactory.instance().getIApfPage().goPageForResult(uri, new IApfActivity() {
            @Override
            public int getRequestCode() {
                // Tells AppFactory the request code; the same value is used again when the intent
                // is started.
                return reqCode;
            }

            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void startActivityForResult(Intent intent) {
                // A null intent means nothing is started, and the caller gets no result.
                if (intent != null){
                    intent.putExtra("userCode", userCode);
                    // The AffairChild travels as an intent extra, so it has to be serializable or
                    // parcelable.
                    intent.putExtra("affair", affair);
                    activity.startActivityForResult(intent, reqCode);
                }
            }
        });
    }

    /**
     * 进入职务列表页面
     *
     * @param fragment
     * @param userCode  用户userCode
     * @param affair    用户的职务
     * @param reqCode
     */
    public static void selectAffair(final Fragment fragment, final String userCode, final AffairChild affair, final int reqCode) {
        PageUri uri = new PageUri("cmp://com.nd.brametra.affairpoolui/positionSelect");
        AppFactory.instance().getIApfPage().goPageForResult(uri, new IApfActivity() {
            @Override
            public int getRequestCode() {
                return reqCode;
            }

            @Override
            public Context getContext() {
                // Fragment.getContext() returns null while the fragment is not attached to an
                // activity.
                return fragment.getContext();
            }

            @Override
            public void startActivityForResult(Intent intent) {
                if (intent != null){
                    intent.putExtra("userCode", userCode);
                    intent.putExtra("affair", affair);
                    // Started from the fragment, so the result goes to the fragment's
                    // onActivityResult.
                    fragment.startActivityForResult(intent, reqCode);
                }
            }
        });
    }

    /**
     * 进入职务选择页面
     *
     * @param activity      上下文
     * @param title         标题
     * @param affairList    人员的职务列表
     * @param reqCode
     */
    public static void selectMoreAffair(final Activity activity, final String title, final List<AffairSelectPerson> affairList, final int reqCode) {
        // Multi-person selection page, which takes a title and a list instead of one user's
        // affair.
        PageUri uri = new PageUri("cmp://com.nd.brametra.affairpoolui/moreSelect");
        AppFactory.instance().getIApfPage().goPageForResult(uri, new IApfActivity() {
            @Override
            public int getRequestCode() {
                return reqCode;
            }

            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public void startActivityForResult(Intent intent) {
                if (intent != null) {
                    intent.putExtra("title", title);
                    // The cast makes putExtra choose its Serializable overload; it works only if
                    // the runtime list implements Serializable, and otherwise throws
                    // ClassCastException.
                    intent.putExtra("selectPerson", (Serializable) affairList);
                    activity.startActivityForResult(intent, reqCode);
                }
            }
        });

    }

    /**
     * 进入职务选择页面
     *
     * @param fragment     上下文
     * @param title         标题
     * @param affairList    人员的职务列表
     * @param reqCode
     */
    public static void selectMoreAffair(final Fragment fragment, final String title, final List<AffairSelectPerson> affairList, final int reqCode) {
        PageUri uri = new PageUri("cmp://com.nd.brametra.affairpoolui/moreSelect");
        AppFactory.instance().getIApfPage().goPageForResult(uri, new IApfActivity() {
            @Override
            public int getRequestCode() {
                return reqCode;
            }

            @Override
            public Context getContext() {
                return fragment.getContext();
            }

            @Override
            public void startActivityForResult(Intent intent) {
                if (intent != null) {
                    intent.putExtra("title", title);
                    // Same extras as the Activity variant, under the keys title and selectPerson.
                    intent.putExtra("selectPerson", (Serializable) affairList);
                    fragment.startActivityForResult(intent, reqCode);
                }
            }
        });
    }

}

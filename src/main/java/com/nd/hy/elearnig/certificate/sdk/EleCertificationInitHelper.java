/*
 * Wires the certificate component into the host app framework and routes its external calls.
 * afterInit creates the shared helper with the app context, builds the Dagger component around a
 * data module, registers the DBFlow database, picks the backend URL platform from the environment,
 * and passes that environment to the e-learning and evaluation configs. receiveEvent answers three
 * named cross-component events with a MapScriptable or null. goPage and goPageReturn map a PageUri
 * page name to a certificate screen. Configuration is shared through static state such as
 * EleCertificateDataModule's platform and EleCertificateManagerComponent.Instance.
 */
package com.nd.hy.elearnig.certificate.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.elearnig.certificate.sdk.module.HtmlAddressVo;
import com.nd.hy.elearnig.certificate.sdk.request.EleCertificateServiceManager;
import com.nd.hy.elearnig.certificate.sdk.request.config.EleCertificateUrlPlatform;
import com.nd.hy.elearnig.certificate.sdk.request.depend.DaggerProEleCertificateComponent;
import com.nd.hy.elearnig.certificate.sdk.request.depend.EleCertificateDataModule;
import com.nd.hy.elearnig.certificate.sdk.request.depend.EleCertificateManagerComponent;
import com.nd.hy.elearnig.certificate.sdk.utils.AppFactoryConfWrapper;
import com.nd.hy.elearnig.certificate.sdk.view.base.webview.EleCtfWebViewActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.AllCertificateActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificateDetailActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.MyCertificateActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.OtherCertificateActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.CertificateListFragment;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.EleShareCertificateActivity;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.model.CertificateMini;
import com.nd.hy.elearnig.certificate.sdk.view.certificate2.model.CtfId;
import com.nd.hy.elearnig.certificate.sdk.view.main.EleCertificateMainActivity;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.config.CertificateGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import static com.nd.hy.elearnig.certificate.sdk.config.CtfBundleKey.KEY_HTML_TYPE;

/**
 * 证书组件
 */

public class EleCertificationInitHelper extends HermesAppHelper {

    public static final String LOG = "eleCertificateComponet";

    /**
     * Eager single instance; afterInit calls create on it with the application context.
     */
    private static final EleCertificationInitHelper INSTANCE = new EleCertificationInitHelper();

    /**
     * Nothing runs after create; all setup is done by the static init methods below.
     */
    @Override
    protected void afterCreate() {

    }

    @Override
    protected void onDestroy() {
    }

    /**
     * Order: create the helper, then build the component, DBFlow and platform, and only then
     * configure the dependent components with the same environment.
     */
    public static void afterInit(ComponentBase component) {
        INSTANCE.create(AppContextUtils.getContext());
        EleCertificationInitHelper.onComponentInit(component);
        initDependComponnent(AppContextUtils.getContext(), component);
    }

    /**
     * Only records the component id in AppFactoryConfWrapper; it does no other setup.
     */
    public static void register(ComponentBase component) {
        AppFactoryConfWrapper.setComponentId(component.getId());
    }

    /**
     * Dispatches on the event name, compared case-insensitively. Unknown names and the fill event
     * both end at the final return null.
     */
    public static MapScriptable receiveEvent(Context context,
                                             String eventName,
                                             MapScriptable extra) {

        // Returns the list fragment's fully qualified class name as a string under CLASS_NAME; no
        // instance is created here.
        if ("EVENT_REQUEST_NEW_CTF_CLASS".equalsIgnoreCase(eventName)) {
            MapScriptable result = new MapScriptable();
            result.put("CLASS_NAME",
                    "com.nd.hy.elearnig.certificate.sdk.view.certificate2.CertificateListFragment");
            return result;
        }
        if ("EVENT_QUERY_DOES_CTF_EXIST".equalsIgnoreCase(eventName)) {
            // The extra map must carry object_id; its value is cast straight to String.
            String objectId = (String) extra.get("object_id");
            // toBlocking().first() blocks the calling thread until the request emits its first
            // list, so this branch runs synchronously.
            final List<CtfId> certificateList = new EleCertificateServiceManager().getClientApi()
                    .getCtfIds(objectId).toBlocking().first();
            // IS_EXIST is true only for a non-null, non-empty list; for example, a list of two ids
            // gives true and an empty list gives false.
            final boolean isExist = certificateList == null || certificateList.isEmpty() ? false
                    : true;
            MapScriptable result1 = new MapScriptable();
            result1.put("IS_EXIST", isExist);
            return result1;
        }
        if ("EVENT_FILL_EXAM_WITH_CTF".equalsIgnoreCase(eventName)) {
            String objectId1 = (String) extra.get("object_id");
            Button bottomButton = (Button) extra.get("CTF_BTN");
            // The button, fragment manager and container id all come from the caller's extra map;
            // the container id is unboxed from Integer.
            FragmentManager fragmentManager = (FragmentManager) extra.get("FRAGMENT_MANAGER");
            int frameId = (Integer) extra.get("FRAME_LAYOUT_ID");
            // The fragment is created with 1 as its first argument and the object id, and gets the
            // caller's button before it replaces whatever is in the container.
            CertificateListFragment fragment = CertificateListFragment.newInstance(1, objectId1);
            fragment.setBottomButton(bottomButton);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(frameId, fragment);
            // commitAllowingStateLoss lets the commit go through even after the host's state has
            // been saved, and the change can be lost on restore; the branch then falls through to
            // return null.
            fragmentTransaction.commitAllowingStateLoss();
        }
        return null;
    }

    /**
     * Both dependent configurations receive the environment from component.getEnvironment(), the
     * same source initPlat maps to a URL platform.
     */
    private static void initDependComponnent(Context context, ComponentBase component) {
        // 依赖组件的环境配置
        ElearningConfigs.init(component.getEnvironment());
        EleEvaluationConfig.getInstance().init(component.getEnvironment());
    }

    /**
     * Maps the host environment to the static URL platform. For example, DEV gives DEV,
     * INTEGRATION gives TEST, and FORMAL_B gives RELEASE.
     */
    private static void initPlat(ProtocolConstant.ENV_TYPE type) {
        switch (type) {
            case DEV:
                EleCertificateDataModule.setPLATFORM(EleCertificateUrlPlatform.DEV);
                break;
            case TEST:
                EleCertificateDataModule.setPLATFORM(EleCertificateUrlPlatform.TEST);
                break;
            // Pressure-test and integration environments share the TEST platform.
            case PRESSUER_TEST:
                EleCertificateDataModule.setPLATFORM(EleCertificateUrlPlatform.TEST);
                break;
            case INTEGRATION:
                EleCertificateDataModule.setPLATFORM(EleCertificateUrlPlatform.TEST);
                break;
            case FORMAL:
                EleCertificateDataModule.setPLATFORM(EleCertificateUrlPlatform.RELEASE);
                break;
            case FORMAL_B:
                EleCertificateDataModule.setPLATFORM(EleCertificateUrlPlatform.RELEASE);
                break;
            // UNKNOWN and any value not listed here fall back to RELEASE.
            case UNKNOWN:
                EleCertificateDataModule.setPLATFORM(EleCertificateUrlPlatform.RELEASE);
                break;
            case PRE_FORMAL:
                EleCertificateDataModule.setPLATFORM(EleCertificateUrlPlatform.PRE_FORMAL);
                break;
            case AWS:
                EleCertificateDataModule.setPLATFORM(EleCertificateUrlPlatform.AWS);
                break;
            // PARTY_HOME is the only environment mapped to DYEJIA.
            case PARTY_HOME:
                EleCertificateDataModule.setPLATFORM(EleCertificateUrlPlatform.DYEJIA);
                break;
            default:
                EleCertificateDataModule.setPLATFORM(EleCertificateUrlPlatform.RELEASE);
                break;
        }
    }

    /**
     * Builds the Dagger component from a data module that holds the app context and a new
     * UcClient, and stores it in EleCertificateManagerComponent.Instance. It then sets up DBFlow
     * and the URL platform.
     */
    public static void onComponentInit(ComponentBase component) {
        EleCertificateManagerComponent.Instance.init(DaggerProEleCertificateComponent.builder()
                .eleCertificateDataModule(new EleCertificateDataModule(AppContextUtil.getContext(),
                        new UcClient())).build());
        initDbFlow(AppContextUtil.getContext());
        initPlat(component.getEnvironment());
    }

    private static void initDbFlow(Context context) {
        // init sets up FlowManager with the context first; initModule then adds the generated
        // certificate database holder.
        FlowManager.init(new FlowConfig.Builder(context).build());
        FlowManager.initModule(CertificateGeneratedDatabaseHolder.class);
        new DbflowBrite();
    }


    public static void componentDestory() {
    }

    public static void onInit(ComponentBase componentBase) {
    }

    /**
     * Page names are compared case-insensitively, and an unrecognised name starts nothing.
     */
    public static void goPage(Context context, PageUri pageUri) {
        if ("detail".equalsIgnoreCase(pageUri.getPageName())) {
            // A missing id becomes an empty string. isInnerJump is true only for the text true in
            // any letter case, so a missing value gives false. user_id is passed on even when
            // absent.
            String id = pageUri.getParamHaveURLDecoder("id");
            Boolean isInnerJump = Boolean.valueOf(pageUri.getParamHaveURLDecoder("isInnerJump"));
            String userId = pageUri.getParamHaveURLDecoder("user_id");
            CertificateDetailActivity
                    .start(context, id == null ? "" : id, isInnerJump, userId);
        } else if ("query-certificate".equalsIgnoreCase(pageUri.getPageName())) {
            // Opens the web view screen with the certificate query type stored under
            // KEY_HTML_TYPE.
            Intent intent = new Intent(context, EleCtfWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_HTML_TYPE, HtmlAddressVo.CERTIFICATE_TYPE);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if ("main".equalsIgnoreCase(pageUri.getPageName())) {
            EleCertificateMainActivity.start(context);
        } else if ("my-certificate".equalsIgnoreCase(pageUri.getPageName())) {
            MyCertificateActivity.start(context);
        } else if ("all-certificate".equalsIgnoreCase(pageUri.getPageName())) {
            AllCertificateActivity.start(context);
        } else if ("share-certificate".equalsIgnoreCase(pageUri.getPageName())) {
            // Builds the share payload from URI parameters; the description is the localized share
            // text with shareTitle passed as its one format argument.
            CertificateMini certificate = new CertificateMini();
            certificate.id = pageUri.getParamHaveURLDecoder("ctfId");
            certificate.name = pageUri.getParamHaveURLDecoder("shareTitle");
            certificate.description = String
                    .format(context.getString(R.string.ele_ctf_share_content), certificate.name);
            certificate.url = pageUri.getParamHaveURLDecoder("shareImgUrl");
            EleShareCertificateActivity.startActivity(context, certificate);
        } else if ("other-certificate".equalsIgnoreCase(pageUri.getPageName())) {
            String userId = pageUri.getParamHaveURLDecoder("user_id");
            OtherCertificateActivity.start(context, userId);
        }
    }

    /**
     * Routes the same way as goPage for five pages and returns true when a screen was started;
     * share-certificate, other-certificate and unknown names return false and start nothing.
     */
    public static boolean goPageReturn(Context context, PageUri pageUri) {
        if ("detail".equalsIgnoreCase(pageUri.getPageName())) {
            String id = pageUri.getParamHaveURLDecoder("id");
            Boolean isInnerJump = Boolean.valueOf(pageUri.getParamHaveURLDecoder("isInnerJump"));
            String userId = pageUri.getParamHaveURLDecoder("user_id");
            CertificateDetailActivity
                    .start(context, id == null ? "" : id, isInnerJump, userId);
            return true;
        } else if ("query-certificate".equalsIgnoreCase(pageUri.getPageName())) {
            Intent intent = new Intent(context, EleCtfWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_HTML_TYPE, HtmlAddressVo.CERTIFICATE_TYPE);
            intent.putExtras(bundle);
            context.startActivity(intent);
            return true;
        } else if ("main".equalsIgnoreCase(pageUri.getPageName())) {
            EleCertificateMainActivity.start(context);
            return true;
        } else if ("my-certificate".equalsIgnoreCase(pageUri.getPageName())) {
            MyCertificateActivity.start(context);
            return true;
        } else if ("all-certificate".equalsIgnoreCase(pageUri.getPageName())) {
            AllCertificateActivity.start(context);
            return true;
        }
        return false;
    }

}

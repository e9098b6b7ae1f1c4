/*
 * Component registered with the app framework that hands its real work to an ExamPlayerComponent
 * created on first use. onInit loads configuration into BizConfig and sets up the shared app
 * context and database before the inner component initialises, then gives the inner component to
 * ExpPlatformHelper. The lifecycle, page and result calls are forwarded, and exceptions from the
 * inner component are printed and swallowed so they do not reach the framework.
 */
package com.nd.sdp.kernel.eval;

import android.content.Context;

import com.nd.ele.android.exp.main.ExamPlayerComponent;
import com.nd.ele.android.exp.main.common.helper.ExpPlatformHelper;
import com.nd.sdp.kernel.eval.base.BizConfig;
import com.nd.sdp.kernel.eval.storage.BizDatabase;
import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.AppDataBase;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 业务适配入口
 */
public final class BizComponent extends ComponentBase {

    public static final String COMPONENT_ID = "com.nd.sdp.component.elearning-exam-player";

    private ComponentBase mSlaveComponent;

    /**
     * Created once with this component's id, context and config bean so the inner component
     * carries the same identity; later calls reuse the same instance.
     */
    private ComponentBase applySlaveComponent() {
        if (mSlaveComponent == null) {
            mSlaveComponent = new ExamPlayerComponent();
            mSlaveComponent.setId(getId());
            mSlaveComponent.setContext(getContext());
            mSlaveComponent.setPropertySource(getComponentConfigBean());
        }
        return mSlaveComponent;
    }

    @Override
    public void onInit() {
        // Also creates the inner component as a side effect, and loads the service config before
        // anything else initialises.
        BizConfig.init(applySlaveComponent());
        if (mSlaveComponent != null) {
            AppContext.init(mSlaveComponent.getContext());
            AppDataBase.init(BizDatabase.class);
            try {
                mSlaveComponent.onInit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when the inner onInit threw, because that exception is caught above.
            ExpPlatformHelper.getInstance().onInit(this.mSlaveComponent);
        }
    }

    @Override
    public void afterInit() {
        super.afterInit();
        try {
            applySlaveComponent().afterInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            applySlaveComponent().onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        try {
            applySlaveComponent().goPage(context, pageUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Stays null when the inner component throws, so callers must handle a missing page.
        PageWrapper ret = null;
        try {
            ret = applySlaveComponent().getPage(context, pageUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
        try {
            applySlaveComponent().goPageForResult(pageUri, iCallBackListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MapScriptable receiveEvent(Context context, String s, MapScriptable mapScriptable) {
        // The helper sees every event first; the base class result is what gets returned.
        ExpPlatformHelper.getInstance().receiveEvent(context, s, mapScriptable);
        return super.receiveEvent(context, s, mapScriptable);
    }
}

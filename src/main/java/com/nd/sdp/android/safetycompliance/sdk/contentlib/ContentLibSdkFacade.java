/*
 * Public entry point for the content library. init stores the host capability and sets up DBFlow
 * with the generated database holder, and each load method then delegates to ContentLibController.
 * Every load method first runs check, which rejects calls on the main thread and calls made before
 * init, so init must come first and loads must run on a worker thread. The plain load methods read
 * local storage first and fall back to a remote fetch, while the Remote and Local variants reach
 * only one side.
 */
package com.nd.sdp.android.safetycompliance.sdk.contentlib;

import android.content.Context;
import android.os.Looper;

import com.nd.sdp.android.safetycompliance.sdk.AbsExternalCapabilityInjection;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.imodel.IContentLibRequest;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.model.ChannelResItemListVo;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.model.TagVo;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.raizlabs.android.dbflow.config.EduSafetyComplianceAndroidComponentGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.velsavan.android.brite.dbflow.DbflowBrite;

public class ContentLibSdkFacade {
    private static final String TAG = "ContentLibSdkFacade";

    /**
     * Set by init and read by every load method; volatile so a worker thread sees the value stored
     * by init. Null means not initialised.
     */
    private static volatile AbsExternalCapabilityInjection mCapability;



    /**
     * request must be non-null, because getLibraryId is called on it before the controller checks
     * anything.
     */
    public static ChannelResItemListVo loadCDNAdapterData(final IContentLibRequest request) throws Throwable {
        check();
        return ContentLibController.getContentResources(mCapability, request.getLibraryId(), request);
    }

    public static TagVo loadCDNCatalogsData(final IContentLibRequest request) throws Throwable {
        check();
        return ContentLibController.getContentResourcesTags(mCapability, request.getLibraryId(), request);
    }

    public static ChannelResItemListVo loadCDNAdapterDataRemote(final IContentLibRequest request) throws Throwable {
        check();
        return ContentLibController.getRemoteContentResources(mCapability, request.getLibraryId(), request);
    }

    public static ChannelResItemListVo loadCDNAdapterDataLocal(final IContentLibRequest request) throws Throwable {
        check();
        return ContentLibController.getLocalContentResources(request.getLibraryId(), request);
    }

    public static TagVo loadCDNCatalogsDataRemote(final IContentLibRequest request) throws Throwable {
        check();
        return ContentLibController.getRemoteContentResourcesTags(mCapability, request.getLibraryId(), request);
    }

    /**
     * Takes a bare library id, since local tags are looked up by library id alone.
     */
    public static TagVo loadCDNCatalogsDataLocal(String library_id) throws Throwable {
        check();
        return ContentLibController.getLocalContentResourcesTags(library_id);
    }

    /**
     * have init ContentLibSdkFacade
     */
    public static synchronized boolean haveInit() {
        // Logged at warning level on every call, including each check made by a load method.
        LogHandler.w(TAG, "haveInit, " + (mCapability != null));
        return mCapability != null;
    }

    /**
     * init ContentLibSdkFacade
     */
    public static synchronized boolean init(AbsExternalCapabilityInjection mCapability) {
        LogHandler.w(TAG, "init, host=" + mCapability);
        // The parameter shadows the field, so the class name is needed to assign the field. A null
        // argument is stored too, and haveInit then returns false.
        ContentLibSdkFacade.mCapability = mCapability;
        // DBFlow is set up on every init call, not just the first, using the application context
        // from AppContextUtils.
        initDbFlow(AppContextUtils.getContext());
        return haveInit();
    }


    private static void initDbFlow(Context context) {
        FlowManager.init(new FlowConfig.Builder(context).addDatabaseHolder(EduSafetyComplianceAndroidComponentGeneratedDatabaseHolder.class).build());
        new DbflowBrite();
    }


    private static void check() throws Throwable {

        // Comparing the current thread's Looper with the main Looper detects the UI thread; loads
        // are refused there because they may run a synchronous remote fetch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LogHandler.w(TAG, "checkThread, current thread is main thread");
            throw new RuntimeException("current thread is main thread, please call on work thread");
        }
        // The thread check runs first, so a main-thread call fails with the thread error even
        // before init.
        if (!haveInit()) {
            throw new RuntimeException("you have not init");
        }
    }

}

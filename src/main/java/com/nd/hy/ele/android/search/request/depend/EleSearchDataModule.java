package com.nd.hy.ele.android.search.request.depend;

import android.content.Context;

import com.nd.hy.ele.android.search.request.config.EleSearchUrlPlatform;
import com.nd.sdp.android.uc.client.UcClient;

/** What the search's data layer is given: the app's context, the signed-in user's client and the platform. */
public class EleSearchDataModule {
    private static EleSearchUrlPlatform PLATFORM = EleSearchUrlPlatform.RELEASE;
    private final Context mContext;
    private final UcClient mClient;

    public EleSearchDataModule(Context context, UcClient client) {
        mContext = context;
        mClient = client;
    }

    public static void setPLATFORM(EleSearchUrlPlatform platform) {
        PLATFORM = platform;
    }

    public static EleSearchUrlPlatform getPLATFORM() {
        return PLATFORM;
    }

    public Context provideContext() {
        return mContext;
    }

    public UcClient provideClient() {
        return mClient;
    }
}

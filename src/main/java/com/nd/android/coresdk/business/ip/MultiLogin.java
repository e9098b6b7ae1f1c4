package com.nd.android.coresdk.business.ip;

import com.nd.android.coresdk.business.IBusiness;
import com.nd.android.coresdk.common.enumConst.Platform;
import java.util.ArrayList;
import java.util.List;
import rx.Observable;

public interface MultiLogin extends com.nd.android.coresdk.business.IBusiness {
    void forceOffline(final Platform platform, final long pointId);

    Observable<List<LoginDetailInfo>> getLoginDetailObservable();

    Observable<ArrayList<IpLocationInfo>> queryLocationByIp(final ArrayList<String> ipList);
}

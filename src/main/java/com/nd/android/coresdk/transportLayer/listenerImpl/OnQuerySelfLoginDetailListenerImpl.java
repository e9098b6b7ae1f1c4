/*
 * Converts the transport layer's login detail items into the SDK's own login records and passes
 * them to the multi-login business object as the answer to a self-login query. onResponse does the
 * conversion first, then looks up the MultiLogin business through CoreBusinessManager and casts it
 * to MultiLoginImpl to deliver the list.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import com.nd.android.coresdk.business.CoreBusinessManager;
import com.nd.android.coresdk.business.ip.LoginDetailInfo;
import com.nd.android.coresdk.business.ip.MultiLogin;
import com.nd.android.coresdk.business.ip.MultiLoginImpl;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.Platform;
import com.nd.sdp.im.imcore.callback.OnQuerySelfLoginDetailListener;
import com.nd.sdp.im.transportlayer.aidl.outstream.LoginDetailItem;

import java.util.ArrayList;
import java.util.List;

public class OnQuerySelfLoginDetailListenerImpl implements OnQuerySelfLoginDetailListener {

    /**
     * Builds a new list with one LoginDetailInfo per item, in input order; an empty input gives an
     * empty list.
     */
    private List<LoginDetailInfo> convertLoginDetailInfos(List<LoginDetailItem> data) {
        List<LoginDetailInfo> result = new ArrayList<LoginDetailInfo>();
        for (LoginDetailItem item : data) {

            LoginDetailInfo temp = new LoginDetailInfo();
            temp.deviceName = item.getLoginDetail().getDeviceInfo().getDeviceName();
            temp.networkType = item.getLoginDetail().getDeviceInfo().getNetworkType();
            temp.version = item.getLoginDetail().getDeviceInfo().getVersion();
            // The encrypt and isAgent values are turned into strings by concatenating an empty
            // string, because these fields hold text.
            temp.encrypt = item.getLoginDetail().getDeviceInfo().getEncrypt() + "";
            temp.isAgent = item.getLoginDetail().getDeviceInfo().getIsAgent() + "";
            temp.loginTime = item.getLoginDetail().getLoginTime();
            temp.loginAddress = item.getLoginDetail().getLoginAddr();
            // The raw platform value is mapped through Platform.getType rather than copied as is.
            temp.platform = Platform.getType(item.getPlatform());
            temp.pointId = item.getPointId();

            result.add(temp);
        }
        return result;
    }


    @Override
    public void onResponse(List<LoginDetailItem> result) {
        MultiLogin multiLogin = Instance.get(CoreBusinessManager.class).getBusiness(MultiLogin.class);
        // The cast means the registered MultiLogin business must be a MultiLoginImpl, or a
        // ClassCastException is thrown here.
        MultiLoginImpl impl = (MultiLoginImpl) multiLogin;
        impl.onQuerySelfLoginInfoResult(convertLoginDetailInfos(result));
    }
}

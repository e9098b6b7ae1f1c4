// Stand-in for the maker's configuration-centre SDK (com.nd.sdp.android.centralsdk): the result of a configuration request.
package com.nd.sdp.android.centralsdk.dao;

import com.nd.sdp.android.centralsdk.model.ConfigResponse;

import java.util.List;

public interface IConfigCentralResultListener {
    void onSuccess(List<ConfigResponse> configResponses);

    void onError(String message);
}

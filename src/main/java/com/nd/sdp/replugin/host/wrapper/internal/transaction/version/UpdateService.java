package com.nd.sdp.replugin.host.wrapper.internal.transaction.version;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.bean.CsBean;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.bean.PluginDLBean;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.bean.PluginVersionBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The plugin update server's three requests: where the app's plugin list is (for the app's package,
 * version code and user), the list itself, and one plugin's package information.
 */
public interface UpdateService {
    @GET("plugins/list_url")
    Observable<CsBean> getUpdateUrl(@Query("package_name") String packageName, @Query("version_code") String versionCode,
                                    @Query("uid") long uid);

    @GET
    Observable<List<PluginDLBean>> getUpdateBeanList(@Url String url);

    @GET
    Observable<PluginVersionBean> getUpdateResponse(@Url String url);
}

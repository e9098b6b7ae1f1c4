/*
 * OkHttp interceptor that stops a request before it is sent when the device reports no connection.
 * Instead of calling the rest of the chain, it throws an unchecked exception with a localized
 * message.
 */
package retrofit.http.interceptor;

import android.content.Context;

import com.erp.service.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import retrofit.http.exception.NoNetWorkException;
import retrofit.http.util.NetWorkUtil;

/**
 *
 * Description：手机是否有网络
 *
 */
public class NoNetWorkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The context is fetched on every call, but it is only used to read that message string.
        Context context = AppFactory.instance().getApplicationContext();
        if (!NetWorkUtil.isConnected()) {
            throw new NoNetWorkException(context.getResources().getString(R.string.brametra_service_toast_network_not_work));
        } else {
            return chain.proceed(chain.request());
        }
    }
}

/*
 * OkHttp interceptor that passes every request on and inspects the reply. For a 401 it reads a
 * copy of the body as JSON. When the error code says the token was invalidated, it posts a
 * non-cancelable dialog on the main thread whose only button opens the logout page, then closes
 * the body and throws. Any other outcome returns the response unchanged, including failures while
 * reading or parsing the 401 body.
 */
package retrofit.http.interceptor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.erp.service.R;
import com.google.gson.Gson;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit.http.entity.UcErrorResponse;
import retrofit.http.exception.CommonException;

/**
 *
 * Description：获取服务器返回的数据
 *
 */
public class ResponseInterceptor implements Interceptor {
    /**
     * Bound to the main looper so the dialog is built on the UI thread, since intercept is not
     * necessarily called on that thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Log.i("ResponseInterceptor", "response code: "+response.code()+" message:"+response.toString());
        if (response.code()==401){
            try {
                Logger.i("ResponseInterceptor", request.url().toString()+"401报错");
                // peekBody copies the bytes without consuming the real body, so a returned
                // response can still be read by its caller.
                ResponseBody peekBody = response.peekBody(Long.MAX_VALUE);
                InputStreamReader isr = new InputStreamReader(peekBody.byteStream(), Charset.forName("UTF-8"));
                String line;
                BufferedReader br = new BufferedReader(isr);
                StringBuilder responseSb = new StringBuilder();
                line = br.readLine();
                do {
                    responseSb.append(line);
                    line = br.readLine();
                } while (line != null);
                UcErrorResponse errorResponse = new Gson().fromJson(responseSb.toString(), UcErrorResponse.class);
                // Only this error code triggers the logout dialog; any other 401 body falls
                // through and the response is returned as is.
                if (errorResponse != null && "UC/AUTH_INVALID_TOKEN_BE_KICKED".equals(errorResponse.getCode())) {
                    final Context context = AppFactory.instance().getCurrentActivityContext();
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            final MaterialDialog dialog = new MaterialDialog.Builder(context)
                                    .title(R.string.brametra_service_logout_title)
                                    .content(R.string.brametra_service_logout)
                                    .positiveColor(context.getResources().getColor(R.color.brametra_service_color_text3))
                                    .positiveText(R.string.brametra_service_sure)
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            AppFactory.instance().goPage(AppFactory.instance().getIApfApplication().getApplicationContext(), "cmp://com.nd.sdp.component.nduccomponent/logout");
                                        }
                                    })
                                    .show();
                            // With back and outside touches both disabled, the positive button is
                            // the only way to leave the dialog.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                        }
                    });
                    // The body is closed before throwing because this response never reaches a
                    // caller that could close it.
                    response.body().close();
                    throw new CommonException("401");
                }
            }catch (Exception e){
               // Only the kick-out exception is rethrown; I/O or JSON errors raised here are
               // swallowed, so the 401 response is still returned.
               if (e instanceof CommonException){
                   throw new CommonException(e.getMessage());
               }
            }
        }
        return response;
    }
}

/*
 * Wraps Retrofit's RxJava2 call adapter so that errors from Completable, Single and Observable
 * calls reach subscribers as CommonBizException. create builds the factory around
 * RxJava2CallAdapterFactory.create(), and get asks that delegate for an adapter and wraps any
 * non-null result. adapt lets the delegate build the reactive type, then attaches
 * onErrorResumeNext, which rethrows the converted error. asRetrofitException sorts the failure
 * into HTTP, network or unexpected, and for HTTP failures parses the JSON error body into
 * ErrorEntry.
 */
package com.nd.hy.ele.common.widget.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nd.hy.ele.common.widget.R;
import com.nd.hy.ele.common.widget.model.CommonBizException;
import com.nd.hy.ele.common.widget.model.ErrorEntry;
import com.nd.smartcan.frame.util.AppContextUtils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit.RetrofitError;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    private final RxJava2CallAdapterFactory original;

    /**
     * Private, so instances come only from create.
     */
    private RxErrorHandlingCallAdapterFactory() {
        original = RxJava2CallAdapterFactory.create();
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter adapt = original.get(returnType, annotations, retrofit);
        // A null from the delegate means it cannot adapt this return type, so Retrofit goes on to
        // its next factory.
        return adapt == null ? null : new RxCallAdapterWrapper(retrofit, adapt);
    }

    private static class RxCallAdapterWrapper implements CallAdapter {

        private final Retrofit retrofit;
        private final CallAdapter wrapped;

        /**
         * One Gson per wrapper, reused for every error body this adapter parses.
         */
        private Gson gson = new Gson();

        public RxCallAdapterWrapper(Retrofit retrofit, CallAdapter wrapped) {
            this.retrofit = retrofit;
            this.wrapped = wrapped;
        }

        @Override
        public Type responseType() {
            // Reports the delegate's response type, so Retrofit's converter decodes the same body
            // type as it would without the wrapper.
            return wrapped.responseType();
        }

        @Override
        public Object adapt(Call call) {
            // Only the three reactive types checked below get error mapping.
            Object o = wrapped.adapt(call);
            if (o instanceof Completable) {
                return ((Completable) o).onErrorResumeNext(new Function<Throwable, CompletableSource>() {
                    @Override
                    public CompletableSource apply(Throwable throwable) throws Exception {
                        return Completable.error(asRetrofitException(throwable));
                    }
                });
            }

            if (o instanceof Single) {
                return ((Single) o).onErrorResumeNext(new Function<Throwable, SingleSource>() {
                    @Override
                    public SingleSource apply(Throwable throwable) throws Exception {
                        return Single.error(asRetrofitException(throwable));
                    }
                });
            }

            if (o instanceof Observable) {
                return ((Observable) o).onErrorResumeNext(new Function<Throwable, ObservableSource>() {
                    @Override
                    public ObservableSource apply(Throwable throwable) throws Exception {
                        return Observable.error(asRetrofitException(throwable));
                    }
                });
            }
            // Any other result type is returned unchanged, and its errors reach subscribers
            // unconverted.
            return o;
        }

        private Throwable asRetrofitException(Throwable throwable) {
            try {
                // These defaults describe an unexpected failure: HTTP code 0, code "CODE_UNKNOWN"
                // and the generic display message. Only the branches below overwrite them.
                RetrofitError.Kind kind = RetrofitError.Kind.UNEXPECTED;
                int httpCode = 0;
                String errorCodeValue = "CODE_UNKNOWN";
                String displayMessage = CommonBizUtil.getUnknownMessage();
                String errorMessage = throwable.getMessage();

                if (throwable instanceof HttpException) {
                    kind = RetrofitError.Kind.HTTP;
                    HttpException httpException = (HttpException) throwable;
                    Response<?> response = httpException.response();
                    httpCode = httpException.code();
                    ErrorEntry errorEntry = null;

                    // If the body cannot be read or is not valid JSON, errorEntry stays null. The
                    // result then keeps kind HTTP and the real status code but the default code
                    // and messages.
                    try {
                        String body = response.errorBody().string();
                        errorEntry = gson.fromJson(body, ErrorEntry.class);
                    } catch (IOException | JsonSyntaxException ex) { // silently, error response content is not right.
                    }
                    // Example: a 404 whose body parses gives kind HTTP and httpCode 404. It also
                    // gives the entry's code and message, and a display message that CommonBizUtil
                    // derives from all three.
                    if (errorEntry != null) {
                        errorMessage = errorEntry.getMessage();
                        errorCodeValue = errorEntry.getCode();
                        displayMessage = CommonBizUtil.getDisplayMessage(errorCodeValue, httpCode, errorMessage);
                    }
                }
                // Retrofit's HttpException is not an IOException, so at most one of these branches
                // applies. A connection or read failure gets kind NETWORK and the localized
                // network text, while code and httpCode keep their defaults.
                if (throwable instanceof IOException) {
                    kind = RetrofitError.Kind.NETWORK;
                    displayMessage = AppContextUtils.getContext().getString(R.string.esv_network_fail_text3);
                }
                return new CommonBizException(kind, errorCodeValue, displayMessage, errorMessage, httpCode);
            } catch (Exception e) {
                return throwable;
            }
        }
    }
}

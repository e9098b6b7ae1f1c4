/*
 * Shared base for the service clients. getHead supplies the current office headers, and two Func1
 * mappers shape Retrofit results in an Observable map step.
 */
package com.erp.android.service;

import com.erp.service.common.CloudPersonInfoBz;

import java.util.Map;

import retrofit.http.exception.ApiException;

import rx.functions.Func1;

public class ErpComBaseHttp {

    protected Map<String, String> getHead(){
        return CloudPersonInfoBz.getNdOfficeHeader();
    }

    /**
     * Identity mapper: passes each result through unchanged.
     */
    static class HttpCacheResultFunc<T> implements Func1<T, T> {
        @Override
        public T call(T httpResult) {
            return httpResult;
        }
    }

    static class HttpToolResultFunc<T> implements Func1<HttpToolResult<T>, T> {

        @Override
        public T call(HttpToolResult<T> httpToolResult) {
            if (httpToolResult != null ) {
                // A Code of 0 counts as failure and throws ApiException 40003 with ErrorMessage.
                // Any other code returns Data, and a null envelope maps to null.
                if(httpToolResult.getCode()==0)
                    throw new ApiException(40003, httpToolResult.getErrorMessage());
                return httpToolResult.getData();
            } else {
                return null;
            }
        }
    }
}

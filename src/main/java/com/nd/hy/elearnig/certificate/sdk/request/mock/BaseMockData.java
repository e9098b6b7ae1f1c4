/*
 * Loads mock responses from the app's assets and maps them with the shared mapper from
 * ObjectMapperUtils. getMockString reads the raw text, and getMockData and getMockDataList parse
 * that text into one object or a typed List. buildResult wraps a ready value in an Observable.
 * Each IOException is rethrown as a RuntimeException, so callers get no checked exception to
 * handle.
 */
package com.nd.hy.elearnig.certificate.sdk.request.mock;

import android.content.Context;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

public class BaseMockData  {
    protected Context mContext;
    public BaseMockData(Context context) {
        mContext = context;
    }
    /**
     * The data is captured when buildResult is called. defer only postpones building the just
     * Observable until each subscription, so every subscriber receives the same instance.
     */
    public static <T> Observable<T> buildResult(final T data){
        return Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                return Observable.just(data);
            }
        });
    }


    public static <T> T getMockData(Context context,String fileName,Class<T> clazz){
        String value = getMockString(context,fileName);
        T result = null;
        try {
            result = ObjectMapperUtils.getMapperInstance().readValue(value,clazz);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    public static <T> List<T> getMockDataList(Context context, String fileName, Class<T> clazz) {
        String value = getMockString(context,fileName);
        List<T> result = null;
        try {
            // constructCollectionType builds a List-of-clazz type so each element is mapped to
            // clazz rather than left as a generic structure.
            result = ObjectMapperUtils.getMapperInstance().readValue(value,
                    ObjectMapperUtils.getMapperInstance().getTypeFactory()
                            .constructCollectionType(List.class, clazz));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    public static String getMockString(Context context,String fileName){
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            return IOUtils.readToString(is);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }finally{
            // Runs on success and on failure alike. The stream is still null here if open threw.
            IOUtils.silentlyClose(is);
        }
    }
}

/*
 * Loads mock responses from the app's assets folder and parses them with the shared ObjectMapper
 * into a single object or a typed list; buildResult wraps a value in an Observable for mock API
 * classes. Any IO or parse failure is rethrown as an unchecked RuntimeException, so mock callers
 * never handle checked exceptions.
 */
package com.nd.hy.android.share.request.mock;

import android.content.Context;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

/**
 * mock 使用的io操作
 *
 */
public class BaseMockData {
    /** 上下文 **/
    protected Context mContext;
    public BaseMockData(Context context) {
        mContext = context;
    }
    /**
     * defer builds a fresh just-Observable for each subscriber, but data itself is captured once,
     * when buildResult is called.
     */
    public static <T> Observable<T> buildResult(final T data){
        return Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                return Observable.just(data);
            }
        });
    }
    public static <T> T getMockData(Context context,String fileName,Class<T> tClass) {
        String string =  getMockString(context,fileName);
        try {
            return   ObjectMapperUtils.getMapperInstance()
                    .readValue(string, tClass);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The collection type tells the mapper to build a List of tClass instances; List.class alone
     * would lose the element type to erasure.
     */
    public static <T> List<T> getMockDataList(Context context,String fileName,Class<T> tClass){
        String string =  getMockString(context,fileName);
        try {
            return  ObjectMapperUtils.getMapperInstance()
                    .readValue(string, ObjectMapperUtils.getMapperInstance().getTypeFactory()
                            .constructCollectionType(List.class, tClass));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * 从assets文件获取数据
     *
     * @param context
     * @return
     */
    public static String getMockString(Context context,String fileName) {
        InputStream is = null;
        // The finally block runs whether open, read or neither failed, and is stays null if open
        // threw.
        try {
            is = context.getAssets().open(fileName);
            return  IOUtils.readToString(is);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            IOUtils.silentlyClose(is);
        }

    }
}

/*
 * Supplies fake data for mock APIs by reading files from the app's assets and parsing them with
 * the shared JSON mapper. The helpers are static, so they work without an instance; the stored
 * context is for subclasses.
 */
package nd.sdp.elearning.studytasks.request.mock;

import android.content.Context;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;

/**
 * 模拟的数据
 */
public class BaseMockData {

    protected Context mContext;

    public BaseMockData(Context context) {
        mContext = context;
    }

    /**
     * defer creates a fresh single-item Observable per subscription, so each subscriber receives
     * data once and then completion; data itself is fixed when buildResult is called.
     */
    public static <T> Observable<T> buildResult(final T data) {
        return Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                return Observable.just(data);
            }
        });
    }

    /**
     * Any read or parse IOException is wrapped in RuntimeException, so a bad or missing asset
     * fails at call time instead of returning null.
     */
    public static <T> T getMockData(Context context, String fileName, Class<T> clazz) {
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(getMockString(context, fileName), clazz);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds a List-of-clazz type so each element is parsed as clazz; a plain List.class target
     * would yield untyped maps.
     */
    public static <T> List<T> getMockDataList(Context context, String fileName, Class<T> clazz) {

        try {
            return ObjectMapperUtils.getMapperInstance().readValue(getMockString(context, fileName),
                ObjectMapperUtils.getMapperInstance().getTypeFactory()
                    .constructCollectionType(List.class, clazz));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static String getMockString(Context context, String fileName) {

        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            return IOUtils.readToString(in);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (in != null) {
                IOUtils.silentlyClose(in);
            }
        }
    }
}

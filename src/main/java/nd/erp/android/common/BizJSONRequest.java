/*
 * Static entry points for JSON HTTP calls through one shared NDJSONRequest. Each method turns
 * HttpParams into name/value pairs and picks the verb: variants without a body send GET, and those
 * taking an entity send POST. The results are a string, one typed object or a typed list. The
 * upload pair sends a file from an offset, and the retrying overload chains calls, feeding each
 * failed result's size and new path into the next attempt.
 */
package nd.erp.android.common;

import java.io.File;
import java.io.IOException;
import java.util.List;

import nd.erp.android.entity.UploadResult;
import nd.erp.android.util.net.HttpParams;
import nd.erp.android.util.net.NDJSONRequest;
import nd.erp.android.util.net.UploadProgressListener;
import nd.erp.sdk.util.JSONHelper;

public class BizJSONRequest {

    private static NDJSONRequest request = new NDJSONRequest();

    public static String send(String strURI, HttpParams params)
            throws Exception {
        // A null params object becomes an empty one so toNameValuePairs always has a receiver.
        if (params == null) {
            params = new HttpParams();
        }

        return request.send(strURI, params.toNameValuePairs(), "GET", null).toString();
    }

    public static <T> T sendForEntity(String strURI, HttpParams params, Class<T> clazz) throws Exception {
        if (params == null) {
            params = new HttpParams();
        }

        return request.sendForEntity(strURI, params.toNameValuePairs(), null, "GET", clazz);
    }

    public static <T> T sendForEntity(String strURI, HttpParams params,
                                      Object entity, Class<T> clazz) throws Exception {
        if (params == null) {
            params = new HttpParams();
        }

        // Passing an entity switches the verb to POST; the entity goes along as the request body
        // for deserialization into clazz.
        return request.sendForEntity(strURI, params.toNameValuePairs(), entity, "POST", clazz);
    }

    public static <T> List<T> sendForEntityList(String strURI, HttpParams params, Class<T> clazz) throws Exception {
        if (params == null) {
            params = new HttpParams();
        }
        return request.sendForEntityList(strURI, params.toNameValuePairs(), null, "GET", clazz);
    }

    public static <T> List<T> sendForEntityList(String strURI, HttpParams params, Object entity, Class<T> clazz) throws Exception {
        if (params == null) {
            params = new HttpParams();
        }
        return request.sendForEntityList(strURI, params.toNameValuePairs(), entity, "POST", clazz);
    }

    public static UploadResult upload(String strURI, HttpParams params, File file, long offset,
                                      UploadProgressListener progressListener) throws IOException {
        // Any exception during sending or deserializing is printed and turned into a null result,
        // which the retry loop treats as a failed attempt.
        try {
            return JSONHelper.deserialize(UploadResult.class,
                    request.upload(strURI, params.toNameValuePairs(), file, offset, progressListener).toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * The loop runs tries + 1 times at most: with tries = 2 it makes three attempts. It stops on
     * the first result whose isIsSuccess is true.
     */
    public static UploadResult upload(String strURI, File file, UploadResult lastResult, int tries,
            UploadProgressListener progressListener) throws IOException {
        UploadResult uploadResult = null;
        HttpParams httpParams = new HttpParams();
        httpParams.add("fileName", file.getAbsolutePath());
        long offset = 0;
        do {
            uploadResult = upload(strURI, httpParams, file, offset, progressListener);
            if (uploadResult != null && uploadResult.isIsSuccess()) {
                break;
            }
            // A failed but non-null result resumes from its reported size under its new file path;
            // a null result retries from the previous offset. The last result is returned,
            // successful or not.
            if (uploadResult != null) {
                offset = uploadResult.getUploadSize();
                httpParams.add("newFilePath", uploadResult.getNewFilePath()).add("startPosition",
                        Long.toString(offset));
            }
        } while (tries-- > 0);

        return uploadResult;
    }
}

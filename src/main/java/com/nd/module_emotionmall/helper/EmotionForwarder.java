/*
 * Sends one emotion to the messaging forward flow by building a single IMAGE message and raising
 * an app event. It loads a bitmap only for its width and height. It then finds the extension and
 * byte size from the local file or from an image cache copy. The result is packed into a JSON
 * array that is passed under "message". forwardEmotionAsync wraps this in an Observable that runs
 * on the schedulers from RxUtils2.
 */
package com.nd.module_emotionmall.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.collect.EmotionMallOperator;
import com.nd.module_emotionmall.http.EmotionMallHttpApi;
import com.nd.module_emotionmall.util.FileUtils2;
import com.nd.module_emotionmall.util.ImageUtils2;
import com.nd.module_emotionmall.util.RxUtils2;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class EmotionForwarder {
    /**
     * 转发表情
     *
     * @param context 上下文，内部触发转发操作
     * @param emoti   表情ID
     */
    private static void forwardEmotion(final Context context, final String emoti) {
        // This uri is the fallback bitmap source and the source of extension and size. The first
        // bitmap attempt uses the server emotion url.
        String uri = EmotionMallOperator.getEmotionUri(context, emoti);
        Bitmap bitmap = ImageUtils2.loadBitmap(EmotionMallHttpApi.getEmotionUrl(emoti));
        if (bitmap == null) {
            bitmap = ImageUtils2.loadBitmap(uri);
        }
        // Extension and size stay "" and 0 when the uri is neither a file uri nor backed by an
        // existing cached file.
        long emotionFilaSize = 0;
        String ext = "";
        // For a local file uri the scheme is stripped to get a path. A file with no extension is
        // reported as "gif".
        if (uri.startsWith("file://")) {
            File file = new File(uri.replace("file://", ""));
            ext = FileUtils2.getFileExtension(uri.replace("file://", ""));
            ext = TextUtils.isEmpty(ext) ? "gif" : ext;
            emotionFilaSize = file.length();
        } else {
            File file = ImageUtils2.getCachedFile(uri);
            if (file != null && file.exists()) {
                // A cached copy is named by its url, not by its type, so the type is read from its
                // content: "image/png" gives "png".
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the image header is decoded, so no pixels are allocated. outMimeType stays
                // null when the file cannot be decoded, which falls back to "gif".
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                String cachedMime = options.outMimeType;
                ext = TextUtils.isEmpty(cachedMime) ? "gif"
                        : cachedMime.substring(cachedMime.indexOf('/') + 1);
                emotionFilaSize = file.length();
            }
        }
        // Width and height stay 0 when neither bitmap source loads.
        int width = 0, height = 0;
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        // Resulting shape:
        // [{"content":{"image":{"smiley":id},"mime":"png","width":w,"height":h,"size":bytes},"content_type":"IMAGE"}].
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject imageJsonObject = new JSONObject();
            imageJsonObject.put("smiley", emoti);

            JSONObject contentJsonObject = new JSONObject();
            contentJsonObject.put("image", imageJsonObject);
            contentJsonObject.put("mime", ext);
            contentJsonObject.put("width", width);
            contentJsonObject.put("height", height);
            contentJsonObject.put("size", emotionFilaSize);

            JSONObject imageTypeJsonObject = new JSONObject();

            imageTypeJsonObject.put("content", contentJsonObject);
            imageTypeJsonObject.put("content_type", "IMAGE");

            jsonArray.put(imageTypeJsonObject);
        } catch (JSONException e) {
            // On a JSON error the array may be sent with no item.
            Log.e("EmotionForwardHelper", "forwardEmotion: ", e);
        }

        if (TextUtils.isEmpty(jsonArray.toString())) {
            return;
        }

        MapScriptable map = new MapScriptable();
        // The message is passed as JSON text, not as a structured object.
        map.put("message", jsonArray.toString());
        AppFactory.instance().triggerEvent(context, "event_ims_message_forward", map);
    }

    /**
     * 异步转发表情
     *
     * @param context 上下文，内部触发转发操作
     * @param emoti   表情id
     * @return Observable
     * @see EmotionForwarder#forwardEmotion(android.content.Context, java.lang.String)
     */
    public static Observable<Boolean> forwardEmotionAsync(final Context context, final String emoti) {
        // Each subscription runs the forward once and emits true when forwardEmotion returns. Any
        // exception it throws goes to onError.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    forwardEmotion(context, emoti);
                    subscriber.onNext(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).compose(RxUtils2.<Boolean>applySchedulers());
    }
}

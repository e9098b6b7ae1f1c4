/*
 * Keeps the current user's collected emotion codes in step between the server and the local store
 * of SmileyManager's collector service, with every local record scoped by the current user id and
 * environment name. Each change goes to the server through EmotionMallHttpApi first, then to the
 * local store, and then a local broadcast with action "com.nd.social.emotion.collect.updated"
 * tells in-process listeners. Reads go through loadCollectedEmotCodes, which takes the server list
 * when it can and otherwise falls back to the stored codes.
 */
package com.nd.module_emotionmall.collect;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.http.EmotionMallHttpApi;
import com.nd.module_emotionmall.helper.LocalPathUtil;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotion;
import com.nd.module_emotionmall.util.DisplayUtil2;
import com.nd.module_emotionmall.util.RxUtils2;
import com.nd.module_emotionmall.util.UserIdUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import org.json.JSONException;

import rx.Observable;
import rx.Subscriber;

public final class EmotionCollector {

    /**
     * Returns the code the server assigns, or null when the input is empty or the response carries
     * no code; in that null case nothing is saved locally.
     */
    public static String collectEmotionByCode(Context context, String code) throws ResourceException, JSONException {
        if (TextUtils.isEmpty(code)) {
            return null;
        }

        // User id and environment are read once, so the local save or resync below uses the same
        // scope as the request.
        long uid = UserIdUtils.getCurrentUid();
        String env = LocalPathUtil.getInstance().getEnvironmentName();
        try {
            ResultPostEmotion result = EmotionMallHttpApi.postFavEmotion(code, null);
            if (result == null || result.getCode() == null) {
                return null;
            }
            // The server's code replaces the caller's code, and that value is both stored and
            // returned.
            code = result.getCode();
            saveCollectedEmotion(context, code, uid, env);
            return code;
        } catch (ResourceException e) {
            Logger.w("EmotionCollectorOperato", "collectEmotionByEmotCode exception:" + e.getMessage());
            if (e.getExtraErrorInfo() != null) {
                String errorCode = e.getExtraErrorInfo().getCode();
                // A duplicate error means the server already holds this emotion, so the local
                // store is rebuilt from the server list; the exception is still rethrown to the
                // caller.
                if (!TextUtils.isEmpty(errorCode) && "IME/FAV_EMOT_DUPLICATE".equals(errorCode)) {
                    flushCollectedEmotions(context, uid, env);
                }
            }
            throw e;
        }
    }

    public static List<String> syncCollectedEmotions(Context context) throws ResourceException {
        return flushCollectedEmotions(context, UserIdUtils.getCurrentUid(), LocalPathUtil.getInstance().getEnvironmentName());
    }

    /**
     * If getFavEmotionCodes throws, the local store is left as it was and no broadcast is sent.
     */
    private static List<String> flushCollectedEmotions(Context context, long uid, String env)
            throws ResourceException {
        List<String> codeList = EmotionMallHttpApi.getFavEmotionCodes();
        SmileyManager.getInstance().getCollectorSerivce().flush(context, codeList, uid, env);
        sendUpdateBroadcast(context, "com.nd.social.emotion.collect.updated");
        return codeList;
    }

    /**
     * An empty code saves nothing and sends no broadcast.
     */
    private static void saveCollectedEmotion(Context context, String code, long uid, String env) {
        if (!TextUtils.isEmpty(code)) {
            SmileyManager.getInstance().getCollectorSerivce().saveCollectedEmotCode(context, code, uid, env);
            sendUpdateBroadcast(context, "com.nd.social.emotion.collect.updated");
        }

    }

    /**
     * The server is updated first, so if deleteFavEmotions throws, the local records stay and no
     * broadcast goes out; a null or empty list does nothing.
     */
    public static void removeCollectedEmotions(Context context, List<String> codes) throws ResourceException {
        if (codes != null && !codes.isEmpty()) {
            // 删除服务器上代表的收藏表情记录
            EmotionMallHttpApi.deleteFavEmotions(codes);
            // 删除数据库的收藏记录
            SmileyManager.getInstance().getCollectorSerivce().removeCollectedEmotCodes(context, codes, UserIdUtils.getCurrentUid(), LocalPathUtil.getInstance().getEnvironmentName());
            sendUpdateBroadcast(context, "com.nd.social.emotion.collect.updated");
        }
    }

    /**
     * Emits exactly one list and then completes; the work is scheduled through RxUtils2.ioToMain.
     */
    public static Observable<List<String>> loadCollectedEmotCodes(final Context context) {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                List<String> list;
                // When getNetworkType returns 0, no request is made and only the stored codes are
                // read.
                if (DisplayUtil2.getNetworkType(context) == 0) {
                    list = SmileyManager.getInstance().getCollectorSerivce().resumeAllCollectedEmotCodes(context, UserIdUtils.getCurrentUid(), LocalPathUtil.getInstance().getEnvironmentName());
                } else {
                    try {
                        list = syncCollectedEmotions(context);
                    } catch (ResourceException e) {
                        // On a server failure the stored codes are emitted instead, so subscribers
                        // never receive onError for a ResourceException.
                        list = SmileyManager.getInstance().getCollectorSerivce().resumeAllCollectedEmotCodes(context, UserIdUtils.getCurrentUid(), LocalPathUtil.getInstance().getEnvironmentName());
                        Logger.e("EmotionCollectorOperato", e.getMessage());
                    }
                }

                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        }).compose(RxUtils2.<List<String>>ioToMain());
    }

    /**
     * LocalBroadcastManager only delivers to receivers registered in this process.
     */
    private static void sendUpdateBroadcast(Context context, String action) {
        LocalBroadcastManager.getInstance(context.getApplicationContext())
                .sendBroadcast(new Intent(action));
    }
}

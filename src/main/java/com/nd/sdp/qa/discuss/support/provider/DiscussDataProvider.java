/*
 * Answers key-value data requests from the app factory by key: one key builds a discussion list
 * fragment for a course, the other fetches a comment total for a question or custom target. Only
 * getObject returns data; the typed getters return null and the update methods do nothing. The
 * list key reads its train id from a nested JSON string in the request parameters, parsed by the
 * two private helpers in turn.
 */
package com.nd.sdp.qa.discuss.support.provider;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.qa.discuss.macro.BizConst;
import com.nd.sdp.qa.discuss.model.bo.DiscussOwnerParam;
import com.nd.sdp.qa.discuss.request.ApiClient;
import com.nd.sdp.qa.discuss.views.list.fragment.DiscussListPageFragment;
import com.nd.sdp.spanner.proj.normal.model.PagingResult;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学市届讨论集数据 provider
 */
public class DiscussDataProvider extends KvDataProviderBase {
    private static final String TAG = DiscussDataProvider.class.getSimpleName();

    public static final String PROVIDER_NAME = "com.nd.sdp.component.e-qa-discuss.provider";

    public static final String PROVIDER_FILTER = PROVIDER_NAME + ".filter";

    //获取学市届讨论集fragment:x-train-discuss-list
    private static final String KEY_X_TRAIN_DISCUSS_LIST = "getXTrainDiscussList";

    //获取学市届回复数:x-train-discuss-comment-count
    private static final String KEY_TARGET_COMMENT_COUNT = "getTargetCommentCount";

    @Override
    public List<String> getProviderFilter() {
        // A new one-element list is built on each call, holding the filter name derived from
        // PROVIDER_NAME.
        List<String> filters = new ArrayList<>();
        filters.add(PROVIDER_FILTER);
        return filters;
    }

    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }

    @Override
    public String getString(String key) {
        return null;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Object getObject(String key, Object extraParam) {
        Log.i(TAG, "key = " + key);

        if (!TextUtils.isEmpty(key)) {

            Log.i(TAG, "param = " + extraParam);

            // Both keys read their inputs from this map, so extraParam must be a Map whose values
            // are Strings.
            Map map = (Map) extraParam;
            //解析
            if (KEY_X_TRAIN_DISCUSS_LIST.equals(key)) {

                String courseId = (String) map.get("courseId");

                // 没有课程id则不返回
                if (TextUtils.isEmpty(courseId)) {
                    return null;
                }
                // 从extInfo中解析trainId
                String trainId = parseXTrainId(parseExtInfo((String) map.get("extInfo")));
                if (TextUtils.isEmpty(trainId)) {
                    return null;
                }
                // 由trainId和课程id拼出discussId
                String discussId = String.format(BizConst.DiscussContext.X_TRAIN.getValue(), trainId, courseId);

                return DiscussListPageFragment.newInstance(new DiscussOwnerParam(
                        discussId, courseId, BizConst.DiscussType.T_COURSE.getValue(), (String) map.get("courseName")));

            } else if (KEY_TARGET_COMMENT_COUNT.equals(key)) {
                // 用问题id取，问题id为空就用（custom_id-custom_type）取
                String questionId = (String) map.get("question_id");
                // Example: with no question_id, custom_id "c1" and custom_type "lesson" give the
                // target "c1-lesson".
                String targetId = TextUtils.isEmpty(questionId) ?
                        String.format("%s-%s", (String) map.get("custom_id"), (String) map.get("custom_type")) : questionId;
                int totalCount = 0;
                try {
                    // blockingFirst holds the calling thread until the request answers; a request
                    // error becomes an empty PagingResult, and anything thrown here is logged and
                    // leaves the total at 0.
                    PagingResult result = ApiClient.getDiscussCdnApi()
                            .getDiscussCommentList(targetId, null, 0, 0)
                            .onErrorReturnItem(new PagingResult<>())
                            .blockingFirst(new PagingResult());
                    totalCount = result.getTotal();
                } catch (Throwable e) {
                    Log.e(TAG, null, e);
                }
                // The total is returned under the key "total" in a MapScriptable even when it
                // stayed 0.
                MapScriptable scriptable = new MapScriptable();
                scriptable.put("total", totalCount);
                return scriptable;
            }

        }
        // An empty key or any key other than the two above yields null.
        return null;
    }


    @Override
    public void upDate(String key, String value) {

    }

    @Override
    public void upDate(Map<String, String> map) {

    }

    /**
     * Returns null for an empty string or text that is not a JSON object; parse errors are
     * printed, not thrown.
     */
    private JSONObject parseExtInfo(String extInfo) {
        JSONObject jsonData = null;
        if (!TextUtils.isEmpty(extInfo)) {
            try {
                jsonData = new JSONObject(extInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonData;
    }

    /**
     * Returns null when json is null, has no qt_param object, or that object has no training_id;
     * org.json's getString also turns a number stored there into its text.
     */
    private String parseXTrainId(JSONObject json) {
        String trainId = null;
        if (json != null) {
            JSONObject jsonParam = null;
            try {
                //解析qt_param，从中取trainId;如果没有取到，则为null
                jsonParam = json.getJSONObject("qt_param");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonParam != null) {
                try {
                    trainId = jsonParam.getString("training_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return trainId;
    }
}

/*
 * Serves key-value lookups for the Q&A glue component, where the key itself is a JSON request that
 * names an action and its parameters. getString parses that JSON. For the batch-query-by-user
 * action, it turns the comma-separated user_ids into a list of longs and hands it, with
 * resource_id, to GluLecturerObservable. The lecturer response is not returned. Instead it is
 * wrapped in a small JSON envelope and pushed through notifyChange under the same key, so callers
 * must listen for changes rather than read the return value. The numeric getters return null and
 * both upDate methods do nothing.
 */
package com.nd.hy.android.sdp.qa.provider.lecturer;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 功能: 胶水层 Kv数据调用
 */
public class EleQaLectureProvider extends KvDataProviderBase {

    public static final String FILTER_QA_GLU = "com.nd.sdp.component.ele-qa-glue";

    public static final String PROVIDER_QA_GLU_LECTURE = "com.nd.sdp.component.ele-qa-glue.lecture";

    public static final String QUERY_KEY_POST_BATCH_QUERY_BY_USER = "post_batch_query_by_user";

    private static final String PARAMS_KEY_PROVIDER_ACTION = "provider_action";
    private static final String PARAMS_KEY_RESOURCE_ID = "resource_id";
    private static final String PARAMS_KEY_USER_IDS = "user_ids";

    /**
     * Filter list built once in the constructor and returned by getProviderFilter; it holds only
     * FILTER_QA_GLU.
     */
    List<String> mFilterList;

    /**
     * 声明构造函数
     */
    public EleQaLectureProvider() {
        super();

        mFilterList = new ArrayList<String>();
        mFilterList.add(FILTER_QA_GLU);
    }

    @Override
    public List<String> getProviderFilter() {
        return mFilterList;
    }

    /**
     * Kv获值
     *
     * @param key
     * @return 对应的值
     */
    @Override
    public String getString(String key) {
        // A null or empty key skips all work and falls through to return null.
        if (!TextUtils.isEmpty(key)) {
            try {
                final JSONObject reqParams = new JSONObject(key);

                // JSONObject.getString throws JSONException when provider_action, resource_id or
                // user_ids is missing. That lands in the catch below, so nothing is notified and
                // null is returned.
                String providerAction = reqParams.getString(PARAMS_KEY_PROVIDER_ACTION);


                /**
                 * 按用户批量查询讲师
                 */
                if (QUERY_KEY_POST_BATCH_QUERY_BY_USER.equalsIgnoreCase(providerAction)) {

                    String resourceId = reqParams.getString(PARAMS_KEY_RESOURCE_ID);
                    String user_ids = reqParams.getString(PARAMS_KEY_USER_IDS);
                    // 1.user_ids格式化处理
                    List<Long> userIdList = new ArrayList<>();
                    if (!TextUtils.isEmpty(user_ids)) {
                        // Each comma-separated piece that Long.parseLong rejects is silently
                        // dropped, so "12,abc,34" gives [12, 34], while an empty string gives an
                        // empty list.
                        String[] idsArray = user_ids.split(",");
                        if (idsArray.length > 0) {
                            for (String idStr : idsArray) {
                                try {
                                    userIdList.add(Long.parseLong(idStr));
                                } catch (Exception e) {
                                    // do nothing
                                }
                            }
                        }
                    }
                    // 2. 调用讲师接口
                    GluLecturerObservable.postBatchQueryByUser(resourceId, userIdList).subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                            // do nothing
                        }

                        @Override
                        public void onError(Throwable e) {
                            JSONObject response = new JSONObject();
                            try {
                                response.put("result", "error");
                                response.put("exception", e.getMessage());
                            } catch (Exception e1) {
                                // do nothing
                            }
                            // Errors are reported under the same key as
                            // {"result":"error","exception":message}, so listeners tell the two
                            // outcomes apart by the result field.
                            EleQaLectureProvider.this.notifyChange(key,
                                    response.toString());
                        }

                        @Override
                        public void onNext(String s) {
                            JSONObject response = new JSONObject();
                            try {
                                response.put("result", "success");
                                response.put("data", s);
                            } catch (Exception e1) {
                                // do nothing
                            }
                            // No scheduler is applied to the Observable, so the request and this
                            // callback run on the thread that called getString, before its final
                            // return null. The envelope is {"result":"success","data":s}, with the
                            // raw response kept as a string value.
                            EleQaLectureProvider.this.notifyChange(key, response.toString());
                        }
                    });

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Always null: results reach callers only through notifyChange.
        return null;
    }

    @Override
    public Integer getInt(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public Float getFloat(String s) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String s) throws NumberFormatException {
        return null;
    }

    /**
     * 必填，返回当前数据源的内容提供者的名字
     *
     * @return 当前数据源的内容提供者的名字
     */
    @Override
    public String getProviderName() {
        return PROVIDER_QA_GLU_LECTURE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 更新Kv值，不需要实现
     *
     * @param key
     * @param value
     */
    @Override
    public void upDate(String key, String value) {

    }

    @Override
    public void upDate(Map<String, String> map) {

    }
}

/*
 * Key-value provider that answers a single query key by fetching school QA users. It publishes the
 * outcome through notifyChange as a JSON string holding "result" plus either "data" or
 * "exception". getString always returns null, so callers must observe the key, as
 * EleQaProviderHelper does. The update methods ignore their input and the numeric getters return
 * null.
 */
package com.nd.hy.android.sdp.qa.provider.academic;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.Subscriber;

/**
 * ele-qa-glue学科数据Provider
 */
public class EleQaAcademicProvider extends KvDataProviderBase {
    /**
     * 提供者名称
     */
    public static final String PROVIDER_QA_GLU_ACADEMIC = "com.nd.sdp.component.ele-qa-glue.academic";
    /**
     * 过滤器名称
     */
    public static final String FILTER_QA_GLU = "com.nd.sdp.component.ele-qa-glue";
    /**
     * 过滤器列表
     */
    List<String> mFilterList;

    /**
     * 获取学校问答用户的查询key
     */
    public static final String QUERY_KEY_GET_SCHOOL_QA_USERS = "get_school_qa_users";	

    /**
     * Builds the filter list once, holding only FILTER_QA_GLU, and getProviderFilter returns this
     * same list.
     */
    public EleQaAcademicProvider()
    {
        mFilterList = new ArrayList<>();
        //过滤器名称
        mFilterList.add(FILTER_QA_GLU);	
    }

    @Override
    public void upDate(String key, String value) {
    }

    @Override
    public void upDate(Map<String, String> updatedKv) {
    }

    /**
     * 获取学校问答用户，结果通过notifyChange异步通知
     * <p/>
     * value中数据结构意义：<br/>
     * result:	success 或 error<br/>
     * data:	成功时为接口返回的字符串<br/>
     * exception:	失败时为异常信息<br/>
     *
     * @param query 查询的key<br/>
     * @return 始终为null
     */	
    @Override
    public String getString(String query) {
    	
        // A null or empty query returns null at once and sends no notification.
        if( !TextUtils.isEmpty(query))
        {
        	// Any other key returns null without notifying, so an observer waiting on it never
        	// receives a value.
        	if(QUERY_KEY_GET_SCHOOL_QA_USERS.equals(query))
        	{
        		// Each call starts a new fetch, and the answer for it comes only through
        		// notifyChange.
        		GluAcademicObservable.getSchoolQaUsers().subscribe(new Subscriber<String>() {

        			@Override
        			public void onCompleted() 
        			{
        				
        			}

        			@Override
        			public void onError(Throwable e) 
        			{
        				// A failure publishes, for example,
        				// {"result":"error","exception":"timeout"}, carrying the exception's
        				// message.
        				JSONObject tJsonData = new JSONObject();
        				try {
        					tJsonData.put("result", "error");
        					tJsonData.put("exception", e.getMessage());
        				} 
        				catch (Exception e1) {
        				}
        				
        				notifyChange(QUERY_KEY_GET_SCHOOL_QA_USERS, tJsonData.toString());
        			}

        			@Override
        			public void onNext(String data) 
        			{
        				// Success stores the response string as an escaped string value under
        				// "data", so readers parse the outer JSON first and then the data string.
        				JSONObject tJsonData = new JSONObject();
        				
        				try {
        					tJsonData.put("result", "success");
        					tJsonData.put("data", data);
        				} 
        				catch (Exception e) {
        				}
        				
        				notifyChange(QUERY_KEY_GET_SCHOOL_QA_USERS, tJsonData.toString());	
        			}		
				});
        	}
        }

        return null;
    }

    @Override
    public Float getFloat(String query) throws NumberFormatException {
        return null;
    }

    @Override
    public Integer getInt(String query) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String query) throws NumberFormatException {
        return null;
    }

    /**
     * 获取Provider过滤器列表
     */
    @Override
    public List<String> getProviderFilter() {
        return mFilterList;
    }

    /**
     * 获取Provider名称
     */
    @Override
    public String getProviderName() {
        return PROVIDER_QA_GLU_ACADEMIC;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Fetches unread message counts for the square page's categories on a worker thread and hands each
 * updated category to the UI callback. For every category whose addition field is a JSON object
 * with a valid msg_url, processMsgUrl first substitutes ${name} macros by triggering app events
 * synchronously. A GET request then maps the response to MicroblogItemMsgExt. The count and tip
 * flag are written straight into the shared PageCategoryItem, which is published so
 * onProgressUpdate forwards it to the callback on the main thread, one item per call. A parse or
 * network failure skips only that item.
 */
package com.nd.android.weiboui.task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.weiboui.bean.MicroblogItemMsgExt;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.network.ClientResource;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微圈广场页在更多分类上显示"消息数"
 */
public class GetSquareMsgTask extends AsyncTask<Void, PageCategoryItem, Void>{

    private static final String TAG = "GetMsgTask";
    private Context mActivity;
    private List<PageCategoryItem> mCategoryList;
    private Callback mCallback;
 
    /**
     * The category list is iterated in doInBackground and its items are updated in place, so the
     * caller's objects change while the task runs.
     */
    public GetSquareMsgTask(Context activity, Callback callback,List<PageCategoryItem> categoryList){
        this.mActivity = activity;
        this.mCategoryList = categoryList;
        this.mCallback=callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        handleNetMode();
        return null;
    }

    @Override
    protected void onProgressUpdate(PageCategoryItem... values) {
        super.onProgressUpdate(values);
        // Only the first value is forwarded; handleNetMode publishes exactly one item per call.
        if(values == null ||values.length==0){
            return;
        }
        if(mCallback!=null){
            mCallback.onProgressUpdate(values[0]);
        }
    }

    private void handleNetMode() {
        for(PageCategoryItem item:mCategoryList){
            String urlPattern = item.getAddition();
            if(TextUtils.isEmpty(urlPattern)){
                continue;
            }
            try {
                // optString does not throw when msg_url is missing, so a missing key reaches the
                // URL check instead of the JSONException handler.
                JSONObject jo = new JSONObject(urlPattern);
                String msgUrl = jo.optString("msg_url");
                if (!WebViewActivity.isValidUrl(msgUrl)) {
                    continue;
                }
                String realUrl = processMsgUrl(msgUrl);       // 处理URL中的参数宏
                // This is a blocking request, which is possible only because it runs on the worker
                // thread. A null result leaves the item untouched and unpublished.
                MicroblogItemMsgExt msg=new ClientResource(realUrl).get(MicroblogItemMsgExt.class);
                if(msg!= null){
                    item.setMsgCount(msg.getMsgCount());
                    item.setShowTip(msg.getHasTip());
                    publishProgress(item);
                }
            } catch (JSONException e) {
                // Either failure skips only the current category, and the loop goes on with the
                // next one.
                e.printStackTrace();
            } catch (ResourceException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *  msg_url配置的有可能是完整的URL;也有可能是URL中加上一些参数. </br>
     *  需要处理里面的参数宏．参数宏事件名格式: ${eventName}
     * @param msgUrl
     * @return
     */
    private String processMsgUrl(String msgUrl) {
            // 格式:     ${xxxxx}
            Pattern p = Pattern.compile("\\$\\{\\S+?\\}");

            // The non-greedy \S+? ends each match at the first closing brace. An empty name or
            // whitespace inside the braces prevents a match, so that text is copied through
            // literally. Example: 'a=${uid}&b=1', with the uid event returning 42, becomes
            // 'a=42&b=1'.
            Matcher m = p.matcher(msgUrl);
            int prevEndIndex = 0;
            StringBuilder replaceBuilder = new StringBuilder();
            while (m.find()) {
                // 处理之前的URL不包含参数宏段
                int startIndex = m.start();
                int endIndex = m.end();
                // Copies the literal text between the previous macro and this one. Adjacent macros
                // have nothing between them, so nothing is appended.
                if (prevEndIndex != startIndex) {
                    replaceBuilder.append(msgUrl.substring(prevEndIndex, startIndex));
                }
                prevEndIndex = endIndex;

                // 解析参数宏:  ${eventName}
                String subStr = m.group();
                // Drops the leading '${' and the trailing '}' to leave the event name.
                String eventName = subStr.substring(2, subStr.length() - 1);
                // 触发参数宏事件获取宏的参数值
                MapScriptable[] ret = AppFactory.instance().triggerEventSync(mActivity, eventName, null);
                Object macroValue = null;
                if ((ret != null) && (ret.length != 0)) {
                    try {
                        macroValue = ret[0].get("max_data");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 替换参数宏值
                if (macroValue != null) {
                    // When no value was obtained, the macro is left out of the result entirely.
                    replaceBuilder.append(macroValue);
                }
                WeiboLogTool.d(TAG, "参数宏：" + m.group() + "   ,事件名：" + eventName + "  , 值：" + macroValue);

            }

            // 不含参数宏段的URL
            if (prevEndIndex != msgUrl.length()) {
                // Appends the tail after the last macro. With no macros at all, this copies the
                // whole URL unchanged.
                replaceBuilder.append(msgUrl.substring(prevEndIndex, msgUrl.length()));
            }

            WeiboLogTool.d(TAG, "msg_url:" + msgUrl + "  ; after replace：" + replaceBuilder.toString());
            return replaceBuilder.toString();
    }

    /**
     * Receives each category on the main thread after its count and tip flag have been set.
     */
    public interface Callback{
        public void onProgressUpdate(PageCategoryItem item);
    }
}

/*
 * Queues batched lookups onto a Handler. Each sendMessageTo method wraps a non-empty id list in an
 * AsyncRequestInfo tagged with a numeric request type. handleMessage later starts one
 * ListAsyncGetInfoTask per message through WbAsyncTask's executor. The no-argument Handler
 * constructor binds to the constructing thread's Looper, so messages are handled on that thread.
 * Every task receives the callback and business context id given at construction.
 */
package com.nd.android.weiboui.task;

import android.os.Handler;
import android.os.Message;

import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;

import java.util.List;

public class AsyncGetHandler extends Handler {
    private static final String TAG = "AsyncGetHandler";

    /**
     * Never null once constructed, because the constructor throws otherwise.
     */
    private ListAsyncGetInfoTask.IGetInfoResult mGetUserCallback;
    private String mBizContextId;

    /**
     * Payload carried in Message.obj. requestType is 0 for user ids, 1 for irt counters, 2 for
     * favorite counters and 3 for microblog counters. objectType is set only for types 1 and 3.
     */
    public static class AsyncRequestInfo {
        public AsyncRequestToken requestToken;
        public int requestType;
        public Object paramObject;
        public String objectType;
    }

    public AsyncGetHandler(ListAsyncGetInfoTask.IGetInfoResult getUserCallback, String bizContextId) {
        super();
        mGetUserCallback = getUserCallback;
        if (mGetUserCallback == null) {
            throw new NullPointerException("IGetUserCallback is nullpointer! must be initial!");
        }

        mBizContextId = bizContextId;
    }

    public AsyncGetHandler(ListAsyncGetInfoTask.IGetInfoResult getUserCallback) {
        // An empty business context id is passed to every task this handler starts.
        this(getUserCallback, "");
    }


    @Override
    public void handleMessage(Message msg) {
        // Messages without an AsyncRequestInfo payload are logged and dropped. The message's what
        // value is never read here; the type travels inside the payload.
        if (msg.obj == null || !(msg.obj instanceof AsyncRequestInfo)) {
            WeiboLogTool.d(TAG, "handleMessage msg.obj=" + msg.obj);
            return;
        }

        // A fresh task is built for each message, sharing the handler's callback and context id.
        ListAsyncGetInfoTask task = new ListAsyncGetInfoTask(mGetUserCallback, mBizContextId);

        AsyncRequestInfo requestInfo = (AsyncRequestInfo) msg.obj;
        WbAsyncTask.executeOnExecutor(task, requestInfo);
    }

    public boolean sendMessageToGetUser(AsyncRequestToken token, ObjectExtOption objectExtOption) {
        return sendMessageToGetUser(token, objectExtOption.getUserIdList());
    }
    public boolean sendMessageToGetUser(AsyncRequestToken token, List<Long> idList) {
        // Null or empty lists send nothing and return false, so callers can tell whether a request
        // was queued.
        if (idList != null && idList.size() != 0) {
            AsyncRequestInfo requestInfo = new AsyncRequestInfo();

            requestInfo.requestToken = token;
            requestInfo.requestType = 0;
            requestInfo.paramObject = idList;

            // obtainMessage takes a pooled Message with what set to the request type and obj set
            // to the payload. sendToTarget posts it to this handler.
            Message msg = this.obtainMessage(requestInfo.requestType, requestInfo);
            msg.sendToTarget();
            return true;
        } else {
            return false;
        }
    }

    public boolean sendMessageToGetIrtCounterList(AsyncRequestToken token, ObjectExtOption objectExtOption) {
        return sendMessageToGetIrtCounterList(token, objectExtOption.getMicroblogIdList());
    }
    public boolean sendMessageToGetIrtCounterList(AsyncRequestToken token, List<String> idList) {
        if (idList != null && idList.size() != 0) {
            AsyncRequestInfo requestInfo = new AsyncRequestInfo();

            requestInfo.requestToken = token;
            requestInfo.requestType = 1;
            requestInfo.paramObject = idList;
            // objectType is copied only when a token exists; otherwise it stays null.
            if (token != null) {
                requestInfo.objectType = token.objectType;
            }

            Message msg = this.obtainMessage(requestInfo.requestType, requestInfo);
            msg.sendToTarget();
            return true;
        } else {
            return false;
        }
    }

    public boolean sendMessageToGetMicroCounterList(AsyncRequestToken token, ObjectExtOption objectExtOption) {
        return sendMessageToGetMicroCounterList(token, objectExtOption.getMicroblogIdList());
    }

    public boolean sendMessageToGetMicroCounterList(AsyncRequestToken token, List<String> idList) {
        if (idList != null && idList.size() != 0) {
            AsyncRequestInfo requestInfo = new AsyncRequestInfo();

            requestInfo.requestToken = token;
            requestInfo.requestType = 3;
            requestInfo.paramObject = idList;
            if (token != null) {
                requestInfo.objectType = token.objectType;
            }

            Message msg = this.obtainMessage(requestInfo.requestType, requestInfo);
            msg.sendToTarget();
            return true;
        } else {
            return false;
        }
    }

    public boolean sendMessageToGetFavCounterList(AsyncRequestToken token, ObjectExtOption objectExtOption) {
        return sendMessageToGetFavCounterList(token, objectExtOption.getMicroblogIdList());
    }
    public boolean sendMessageToGetFavCounterList(AsyncRequestToken token, List<String> idList) {
        if (idList != null && idList.size() != 0) {
            AsyncRequestInfo requestInfo = new AsyncRequestInfo();

            requestInfo.requestToken = token;
            // Unlike the counter requests of types 1 and 3, this request carries no objectType.
            requestInfo.requestType = 2;
            requestInfo.paramObject = idList;

            Message msg = this.obtainMessage(requestInfo.requestType, requestInfo);
            msg.sendToTarget();
            return true;
        } else {
            return false;
        }
    }

}

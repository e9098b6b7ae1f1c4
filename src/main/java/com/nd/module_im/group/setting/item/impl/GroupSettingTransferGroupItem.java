/*
 * A settings row that hands group ownership to another member. A click opens the member chooser
 * with request code 4097, and the host passes the chooser's result back through onActivityResult.
 * That method reads the chosen uid and calls transferGroup. transferGroup shows a pending
 * indicator and runs the transfer on the network scheduler. Results arrive on the main thread: a
 * success toast and the operate callback, or an error toast. Running work is kept in a
 * CompositeSubscription that destroy clears.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.group.activity.GroupMemberChooseActivity;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.module_im.group.setting.callback.IOnActivityResultCallback;
import com.nd.module_im.group.setting.callback.IOnItemOperateCallback;
import com.nd.module_im.group.setting.item.GroupSettingSimpleItem;
import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk.group.Group;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 转让群
 */
public class GroupSettingTransferGroupItem extends GroupSettingSimpleItem implements IOnActivityResultCallback
{
    /**
     * Holds every transfer subscription so destroy can cancel any that are still running.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();//Rx
    /**
     * May be null. When it is set, it is told about a successful transfer.
     */
    private IOnItemOperateCallback mOnItemOperateCallback;

    public GroupSettingTransferGroupItem(Activity activity, IOnItemOperateCallback onItemOperateCallback)
    {
        super(activity);
        mOnItemOperateCallback = onItemOperateCallback;
    }

    @Override
    protected String getAction()
    {
        return "TRANSFER";
    }

    @Override
    protected void initData()
    {
        mTvLabel.setText(R.string.im_chat_transfer_group);
    }

    @Override
    public void onClick(View v)
    {
        EventAspect.triggerEvent("IM_group_set_1","转让群");//Analytics 埋点用

        //选择群成员界面
        GroupMemberChooseActivity.startActivity(mActivity, mGroupId, 4097, 12);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results for other request codes, and cancelled picks, are ignored.
        if(requestCode != 4097 || resultCode != Activity.RESULT_OK){
            return;
        }

        // This assumes the chooser always returns an Intent with extras when it reports RESULT_OK.
        Bundle bundle = data.getExtras();
        if(bundle.containsKey("RESULT_KEY_UID")){
            String uri = bundle.getString("RESULT_KEY_UID");
            // 调用后台接口
            transferGroup(uri);
        }
    }

    private void postTransferGroupTrackingEvent(Group position, String ailoverUri){
        JSONObject msg = new JSONObject();
        try {
            msg.put("action", "transfer_group");
            msg.put("group_id", String.valueOf(position.getGid()));
            msg.put("target_id", ailoverUri);
            EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "GROUP", null, msg);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void transferGroup(final String uri)
    {
        // The indicator is shown before the async work starts and is dismissed in onCompleted or
        // onError.
        showPending(R.string.im_chat_dealing);
        mCompositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean isTransferSuccess = false;
                try {
                    Log.e("timecost","start:"+System.currentTimeMillis());
                    // The group is read synchronously inside the subscribe body. The body runs on
                    // the network scheduler, so the UI thread is not blocked.
                    Group mGroup = ContactSdkUtil.getGroupByGid(mGroupId);
                    if (mGroup != null) {
                        isTransferSuccess = mGroup.transferGroupOwner(uri);
                    }
                    // The tracking event is posted whether or not the transfer succeeded. With a
                    // null group, getGid throws inside its own try/catch, and the event is
                    // dropped.
                    postTransferGroupTrackingEvent(mGroup, uri);
                    // A false result from the SDK becomes an error with no message, so the error
                    // message is derived in onError.
                    if (!isTransferSuccess) {
                        subscriber.onError(new Throwable());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                Log.e("timecost","trans ok:"+System.currentTimeMillis());
                subscriber.onNext(isTransferSuccess);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // Dismissing happens here rather than in onNext, which depends on
                        // onCompleted following onNext.
                        dismissPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissPending();
                        // The fallback string resource is passed so the user still sees a message
                        // when the exception has none.
                        String error = GroupExceptionUtil.getExceptionMessage(e,R.string.im_chat_transfer_group_failed);
                        toast(error);
                    }

                    @Override
                    public void onNext(Boolean isTransfered) {
                        toast(R.string.im_chat_transfer_group_successfully);

                        // The callback lets the host react to the finished transfer, for example
                        // by refreshing the settings list.
                        if(mOnItemOperateCallback != null){
                            Log.e("timecost","onOperateSuccess ok:"+System.currentTimeMillis());
                            mOnItemOperateCallback.onOperateSuccess(GroupSettingTransferGroupItem.this);
                        }
                    }
                }));
    }

    @Override
    public void destroy()
    {
        super.destroy();
        // clear, unlike unsubscribe, cancels the pending transfer and leaves the composite usable,
        // so no callback reaches a destroyed screen.
        mCompositeSubscription.clear();
    }
}

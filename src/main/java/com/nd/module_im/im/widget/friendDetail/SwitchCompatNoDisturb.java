/*
 * A switch that shows and changes the do-not-disturb setting of one conversation. setConversation
 * stores the id and loads the current state from NoDisturbManager; only then does it attach the
 * change listener and register an observer, and removeObserver detaches both. A user toggle
 * disables the switch and calls setNoDisturb on the network scheduler; back on the main thread the
 * state is kept or reverted and the switch is re-enabled. Observer callbacks push state for the
 * matching conversation into the switch, flagged by mOperateBySystem so the listener sends no
 * request for them.
 */
package com.nd.module_im.im.widget.friendDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.commons.util.helper.Tools;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.noDisturb.INoDisturbExtObserver;
import nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SwitchCompatNoDisturb extends SwitchCompat {
    /**
     * Conversation whose setting is shown; observer callbacks for any other id are ignored.
     */
    private String mConversationId;

    private static final String TAG = "SwitchCompatNoDisturb";

    /**
     * True only while an observer callback or a failed-request revert calls setChecked. The
     * listener then ignores the change, so neither the state pushed from NoDisturbManager nor the
     * revert triggers another request.
     */
    private boolean mOperateBySystem = false;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            Log.d(TAG, "onCheckedChanged: ");
            if (mOperateBySystem) {
                return;
            }
            // Without a network no request is attempted: a toast is shown and the switch is
            // flipped back to its previous state.
            if (!Tools.isNetworkAvailable(SwitchCompatNoDisturb.this.getContext())) {
                CommonUtils.displayToast(SwitchCompatNoDisturb.this.getContext(), R.string.im_chat_network_unavailable);
                buttonView.setChecked(!isChecked);
                return;
            }
            // Stays disabled until the result arrives, so the user cannot start a second request
            // meanwhile.
            buttonView.setEnabled(false);
            // State before the user's toggle; the request asks for its opposite. For example,
            // toggling on gives beforeSetting false and setNoDisturb(id, true).
            final boolean beforeSetting = !isChecked;

            // The blocking setNoDisturb call and the trace event run on the IM network scheduler;
            // the result is delivered on the Android main thread, where the view may be touched.
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(final Subscriber<? super Boolean> subscriber) {
                    boolean result = NoDisturbManager.INSTANCE.setNoDisturb(mConversationId, !beforeSetting);
                    //TraceEvent
                    postTraceEvent(mConversationId, !beforeSetting);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }
            }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
              .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(final Boolean aBoolean) {
                            if(aBoolean){
                                // The switch already shows the new state, so this setChecked
                                // changes nothing and fires no further change event.
                                SwitchCompatNoDisturb.this.setChecked(!beforeSetting);
                                // isChecked reads the state after the change, so true means the
                                // setting went from off to on.
                                if(isChecked()){
                                    EventAspect.triggerEvent("IM_talk_set_home","消息免打扰—关到开");
                                }else{
                                    EventAspect.triggerEvent("IM_talk_set_home","消息免打扰—开到关");
                                }
                            }else{
                                ToastUtils.display(SwitchCompatNoDisturb.this.getContext(), R.string.im_chat_friend_detail_setting_no_disturb_fail);
                                mOperateBySystem = true;
                                SwitchCompatNoDisturb.this.setChecked(beforeSetting);
                                mOperateBySystem = false;
                            }

                            // Re-enables the switch after either result of the request.
                            SwitchCompatNoDisturb.this.setEnabled(true);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(final Throwable throwable) {
                            if (throwable != null) {
                                throwable.printStackTrace();
                            }
                        }
                    });
        }
    };

    /**
     * Receives state from NoDisturbManager for every conversation; both callbacks act only when
     * the id matches mConversationId.
     */
    private INoDisturbObserver noDisturbObserver = new INoDisturbExtObserver(){

        @Override
        public void onNoDisturbStatusFail(final String id, boolean state) {
            // On a reported failure the switch takes the state carried by the callback, and a
            // failure toast is shown.
            if (id != null && id.equals(mConversationId)) {
                mOperateBySystem = true;
                SwitchCompatNoDisturb.this.setChecked(state);
                ToastUtils.display(getContext().getApplicationContext(), R.string.im_chat_friend_detail_setting_no_disturb_fail);
                mOperateBySystem = false;
            }
        }

        @Override
        public void onNoDisturbStatusChanged(final String id, boolean state) {
            if (id != null && id.equals(mConversationId)) {
                mOperateBySystem = true;
                SwitchCompatNoDisturb.this.setChecked(state);
                mOperateBySystem = false;
            }
        }
    };

    public SwitchCompatNoDisturb(final Context context) {
        super(context);
    }

    public SwitchCompatNoDisturb(final Context context, final AttributeSet attrs) {
        super(context, attrs);

    }

    public SwitchCompatNoDisturb(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initEvent() {

        setOnCheckedChangeListener(checkedChangeListener);

        NoDisturbManager.INSTANCE.addNoDisturbObserver(noDisturbObserver);
    }

    /**
     * The stored state is applied before the listener is attached, so loading it sends no request.
     */
    public void setConversation(final String conId) {
        mConversationId = conId;
        setChecked(NoDisturbManager.INSTANCE.isNoDisturb(conId));
        initEvent();
    }

    /**
     * Reports the new state as 1 for on and 0 for off, together with the conversation's chatter
     * URI. Any Throwable, such as a failed conversation lookup, is printed, and the request result
     * is still passed to the subscriber.
     */
    private void postTraceEvent(String conId, boolean state){
        try {
            JSONObject pro = new JSONObject();
            pro.put("action", "chat_setting_disturb_switch");
            pro.put("parent_id", _IMManager.instance.getConversation(conId).getChatterURI());
            pro.put("state", state ? 1 : 0);
            EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "IM_CHAT", null, pro);
        }catch(Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Detaches the listener and observer registered by setConversation, so later state pushes and
     * toggles no longer reach this view.
     */
    public void removeObserver(){
        setOnCheckedChangeListener(null);
        NoDisturbManager.INSTANCE.removeNoDisturbObserver(noDisturbObserver);
    }
}

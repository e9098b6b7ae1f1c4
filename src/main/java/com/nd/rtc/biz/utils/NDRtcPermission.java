/*
 * Requests runtime permissions for a FragmentActivity and returns an Observable that emits one
 * Boolean. The first subscription that finds the static state at 0 reads a language-specific
 * permission description JSON from assets and uses it to initialise PermissionCheckManager; the
 * outcome is cached for later calls. If that succeeded, the request goes to
 * PermissionCheckManager, either directly or, in ConferenceManager's alone-process mode, through
 * two title-less activities that turn the manager's callbacks into activity result codes and back.
 * If it failed, RxPermissions handles the request. PermissionCallBack is where every path ends: it
 * turns each outcome into one onNext followed by onComplete.
 */
package com.nd.rtc.biz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.nd.rtc.client.sdk.adapter.client.utils.LocaleUtils;
import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.rtc.client.ui.utils.IPermissionInterface;
import com.nd.rtc.logger.Logger;
import com.nd.sdp.android.common.permission.listener.IPermissionCheckCallBack;
import com.nd.sdp.android.common.permission.outinterface.PermissionCheckManager;
import com.nd.sdp.android.common.permission.outinterface.PermissionErrorCode;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public final class NDRtcPermission implements IPermissionInterface {

    /**
     * 初始化状态：0-未初始化，1-初始化成功，2-初始化失败
     */
    private static int state;

    private static final String TAG = "NDRtcPermission";

    @Override
    public Observable<Boolean> request(final FragmentActivity activity, final String... permissions) {
        // Taken before defer so that the asset read and the manager init use the application
        // context, not the activity.
        Context appContext = activity.getApplicationContext();
        // defer runs the file read and init at subscription time, not when request is called, and
        // checks state again on every subscription.
        return Observable.defer(() -> {
            if (state == 0) {
                // For a language value L the path is
                // app_factory/L/components/permission_description.json inside the APK assets.
                String filePath = "app_factory/" + LocaleUtils.getLang() + "/components/permission_description.json";
                String description = getFromAssets(appContext, filePath);
                // getFromAssets returns null when the read throws and an empty string for an empty
                // file; both count as a failed init.
                if (TextUtils.isEmpty(description)) {
                    state = 2;
                } else {
                    PermissionCheckManager.getInstance().init(appContext, description);
                    state = 1;
                }
            }
            return Observable.just(state);
        }).flatMap(integer -> {
            if (integer == 1) {
                //state == 1，初始化成功
                //除此之外(如，等于2)均初始化失败
                return Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                        if (ConferenceManager.getInstance().isStartAloneProcess(activity)) {
                            // The varargs array is copied into an ArrayList because
                            // putStringArrayListExtra only accepts ArrayList<String>.
                            PermissionAssistantRemoteActivity.startActivity(activity,
                                    new ArrayList<String>(Arrays.asList(permissions)),
                                    new PermissionCallBack(e));
                        } else {
                            PermissionCheckManager.getInstance()
                                    .requestNdPermissionCheck(activity, permissions,
                                            new PermissionCallBack(e));
                        }
                    }
                });
            } else {
                // RxPermissions' request emits true only when every requested permission is
                // granted, so callers see the same single Boolean as on the other path.
                return new RxPermissions(activity).request(permissions);
            }
        });
    }

    /**
     * Has no UI of its own: it starts PermissionAssistantActivity for a result and passes the
     * returned code to the PermissionCallBack registered under the UUID carried in its Intent.
     */
    public static class PermissionAssistantRemoteActivity extends Activity {

        private static final String TAG = "PermissionAssistantRemoteActivity";

        /**
         * 权限请求码
         */
        protected static final int PERMISSION_REQUEST_CODE = 1001;

        private static final String INTENT_KEY_CALLBACK_ID = "INTENT_KEY_CALLBACK_ID";

        /**
         * Static because the callback object cannot go into the Intent; only its id travels.
         * Entries are removed in onDestroy.
         */
        private static final HashMap<String, PermissionCallBack> callbackMap = new HashMap<>();

        private String callbackId;

        public static void startActivity(Activity context, ArrayList<String> permissions, PermissionCallBack callback) {
            // A fresh random id for each request keeps simultaneous requests from overwriting each
            // other's callback in the map.
            String callbackId = UUID.randomUUID().toString();
            callbackMap.put(callbackId, callback);
            Intent intent = new Intent(context, PermissionAssistantRemoteActivity.class);
            intent.putExtra(INTENT_KEY_CALLBACK_ID, callbackId);
            intent.putStringArrayListExtra(PermissionAssistantActivity.BK_PERMISSIONS, permissions);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Read once and used later by both onActivityResult and onDestroy to find this
            // request's callback.
            callbackId = getIntent().getStringExtra(INTENT_KEY_CALLBACK_ID);
            // getExtras is not null here because startActivity always puts the permissions list
            // into the Intent.
            PermissionAssistantActivity.startActivity(this,
                    getIntent().getExtras().getStringArrayList(PermissionAssistantActivity.BK_PERMISSIONS),
                    PERMISSION_REQUEST_CODE);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Runs after onActivityResult has already finished the activity, so the callback has
            // been invoked before its entry is dropped.
            callbackMap.remove(callbackId);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Can be null if the entry is gone; then nothing is emitted, but the activity still
            // finishes.
            PermissionCallBack callBack = callbackMap.get(callbackId);
            Logger.info(TAG, "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode + ", sPermissionCallBack:" + callBack);
            if (requestCode == PERMISSION_REQUEST_CODE) {
                if (callBack != null) {
                    // Result codes outside the four below are treated as a cancel. One example is
                    // 0, returned when the assistant closes without calling setResult.
                    switch (resultCode) {
                        case PermissionAssistantActivity.RESULT_CODE_CANCEL:
                            callBack.onCancel(false);
                            break;
                        case PermissionAssistantActivity.RESULT_CODE_SUCCESS:
                            callBack.onSuccess(null, false);
                            break;
                        case PermissionAssistantActivity.RESULT_CODE_FAIL:
                            callBack.onFail(null, false, null, null);
                            break;
                        case PermissionAssistantActivity.RESULT_CODE_DISABLE:
                            callBack.onDisable(null);
                            break;
                        default:
                            callBack.onCancel(false);
                            break;
                    }
                }
            }
            // Finishes for every request code, so this activity never outlives the single
            // assistant it started.
            finish();
        }
    }

    public static class PermissionAssistantActivity extends Activity {
        private static final String TAG = "PermissionAssistantActivity";

        /**
         * The four values 1–4 differ from Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so the
         * relay can tell an explicit outcome from a plain close.
         */
        public static final int RESULT_CODE_SUCCESS = 0x04;
        public static final int RESULT_CODE_CANCEL = 0x01;
        public static final int RESULT_CODE_FAIL = 0x03;
        public static final int RESULT_CODE_DISABLE = 0x02;

        public static final String BK_PERMISSIONS = "permissions";

        /**
         * Unlike the remote relay, this needs a request code because the caller receives the
         * outcome through onActivityResult, not through a callback map.
         */
        public static void startActivity(Activity context, ArrayList<String> permissions, int requestCode) {
            Intent intent = new Intent(context, PermissionAssistantActivity.class);
            intent.putStringArrayListExtra(BK_PERMISSIONS, permissions);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivityForResult(intent, requestCode);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Extras are present because startActivity always sets the list; the list itself may
            // still be null or empty.
            List<String> permissions = getIntent().getExtras().getStringArrayList(BK_PERMISSIONS);
            Logger.info(TAG, "onCreate permissions:" + permissions);
            // An empty request finishes at once with a cancel code, which PermissionCallBack later
            // turns into false.
            if (permissions == null || permissions.isEmpty()) {
                Logger.warn(TAG, "onCreate permissions is empty");
                setResult(RESULT_CODE_CANCEL);
                finish();
                return;
            }
            // Each of the four callbacks sets exactly one result code and finishes, so the
            // starting activity receives exactly one result.
            PermissionCheckManager.getInstance().requestNdPermissionCheck(this, permissions,
                    new IPermissionCheckCallBack() {
                        @Override
                        public void onSuccess(List<String> permissions, boolean fromCloud) {
                            Logger.info(TAG, "onSuccess " + permissions + " " + fromCloud);
                            setResult(RESULT_CODE_SUCCESS);
                            finish();
                        }

                        @Override
                        public void onFail(List<String> permissions, boolean fromCloud,
                                           PermissionErrorCode errorCode, String errorMsg) {
                            Logger.info(TAG, "onFail " + permissions + " " + fromCloud + " " +
                                    errorCode + " " + errorMsg);
                            setResult(RESULT_CODE_FAIL);
                            finish();
                        }

                        @Override
                        public void onDisable(List<String> permissions) {
                            Logger.info(TAG, "onDisable " + permissions);
                            setResult(RESULT_CODE_DISABLE);
                            finish();
                        }

                        @Override
                        public void onCancel(boolean fromCloud) {
                            Logger.info(TAG, "onCancel " + fromCloud);
                            setResult(RESULT_CODE_CANCEL);
                            finish();
                        }
                    });
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Any touch that reaches this activity while it is still alive counts as a cancel. The
            // finishing check stops a second setResult and finish when further touch events arrive
            // after the first one.
            if (!isFinishing() && !isDestroyed()) {
                Logger.error("ERROR-PERMISSION-NONE-CALLBACK", "dispatchTouchEvent permission request none callback");
                setResult(RESULT_CODE_CANCEL);
                finish();
            }
            return super.dispatchTouchEvent(ev);
        }

        @Override
        protected void onPause() {
            super.onPause();
            Logger.info(TAG, "onPause ");
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            Logger.info(TAG, "onDestroy ");
        }
    }

    /**
     * Lines are joined with no separator, so a three-line file comes back as one string of the
     * three lines side by side. Any exception, including a missing asset, is logged and gives
     * null.
     */
    public String getFromAssets(Context context, String fileName) {
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
             BufferedReader bufferedReader = new BufferedReader(inputReader)) {
            String line;
            StringBuilder Result = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                Result.append(line);
            }
            return Result.toString();
        } catch (Exception e) {
            Logger.warn(TAG, "read file failed, " + fileName, e);
            return null;
        }
    }

    /**
     * Adapts PermissionCheckManager callbacks to the Observable: only onSuccess emits true; fail,
     * disable and cancel all emit false, and each then completes the stream.
     */
    static class PermissionCallBack implements IPermissionCheckCallBack {

        private static final String TAG = "PermissionCallBack";

        /**
         * May hold null; every method checks for null before use.
         */
        private final ObservableEmitter<? super Boolean> callbackSubscriber;

        PermissionCallBack(ObservableEmitter<? super Boolean> callbackSubscriber) {
            this.callbackSubscriber = callbackSubscriber;
        }

        @Override
        public void onSuccess(List<String> permissions, boolean fromCloud) {
            Logger.info(TAG, "onSuccess callbackSubscriber:" + callbackSubscriber);
            // If the subscriber has already disposed, the outcome is only logged and the emitter
            // is left alone.
            if (callbackSubscriber != null && !callbackSubscriber.isDisposed()) {
                callbackSubscriber.onNext(true);
                callbackSubscriber.onComplete();
            }
        }

        @Override
        public void onFail(List<String> permissions, boolean fromCloud, PermissionErrorCode errorCode, String errorMsg) {
            Logger.info(TAG, "onFail callbackSubscriber:" + callbackSubscriber);
            if (callbackSubscriber != null && !callbackSubscriber.isDisposed()) {
                // Fail and success both complete the stream, so a subscriber always receives
                // exactly one value before completion.
                callbackSubscriber.onNext(false);
                callbackSubscriber.onComplete();
            }
        }

        @Override
        public void onDisable(List<String> permissions) {
            Logger.info(TAG, "onDisable callbackSubscriber:" + callbackSubscriber);
            if (callbackSubscriber != null && !callbackSubscriber.isDisposed()) {
                // Disable is reported the same way as a denial; callers cannot tell the two apart
                // from the emitted value.
                callbackSubscriber.onNext(false);
                callbackSubscriber.onComplete();
            }
        }

        @Override
        public void onCancel(boolean fromCloud) {
            Logger.info(TAG, "onCancel callbackSubscriber:" + callbackSubscriber);
            if (callbackSubscriber != null && !callbackSubscriber.isDisposed()) {
                // Cancels from the empty-list case, the touch handler and unknown result codes all
                // end here as false.
                callbackSubscriber.onNext(false);
                callbackSubscriber.onComplete();
            }
        }
    }
}

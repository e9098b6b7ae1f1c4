/*
 * Gathers the thank-you message data for a flower recipient on a worker thread and passes it to
 * the app framework through the "getFlowerThankMsgData" event, then closes. onCreate reads title,
 * uid and itemType from the intent and shows a progress dialog whose dismissal finishes the
 * activity, then starts getThankData. The worker takes the current user's stored message setting,
 * refreshing it from the server when it is missing or older than a day. It turns that setting into
 * a text or voice JSON under "custom", then adds system thanks messages under "system" and the uid
 * under "id". After success or any caught exception, it dismisses the dialog on the UI thread and
 * finishes.
 */
package com.nd.android.flower.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.BackpackManager;
import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.contants.GlobalSetting;
import com.nd.android.backpacksystem.sdk.dao.FlowerMsgSetDao;
import com.nd.android.backpacksystem.sdk.helper.BackpackServiceHelper;
import com.nd.android.backpacksystem.sdk.util.ConstDefine;
import com.nd.android.flower.R;
import com.nd.android.flower.common.ErrMsgHelper;
import com.nd.android.flower.service.FlowerService;
import com.nd.android.flower.utils.ToastUtils;
import com.nd.commonResource.activity.BaseActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowerThankDataActivity extends BaseActivity {
    private static final String TAG = "FlowerThankDataActivity";
    private Context context;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(null);
        context = this;
        title = getIntent().getStringExtra("title");
        // uid defaults to 0. An itemType of 0 means "use the local item type" both in the check
        // below and in the system-message step.
        long uid = getIntent().getLongExtra("uid", 0);
        int itemType = getIntent().getIntExtra("itemType", 0);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.flower_send_dialog_data_loadding));
        // Any dismissal, including the one at the end of the worker, finishes the activity, so
        // this screen never stays open without its dialog.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        getThankData(uid, itemType);
    }

    private ProgressDialog progressDialog;

    private void getThankData(final long uid, final int itemType) {
        progressDialog.show();

        FlowerService.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                MapScriptable msmap = new MapScriptable();
                try {
                    int localItemType = ConstDefine.getFlowerItemType(context);
                    Logger.i("test2", "localItemType:" + localItemType + ",itemType:" + itemType);
                    // 用do-while(false)模拟goto跳转语句，以减少代码嵌套
                    do {
                        // A custom message is built only when the requested type is 0 or equals
                        // the local type. For example, local 2 with requested 3 skips straight to
                        // the system messages, while requested 0 or 2 continues.
                        if (localItemType != itemType && itemType != 0)
                            break; // 进入最终处理环节

                        // 取感谢语设置
                        FlowerMsgSetDao dao = new FlowerMsgSetDao();
                        // Type 1 here is the same value stored with setType(1) below, so the
                        // cached and saved settings share one slot per user.
                        FlowerMsgSet set = dao.getData(GlobalSetting.getCurrentUserUid(), 1);

                        do {
                            // 若本地有且数据未超时，则直接用本地缓存的数据
                            if (null != set) {
                                long time_diff = System.currentTimeMillis() - set.getUpadateTime();
                                // 24*60*60*1000 is 86,400,000 ms. A cached setting updated within
                                // the last day is used without a network call.
                                if (time_diff <= 24 * 60 * 60 * 1000) {
                                    Logger.d("test2", "Get Data From Cache:" + set.getMsgText());
                                    break; // 进入下一环节
                                }
                            }

                            String sMsgSet = BackpackManager.getInstance().getFlowerService().getThanksMessage(localItemType);// 调用服务端接口
                            Logger.d("test2", "Get Data From Net:" + sMsgSet);
                            FlowerMsgSet setNet = FlowerService.parseMsgSet(sMsgSet);
                            // 对从服务端取到的数据“处理”后，存入数据表
                            if (null != setNet && !setNet.equalText(set)) {
                                setNet.setType(1);
                                setNet.setUid(GlobalSetting.getCurrentUserUid());
                                dao.saveData(setNet); // 更新数据库
                                set = setNet; // 只为将新数据用于后继的UI显示
                            }

                            if (null == set) {
                                set = setNet; // 若仍无数据，则使用setNet(可能为null)
                            }
                        } while (false);

                        String voiceMsg = "";
                        String textMsg = "";
                        if (null != set) {
                            // Type 0 yields plain text. Type 1 packs the voice file fields into a
                            // JSON string, with the stored text used as "dentryId". Any other type
                            // leaves both strings empty, so no "custom" entry is added.
                            int voice_type = set.getMsgType();
                            if (voice_type == 0) {
                                textMsg = set.getMsgText();
                            } else if (voice_type == 1) {

                                JSONObject voiceJson = new JSONObject();
                                voiceJson.put("md5", set.getMd5());
                                voiceJson.put("duration", set.getDuration());
                                voiceJson.put("size", set.getSize());
                                voiceJson.put("dentryId", set.getMsgText());
                                voiceJson.put("path", set.getMsgPath());
                                voiceMsg = voiceJson.toString();
                            }
                        }

                        Logger.i("test2", "voiceMsg:" + voiceMsg + ",textMsg:" + textMsg);
                        // Only one of the two strings can be non-empty. The payload carries either
                        // "text" or "voice" together with the intent's title.
                        if (!TextUtils.isEmpty(voiceMsg) || !TextUtils.isEmpty(textMsg)) {
                            JSONObject msgJson = new JSONObject();
                            msgJson.put("title", title);
                            if (TextUtils.isEmpty(textMsg)) {
                                msgJson.put("voice", voiceMsg);
                            } else {
                                msgJson.put("text", textMsg);
                            }
                            msmap.put("custom", msgJson.toString());
                        }
                    } while (false);

                    // 取系统信息
                    BackpackServiceHelper helper = new BackpackServiceHelper();
                    // When no type was requested, the system messages use the local item type. For
                    // example, itemType 0 with local type 2 gives 2.
                    int itemType2 = (itemType != 0) ? itemType : localItemType;
                    msmap.put("system", helper.getItemTypeThanksMessages(context, itemType2));

                    msmap.put("id", uid);

                    // The event is not fired if the activity is already finishing, for example
                    // because the user dismissed the dialog early.
                    if (!isFinishing()) {
                        AppFactory.instance().triggerEventAsync(context, "getFlowerThankMsgData", msmap);
                    }
                } catch (final DaoException e) {
                    Logger.e(TAG, e.getMessage());

                    // A data-access error is reported as a toast, which must be shown on the UI
                    // thread. JSON and other exceptions are only logged.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String errMsg = ErrMsgHelper.getDaoExceptionErrMsg(context, e);
                            ToastUtils.display(context, errMsg);
                        }
                    });
                } catch (final JSONException e) {
                    Logger.e(TAG, e.getMessage());
                } catch (final Exception e) {
                    Logger.e(TAG, e.getMessage());
                }
                // This runs after success and after every caught exception, so the screen always
                // closes once the worker ends. Dismissing also triggers the dismiss listener's
                // finish.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            progressDialog.dismiss();
                            finish();
                        }
                    }
                });
            }
        });
    }
}

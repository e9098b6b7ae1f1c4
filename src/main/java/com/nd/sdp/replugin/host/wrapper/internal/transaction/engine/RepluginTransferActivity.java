/*
 * Shows a plugin's download and install progress on a transfer screen and sends the user's choices
 * back to the loading pipeline. Progress events arrive on a BehaviorSubject passed in through
 * setProgressSubject. listenerProgressTask times out after 20 silent seconds, drops CONTROLLING
 * keep-alives and throttles PROGRESS updates before a main-thread subscriber drives two lazily
 * built dialogs. At CHECK_DOWNLOAD the screen may ask for storage permission, open the app
 * settings page or warn about a non-Wi-Fi connection, and a 5-second heartbeat keeps the timeout
 * from firing meanwhile. Decisions go out on the control subject: onNext to continue, onError to
 * abort.
 */
package com.nd.sdp.replugin.host.wrapper.internal.transaction.engine;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;
import com.nd.sdp.replugin.host.wrapper.R;
import com.nd.sdp.replugin.host.wrapper.capability.IAppCapability;
import com.nd.sdp.replugin.host.wrapper.capability.Period;
import com.nd.sdp.replugin.host.wrapper.constants.PluginInfoCheckCode;
import com.nd.sdp.replugin.host.wrapper.internal.exception.PluginFetchException;
import com.nd.sdp.replugin.host.wrapper.internal.taskGateWay.bean.Progress;
import com.nd.sdp.replugin.host.wrapper.internal.transaction.bean.UITask;
import com.nd.sdp.replugin.host.wrapper.utils.LogX;
import com.nd.sdp.replugin.host.wrapper.utils.MaterialDialogUtils;
import com.nd.sdp.replugin.host.wrapper.utils.ToastUtils;

import java.text.DecimalFormat;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class RepluginTransferActivity extends Activity {
    /**
     * Minimum gap in milliseconds between two PROGRESS events passed on to the dialog; events of
     * other periods are never dropped by this limit.
     */
    public static final int THROTTLE_TIME = 1000;
    //存储权限，申请结果在 onRequestPermissionsResult 中处理
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request code shared by the runtime permission request and by the app settings screen opened
     * when that request is denied without a rationale, so both results take the same branch.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_DRAW_OVERLAYS = 2;
    /**
     * Plugin description taken from the launching Intent in onCreate and used in the download
     * dialog text; it stays empty if the extra is absent.
     */
    private String pluginDesc="";
    /**
     * Both dialogs are built on first use by their getters and reused for every later event.
     */
    private MaterialDialog progressDialog;
    private MaterialDialog installDialog;
    /**
     * Makes sure the cancel listener is attached only once, although READY_START_DOWNLOAD and
     * every forwarded PROGRESS event ask for it.
     */
    private boolean mIsSetOnCancelListener=false;

    /**
     * Subscription to the filtered progress stream, set by setProgressSubject and released in
     * onDestroy.
     */
    private Subscription mSubscription;
    /**
     * Re-sends the progress as CONTROLLING while the screen waits on the user, so the 20-second
     * timeout does not fire. Released in onDestroy.
     */
    private Subscription mHeartbeatSubscription;

    /**
     * Unsubscribes whichever heartbeat was stored last; the reference itself is kept.
     */
    private void stopHeartbeat(){
        if (mHeartbeatSubscription!=null)
            mHeartbeatSubscription.unsubscribe();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogX.logDebug("TAG_REPLUGIN_WRAPPER","Lifecycle-onCreate");
        super.onCreate(savedInstanceState);
        Intent intent=getIntent();
        // The extra is written by UIPluginLoadEngine.start with the task's description.
        if (intent!=null&&intent.hasExtra("INTENT_KEY_PLUGIN_DESC")){
            pluginDesc=intent.getStringExtra("INTENT_KEY_PLUGIN_DESC");
        }
    }

    public MaterialDialog getProgressDialog(){
        // The description is joined with a resource suffix on every call, but it only matters on
        // the first call; later calls return the cached dialog unchanged.
        String desc= pluginDesc +getString(R.string.constants_plugin);
        if (progressDialog ==null)
            progressDialog = MaterialDialogUtils.createProgressDialog(this,
                    getResources().getString(R.string.dialog_download_title),
                    getResources().getString(R.string.dialog_download_content,desc));
        return progressDialog;
    }

    public MaterialDialog getInstallDialog(){
        if (installDialog ==null)
            installDialog = MaterialDialogUtils.createUltimateProgressDialog(RepluginTransferActivity.this,
                    getResources().getString(R.string.dialog_install_title),
                    getResources().getString(R.string.dialog_install_content));
        return installDialog;
    }

    @Override
    protected void onDestroy() {
        LogX.logInfo("TAG_REPLUGIN_WRAPPER","RepluginTransferActivity-onDestroy");
        super.onDestroy();
        // Ending both subscriptions keeps later progress events and heartbeat ticks from reaching
        // this destroyed screen.
        if (mSubscription!=null)
            mSubscription.unsubscribe();
        stopHeartbeat();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogX.logInfo("TAG_REPLUGIN_WRAPPER","RepluginTransferActivity-onNewIntent");
        // The new Intent is not read, so pluginDesc keeps the value set in onCreate.
        super.onNewIntent(intent);
    }

    /**
     * Called from the engine's lifecycle callback right after this Activity is created. Events are
     * observed on the main thread because each branch touches dialogs or finishes the Activity.
     */
    public void setProgressSubject(final IAppCapability appCapability, final BehaviorSubject<Boolean> controlSubject
            , BehaviorSubject<Progress<Period>> subject){
        mSubscription=listenerProgressTask(controlSubject,subject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Progress<Period>>() {
                    @Override
                    public void call(final Progress<Period> progress) {
                        MaterialDialog progressDialog= getProgressDialog();
                        MaterialDialog installDialog=getInstallDialog();
                        // Periods without a case are ignored; CONTROLLING never arrives here
                        // because listenerProgressTask filters it out.
                        switch (progress.period){
                            case FETCH_VERSION:
                                progressDialog.setContent(R.string.dialog_download_title);
                                progressDialog.show();
                                break;
                            case READY_START_DOWNLOAD:
                                // From this point on, cancelling the dialog aborts the fetch
                                // through the control subject.
                                setCancelListener(progressDialog,controlSubject);
                                break;
                            case CHECK_DOWNLOAD:
                                // The download goes ahead only once checkDownload, or the
                                // permission and network steps it leads to, pushes a value into
                                // controlSubject.
                                checkDownload(progress,controlSubject,appCapability,subject);
                                break;
                            case PROGRESS:
                                setCancelListener(progressDialog,controlSubject);
                                MaterialDialogUtils.setProgressDialogProgress(progressDialog, progress.progress);
                                break;
                            case INSTALL:
                                // Swaps the download dialog for the install dialog.
                                MaterialDialogUtils.dismissProgressDialog(progressDialog);
                                MaterialDialogUtils.showDialog(installDialog);
                                break;
                            case FAILED:
                            case PAUSE:
                                MaterialDialogUtils.dismissProgressDialog(progressDialog);
                                MaterialDialogUtils.dismissProgressDialog(installDialog);
                                // A failure or pause may carry no exception; in that case the
                                // screen closes without a message.
                                if (progress.exception !=null){
                                    ToastUtils.showToastWithMessage(progress.exception.getMessage());
                                }
                                finish();
                                break;
                            case COMPLETE:
                                MaterialDialogUtils.dismissProgressDialog(progressDialog);
                                MaterialDialogUtils.dismissProgressDialog(installDialog);
                                finish();
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // Only a timeout from listenerProgressTask gets its own message; any other
                        // error is just printed before the dialogs close and the screen finishes.
                        if (throwable instanceof TimeoutException){
                            ToastUtils.showToast(getString(R.string.ndplugin_timeout));
                        }
                        MaterialDialogUtils.dismissProgressDialog(progressDialog);
                        MaterialDialogUtils.dismissProgressDialog(installDialog);
                        finish();
                    }
                });
    }

    void setCancelListener(MaterialDialog progressDialog, final BehaviorSubject<Boolean> controlSubject){
        if (mIsSetOnCancelListener) return;
        mIsSetOnCancelListener=true;
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling sends an error carrying the EMPTY check code name, so the pipeline
                // stops rather than waiting for a decision.
                controlSubject.onError(new PluginFetchException(PluginInfoCheckCode.EMPTY.name()));
                finish();
            }
        });
    }


    /**
     * The timeout sits on the raw subject, before the filters, so the CONTROLLING heartbeats sent
     * every 5 seconds reset it even though they never reach the subscriber. On a timeout or any
     * upstream error, doOnError first forwards the error to controlSubject, and then the
     * subscriber's error action closes the screen.
     */
    Observable<Progress<Period>> listenerProgressTask(final BehaviorSubject<Boolean> controlSubject, final BehaviorSubject<Progress<Period>> progressSubject){
        return progressSubject
                .timeout(20, TimeUnit.SECONDS)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        controlSubject.onError(throwable);
                    }
                })
                .filter(new Func1<Progress<Period>, Boolean>() {
                    @Override
                    public Boolean call(Progress<Period> progress) {
                        return progress.period!=Period.CONTROLLING;
                    }
                })
                .filter(new Func1<Progress<Period>, Boolean>() {
                    // Shared by every call of this filter instance; because it starts at 0, the
                    // first PROGRESS event always passes.
                    private long lastMillis=0;
                    @Override
                    public Boolean call(Progress<Period> progress) {
                        long currentMillis= System.currentTimeMillis();
                        long timeBetween=currentMillis-lastMillis;
                        // Any event more than a second after the mark moves the mark, including
                        // non-PROGRESS ones. Example: PROGRESS at t passes, one at t+400 ms is
                        // dropped, one at t+1200 ms passes and sets the mark to t+1200 ms. A
                        // non-PROGRESS event at t+1100 ms would instead move the mark and cause
                        // that t+1200 ms update to be dropped.
                        if (timeBetween>THROTTLE_TIME) lastMillis=currentMillis;
                        return progress.period ==Period.PROGRESS ?timeBetween>THROTTLE_TIME:true;
                    }
                });
    }

    /**
     * Arguments of checkDownload kept across the permission request, because
     * onRequestPermissionsResult and onActivityResult only receive request codes and results.
     */
    Progress<Period> progress;
    BehaviorSubject<Boolean> controlSubject;
    IAppCapability appCapability;
    BehaviorSubject<Progress<Period>> progressSubject;

    private void checkDownload(final Progress<Period> progress, final BehaviorSubject<Boolean> controlSubject
            , final IAppCapability appCapability, final BehaviorSubject<Progress<Period>> progressSubject){
        //检测是否具有文件写入权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Without write permission, the arguments are saved and a heartbeat re-emits the same
            // progress object every 5 seconds, with its period changed in place to CONTROLLING.
            // This stops the 20-second timeout from firing while the system permission dialog is
            // open.
            this.progress=progress;
            this.controlSubject=controlSubject;
            this.appCapability=appCapability;
            this.progressSubject=progressSubject;
            mHeartbeatSubscription=Observable.interval(5, TimeUnit.SECONDS)
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            progress.period=Period.CONTROLLING;
                            progressSubject.onNext(progress);
                        }
                    });
            ActivityCompat.requestPermissions(this,PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
            return;
        }
        // With the permission already granted, the flow moves straight on to the network check.
        checkWifiAndDownload(progress,controlSubject,appCapability,progressSubject);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            // An empty result array counts as not granted and falls through to the rationale
            // check.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                stopHeartbeat();
                checkWifiAndDownload(progress,controlSubject,appCapability,progressSubject);
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(RepluginTransferActivity.this
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                // Denied while a rationale can still be shown: the fetch is aborted and the screen
                // closes.
                stopHeartbeat();
                LogX.logInfo("TAG_REPLUGIN_WRAPPER","download permission checked failed");
                controlSubject.onError(new PluginFetchException("download permission checked failed"));
                finish();
            }else{
                // When no rationale is offered, the user is sent to this app's details settings
                // page; the heartbeat keeps running until onActivityResult checks again.
                startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        , Uri.parse("package:" + getPackageName())),REQUEST_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==REQUEST_EXTERNAL_STORAGE){
            // Any return from the settings page ends the heartbeat. The permission is then read
            // again, because the result code says nothing about it.
            stopHeartbeat();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                checkWifiAndDownload(progress,controlSubject,appCapability,progressSubject);
            }else {
                LogX.logInfo("TAG_REPLUGIN_WRAPPER","download permission checked failed");
                controlSubject.onError(new PluginFetchException("download permission checked failed"));
                finish();
            }
        }
    }

    private void checkWifiAndDownload(final Progress<Period> progress, final BehaviorSubject<Boolean> controlSubject
            , final IAppCapability appCapability , final BehaviorSubject<Progress<Period>> progressSubject){
        // Without an NDPluginInfo under PLUGIN_INFO or a UITask under PLUGIN_TASK, the control
        // subject gets null rather than true, and no network prompt is shown.
        Object pluginInfo=progress.extras.get("PLUGIN_INFO");
        if (pluginInfo!=null&&pluginInfo instanceof NDPluginInfo){
            final NDPluginInfo bean=(NDPluginInfo)pluginInfo;
            Object uiTask=progress.extras.get("PLUGIN_TASK");
            if (uiTask!=null&&uiTask instanceof UITask){
                final UITask plgUITask= (UITask) uiTask;
                // The prompt appears only off Wi-Fi and only if the task has not turned the
                // download hint off; otherwise the download is confirmed at once.
                if (!appCapability.isWifiConnected()&&!plgUITask.disableDownloadHint){
                    // The progress dialog is hidden while the network prompt waits. A heartbeat
                    // like the permission one keeps the timeout alive, and it is stored in
                    // mHeartbeatSubscription so that onDestroy can stop it too.
                    MaterialDialogUtils.dismissProgressDialog(progressDialog);
                    final Subscription controllingSubscription=Observable.interval(5, TimeUnit.SECONDS)
                            .subscribe(new Action1<Long>() {
                                @Override
                                public void call(Long aLong) {
                                    progress.period=Period.CONTROLLING;
                                    progressSubject.onNext(progress);
                                }
                            });
                    mHeartbeatSubscription=controllingSubscription;
                    MaterialDialog.SingleButtonCallback singleButtonCallback=new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Any button ends the heartbeat. Only the positive button continues;
                            // every other choice aborts with the NETWORK_ABORT code name and
                            // closes the screen.
                            controllingSubscription.unsubscribe();
                            switch (which){
                                case NEGATIVE:
                                    controlSubject.onError(new PluginFetchException(PluginInfoCheckCode.NETWORK_ABORT.name()));
                                    finish();
                                    break;
                                case POSITIVE:
                                    controlSubject.onNext(true);
                                    break;
                                default:
                                    controlSubject.onError(new PluginFetchException(PluginInfoCheckCode.NETWORK_ABORT.name()));
                                    finish();
                                    break;
                            }
                        }
                    };
                    // A missing or non-numeric size leaves i at 0 and gives an empty size text;
                    // for example, "1536" is shown as "1.5 kB".
                    String size= TextUtils.isEmpty(bean.getSize())?"":bean.getSize();
                    int i=0;
                    try {
                        i=Integer.parseInt(size);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    String formatSize=i==0?"":readableFileSize(i);
                    MaterialDialog dialog=MaterialDialogUtils
                            .createNetworkCheckDialog(
                                    this,
                                    singleButtonCallback,
                                    R.string.dialog_network_check_content_with_size,
                                    formatSize,
                                    plgUITask.plgDesc);
                    MaterialDialogUtils.showDialog(dialog);
                }else{
                    controlSubject.onNext(true);
                }
            }else{
                controlSubject.onNext(null);
            }
        }else {
            controlSubject.onNext(null);
        }
    }


    /**
     * Divides a byte count by powers of 1024 and picks the unit from the number of whole powers.
     * Example: for 1536, log10(1536)/log10(1024) is about 1.06, so one group; 1536/1024 = 1.5,
     * printed as "1.5 kB". 500 stays "500 B", and zero or a negative value returns "0".
     */
    public static String readableFileSize(long size) {
        if(size <= 0) return "0";
        final String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size/Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }
}

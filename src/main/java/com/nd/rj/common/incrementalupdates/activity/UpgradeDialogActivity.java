/*
 * Presents the details of an available update and lets the user start it or put it off. onCreate
 * first runs getData, which reads the app name, UpgradeInfo and package path from the launching
 * Intent; if a required value is missing or invalid, the activity finishes and no view is filled.
 * Otherwise initData shows either the forced or the optional wording, the release notes and the
 * package sizes, and initEvent wires the buttons. "Update now" starts IncrementalUpdatesService
 * with the stored values. Every exit goes through exitDialog, whose behaviour depends on whether
 * the update is forced.
 */
package com.nd.rj.common.incrementalupdates.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.rj.common.incrementalupdates.IncrementalUpdatesService;
import com.nd.rj.common.incrementalupdates.R;
import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.rj.common.incrementalupdates.serverinterface.UpgradeInfo;
import com.nd.rj.common.incrementalupdates.utils.Storage;
import com.nd.rj.common.incrementalupdates.utils.Utils;

public class UpgradeDialogActivity extends Activity {
    
    public static final String TAG = UpgradeDialogActivity.class.getSimpleName();
    
    /**
     * 参与更新的软件名
     */
    private String mAppName;
    /**
     * apk文件存放路径
     */
    private String mAppPath;
    /**
     * 用于传递升级信息的key
     */
    public static final String UPDATE_INFO = "update_info";
    /**
     * initData, exitDialog and upgrade all dereference this without a null check; they run only
     * after getData has accepted it.
     */
    private UpgradeInfo mUpgradeInfo;
    /**
     * 用于传递应用名称的key
     */
    public static final String APP_NAME = "app_name";
    /**
     * 用于传递“app_MD5”参数的key
     */
    public static final String APP_MD5 = "app_MD5";
    /**
     * 用于传递更新包的存放路径的key
     */
    public static final String APP_PATH = "app_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inc_activity_upgrade_dialog);
        getData();
        // 参数无效时已调用finish()，不再初始化界面
        if (isFinishing()) {
            return;
        }
        initData();
        initEvent();
    }

    private void getData(){
        Intent intent = getIntent();
        // A null Intent also leaves mAppName null, so the check below always finishes the activity
        // in that case.
        if (intent == null) {
            mUpgradeInfo = null;
        } else {
            mAppName = intent.getStringExtra(APP_NAME);
            mUpgradeInfo = intent.getParcelableExtra(UPDATE_INFO);
            mAppPath = intent.getStringExtra(APP_PATH);
        }
        
        // Rejects an empty name, a missing UpgradeInfo, or one whose own isObjectValid fails;
        // mAppPath is not checked and may reach the service as null.
        if (TextUtils.isEmpty(mAppName) || mUpgradeInfo == null
                || !mUpgradeInfo.isObjectValid()) {
            finish();
        }
    }
    
    private void initData(){
        
        TextView verNumberView = (TextView) findViewById(R.id.tvVerNumber);
        TextView verContentTipView = (TextView)findViewById(R.id.tvVerContentTip);
        TextView verContentView = (TextView)findViewById(R.id.tvVerContent);
        ImageView forceUpgradeIconView = (ImageView)findViewById(R.id.ivForceUpgrade);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }
        if (mUpgradeInfo.isForce()) {
            forceUpgradeIconView.setVisibility(View.VISIBLE);
            verNumberView.setText(R.string.inc_please_upgrade_to_new_ver);
            verContentTipView.setText(R.string.inc_update_force_content_tip);
        } else {
            forceUpgradeIconView.setVisibility(View.GONE);
            // The optional case fills the placeholder in inc_update_find_new_ver with
            // getNewestVersionName(), while the forced case uses fixed strings that do not show
            // the version.
            verNumberView.setText(String.format(getResources()
                            .getString(R.string.inc_update_find_new_ver),
                            mUpgradeInfo.getNewestVersionName()));
            verContentTipView.setText(R.string.inc_update_content_tip);
        }       
        
        String newVersionHistory = mUpgradeInfo.getNewestVersionHistory();
        // Null or empty release notes are displayed as a single space.
        if(TextUtils.isEmpty(newVersionHistory)){
            verContentView.setText(" ");
        }else{
            verContentView.setText(newVersionHistory);
        }
        
        TextView fullSizeView = (TextView) findViewById(R.id.tvApkFullSize);
        fullSizeView.setText(Utils.getSize(mUpgradeInfo.getFullPackageInfo().getPackageSize()));
        TextView incrementalSizeView = (TextView)findViewById(R.id.tvApkIncrementalSize);
        if (mUpgradeInfo.hasIncrementalInfo()) {
            // When an incremental package exists, the full size is struck through and the
            // incremental size is shown next to it; OR-ing the flag keeps the paint's other flags.
            fullSizeView.getPaint().setFlags(fullSizeView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            incrementalSizeView.setVisibility(View.VISIBLE);
            incrementalSizeView.setText(Utils.getSize(mUpgradeInfo.getIncrementalPackageInfo().getPackageSize()));
        } else {
            incrementalSizeView.setVisibility(View.GONE);
        }
    }
    
    private void initEvent(){
        Button laterButton = (Button)findViewById(R.id.btnUpdateLater);
        laterButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                exitDialog(false);
            }});
        Button updateNowButton = (Button)findViewById(R.id.btnUpdateNow);
        updateNowButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // upgrade() runs before exitDialog(true), so the service start request is issued
                // before the forced branch calls exitSoft.
                upgrade();
                exitDialog(true);
            }});
    }
    
    @Override
    public void onBackPressed() {
        exitDialog(false);
        super.onBackPressed();
    }
    
    /**
     * For a forced update, every button and the back key store -1 as the auto-check control and
     * then call exitSoft. Only the update-now path (updateNow true) also records the current time
     * as the force update time. An optional update just finishes this activity.
     */
    private void exitDialog(boolean updateNow) {
        if (mUpgradeInfo.isForce()) {
            // 强制升级时关闭自动检查
            Storage.saveAutoCheckCtrl(UpgradeDialogActivity.this, -1L);
            if (updateNow) {
                Storage.setForceUpdateTime(UpgradeDialogActivity.this,
                        System.currentTimeMillis());
            }
            UpgradeManager.exitSoft();
        } else {
            finish();
        }
    }
    
    private void upgrade(){        
        IncrementalUpdatesService.startService(this, mAppName, mAppPath, mUpgradeInfo, ""); 
    }
    
}

/*
 * Shows the shared upgrade dialog layout as a fixed notice that a forced update is in progress,
 * with no version details or package sizes. onCreate inflates the layout. initData then fills the
 * static texts and hides the size rows, and initEvent relabels and wires the two buttons. Both
 * buttons and the back key lead to the same exitDialog step, which calls
 * UpgradeManager.exitSoft(), so no path here simply dismisses the screen and returns to the app.
 */
package com.nd.rj.common.incrementalupdates.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.rj.common.incrementalupdates.R;
import com.nd.rj.common.incrementalupdates.UpgradeManager;

public class ForceUpgradeInterceptDialogActivity extends Activity {
   
    public static final String TAG = ForceUpgradeInterceptDialogActivity.class
            .getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inc_activity_upgrade_dialog);
        initData();
        initEvent();
    }

    private void initData(){
        
        TextView verNumberView = (TextView) findViewById(R.id.tvVerNumber);
        TextView verContentTipView = (TextView)findViewById(R.id.tvVerContentTip);
        ImageView forceUpgradeIconView = (ImageView)findViewById(R.id.ivForceUpgrade);
        // setFinishOnTouchOutside exists only from API 11, so the version check keeps older
        // devices from failing on it. Disabling it stops a tap outside the dialog-styled window
        // from closing the activity without going through exitDialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }
        forceUpgradeIconView.setVisibility(View.VISIBLE);
        verNumberView.setText(R.string.inc_upgrade_force_updating);
        verContentTipView.setText(R.string.inc_upgrade_wait_force_update);
        
        // 隐藏apk大小相关提示
        findViewById(R.id.llApkSize).setVisibility(View.GONE);
        TextView fullSizeView = (TextView) findViewById(R.id.tvApkFullSize);
        fullSizeView.setVisibility(View.GONE);
        TextView incrementalSizeView = (TextView)findViewById(R.id.tvApkIncrementalSize);
        incrementalSizeView.setVisibility(View.GONE);
    }
    
    private void initEvent(){
        Button updateNowButton = (Button)findViewById(R.id.btnUpdateNow);
        
        // The buttons are the same ones the normal upgrade dialog uses, relabelled here; since
        // both call exitDialog, only their text differs.
        updateNowButton.setText(R.string.inc_upgrade_ok);
        updateNowButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                exitDialog();
            }});
        
        Button laterButton = (Button)findViewById(R.id.btnUpdateLater);
        laterButton.setText(R.string.inc_upgrade_cancel);
        laterButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                exitDialog();
            }});
    }
    
    @Override
    public void onBackPressed() {
        exitDialog();
        // exitDialog runs before super.onBackPressed, so exitSoft is invoked even though the
        // default handling then finishes this activity.
        super.onBackPressed();
    }
    
    private void exitDialog() {
        UpgradeManager.exitSoft();
    }
    
}

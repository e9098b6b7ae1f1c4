/*
 * Loading screen shown while a lite app is checked and fetched. onCreate reads the app id and URL
 * from the intent, registers this activity's Handler with LiteAppCheckHelper under that id, and
 * starts the update check on AppFactory's executor. Messages sent back through the handler drive
 * the screen: they show the app's icon and name, show the error panel, or open the composed page
 * and close this screen. The retry button reruns the check, and onDestroy removes the handler
 * under the same id.
 */
package com.nd.sdp.android.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.nd.sdp.android.lite.bean.LiteInfoMesaage;
import com.nd.sdp.android.lite.utils.LiteAppCheckHelper;
import com.nd.sdp.android.lite.utils.LiteParamsUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfPage;
import com.nd.smartcan.commons.util.logger.Logger;

public class LiteAppLoadActivity extends Activity {
    private static final String TAG = LiteAppLoadActivity.class.getSimpleName();
    /**
     * Extra keys shared by startActivity, which writes them, and onCreate, which reads them.
     */
    private static final String LITE_APP_ID = "lite_app_id";
    private static final String LITE_APP_URL = "lite_app_url";

    /**
     * A Handler made with no Looper binds to the creating thread, the main thread here, so
     * messages posted from the executor thread update views safely.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }

            int what = msg.what;
            Logger.i(TAG, "handler mssage code = " + what);

            // Codes 11 and 10 both show the error panel with different text, codes 2 and 4 both
            // open the lite page, and code 1 fills in the app info. Any other code is ignored.
            switch (what) {
                case 11:
                    //本地和服务端都不存在轻应用
                    showError(R.string.lite_load_error_not_exist);
                    break;

                case 2:
                    //本地已是最新版本了
                    Logger.i(TAG, "本地存在轻应用，跳转轻应用");
                    gopageLite();
                    break;

                case 1:
                    //更新 title
                    Object obj = msg.obj;
                    if (obj != null && obj instanceof LiteInfoMesaage) {
                        Logger.i(TAG, "显示轻应用信息");
                        showLiteInfo((LiteInfoMesaage) obj);
                    }
                    break;

                case 4:
                    //下载解压成功，开始跳转
                    Logger.i(TAG, "下载解压成功，跳转轻应用");
                    gopageLite();
                    break;

                case 10:
                    //加载失败
                    showError(R.string.lite_load_error);
                    break;

                default:
                    break;
            }

        }
    };

    private LottieAnimationView animationView;
    private TextView tvName;
    private ImageView ivIcon;
    private RelativeLayout rlError;
    private Button btnRetry;
    private TextView tvError;

    /**
     * goPageUrl is the raw path from the intent; resultGoPageUrl is that path appended to the lite
     * app's local path.
     */
    private String goPageUrl;
    private String resultGoPageUrl;
    private String liteAppId;

    public static void startActivity(Context context, String liteAppId, String liteAppUrl) {
        Intent intent = new Intent(context, LiteAppLoadActivity.class);
        intent.putExtra(LITE_APP_ID, liteAppId);
        intent.putExtra(LITE_APP_URL, liteAppUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lite_loading);

        ivIcon = findViewById(R.id.iv_icon);
        tvName = findViewById(R.id.tv_name);
        animationView = findViewById(R.id.la_loading);
        rlError = findViewById(R.id.rl_error);
        btnRetry = findViewById(R.id.btn_retry);
        tvError = findViewById(R.id.tv_info);

        // Without an intent only the animation is stopped, and no handler or check is started.
        if (getIntent() == null) {
            clearAnim();
            return;
        }

        //获取 appId 和 preUrl
        liteAppId = LiteParamsUtils.replaceBlank(getIntent().getStringExtra(LITE_APP_ID));
        goPageUrl = getIntent().getStringExtra(LITE_APP_URL);

        //拼接跳转URL
        resultGoPageUrl = LiteParamsUtils.getLitePath(this, liteAppId) + goPageUrl;
        Logger.i(TAG, "当前liteAPPid = " + liteAppId);
        Logger.i(TAG, "当前goPageUrl = " + goPageUrl);
        // An empty id shows the error panel with its default text. Returning here also leaves the
        // retry and back buttons without listeners.
        if (TextUtils.isEmpty(liteAppId)) {
            Logger.w(TAG, "liteAppId is null");
            rlError.setVisibility(View.VISIBLE);
            clearAnim();
            return;
        }

        // The handler is registered before the check starts, so no result message is sent before a
        // receiver exists.
        LiteAppCheckHelper.getInstance().setHandler(liteAppId, handler);
        checkLiteUpdate();
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry hides the error, restarts the animation stopped by showError, and reruns
                // the check.
                rlError.setVisibility(View.GONE);
                startAnim();
                checkLiteUpdate();
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips a second finish if the activity is already closing.
                if (isFinishing()) {
                    return;
                }

                clearAnim();
                finish();
            }
        });

    }

    /***
     * 检查轻应用是否更新
     */
    private void checkLiteUpdate() {
        //轻应用检查是否需要更新
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread; its outcome reaches this screen only through the
                // registered handler.
                LiteAppCheckHelper.getInstance().checkLiteUpdate(LiteAppLoadActivity.this, liteAppId);
            }
        });
    }

    /***
     * 跳转轻应用
     */
    private void gopageLite() {

        Logger.i(TAG, "gopageLite "+ "轻应用加载URL：" + resultGoPageUrl);

        // The page opens 200 ms later on the main thread, and this screen finishes only after
        // goPage has been called.
        btnRetry.postDelayed(new Runnable() {
            @Override
            public void run() {
                IApfPage iApfPage = AppFactory.instance().getIApfPage();
                iApfPage.goPage(LiteAppLoadActivity.this, resultGoPageUrl);
                // If the activity is already finishing, the animation cleanup and finish are
                // skipped.
                if (isFinishing()) {
                    return;
                }
                Logger.i("H5Fragment", "gopageLite 关闭页面");
                clearAnim();
                finish();
            }
        }, 200);

    }

    /***
     * 停止动画
     */
    private void clearAnim() {
        if (animationView == null) {
            return;
        }

        animationView.cancelAnimation();
    }

    /***
     * 开始动画
     */
    private void startAnim() {
        if (animationView == null) {
            return;
        }

        animationView.playAnimation();
    }

    //加载下载底部信息
    private void showLiteInfo(LiteInfoMesaage info) {
        if (info == null) {
            return;
        }

        // Stops silently if the views are missing or the activity is closing, so no image load
        // starts for a screen that is going away.
        if (ivIcon == null) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        Glide.with(this).load(info.getLiteIcon()).placeholder(R.drawable.lite_app_default).into(ivIcon);

        if (tvName == null) {
            return;
        }

        tvName.setText(info.getLiteName());
    }

    /***
     * 改变失败页面
     * @param stringId
     */
    private void showError(int stringId) {
        // Every error path stops the animation; only retry restarts it.
        rlError.setVisibility(View.VISIBLE);
        tvError.setText(getResources().getString(stringId));
        clearAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the handler under the same id used to register it. After an early return in
        // onCreate that id may be null or empty.
        LiteAppCheckHelper.getInstance().removeHandler(liteAppId);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the closing transition for every finish, including the back
        // button and the jump to the lite page.
        overridePendingTransition(0, 0);
    }
}

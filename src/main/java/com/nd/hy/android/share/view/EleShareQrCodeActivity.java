/*
 * Shows a QR code for shared content, with an optional cover image and introduction. start() packs
 * a ShareInfo into the intent, and onCreate reads it back, binds views and listeners, fills in the
 * cover and introduction, then requests the QR bitmap. The bitmap comes from a synchronous
 * "qrcode_encode" event fired through AppFactory on an IO scheduler, and the result is handled on
 * the main thread. Success reveals the content panel and the save button; any failure shows a
 * toast and a retry link that re-runs the same request. The request's subscription is kept in a
 * field so onDestroy can cancel it while it is pending.
 */
package com.nd.hy.android.share.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.nd.hy.android.eleshare.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.share.model.ShareInfo;
import com.nd.hy.android.share.request.common.SchedulerFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * 分享二维码界面
 *
 */
public class EleShareQrCodeActivity extends FragmentActivity {

    /**
     * 二维码的大小
     */
    public static final int QRCODE_SIZE = 400;

    /**
     * 分享信息
     */
    private ShareInfo shareInfo;

    private ImageView ivBack;

    private ImageView ivQrCode;

    private Button btnSaveQrcode;

    private ProgressBar pbLoading;

    private TextView tvRetry;

    private RelativeLayout rlContent;

    private ImageView ivCourse;

    private TextView tvIntro;

    /**
     * Holds the latest QR request; each retry overwrites it, and onDestroy unsubscribes it so no
     * result callback updates views after the activity is gone.
     */
    private Subscription qrCodeSubscription;

    /**
     * 打开分享二维码页面
     *
     * @param context   上下文
     * @param shareInfo 分享信息
     */
    public static void start(Context context, ShareInfo shareInfo) {
        // The ShareInfo travels as a Serializable extra under "share_info", the same key that
        // initData reads back.
        Bundle bundle = new Bundle();
        bundle.putSerializable("share_info", shareInfo);
        Intent intent = new Intent(context, EleShareQrCodeActivity.class);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK lets start() be called with a non-Activity context, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.ele_share_activity_share_qrcode);
        // Order matters: initData must set shareInfo before initView and createQrCode read it, and
        // findViews must fill the view fields before bindListener and initView use them.
        initData();
        initFileName();
        findViews();
        bindListener();
        initView();
        getQrCode();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Callers are expected to launch through start(); without the "share_info" extra this is
        // null, and initView dereferences it.
        shareInfo = (ShareInfo) getIntent().getSerializableExtra("share_info");
    }

    private void initFileName() {
    }

    /**
     * find控件
     */
    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivQrCode = (ImageView) findViewById(R.id.iv_qrcode);
        btnSaveQrcode = (Button) findViewById(R.id.btn_save_qrcode);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        tvRetry = (TextView) findViewById(R.id.tv_retry);
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        ivCourse = (ImageView) findViewById(R.id.iv_course);
        tvIntro = (TextView) findViewById(R.id.tv_intro);
    }

    /**
     * 绑定事件
     */
    private void bindListener() {
        this.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    finish();
                }
            }
        });

        this.btnSaveQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        this.tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry swaps the retry link back to the spinner before requesting again,
                // reversing what handleError did.
                tvRetry.setVisibility(View.GONE);
                pbLoading.setVisibility(View.VISIBLE);
                createQrCode();
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initView() {
        //封面
        if (TextUtils.isEmpty(shareInfo.getImgUrl())) {
            // A missing cover or introduction hides its view instead of leaving an empty slot.
            ivCourse.setVisibility(View.GONE);
        } else {
            Glide.with((Activity) EleShareQrCodeActivity.this).load(shareInfo.getImgUrl()).into(ivCourse);
        }
        //简介
        if (TextUtils.isEmpty(shareInfo.getIntroduction())) {
            tvIntro.setVisibility(View.GONE);
        } else {
            tvIntro.setText(shareInfo.getIntroduction());
        }
    }

    /**
     * 获得二维码图片
     */
    private void getQrCode() {
        createQrCode();
    }

    /**
     * 创建二维码
     */
    private void createQrCode() {
        // The request carries the text to encode under "content" and the edge size, 400, under
        // "size".
        final MapScriptable mapScriptable = new MapScriptable<>();
        mapScriptable.put("content", shareInfo.getContent());
        mapScriptable.put("size", QRCODE_SIZE);

        // defer delays the event call until subscription, so triggerEventSync runs on the IO
        // scheduler rather than on the main thread that called createQrCode.
        qrCodeSubscription = Observable.defer(new Func0<Observable<MapScriptable[]>>() {
            @Override
            public Observable<MapScriptable[]> call() {
                return Observable.just(AppFactory.instance().
                        triggerEventSync(EleShareQrCodeActivity.this, "qrcode_encode", mapScriptable));
            }
        }).subscribeOn(SchedulerFactory.getIoScheduler())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe(new Action1<MapScriptable[]>() {
             @Override
             public void call(MapScriptable[] mapScriptables) {
                 // An empty result array counts as a failure, just like a false "result" flag, a
                 // null image or a thrown error.
                 if (mapScriptables.length == 0) {
                     handleError();
                     return;
                 }
                 // 获取事件返回结果值
                 MapScriptable resultScriptable = mapScriptables[0];
                 // The "result" flag is read as a Boolean, and the "image" Bitmap is used only
                 // when that flag is true and the image is non-null.
                 Boolean result = (Boolean) resultScriptable.get("result");
                 if (result) {
                     Bitmap image = (Bitmap) resultScriptable.get("image");
                     if (image != null) {
                         EleShareQrCodeActivity.this.ivQrCode.setImageBitmap(image);
                         // On success the content panel and the save button appear and the spinner
                         // hides; the retry link is already hidden at this point.
                         rlContent.setVisibility(View.VISIBLE);
                         pbLoading.setVisibility(View.GONE);
                         btnSaveQrcode.setVisibility(View.VISIBLE);
                     } else {
                         handleError();
                     }
                 } else {
                     handleError();
                 }
             }
         }, new Action1<Throwable>() {
             @Override
             public void call(Throwable throwable) {
                 handleError();
             }
         });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing drops a request that is still running, so its callbacks do not touch the
        // destroyed activity's views.
        if (qrCodeSubscription != null && !qrCodeSubscription.isUnsubscribed()) {
            qrCodeSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * 异常处理
     */
    private void handleError() {
        // Hides the spinner and shows the retry link, so the user can trigger createQrCode again
        // from the same screen.
        Toast.makeText(this, AppContextUtil.getString(R.string.ele_share_create_qrcode_fail), Toast.LENGTH_SHORT).show();
        tvRetry.setVisibility(View.VISIBLE);
        pbLoading.setVisibility(View.GONE);
    }

}

/*
 * Runs the purchase of one emotion package. `onCreate` takes either a Package or a package id from
 * the intent and closes when no id results. A passed package is shown at once; otherwise
 * PackagePresenter loads it by id and calls back into `showPackageInfo`. `bindPrice` picks the
 * payment UI from the package's pay type: cash and e-money load a selectable channel list, while
 * gold and guard coin check the user's balance. The buy button posts an order and hands its pay
 * params to PaymentHelper. A success result then leads to `verifyPayment`, which checks the order,
 * starts the download, opens EmotionPayStateActivity and closes this screen.
 */
package com.nd.module_emotionmall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.collect.EmotionDownloadInstaller;
import com.nd.module_emotionmall.http.EmotionMallHttpApi;
import com.nd.module_emotionmall.http.EmotionMallRxApi;
import com.nd.module_emotionmall.payment.PaymentHelper;
import com.nd.module_emotionmall.presenter.PackagePresenter;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.bean.UserOrder;
import com.nd.module_emotionmall.sdk.enunn.PackageFileType;
import com.nd.module_emotionmall.sdk.model.ResultPostEmotionOrder;
import com.nd.module_emotionmall.sdk.payment.bean.ChannelPrice;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannelInfo;
import com.nd.module_emotionmall.ui.widget.payment.PaymentChannelView;
import com.nd.module_emotionmall.util.DisplayUtil2;
import com.nd.module_emotionmall.util.ExceptionMessageUtils;
import com.nd.module_emotionmall.util.ImageUtils2;
import com.nd.module_emotionmall.util.PackageCheckUtils;
import com.nd.module_emotionmall.util.RxUtils2;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Arrays;

import rx.Observable;
import rx.Subscriber;

public class EmotionPaymentActivity extends EmotionBaseActivity implements com.nd.module_emotionmall.contract.PackagePresenter.PackageView,
        View.OnClickListener {

    private PackagePresenter presenter;
    private Context context;
    private Package pkg;
    private String packageId;

    private ImageView bannerView;
    private TextView nameText;
    private TextView designerText;
    private TextView introText;
    private View longPressView;
    private TextView priceText;
    private TextView priceExtendText;
    private Button buyButton;
    private PaymentChannelView channelView;
    private View frameLayout;
    private View contentLayout;

    private TextView labelText;

    private MaterialDialog progressDialog;

    /**
     * Handles one payment result. It unregisters itself first, so each
     * registerPaymentResultReceiver call in startPay yields at most one handling. On success it
     * keeps the progress dialog up and goes on to verifyPayment. On cancel it only dismisses the
     * dialog. Any other code, or no code at all, dismisses the dialog and shows the event's "name"
     * text, falling back to the generic failure string.
     */
    private final EventReceiver<MapScriptable> paymentReceiver = new EventReceiver<MapScriptable>() {

        @Override
        public void onEvent(String s, MapScriptable msg) {
            PaymentHelper.debugMapScriptable(msg);
            PaymentHelper.getInstance().unregisterPaymentResultReceiver(this);
            String name;
            // fail starts true, so a message without a "code" key counts as a failure.
            boolean fail = true;
            if (msg.containsKey("code")) {
                String code = String.valueOf(msg.get("code"));
                if ("PAYMENT/PAY_SUCCESS".equals(code)) {
                    verifyPayment();
                    return;
                } else if ("PAYMENT/PAY_CANCEL".equals(code)) {
                    fail = false;
                }
            }
            dismissProgress();
            if (fail) {
                name = msg.containsKey("name") ? String.valueOf(msg.get("name")) : "";
                if (TextUtils.isEmpty(name)) {
                    name = getString(R.string.emotionmall_buy_emotion_failure);
                }
                showToast(name);
            }
        }
    };

    /**
     * Either extra may be absent; onCreate reads "package" first and ignores "package_id" when
     * both are present.
     */
    public static void launch(Context ctx, String pkgId, Package pkg) {
        Intent intent = new Intent(ctx, EmotionPaymentActivity.class);
        if (!TextUtils.isEmpty(pkgId)) {
            intent.putExtra("package_id", pkgId);
        }
        if (pkg != null) {
            intent.putExtra("package", pkg);
        }
        ctx.startActivity(intent);
    }

    /**
     * 加载指定支付渠道下的支付渠道列表
     *
     * @param channel 支付渠道
     */
    private void loadChannelItems(PaymentChannel channel) {
        // The buy button stays disabled until a non-empty channel list arrives. A null channel, or
        // an error (onError does nothing), leaves it disabled.
        buyButton.setEnabled(false);
        if (channel == null) {
            return;
        }
        Subscriber<PaymentChannelInfo[]> subscriber = new Subscriber<PaymentChannelInfo[]>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(PaymentChannelInfo[] channels) {
                boolean vaild = channels != null && channels.length > 0;
                buyButton.setEnabled(vaild);
                if (channelView != null) {
                    // Uses the pkg field rather than the channel argument, so the field must
                    // already hold the package; showPackageInfo and onPostCreate only call
                    // bindPrice after pkg is set.
                    ChannelPrice channelPrice = ChannelPrice.fromPackage(pkg);
                    channelView.setPriceInfo(channelPrice);
                    if (channels != null) {
                        channelView.bind(Arrays.asList(channels));
                    }
                }
            }
        };
        PaymentHelper.getInstance().getPaymentChannels(channel).subscribe(subscriber);
    }

    /**
     * 支付入口 前提是已经创建订单
     *
     * @param payParams 订单返回的支付参数
     */
    private void startPay(String payParams, PaymentChannel channel) {
        // A null channel can come from the user's selection in channelView. The dialog opened by
        // submitOrder is closed here because no result event will follow.
        if (channel == null) {
            NDToastManager.showToast(this, getResources().getString(R.string.emotionmall_payment_please_rectify_channel), Toast.LENGTH_SHORT);
            dismissProgress();
            return;
        }
        // 订阅通知
        PaymentHelper.getInstance().registerPaymentResultReceiver(paymentReceiver);
        // 触发支付
        switch (channel) {
            // Channels that issue a pay certificate go through triggerPayCertificate; the
            // point-based channels, gold and guard coin, consume the order instead.
            case CASH:
            case EMONEY:
            case ALIPAY:
            case WECHAT:
                PaymentHelper.triggerPayCertificate(this, payParams);
                break;
            case GOLD:
            case GUARDCOIN:
                PaymentHelper.triggerConsumePayOrder(this, payParams);
                break;
        }
    }

    /**
     * 根据价格展示支付方式
     */
    private void bindPrice(Package pkg) {
        // For cash, balance holds the currency sign and the price keeps its fraction. For the
        // other channels the price is cut to an int, so 12.5 gold shows as "12" plus the label.
        float price = pkg.getPrice();
        String show = "";
        String balance = "";
        // 根据返回的支付方式获取对应的货币名称
        PaymentChannel channel = PaymentChannel.channel(pkg.getPayType());
        switch (channel) {
            case CASH:
                balance = "¥";
                show = balance + price;
                break;
            case EMONEY:
                balance = PaymentHelper.getInstance().getWalletEmoneyName();
                show = ((int) price) + balance;
                break;
            case GOLD:
                balance = "积分";
                show = ((int) price) + balance;
                // The point-based channels hide contentLayout; only cash and e-money show the
                // channel list.
                contentLayout.setVisibility(View.GONE);
                break;
            case GUARDCOIN:
                balance = "守护币";
                show = ((int) price) + balance;
                contentLayout.setVisibility(View.GONE);
                break;
        }
        priceText.setText(show);
        boolean channelVisible = channel == PaymentChannel.EMONEY || channel == PaymentChannel.CASH;

        channelView.setVisibility(channelVisible ? View.VISIBLE : View.GONE);
        boolean consumable = channel == PaymentChannel.GOLD || channel == PaymentChannel.GUARDCOIN;
        priceExtendText.setVisibility(consumable ? View.VISIBLE : View.GONE);
        if (channelVisible) {
            loadChannelItems(channel);
        } else if (consumable) {
            // Final copies let the anonymous subscriber below read the price and currency label.
            final float finalPrice = price;
            final String finalBalance = balance;
            Subscriber<String> subscriber = new Subscriber<String>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(String amount) {
                    Resources resources = getResources();
                    boolean enough;
                    long goldRemain = 0;
                    try {
                        // A non-numeric balance is logged and treated as 0, so buying is disabled
                        // unless the price is 0 or less.
                        goldRemain = Long.valueOf(amount).longValue();
                    } catch (NumberFormatException e) {
                        Log.e("EmotionPaymentActivity", "onNext: ", e);
                    }
                    // The long balance is widened to float for the comparison. A balance of "50"
                    // against a price of 60 gives enough = false, the color13 text and a disabled
                    // button; "60" against 60 enables it.
                    if (goldRemain >= finalPrice) {
                        enough = true;
                    } else {
                        enough = false;
                    }
                    String remain = goldRemain + finalBalance;
                    // Shows the remaining balance with the same currency label as the price, for
                    // example "50" plus the label.
                    priceExtendText.setText(String.format(getResources().getString(R.string.emotionmall_remain), remain));
                    priceExtendText.setTextColor(resources.getColor(enough ? R.color.color4 : R.color.color13));
                    buyButton.setEnabled(enough);
                }
            };
            Observable<String> observable;
            switch (channel) {
                case GOLD:
                    observable = PaymentHelper.getGoldBalance();
                    break;
                case GUARDCOIN:
                    observable = PaymentHelper.getGuardcoinBalance();
                    break;
                default:
                    return;
            }
            observable.subscribe(subscriber);
        }

    }

    private void showToastById(int msgResId) {
        String msg = getString(msgResId);
        showToast(msg);
    }

    /**
     * Presenter callback for a package loaded by id. The package is stored because submitOrder and
     * verifyPayment read the pkg field.
     */
    @Override
    public void showPackageInfo(Package pkg) {
        this.pkg = pkg;
        bindPackage(pkg);
        bindPrice(pkg);
    }

    /**
     * Reuses a single dialog and only swaps its text on later calls. It is not shown while the
     * activity is finishing, so a late callback does not open a dialog on a closing screen.
     */
    public void showProgress(int msgResId) {
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .progress(true, 0)
                    .cancelable(true)
                    .content(getString(msgResId))
                    .build();
        } else {
            progressDialog.setContent(getString(msgResId));
        }
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * Gives the presenter's view contract this activity as its Context.
     */
    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 绑定表情包数据
     *
     * @param pkg 表情包，可为空
     */
    private void bindPackage(Package pkg) {
        // pkg is null when only an id was passed; loadData calls this before the presenter has
        // loaded anything.
        if (pkg == null) {
            return;
        }
        nameText.setText(pkg.getPkgName());
        introText.setText(pkg.getIntro());
        // The GIF label shows only when the smiley extension is exactly "gif".
        if ("gif".equals(pkg.getSmileyExt())) {
            labelText.setVisibility(View.VISIBLE);
            labelText.setText(R.string.emotionmall_gif);
        } else {
            labelText.setVisibility(View.GONE);
        }
        toolbar.setTitle(pkg.getPkgName());
        setTitle(toolbar.getTitle());
        // An empty author falls back to the anonymous string.
        if (!TextUtils.isEmpty(pkg.getAuthor())) {
            designerText.setText(pkg.getAuthor());
        } else {
            designerText.setText(getResources().getString(R.string.emotionmall_anonymous));
        }
        // The banner URL is built from the package id and the BANNER file type.
        String bannerUrl = EmotionMallHttpApi.getPackageFileUrl(pkg.getPkgId(), PackageFileType.BANNER);
        ImageUtils2.showImage(bannerView, bannerUrl);
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showToast(String msg) {
        NDToastManager.showToast(context, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        if (v == buyButton) {
            submitOrder();
        }
    }

    /**
     * 提交订单 相应支付渠道的订单创建
     */
    private void submitOrder() {
        // The pay type gives the channel. For cash and e-money, the channel the user picked in
        // channelView replaces it. The resulting channel is sent with the order and passed again
        // to startPay.
        PaymentChannel channel = PaymentChannel.channel(pkg.getPayType());
        if (channel == PaymentChannel.CASH || channel == PaymentChannel.EMONEY) {
            channel = channelView.getSelectedPaymentChannel();
        }
        // The dialog opened here is closed by every order and payment failure path. After a
        // reported success it stays up until verifyPayment gets its answer.
        showProgress(R.string.emotionmall_please_wait);
        final PaymentChannel payChannel = channel;
        final Subscriber<ResultPostEmotionOrder> subscriber = new Subscriber<ResultPostEmotionOrder>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e("EmotionPaymentActivity", "postEmotionOrder error !!", e);
                dismissProgress();
                String error = getString(R.string.emotionmall_buy_emotion_create_order_failure);
                if (e != null && e instanceof ResourceException) {
                    ResourceException re = (ResourceException) e;
                    // This error code means the user already has the package. In that case the
                    // code starts the download, closes the screen, posts the download-available
                    // event and shows an "already bought" toast instead of an error.
                    if (re.getExtraErrorInfo() != null && "IME/PACKAGE_GRANTED".equals(re.getExtraErrorInfo().getCode())) {
                        dismissProgress();
                        EmotionDownloadInstaller.startDownload(packageId);
                        finish();
                        EventBus.postEvent("com.nd.social.emotion.download.available", pkg);
                        showToastById(R.string.emotionmall_buy_emotion_already);
                        return;
                    } else {
                        // Other resource errors get their message from ExceptionMessageUtils, with
                        // the generic create-order failure text as the fallback.
                        error = ExceptionMessageUtils.getErrorMessage(re, error);
                    }
                }

                showToast(error);
            }

            @Override
            public void onNext(ResultPostEmotionOrder o) {
                // An order reply without pay params is treated as a failed order, because startPay
                // has nothing to hand to PaymentHelper.
                if (o != null && !TextUtils.isEmpty(o.pay_params)) {
                    startPay(o.pay_params, payChannel);
                } else {
                    dismissProgress();
                    showToastById(R.string.emotionmall_buy_emotion_create_order_failure);
                }
            }
        };
        EmotionMallRxApi.postEmotionOrderObservable(packageId, channel).compose(RxUtils2.applySchedulers()).subscribe(subscriber);

    }

    /**
     * The presenter is created once. It is asked to load only when no Package came in the intent;
     * a passed package is bound directly.
     */
    private void initPresenter() {
        if (presenter == null) {
            presenter = new PackagePresenter(this);
        }
        if (pkg == null) {
            presenter.loadPackage(packageId);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for showToast and for launching EmotionPayStateActivity from inner subscribers,
        // where "this" would be the subscriber.
        context = this;
        Intent intent = getIntent();
        if (intent != null) {
            // A "package" extra wins even when its value is null. Then packageId stays empty and
            // the screen closes below, even if "package_id" was also sent.
            if (intent.hasExtra("package")) {
                pkg = intent.getParcelableExtra("package");
                if (pkg != null) {
                    packageId = pkg.getPkgId();
                }
            } else if (intent.hasExtra("package_id")) {
                packageId = intent.getStringExtra("package_id");
            }
        }
        // Closing before setContentView means no views or presenter are set up for an unusable
        // launch.
        if (TextUtils.isEmpty(packageId)) {
            finish();
            return;
        }
        setContentView(R.layout.emotionmall_activity_payment);
        // Both init methods must run before loadData, since bindPackage writes into the views they
        // find and into the toolbar.
        initViews();
        initViews3();
        loadData();
    }

    private void loadData() {
        bindPackage(pkg);
        initPresenter();
    }

    private void initViews3() {
        bannerView = (ImageView) findViewById(R.id.iv_banner);
        int screenWidth = DisplayUtil2.getScreenWidth(this);
        // The banner is full screen width with a 15:7 aspect ratio; a 1080-pixel-wide screen gives
        // 1080 * 7 / 15 = 504 pixels of height.
        int imageHeight = screenWidth * 7 / 15;
        ViewGroup.LayoutParams bannerViewLayoutParams = new LinearLayout.LayoutParams(screenWidth, imageHeight);
        bannerView.setLayoutParams(bannerViewLayoutParams);
        nameText = (TextView) findViewById(R.id.tv_package_name);
        labelText = (TextView) findViewById(R.id.tv_package_label);
        introText = (TextView) findViewById(R.id.tv_package_intro);
        designerText = (TextView) findViewById(R.id.tv_designer);
        longPressView = findViewById(R.id.rl_long_press);
        frameLayout = findViewById(R.id.framelayout);
        // The long-press area and the frame layout are hidden on this screen.
        longPressView.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        buyButton = (Button) findViewById(R.id.btn_buy_confirm);
        buyButton.setOnClickListener(this);
        priceText = (TextView) findViewById(R.id.tv_price);
        priceExtendText = (TextView) findViewById(R.id.tv_price_extend);
        channelView = (PaymentChannelView) findViewById(R.id.payment_channel_view);
        contentLayout = findViewById(R.id.ll_layout);
    }

    /**
     * 触发支付回调之后的验证查询
     */
    private void verifyPayment() {
        // Asks the server for the user's order on this package after the payment SDK reports
        // success. On error it only logs, so the progress dialog stays open.
        final Subscriber<UserOrder> result = new Subscriber<UserOrder>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("Taylor", "verifyAfterPay error !!", e);
            }

            @Override
            public void onNext(UserOrder o) {
                dismissProgress();
                // isStatus true means the order is paid; a null reply counts as unpaid.
                if (o != null && o.isStatus()) {
                    //购买成功去下载
                    EmotionDownloadInstaller.startDownload(packageId);
                    EmotionPayStateActivity.launch(context, pkg);
                    // For a package that needs a bill, the available code is cleared on the passed
                    // object before it goes out in the events below.
                    if (PackageCheckUtils.isBillRequired(pkg)) {
                        pkg.setAvailableCode("");
                    }
                    finish();
                    EventBus.postEvent("event_nd_payment_successful", pkg);
                    EventBus.postEvent("com.nd.social.emotion.download.available", pkg);
                } else {
                    // The failure toast adds the "order not paid" reason, and the order id is
                    // logged when a reply exists.
                    String text = getString(R.string.emotionmall_buy_emotion_failure) + " ("
                            + getString(R.string.emotionmall_buy_emotion_order_not_payed) + ")";
                    showToast(text);
                    if (o != null) {
                        Log.i("表情购买", "订单未支付【" + o.getOrder_id() + "】");
                    }
                }
            }
        };
        EmotionMallRxApi.getOrderObservable(packageId).compose(RxUtils2.applySchedulers()).subscribe(result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the presenter's work is unsubscribed here; the order, channel and balance
        // subscriptions are not tied to this call.
        if (presenter != null) {
            presenter.unsubscribe();
        }
    }

    /**
     * Runs after onCreate has set up the views, so the price and channel state bind into existing
     * views. A package loaded by id binds its price in showPackageInfo instead.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (pkg != null) {
            bindPrice(pkg);
        }
    }
}

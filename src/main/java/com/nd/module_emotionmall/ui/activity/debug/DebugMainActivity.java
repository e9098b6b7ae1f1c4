/*
 * Builds a debug screen in code: a scroll view wraps a vertical layout, which is topped by an
 * emotion-aware edit text prefilled with decoded emotion codes and followed by buttons. Most
 * buttons open one of the mall screens; the rest run probes. Two probes read the installed package
 * count in different ways. One asks a KV data provider and waits for its observer callback,
 * wrapped in an Observable. The other hands off to listener classes that fire a synchronous app
 * event. Results appear as toasts and errors go to the log, so onCreate must build the layout
 * before any button is added.
 */
package com.nd.module_emotionmall.ui.activity.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.module_emotionmall.payment.PaymentHelper;
import com.nd.module_emotionmall.util.RxUtils2;
import com.nd.module_emotionmall.ui.activity.EmotionCollectionActivity;
import com.nd.module_emotionmall.ui.activity.EmotionMallListActivity;
import com.nd.module_emotionmall.ui.activity.EmotionManagementActivity;
import com.nd.module_emotionmall.ui.activity.EmotionShowActivity;
import com.nd.module_emotionmall.vip.VipLauncher;
import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class DebugMainActivity extends CommonBaseCompatActivity {

    /**
     * Every button is appended to this layout; it stays null until onCreate creates it, so
     * addButton cannot run before that.
     */
    private LinearLayout container;
    private EmotionAppcompatEditText emotionEditText;

    /**
     * Creates a full-width, wrap-height button and appends it to the container, so buttons stack
     * top to bottom in the order they are added; the button is returned so the caller can attach
     * its click listener.
     */
    private Button addButton(Context context, String buttonName) {
        Button button = new Button(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.addView(button, lp);

        button.setText(buttonName);
        return button;
    }

    /**
     * Nothing is requested until subscription: the call builds a JSON query key, registers an
     * observer under that key, then asks the provider, and the count arrives later through the
     * observer's onChange.
     */
    private Observable<Integer> getInstalledEmotionCount() {
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                // The provider is looked up by a fixed name and may be absent, in which case no
                // request is made.
                final IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.social.emotionmall:get_package_count");
                if (provider != null) {
                    JSONObject sourceObj = new JSONObject();
                    try {
                        sourceObj.put("source_component_id", "com.nd.social.emotionmall");
                    } catch (JSONException e) {
                        subscriber.onError(e);
                        subscriber.onCompleted();
                        return;
                    }

                    // onChange gets the query JSON back as its key argument; only a key whose
                    // source_component_id matches this component yields a count, and an empty,
                    // unparsable or foreign key falls through to the error path below.
                    IKvDataObserver observer = new IKvDataObserver() {
                        @Override
                        public void onChange(KvDataProviderBase kvDataProviderBase, String key, String countText) {
                            try {
                                if (!TextUtils.isEmpty(key)) {
                                    JSONObject receiveJson = new JSONObject(key);
                                    if (receiveJson.getString("source_component_id").equals("com.nd.social.emotionmall")) {
                                        // countText holds the count as text, for example "3" gives 3.
                                        Integer value = Integer.valueOf(countText);
                                        subscriber.onNext(value);
                                        subscriber.onCompleted();
                                        // Unregistering after the first match stops later changes
                                        // from reaching a subscriber that has already completed.
                                        provider.removeObserver(this);
                                        return;
                                    }
                                }
                            } catch (JSONException e) {
                                Log.e("MainActivity", "getInstalledEmotionJson error: ", e);
                            }

                            // Reached on an empty, mismatched or unparsable key; the observer is
                            // removed here as well, so each request gets a single answer.
                            provider.removeObserver(this);
                            subscriber.onError(new Exception("getInstalledEmotionCount error !!"));
                            subscriber.onCompleted();
                        }
                    };

                    // The observer is registered before getInt so the reply cannot arrive unheard;
                    // the return value of getInt is not used, because the count is read only in
                    // onChange.
                    provider.addObserver(sourceObj.toString(), observer);
                    provider.getInt(sourceObj.toString());
                }
            }
        });
    }

    /**
     * Adds the buttons in their on-screen order: four screen launchers, the dependency probe, the
     * two count probes and the availability probe.
     */
    private void addMenuButtons(final Activity activity) {
        addButton(activity, "表情商城").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmotionMallListActivity.start(activity);
            }
        });

        addButton(activity, "表情管理").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmotionManagementActivity.start(activity);
            }
        });

        addButton(activity, "查看表情").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the show screen for package "bee" with the emotion code "[bee:01]".
                EmotionShowActivity.start(activity, "bee", "[bee:01]");
            }
        });

        addButton(activity, "表情收藏").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmotionCollectionActivity.start(activity);
            }
        });

        addButton(activity, "检测依赖组件").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The component checks are only logged; nothing is shown on screen.
                final boolean walletAvailable = PaymentHelper.isWalletComponentAvailable();
                Log.i("Robin", "钱包组件 已加载-->" + walletAvailable);

                final boolean alipayAvailable = PaymentHelper.isPaymentComponentAvailable();
                Log.i("Robin", "支付网关组件 已加载-->" + alipayAvailable);

                final boolean vipAvailable = VipLauncher.isVipComponentInstalled();
                Log.i("Robin", "VIP组件 已加载-->" + vipAvailable);
            }
        });

        addButton(activity, "获取购买表情数量").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Subscriber<Integer> testMessager = new Subscriber<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        NDToastManager.showToast(activity, "已安装表情数量：" + integer, 0);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Robin", "test getInstalledEmotionCount error !!", e);
                    }
                };

                // Each tap builds a new Observable and subscriber, so every tap registers its own
                // observer and makes its own request.
                getInstalledEmotionCount()
                        .compose(RxUtils2.<Integer>applySchedulers())
                        .subscribe(testMessager);
            }
        });

        // These two buttons are built by helpers whose listener classes keep the context for their
        // toasts.
        addCountButton(activity);

        addAvailabilityButton(activity);
    }

    /**
     * 生成并设置监听
     */
    private void addAvailabilityButton(Context context){
        addButton(context, "验证表情是否可用")
                .setOnClickListener(new EmotionAvailableClickListener(this,context));
    }

    /**
     * 生成并设置监听
     */
    private void addCountButton(Context context){
        addButton(context,"获取购买表情数量(triggerEventSync)")
                .setOnClickListener(new PackageCountClickListener(this,context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);

        // The container must exist before addMenuButtons at the end of this method, because
        // addButton appends to it.
        container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container);
        setContentView(scrollView);

        emotionEditText = new EmotionAppcompatEditText(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.addView(emotionEditText, lp);

        // The edit text's size, cast to int, is passed as both size arguments, so a 42.5 px text
        // size gives 42 and 42.
        CharSequence spanText = EmotionManager.getInstance().decode("[sys:1003][sys:1002]", (int) emotionEditText.getTextSize(), (int) emotionEditText.getTextSize());
        emotionEditText.setText(spanText);

        addMenuButtons(this);
    }

}

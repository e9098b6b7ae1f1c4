/*
 * Shows the result screen after a package purchase. `launch` puts an optional Package into the
 * "package" extra, and `onCreate` reads it back. It then wires the toolbar and the finish button,
 * both of which only close the screen, and writes the formatted price. When no package arrives,
 * the amount text is left as the layout sets it.
 */
package com.nd.module_emotionmall.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.payment.PaymentHelper;
import com.nd.module_emotionmall.sdk.bean.Package;
import com.nd.module_emotionmall.sdk.payment.bean.PaymentChannel;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

public class EmotionPayStateActivity extends CommonBaseCompatActivity {
    private TextView amountText;
    private Button finishButton;

    private Package packageInfo;

    private Toolbar toolbar;

    /**
     * Makes the toolbar the action bar but hides the action bar's own title, so the title shows
     * only on the toolbar; the same text is copied into the activity title.
     */
    private void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.emotionmall_pay_state_title);
        setTitle(toolbar.getTitle());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * A null package adds no extra, so the hasExtra check in onCreate skips reading it and
     * packageInfo stays null.
     */
    public static void launch(Context ctx, Package pkg) {
        Intent intent = new Intent(ctx, EmotionPayStateActivity.class);
        if (pkg != null) {
            intent.putExtra("package", pkg);
        }
        ctx.startActivity(intent);
    }

    private void initViews() {
        finishButton = (Button) findViewById(R.id.btn_finish_pay);
        amountText = (TextView) findViewById(R.id.tv_money_amount);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Cash keeps the float, so 6.0 shows as "¥6.0". Other listed channels cut the price to an int,
     * so 6.9 shows as "6" plus the currency label. A channel not listed in the switch sets the
     * text to empty.
     */
    private void showPrice() {
        if (packageInfo == null) {
            return;
        }
        float price = packageInfo.getPrice();
        String show = "";
        PaymentChannel channel = PaymentChannel.channel(packageInfo.getPayType());
        switch (channel) {
            case CASH:
                show = "¥" + price;
                break;
            case EMONEY:
                show = ((int) price) + PaymentHelper.getInstance().getWalletEmoneyName();
                break;
            case GOLD:
                show = ((int) price) + "积分";
                break;
            case GUARDCOIN:
                show = ((int) price) + "守护币";
                break;
        }
        amountText.setText(show);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emotionmall_activity_pay_state);
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("package")) {
            packageInfo = ((Package) intent.getParcelableExtra("package"));
        }
        // The views must be found before showPrice writes into amountText.
        initToolbar();
        initViews();
        showPrice();
    }
}

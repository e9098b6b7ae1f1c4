/*
 * Shows the outcome of a withdrawal order whose id arrives as the orderId extra. onCreate reads
 * the id, binds the views and the complete button, then asks WalletApi for the order detail. A
 * missing id, a failed request or a null result switches the screen to its failure state.
 * Otherwise the status icon, status text and two amounts are filled in, and each detail item of
 * type "2" is parsed as a JSON list of steps drawn onto a fixed three-step progress indicator. The
 * complete button, toolbar navigation and first back-key press all call AppManager.finishExcept
 * with WalletConfigAbleMainActivity.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.format.WalletFormatUtil;
import com.nd.sdp.star.wallet.module.api.WalletApi;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailOrderItem;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailOrderItemDetails;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletOderProgressStatus;
import com.nd.sdp.star.wallet.utils.AppManager;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.util.List;

/**
 * 钱包提现结果页
 */
public class WalletWithDrawResultActivity extends BaseActivity{

    private ImageView statusIcon;
    private TextView statusText;

    private ImageView firstStepIcon;
    private ImageView secondStepIcon;
    private ImageView thirdStepIcon;

    private View firstStepLine;
    private View secondStepLine;

    private TextView firstStepHint;
    private TextView secondStepHint;
    private TextView thirdStepHint;
    private TextView firstStepSubHint;
    private TextView secondStepSubHint;
    private TextView thirdStepSubHint;

    /**
     * Read once in onCreate. A null or empty value means no query is sent and the fail state is
     * shown instead.
     */
    private String orderId;

    private Button completeButton = null;

    private TextView cashText;
    private TextView allCashText;
    private View resultLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_withdraw_result);
        setToolbarTitle(R.string.module_wallet_withdraw_complete);
        setNavigationListener();
        readOrderId();
        bindViews();
        setCompleteListener();
        // This must run after bindViews, because both the success and failure paths write into the
        // bound views.
        loadOrderDetail();
    }

    private void readOrderId() {
        orderId = getIntent().getStringExtra("orderId");
    }

    private void bindViews() {
        completeButton = (Button)findView(R.id.module_wallet_withdraw_result_complete_but);
        statusIcon = (ImageView)findView(R.id.module_wallet_iv_tag);
        statusText = (TextView)findView(R.id.module_wallet_tv_tag);
        firstStepIcon = (ImageView)findView(R.id.module_wallet_iv_first);
        secondStepIcon = (ImageView)findView(R.id.module_wallet_iv_second);
        thirdStepIcon = (ImageView)findView(R.id.module_wallet_iv_third);
        firstStepLine = (View)findView(R.id.view_line_first);
        secondStepLine = (View)findView(R.id.view_line_second);
        firstStepHint = (TextView)findView(R.id.module_wallet_tv_hint_first);
        secondStepHint = (TextView)findView(R.id.module_wallet_tv_hint_second);
        thirdStepHint = (TextView)findView(R.id.module_wallet_tv_hint_third);
        firstStepSubHint = (TextView)findView(R.id.module_wallet_tv_hint_sub_first);
        secondStepSubHint = (TextView)findView(R.id.module_wallet_tv_hint_sub_second);
        thirdStepSubHint = (TextView)findView(R.id.module_wallet_tv_hint_sub_third);
        cashText = (TextView)findView(R.id.module_wallet_tv_cash);
        allCashText = (TextView)findView(R.id.module_wallet_tv_all_cash);
        resultLayout = (View)findView(R.id.module_wallet_ll_result);

    }

    private void setCompleteListener() {
        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getInstance().finishExcept(WalletConfigAbleMainActivity.class);
            }
        });
    }

    private void loadOrderDetail(){
        if(!TextUtils.isEmpty(orderId)) {
            WalletApi.queryOrderDetail(orderId, new WalletPaymentHttpCallback() {
                @Override
                public void onHttpSuccess(Object result) {
                    // The success result is cast straight to BillNoDetailOrderItem and passed on.
                    // A null result ends up in the fail state inside showOrderDetail.
                    showOrderDetail((BillNoDetailOrderItem) result);
                }

                @Override
                public void onHttpFail(Exception e) {
                    // A failed request is both reported to the user through WalletUtils and shown
                    // as the fail state.
                    e.printStackTrace();
                    WalletUtils.showExceptionMessage(e);
                    showFailState();
                }
            });
        }else{
            showFailState();
        }
    }

    private void showFailState(){
        // INVISIBLE, unlike GONE, hides the amounts and progress steps while keeping their space
        // in the layout.
        resultLayout.setVisibility(View.INVISIBLE);
        statusIcon.setImageResource(R.drawable.module_wallet_fail_icon);
        statusText.setText(R.string.module_wallet_withdraw_fail);
    }

    private void showOrderDetail(BillNoDetailOrderItem currentOrder){
        if(currentOrder != null){
            // Withdraw status 2 shows the fail icon. Status 1 and every other value, including
            // unknown ones, show the success icon. The status text always comes from the order's
            // own status string.
            switch (currentOrder.getGeneral().getWithdrawStatus()){
                case 1:
                    statusIcon.setImageResource(R.drawable.redenvelopel_success_icon_normal);
                    break;
                case 2:
                    statusIcon.setImageResource(R.drawable.module_wallet_fail_icon);
                    break;
                default:
                    statusIcon.setImageResource(R.drawable.redenvelopel_success_icon_normal);
                    break;
            }
            statusText.setText(currentOrder.getGeneral().getStatus_str());
            // Both amounts go through formatTwoDecimals, and the cash unit is appended directly
            // with no separator. The transferred amount and the total share the same unit.
            cashText.setText(WalletFormatUtil.formatTwoDecimals(currentOrder.getGeneral().getCashAmountTo()) + currentOrder.getGeneral().getCashUnit());
            allCashText.setText(WalletFormatUtil.formatTwoDecimals(currentOrder.getGeneral().getCashAmountTotal()) + currentOrder.getGeneral().getCashUnit());
            // Null or empty detail_items leaves the step indicator as defined in the layout. Every
            // item of type "2" is drawn. If there are several, later ones overwrite earlier ones
            // on the same three steps.
            if(currentOrder.getDetail_items() != null && currentOrder.getDetail_items().length > 0) {
                for(BillNoDetailOrderItemDetails details : currentOrder.getDetail_items()){
                    if ("2".equals(details.getType())) {
                        showProgressSteps(details);
                    }
                }
            }
        }else {
            showFailState();
        }
    }

    private void showProgressSteps(BillNoDetailOrderItemDetails details){
        // Any exception, from JSON parsing or while drawing, is caught and only printed. Steps
        // already drawn before the failure stay as they are.
        try{
            List<ModuleWalletOderProgressStatus> stepList = JsonUtils.json2list(details.getDetail_data(),ModuleWalletOderProgressStatus.class);
            if(stepList != null && stepList.size() > 0) {
                // The list index maps to a fixed step: 0 is the first, 1 the second and 2 the
                // third. Entries beyond the third fall to the default branch and are ignored. A
                // shorter list leaves the remaining steps untouched.
                for (int i = 0; i < stepList.size(); i++) {
                    ModuleWalletOderProgressStatus step = stepList.get(i);
                    switch (i){
                        case 0:
                            firstStepHint.setText(step.getTitle());
                            firstStepSubHint.setText(step.getDesc());
                            // Status 0 is drawn as disabled, 4 as failed and 8 as enabled. Any
                            // other value still sets the title and description but leaves that
                            // step's icon and colour as they were.
                            switch (step.getStatus()) {
                                case 0:
                                    firstStepIcon.setImageResource(R.drawable.module_wallet_circle_disable);
                                    firstStepHint.setTextColor(getResources().getColor(R.color.module_wallet_text_color5));
                                    break;
                                case 4:
                                    firstStepIcon.setImageResource(R.drawable.module_wallet_circle_fail);
                                    firstStepHint.setTextColor(getResources().getColor(R.color.module_wallet_color16));
                                    break;
                                case 8:
                                    firstStepIcon.setImageResource(R.drawable.module_wallet_circle_enable);
                                    firstStepHint.setTextColor(getResources().getColor(R.color.module_wallet_text_color3));
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 1:
                            secondStepHint.setText(step.getTitle());
                            secondStepSubHint.setText(step.getDesc());
                            switch (step.getStatus()) {
                                case 0:
                                    secondStepIcon.setImageResource(R.drawable.module_wallet_circle_disable);
                                    // The second step's status also colours the connector leading
                                    // into it from step one. For example, status 4 here turns
                                    // firstStepLine to the fail colour.
                                    firstStepLine.setBackgroundResource(R.color.module_wallet_text_color5);
                                    secondStepHint.setTextColor(getResources().getColor(R.color.module_wallet_text_color5));
                                    break;
                                case 4:
                                    secondStepIcon.setImageResource(R.drawable.module_wallet_circle_fail);
                                    firstStepLine.setBackgroundResource(R.color.module_wallet_color16);
                                    secondStepHint.setTextColor(getResources().getColor(R.color.module_wallet_color16));
                                    break;
                                case 8:
                                    secondStepIcon.setImageResource(R.drawable.module_wallet_circle_enable);
                                    firstStepLine.setBackgroundResource(R.color.module_wallet_text_color3);
                                    secondStepHint.setTextColor(getResources().getColor(R.color.module_wallet_text_color3));
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 2:
                            thirdStepHint.setText(step.getTitle());
                            thirdStepSubHint.setText(step.getDesc());
                            switch (step.getStatus()) {
                                case 0:
                                    thirdStepIcon.setImageResource(R.drawable.module_wallet_circle_disable);
                                    // Likewise, the third step's status colours secondStepLine,
                                    // the connector from step two into step three.
                                    secondStepLine.setBackgroundResource(R.color.module_wallet_text_color5);
                                    thirdStepHint.setTextColor(getResources().getColor(R.color.module_wallet_text_color5));
                                    break;
                                case 4:
                                    thirdStepIcon.setImageResource(R.drawable.module_wallet_circle_fail);
                                    secondStepLine.setBackgroundResource(R.color.module_wallet_color16);
                                    thirdStepHint.setTextColor(getResources().getColor(R.color.module_wallet_color16));
                                    break;
                                case 8:
                                    thirdStepIcon.setImageResource(R.drawable.module_wallet_circle_enable);
                                    secondStepLine.setBackgroundResource(R.color.module_wallet_text_color3);
                                    thirdStepHint.setTextColor(getResources().getColor(R.color.module_wallet_text_color3));
                                    break;
                                default:
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * These lifecycle overrides only delegate to the base class.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setNavigationListener() {
        if(toolbar != null){
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getInstance().finishExcept(WalletConfigAbleMainActivity.class);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event of a press triggers finishExcept, because repeat count is
        // 0 only for that event. The event is still passed to super.onKeyDown, so the default back
        // handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            AppManager.getInstance().finishExcept(WalletConfigAbleMainActivity.class);
        }
        return super.onKeyDown(keyCode, event);
    }

}

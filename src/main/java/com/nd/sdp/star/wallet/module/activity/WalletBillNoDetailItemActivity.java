/*
 * Shows the details of one wallet bill. onCreate reads the order id and channel from the launching
 * intent, and initViews binds the views and starts an asynchronous order-detail request through
 * WalletApi. The success callback hands the parsed BillNoDetailOrderItem to showOrderItem, which
 * fills the amount, status, picture, description and channel from the order's general part. If the
 * order has detail rows, it also attaches a BillNoDetailOrderAdapter and fixes the list's height
 * to fit all rows.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.starmodule.util.ImagePreProcessUtils;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.adapter.BillNoDetailOrderAdapter;
import com.nd.sdp.star.wallet.module.api.WalletApi;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailOrderItem;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailOrderItemDetails;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;

import java.util.Arrays;
import java.util.List;

public class WalletBillNoDetailItemActivity extends BaseActivity {

    private ListView itemList = null;
    private TextView amountText = null;// 交易金额
    private ImageView picImage = null;// 交易图片
    private TextView resultDescText = null; // 交易描述
    private ImageView callImage = null; // 客服电话
    private TextView dataStrText = null;// 状态
    private TextView channelText = null; // 支付渠道
    private String picUrl = null;
    private Intent intent = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_bill_no_detail_item_activity);
        // Read before initViews, which takes the order id and channel extras from this field.
        intent = getIntent();
        initViews();
        initListeners();
    }
    private void initViews() {
        amountText = (TextView) findView(R.id.trade_amount);
        picImage = (ImageView) findView(R.id.trade_pic);
        callImage = (ImageView) findView(R.id.wallet_order_detail_call_img);
        resultDescText = (TextView) findView(R.id.trade_result_desc);
        channelText = (TextView) findView(R.id.trade_channel);
        dataStrText = (TextView) findView(R.id.billno_detail_trade_data_str);
        itemList = (ListView) findView(R.id.module_wallet_billno_itemlist);

        setToolbarTitle(R.string.module_wallet_billno_item_detail);
        if (intent != null) {
            queryBillNoDetail(intent.getStringExtra("trade_order_id"), intent.getStringExtra("trade_channel"));
        }
    }

    // 按订单号和渠道查询订单详情
    private void queryBillNoDetail(String trade_order_id, String channel) {
        // A null or empty order id skips the request, leaving every view at its layout default;
        // the channel is passed on even when null.
        if (trade_order_id != null && !"".equals(trade_order_id)) {
           WalletApi.queryOrderDetailByChannel(trade_order_id, channel, new WalletPaymentHttpCallback() {

                // Runs with the parsed order; a null result is ignored, so the views keep their
                // defaults.
                public void onHttpSuccess(Object result) {BillNoDetailOrderItem billNoDetailOrderItem = (BillNoDetailOrderItem)result;
                    if (billNoDetailOrderItem != null) {
                        showOrderItem(billNoDetailOrderItem);
                    }
                }

                // Failure only logs and shows the error message; the screen is neither retried nor
                // closed.
                public void onHttpFail(Exception e) {e.printStackTrace();
                    WalletUtils.showExceptionMessage(e);
                }
            });
        }
    }

    private void showOrderItem(BillNoDetailOrderItem billNoDetailOrderItem) {
        // The amount is shown signed: income gets "+" and anything else "-", prefixed to the
        // amount as returned, e.g. 12.5 becomes "+12.5" or "-12.5".
        if(billNoDetailOrderItem.getGeneral().is_income()){
            amountText.setText("+" + billNoDetailOrderItem.getGeneral().getAmount());
        }else {
            amountText.setText("-" + billNoDetailOrderItem.getGeneral().getAmount());
        }

        // Status code "8" gets one colour resource for the status text, and every other code gets
        // the other.
        if(billNoDetailOrderItem.getGeneral().getStatus().equals("8")){
            dataStrText.setTextColor(getResources().getColor(R.color.module_wallet_text_color5));
        }else {
            dataStrText.setTextColor(getResources().getColor(R.color.module_wallet_color19));
        }

        picUrl = billNoDetailOrderItem.getGeneral().getPic();

        resultDescText.setText(billNoDetailOrderItem.getGeneral().getBody());

        // The picture is requested at 40dp converted to pixels for this screen and is drawn with
        // circle display options.
        String url = ImagePreProcessUtils.preProcessingImageUrl(picUrl, DisplayUtil.dip2px(this, 40.0F));
        ImageLoaderUtils.getInstance(picImage.getContext()).displayImage(url, picImage, ImageLoaderUtils.getCircleDisplayOptions());

        channelText.setText(billNoDetailOrderItem.getGeneral().getChannel());

        dataStrText.setText(billNoDetailOrderItem.getGeneral().getStatus_str());

        BillNoDetailOrderItemDetails[] items = billNoDetailOrderItem.getDetail_items();
        // Without detail rows the adapter is never set and the list keeps its layout height, so
        // setListViewHeight is only reached from here with at least one row.
        if(items==null || items.length==0) {
            return;
        }
        List<BillNoDetailOrderItemDetails> list = Arrays.asList(items);
        itemList.setAdapter(new BillNoDetailOrderAdapter(this,list,billNoDetailOrderItem.getGeneral().getWithdrawStatus()));
        // Must follow setAdapter, since the height is measured from the adapter's rows.
        setListViewHeight(itemList);

    }

    /**
     * 更新ListView控件的高度
     */
    public void setListViewHeight(ListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            // 计算子项View
            View listItem = listAdapter.getView(i, null, listView);
            // Both specs 0 mean UNSPECIFIED with size 0, so each row reports its natural height;
            // getView gets no recycled view and builds a fresh row per item.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The height is the rows plus the dividers between them plus a fixed 35 pixels; e.g. three
        // rows of 100px with a 2px divider give 300 + 2*2 + 35 = 339.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1))+35;
        // listView.getDividerHeight()获取子项间分隔符的高度
        listView.setLayoutParams(params);
    }
    private void initListeners() {
        callImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCallClick();
            }
        });

        setNavigationListener();
    }

    private void onCallClick() {
    }
    /**
     * The lifecycle overrides below only delegate to BaseActivity; the order is queried once from
     * onCreate and is not refreshed on resume.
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

}

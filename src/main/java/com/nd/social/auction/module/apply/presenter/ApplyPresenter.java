/*
 * Backs the apply screen of one auction, whose id is fixed when the presenter is built.
 * loadAddress sends a synchronous app event that asks for the default address, and
 * handleAddressResult turns the reply map into an AddressInfo for the view. doSignUp sends the
 * sign-up with the chosen address and reports the outcome. getAuctionRule fetches the rules for an
 * auction type. Each result is reported through the IApplyView given at construction, and the
 * callbacks return early once mView is null.
 */
package com.nd.social.auction.module.apply.presenter;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.social.auction.AuctionErrorHelper;
import com.nd.social.auction.R;
import com.nd.social.auction.base.BasePresenter;
import com.nd.social.auction.config.AuctionConfig;
import com.nd.social.auction.model.AuctionManager;
import com.nd.social.auction.model.IRequestCallback;
import com.nd.social.auction.model.entity.AddressInfo;
import com.nd.social.auction.module.apply.view.IApplyView;
import com.nd.social.auction.sdk.bean.AuctionRule;
import com.nd.social.auction.sdk.bean.request.AuctionRuleRequest;
import com.nd.social.auction.utils.ResourceUtils;

import java.util.Map;

public class ApplyPresenter extends BasePresenter<IApplyView> {

    private AuctionManager mAuctionMgr;
    private long mAuctionId;

    public ApplyPresenter(IApplyView view, long auctionId) {
        attach(view);
        mAuctionId = auctionId;
        mAuctionMgr = new AuctionManager();
    }

    /**
     * 获取默认地址
     */
    public void loadAddress() {
        // mView is used without a null check here, so the view must still be attached when this is
        // called.
        mView.showProgress(null);
        new RequestCommand<MapScriptable>() {
            @Override
            public MapScriptable execute() throws Exception {
                MapScriptable params = new MapScriptable();
                params.put("biz.type", "auction");
                params.put("country", AuctionConfig.instance().getCountryCode());
                // Asks, by app event, for the default address of the auction business in the
                // configured country; only the first result map is used.
                MapScriptable[] results = AppFactory.instance().triggerEventSync(mContext, "address.manage.event.default.address.request", params);

                // A missing result becomes null, which handleAddressResult treats as nothing to
                // show after hiding the progress.
                if (results == null || results[0] == null) {
                    return null;
                }

                return results[0];
            }
        }.post(new CommandCallback<MapScriptable>() {
            @Override
            public void onSuccess(MapScriptable mapScriptable) {
                handleAddressResult(mapScriptable);
            }

            @Override
            public void onFail(Exception e) {
                if (mView == null) {
                    return;
                }

                mView.hideProgress();
                mView.showMsg(AuctionErrorHelper.getExceptionErrorMsg(e));
            }
        });
    }

    /**
     * 处理地址返回结果
     */
    private void handleAddressResult(MapScriptable mapScriptable) {
        // Progress is hidden before any check on the reply, so the dialog closes even when there
        // is no address.
        if (mView == null) {
            return;
        }

        mView.hideProgress();
        if (mapScriptable == null) {
            return;
        }

        try {
            String errorCode = (String) mapScriptable.get("error.code");
            // Error code "250" means the lookup failed: the reply's error.message is shown if the
            // key is present, otherwise the common error string; for example, a reply with code
            // "250" and no message shows the common error.
            if (!TextUtils.isEmpty(errorCode) && errorCode.equals("250")) {
                String errMsg = ResourceUtils.getString(R.string.AUCTION_COMMON_ERROR);
                if (mapScriptable.containsKey("error.message")) {
                    errMsg = (String) mapScriptable.get("error.message");
                }

                mView.showMsg(errMsg);
                return;
            }

            // Any other reply is read from consignee.info.selected; a wrong type there throws
            // ClassCastException, which the catch turns into a message.
            Map<String, Object> addressMap = (Map<String, Object>) mapScriptable.get("consignee.info.selected");
            AddressInfo addressInfo = getAddressInfo(addressMap);

            mView.setAddress(addressInfo);
        } catch (Exception e) {
            mView.showMsg(AuctionErrorHelper.getExceptionErrorMsg(e));
        }
    }

    /**
     * Maps address.id to id, consignee to name, mobile and address to the same fields; missing
     * keys leave nulls, and a null map gives null, which is passed straight to setAddress.
     */
    public AddressInfo getAddressInfo(Map<String, Object> addressMap) {
        if (addressMap == null) {
            return null;
        }
        AddressInfo addressInfo = new AddressInfo();
        String addressId = (String) addressMap.get("address.id");
        String address = (String) addressMap.get("address");
        String consignee = (String) addressMap.get("consignee");
        String mobile = (String) addressMap.get("mobile");
        addressInfo.setId(addressId);
        addressInfo.setName(consignee);
        addressInfo.setMobile(mobile);
        addressInfo.setAddress(address);
        return addressInfo;
    }

    /**
     * 请求报名接口
     *
     * @param address 地址
     */
    public void doSignUp(AddressInfo address) {
        // Like loadAddress, this calls mView directly, so it needs an attached view.
        mView.showProgress(null);
        mAuctionMgr.doSignAuction(mAuctionId, address, new IRequestCallback() {
            @Override
            public void onCompleted(boolean status, Object data, Exception exception) {
                if (mView == null) {
                    return;
                }

                mView.hideProgress();
                // On failure the view gets notifyApplyResult(false) before the error text; on
                // success the success text comes first, then notifyApplyResult(true).
                if (!status) {
                    mView.notifyApplyResult(false);
                    mView.showMsg(AuctionErrorHelper.getExceptionErrorMsg(exception));
                    return;
                }

                mView.showMsg(ResourceUtils.getString(R.string.auction_apply_success));
                mView.notifyApplyResult(true);
            }
        });
    }

    /**
     * 获取竞拍规则
     */
    public void getAuctionRule(int auctionType) {
        AuctionRuleRequest request = new AuctionRuleRequest();
        request.setAuctionType(auctionType);

        // No progress is shown for the rule request.
        mAuctionMgr.getAuctionRule(request, new IRequestCallback<AuctionRule>() {
            @Override
            public void onCompleted(boolean status, AuctionRule data, Exception exception) {
                if (mView == null) {
                    return;
                }

                // setRule gets data whatever the status, so the view must accept null when the
                // request fails.
                mView.setRule(data);
            }
        });
    }
}

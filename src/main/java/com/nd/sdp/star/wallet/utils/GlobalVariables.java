/*
 * Singleton holding wallet display settings: which coin codes allow withdrawal or charging, the
 * e-money and RMB display names, and the customer service phone. The constructor reads the service
 * phone and the e-money name from the wallet component config. The name getters fall back to
 * string resources when a value is empty. The coin-code sets stay empty until
 * addSupportWithdrawCoin or addSupportChargeCoin is called.
 */
package com.nd.sdp.star.wallet.utils;

import android.text.TextUtils;

import com.nd.sdp.star.wallet.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import java.util.HashSet;

public class GlobalVariables {
    public static final String TAG = "GlobalVariables";
    private static final String PROPERTY_WALLET_EMONEY_NAME = "wallet_emoney_name";
    private static final String PROPERTY_CONTACT_SERVICE_TEL = "contact_service_tel";

    //存放支持提现的币种代码
    private static HashSet<String> s_WITHDRAW_COIN_CODE_SET = new HashSet<>();
    /**
     * The coin sets are static and a HashSet ignores duplicates, so repeated calls change nothing;
     * before the first call every code, including null, reports unsupported.
     */
    public void addSupportWithdrawCoin() {
        s_WITHDRAW_COIN_CODE_SET.add("CHANNEL_EMONEY");
        s_WITHDRAW_COIN_CODE_SET.add("CHANNEL_EMONEY_RMB");
    }
    public boolean isSupportWithdrawCoinCode(String onecoderCode) {
        return s_WITHDRAW_COIN_CODE_SET.contains(onecoderCode);
    }
    private static HashSet<String> s_CHARGE_COIN_CODE_SET = new HashSet<>();
    public void addSupportChargeCoin() {
        s_CHARGE_COIN_CODE_SET.add("CHANNEL_EMONEY");
    }
    public boolean isSupportChargeCoinCode(String onecoderCode) {
        return s_CHARGE_COIN_CODE_SET.contains(onecoderCode);
    }

    private String wallet_emoney_name;
    public String getWallet_emoney_name() {
        // An empty or null configured name falls back to the default name, which itself falls back
        // to the module_wallet_nd_money resource.
        return TextUtils.isEmpty(wallet_emoney_name)? getWallet_default_emoney_name(): wallet_emoney_name;
    }
    public void setWallet_emoney_name(String wallet_emoney_name) {
        this.wallet_emoney_name = wallet_emoney_name;
    }

    private String wallet_service_tel;
    public String getWallet_service_tel() {
        // No fallback here: this stays null until init finds a config bean, and it is empty if the
        // property is absent.
        return wallet_service_tel;
    }
    public void setWallet_service_tel(String wallet_service_tel) {
        this.wallet_service_tel = wallet_service_tel;
    }

    private String wallet_rmb_name;
    public String getWallet_rmb_name() {
        try {
            if (TextUtils.isEmpty(wallet_rmb_name)) {
                // If the resource lookup throws, the exception is printed and the stored value,
                // null or empty, is returned.
                return AppFactory.instance().getIApfApplication().getApplicationContext().getResources().getString(R.string.module_wallet_payment_rmb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wallet_rmb_name;
    }
    public void setWallet_rmb_name(String wallet_rmb_name) {
        this.wallet_rmb_name = wallet_rmb_name;
    }

    private String wallet_default_emoney_name;
    public String getWallet_default_emoney_name() {
        try {
            if (TextUtils.isEmpty(wallet_default_emoney_name)) {
                return AppFactory.instance().getIApfApplication().getApplicationContext().getResources().getString(R.string.module_wallet_nd_money);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wallet_default_emoney_name;
    }
    public void setWallet_default_emoney_name(String wallet_default_emoney_name) {
        this.wallet_default_emoney_name = wallet_default_emoney_name;

    }


    private volatile static GlobalVariables instance;
    private GlobalVariables(){
        init();
    }

    public static GlobalVariables getInstance(){
        if(instance == null){
            // Creation uses double-checked locking on WalletEnv.class with a volatile field, so
            // concurrent first calls build one instance.
            synchronized(WalletEnv.class) {
                if(instance == null){
                    instance = new GlobalVariables();
                }
            }
        }
        return instance;
    }

    /**
     * Returns without changes when the config manager or the wallet component bean is missing.
     * Missing properties are stored as empty strings, which getWallet_emoney_name then replaces
     * with the default name.
     */
    public void init(){
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager == null) {
            return;
        }
        IConfigBean configBean = configManager.getComponentConfigBean("com.nd.sdp.component.wallet");
        if (configBean == null) {
            return;
        }

        //只读取客服电话和钱包的名字
        setWallet_service_tel(configBean.getProperty(PROPERTY_CONTACT_SERVICE_TEL, ""));
        setWallet_emoney_name(configBean.getProperty(PROPERTY_WALLET_EMONEY_NAME, ""));
    }


}

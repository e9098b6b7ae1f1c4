/*
 * Holds the wallet component's environment code, service host URLs, login organization name and
 * component id in one lazily created, process-wide instance. On the first getInstance call, the
 * instance reads each value from the wallet service bean of the app's configuration manager. When
 * a property is absent, it falls back to environment code 8, the prod_ URLs and a love-fund
 * literal. Later, initHostWhenSdkUsed can overwrite the four main host fields from a fixed table
 * chosen by an integer code. Setters may replace any value afterwards, and because all callers
 * share the single instance, the last write is what every reader sees.
 */
package com.nd.sdp.star.wallet.utils;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * <pre>
 *     desc  : 配置文件
 * </pre>
 */
public class WalletEnv {

    /**
     * Property names that init looks up in the wallet service bean; as interface members they are
     * implicitly public static final.
     */
    interface KEY {
        final String ENV_mWalletEnv = "wallet_env";
        final String ENV_mWalletHost = "wallet_host";
        final String ENV_Wallet_Cert_Update_Host = "wallet_cert";
        final String ENV_mWalletProtocolHost = "wallet_protocol_host";
        final String ENV_WALLET_mWalletUcHost = "uc_host";
        final String ENV_WALLET_mWalletLoveFundHost = "loveFund_host";
    }


    /**
     * Volatile so that a thread seeing a non-null reference outside the lock also sees the fields
     * that init wrote before publication.
     */
    private static volatile WalletEnv sInstance;

    /**
     * 环境
     */
    private int mWalletEnv;

    /**
     * HOST
     */
    private String mWalletHost;

    /**
     * 证书更新地址
     */
    private String mstrUpdateCertHost;

    /**
     * 协议 HOST
     */
    private String mWalletProtocolHost;

    /**
     * 统一认证
     */
    private String mWalletUcHost;

    /**
     * 爱心基金 HOST
     */
    private String mWalletLoveFundHost;

    public int getmWalletEnv() {
        return mWalletEnv;
    }

    public void setmWalletEnv(int mWalletEnv) {
        this.mWalletEnv = mWalletEnv;
    }

    public String getmWalletProtocolHost() {
        return mWalletProtocolHost;
    }

    public void setmWalletProtocolHost(String mWalletProtocolHost) {
        this.mWalletProtocolHost = mWalletProtocolHost;
    }

    public String getmWalletUcHost() {
        return mWalletUcHost;
    }

    public void setmWalletUcHost(String mWalletUcHost) {
        this.mWalletUcHost = mWalletUcHost;
    }

    public String getmWalletLoveFundHost() {
        return mWalletLoveFundHost;
    }

    public void setmWalletLoveFundHost(String mWalletLoveFundHost) {
        this.mWalletLoveFundHost = mWalletLoveFundHost;
    }

    public String getmWalletHost() {
        return mWalletHost;
    }

    public void setmWalletHost(String mWalletHost) {
        this.mWalletHost = mWalletHost;
    }

    public String getUpdateCertHost() {
        return mstrUpdateCertHost;
    }

    public void setUpdateCertHost(String mstrUpdateCertHost) {
        this.mstrUpdateCertHost = mstrUpdateCertHost;
    }

    /**
     * 登录organization
     */
    private String mLoginOrgName;

    public String getmLoginOrgName() {
        return mLoginOrgName;
    }
    public void setmLoginOrgName(String mLoginOrgName) {
        this.mLoginOrgName = mLoginOrgName;
    }

    /**
     * 自身的componentId
     */
    private String mComponentId;

    public String getmComponentId() {
        // An unset, null or empty id falls back to the same service id that init uses to look up
        // its bean, so this getter never returns null or an empty string.
        if(TextUtils.isEmpty(mComponentId)){
            return "com.nd.sdp.component.wallet";
        }else return mComponentId;
    }

    public void setmComponentId(String mComponentId) {
        this.mComponentId = mComponentId;
    }

    private WalletEnv() {

    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the lock stops two threads that both saw null from each building an instance.
     */
    public static WalletEnv getInstance() {
        if (sInstance == null) {
            synchronized (WalletEnv.class) {
                if (sInstance == null) {
                    WalletEnv env = new WalletEnv();
                    // init runs on the local object before it is assigned to sInstance, so no
                    // caller can obtain an instance whose configuration is still being read.
                    env.init();
                    sInstance = env;
                }
            }
        }
        return sInstance;
    }

    /**
     * Fills the fields from configuration once per process. If the configuration manager or the
     * wallet bean is missing, it returns early and no fallback is applied, leaving the environment
     * at 0 and every host null.
     */
    private void init() {
        IConfigManager manager = AppFactory.instance().getConfigManager();
        if (manager == null) {
            return;
        }

        IConfigBean serviceBean = manager.getServiceBean("com.nd.sdp.component.wallet");
        if (serviceBean == null) {
            return;
        }
        // The environment code defaults to 8 and the hosts default to the prod_ statics when a key
        // is absent. Those statics are already set, because class initialization finishes before
        // getInstance can run.
        setmWalletEnv(serviceBean.getPropertyInt(WalletEnv.KEY.ENV_mWalletEnv, 8));
        setmWalletHost(serviceBean.getProperty(WalletEnv.KEY.ENV_mWalletHost,prod_zhifu_hosts));
        setUpdateCertHost(serviceBean.getProperty(WalletEnv.KEY.ENV_Wallet_Cert_Update_Host,prod_zhifu_cert));
        setmWalletProtocolHost(serviceBean.getProperty(WalletEnv.KEY.ENV_mWalletProtocolHost,prod_protocol_host));
        setmWalletUcHost(serviceBean.getProperty(WalletEnv.KEY.ENV_WALLET_mWalletUcHost,prod_uc_host));
        // The love-fund default is an inline literal, and initHostWhenSdkUsed never changes this
        // host.
        setmWalletLoveFundHost(serviceBean.getProperty(WalletEnv.KEY.ENV_WALLET_mWalletLoveFundHost,"https://fund.wallet.example"));

    }


    /**
     * Host table used by initHostWhenSdkUsed and by the defaults in init. Every protocol entry
     * except prod_protocol_host ends with a slash, while no payment, cert or uc entry does.
     */
    private static String prod_protocol_host  = "https://protocol.wallet.example";
    private static String beta_zhifu_hosts = "https://pay-beta.wallet.example";
    private static String beta_protocol_hosts = "https://protocol-beta.wallet.example/";
    private static String prod_zhifu_hosts = "https://pay.wallet.example";
    private static String wjt_zhifu_hosts = "https://pay-wjt.wallet.example";
    private static String wjt_protocol_hosts = "https://protocol-wjt.wallet.example/";
    private static String beta_zhifu_cert = "https://pay-res-beta.wallet.example";
    private static String prod_zhifu_cert = "https://pay-res.wallet.example";
    private static String wjt_zhifu_cert = "https://pay-res-wjt.wallet.example";
    private static String beta_uc_host = "https://uc-beta.wallet.example";
    private static String prod_uc_host = "https://uc.wallet.example";
    private static String wjt_uc_host = "https://uc-wjt.wallet.example";
    private static String debug_protocol_hosts = "http://protocol-debug.wallet.example/";
    private static String debug_pbl4wallet_hosts = "http://pay-debug.wallet.example";
    private static String wjt_zhifu_hosts_local = "http://pay-pre.wallet.example";
    private static String wjt_protocol_host_local = "https://protocol-pre.wallet.example/";

    private static String awsca_zhifu_host = "https://pay-awsca.wallet.example";
    private static String awsca_protocol_hosts = "https://protocol-awsca.wallet.example/";
    private static String awsca_zhifu_cert = "https://pay-res-awsca.wallet.example";
    private static String awsca_uc_host = "https://uc-awsca.wallet.example";

    private static String aws_beta_protocol_hosts = "https://protocol-aws.wallet.example/";
    private static String aws_beta_pbl4wallet_hosts = "http://pay-aws.wallet.example";
    private static String aws_beta_zhifu_cert = "https://pay-res-aws.wallet.example";
    private static String aws_uc_host = "https://uc-aws.wallet.example";

    private static String hk_zhifu_hosts = "https://pay-hk.wallet.example";
    private static String hk_protocol_hosts = "https://protocol-hk.wallet.example/";
    private static String hk_zhifu_cert = "https://pay-res-hk.wallet.example";
    private static String hk_uc_host = "https://uc-hk.wallet.example";

    private static String prod_sdsg_zhifu_hosts = "https://pay-sg.wallet.example";
    private static String prod_sdsg_protocol_hosts = "https://protocol-sg.wallet.example/";
    private static String prod_sdsg_zhifu_cert = "https://pay-res-sg.wallet.example";
    private static String prod_sdsg_uc_host = "https://uc-sg.wallet.example";

    /**
     * Overwrites the payment, certificate, protocol and uc hosts according to envCode, leaving
     * mWalletEnv and the love-fund host untouched. Each local starts at its prod_ value, so a case
     * that does not assign one keeps the production host for it.
     */
    public void initHostWhenSdkUsed(int envCode){
        String protocolHost = prod_protocol_host;
        String zhifuHost = prod_zhifu_hosts;
        String certHost = prod_zhifu_cert;
        String ucHost = prod_uc_host;

        switch (envCode) {
            case 0:
                // Unlike prod_protocol_host, this literal ends with a slash, so code 0 and an
                // unknown code yield protocol hosts that differ only by that trailing slash.
                protocolHost = "https://protocol.wallet.example/";
                zhifuHost = prod_zhifu_hosts;
                certHost = prod_zhifu_cert;
                ucHost = prod_uc_host;
                break;
            case 1:
                zhifuHost = beta_zhifu_hosts;
                protocolHost = beta_protocol_hosts;
                certHost = beta_zhifu_cert;
                ucHost = beta_uc_host;
                break;
            // Codes 2, 3 and 7 assign no cert host. For example, code 2 ends with the debug
            // payment and protocol hosts, the beta uc host and the production cert host.
            case 2:
                zhifuHost = debug_pbl4wallet_hosts;
                protocolHost = debug_protocol_hosts;
                ucHost = beta_uc_host;
                break;
            case 3:
                zhifuHost = "http://pay-dev.wallet.example";
                protocolHost = debug_protocol_hosts;
                ucHost = beta_uc_host;
                break;
            case 4:
                zhifuHost = hk_zhifu_hosts;
                protocolHost = hk_protocol_hosts;
                certHost = hk_zhifu_cert;
                ucHost = hk_uc_host;
                break;
            case 5:
                zhifuHost = awsca_zhifu_host;
                protocolHost = awsca_protocol_hosts;
                certHost = awsca_zhifu_cert;
                ucHost = awsca_uc_host;
                break;
            case 6:
                zhifuHost = aws_beta_pbl4wallet_hosts;
                protocolHost = aws_beta_protocol_hosts;
                certHost = aws_beta_zhifu_cert;
                ucHost = aws_uc_host;
                break;
            // Cases are matched by value, so listing 8 before 7 does not change which branch runs.
            // 8 is also the code init stores when wallet_env is absent.
            case 8:
                protocolHost = wjt_protocol_hosts;
                zhifuHost = wjt_zhifu_hosts;
                certHost = wjt_zhifu_cert;
                ucHost = wjt_uc_host;
                break;
            case 7:
                zhifuHost = wjt_zhifu_hosts_local;
                protocolHost = wjt_protocol_host_local;
                ucHost = beta_uc_host;
                break;
            case 9:
                zhifuHost = prod_sdsg_zhifu_hosts;
                protocolHost = prod_sdsg_protocol_hosts;
                certHost = prod_sdsg_zhifu_cert;
                ucHost = prod_sdsg_uc_host;
                break;

            // Any other code, such as -1 or 10, keeps all four production defaults; the assignment
            // here repeats the initial value.
            default:
                protocolHost = prod_protocol_host;
                break;
        }

        // All four setters run after the switch, so every code, including unknown ones, replaces
        // whatever init or an earlier call had set.
        setmWalletHost(zhifuHost);
        setUpdateCertHost(certHost);
        setmWalletProtocolHost(protocolHost);
        setmWalletUcHost(ucHost);
    }

}

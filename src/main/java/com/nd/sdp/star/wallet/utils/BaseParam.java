/*
 * Holds HTTP request arguments as a string-keyed map and offers static helpers that bind, read and
 * unbind process-wide arguments through GlobalHttpConfig. getUrlParam builds a new map on each
 * call from the current WalletEnv hosts, the current user id and a nested header map, so it
 * reflects host or user changes made since the last call. getCertUpdateUrl fills the certificate
 * host into a URL template from URLConstants.
 */
package com.nd.sdp.star.wallet.utils;

import com.nd.sdp.star.wallet.base.UserAccountHelper;
import com.nd.sdp.star.wallet.sdk.common.NdWalletSDK;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class BaseParam extends HashMap<String, Object> {

    private static Map<String, Object> sURL_PARAM = new HashMap<>();

    public static final String ORG_NAME         = "_wallet_orgName";
    public static final String APP_NAME         = "_wallet_appname";
    public static final String SERVICE_UC       = "_wallet_uc";
    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    public static final String USER_ID          = "_wallet_userId";
    public static final String SERVICE_WALLET_HOST = "_wallet_host";
    public static final String SERVICE_LOVEFUND_HOST = "_lovefund_host";
    public static final String SERVICE_WALLET_UPDATE_CERT_HOST = "_wallet_cert";

    /**
     * 绑定全局请求参数
     */
    public static void putGlobal(String key, Object value){
        GlobalHttpConfig.bindArgument(key,value);
    }

    public static Object getGlobal(String key){
        return GlobalHttpConfig.getArgument(key);
    }

    public static void removeGlobal(String key){
        GlobalHttpConfig.unBindArgument(key);
    }

    /**
     * Arguments are read as key, value pairs, with each key turned into text by String.valueOf; a
     * trailing unpaired entry is dropped, so ("a", 1, "b") gives {a=1}. A null array or fewer than
     * two entries leaves the map empty, and a repeated key keeps its last value.
     */
    public BaseParam(Object ...params){
        if(params != null){
            int len = params.length;
            if(len >= 2){
                for(int i = 1; i < len; i += 2){
                    put( String.valueOf(params[i-1]), params[i]);
                }
            }

        }
    }



    public static BaseParam getUrlParam(){
        BaseParam param = new BaseParam();
        param.put(SERVICE_UC, WalletEnv.getInstance().getmWalletUcHost());
        param.put(SERVICE_WALLET_HOST, WalletEnv.getInstance().getmWalletHost());
        param.put(SERVICE_LOVEFUND_HOST, WalletEnv.getInstance().getmWalletLoveFundHost());
        param.put(USER_ID, UserAccountHelper.getCurrentUserId());

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("SysName", "ANDROID");
        //如果不是appfactory则使用jar包的appid
        if(!NdWalletSDK.getInstance().isAppfactory()){
            headers.put("sdp-app-id",NdWalletSDK.getInstance().getAppId());
        }
        // Headers travel as a nested map under the "$headers" key rather than as ordinary
        // arguments.
        param.put("$headers", headers);

        return param;
    }

    //获取证书更新替换后的url
    public static String getCertUpdateUrl(){
        // String.replace swaps every literal occurrence of the placeholder; it is not a regex
        // match.
        String cert = URLConstants.MODULE_WALLET_CA_PUBLIC_KEY_REQUEST.replace("${_wallet_cert}", WalletEnv.getInstance().getUpdateCertHost());
        return cert;
    }


}

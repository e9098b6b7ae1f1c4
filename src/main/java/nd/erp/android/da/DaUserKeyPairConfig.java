/*
 * Stores per-user string key-value settings in Android SharedPreferences, one preferences file per
 * person named by getKeyPairConfigName. Both methods fall back to the current user's code from
 * ErpUserConfig when the person code is empty, so reads and writes for that user land in the same
 * file.
 */
package nd.erp.android.da;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

import nd.erp.android.entity.EnUserKeyPairConfig;
import nd.erp.sdk.ErpUserConfig;
import nd.erp.sdk.data.SharedPreferencesHelper;

public class DaUserKeyPairConfig {
    private static final String getKeyPairConfigName(String sPersonCode) {
        return "KeyPairConfig_" + sPersonCode;
    }

    /**
     * 获取用户指定的 KeyValue的文本
     *
     * @param sPersonCode 用户代码，若为空则取当前用户
     * @param keyName     关键字
     * @return EnUserKeyPairConfig
     */
    public EnUserKeyPairConfig getUserKeyPairConfig(String sPersonCode, String keyName) {
        if (TextUtils.isEmpty(sPersonCode)) {
            //取当前用户
            sPersonCode = ErpUserConfig.getInstance().getUserCode();
        }
        Context context = AppFactory.instance().getApplicationContext();
        SharedPreferencesHelper helper = new SharedPreferencesHelper(context, getKeyPairConfigName(sPersonCode));
        String value = helper.getStringValue(keyName);
        EnUserKeyPairConfig model = null;
        // An empty or absent stored value yields null instead of a model, so callers cannot tell
        // an unset key from one saved as an empty string.
        if (!TextUtils.isEmpty(value)) {
            model = new EnUserKeyPairConfig();
            model.setsPersoncode(sPersonCode);
            model.setKeyName(keyName);
            model.setValue(value);
        }
        return model;
    }


    /**
     * 设置用户的 KeyValue
     *
     * @param model
     * @return
     */
    public boolean setEnUserKeyPairConfig(EnUserKeyPairConfig model) {
        String sPersonCode = model.getsPersoncode();
        if (TextUtils.isEmpty(sPersonCode)) {
            //取当前用户
            sPersonCode = ErpUserConfig.getInstance().getUserCode();
        }
        String key = model.getKeyName();
        // A model without a key name is rejected before any preferences file is opened.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        SharedPreferencesHelper helper = new SharedPreferencesHelper(AppFactory.instance().getApplicationContext(), getKeyPairConfigName(sPersonCode));
        SharedPreferences.Editor editor = helper.getSharedPreferences().edit();
        editor.putString(model.getKeyName(), model.getValue());
        // commit writes synchronously and returns whether the write succeeded, which becomes this
        // method's result.
        return editor.commit();
    }
}

/*
 * Declares the calls that read a person's user configuration, once as the ERP configuration and
 * once as locally kept data, and that save an EnUserConfig model.
 */
package nd.erp.android.da;

import nd.erp.android.entity.EnUserConfig;

/**
 * DaUserConfig
 */
public class DaUserConfig {

    private static final String TAG = "ERPMobile_DaUserConfig";

    public EnUserConfig getERPUserConfig(String sPersonCode) {
        return null;
    }

    /**
     * 取得用户本地持久化信息
     *
     * @return
     */
    public EnUserConfig getUserConfig(String sPersonCode) {
        return null;
    }


    /**
     * 设置用户本地持久化信息
     *
     * @return
     */
    public int setUserConfig(EnUserConfig model) {
        return 0;
    }

}

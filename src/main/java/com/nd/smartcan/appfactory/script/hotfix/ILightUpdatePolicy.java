package com.nd.smartcan.appfactory.script.hotfix;

/**
 * 轻应用更新策略<br>
 */
public interface ILightUpdatePolicy {

    /**
     * 用于保存上次更新时间
     */
    String SP_NAME = "light_app_last_update_time";

    /**
     * 是否进行从服务器检查更新<br>
     *
     * @param force 是否强制检测版本
     * @return 返回结果true是,false否
     */
    boolean needServerCheck(boolean force);

    /**
     * 根据比较的版本号，是否进行从服务器检查更新<br>
     *
     * @param lastVersion 服务端返回的最后版本号
     * @return 返回结果true是,false否
     */
    public boolean needServerCheck(String lastVersion);
}

/*
 * Reads an H5 component's service, pages and widgets configuration by handing a relative path to
 * the inherited getDataConfig. The pages and widgets paths are formatted with the reader's
 * language. The service config falls back to the app-wide preset service map when getDataConfig
 * returns null.
 */
package com.nd.smartcan.appfactory.script.config.reader;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.utils.Json2JavaUtil;

import java.util.Map;

/**
 * H5配置文件读取类<br>
 */
public class H5DataConfigReader extends ConfigReader implements IH5ConfigReader {

    private static final String SERVICE_JSON_RELATIVE_PATH = "app/service.json";
    /**
     * %s takes the language; for example, en gives i18n/en/pages.json.
     */
    private static final String PAGES_JSON_RELATIVE_PATH = "i18n/%s/pages.json";
    private static final String WIDGETS_JSON_RELATIVE_PATH = "i18n/%s/widgets.json";

    /**
     * 构造函数<br>
     *
     * @param context 上下文
     * @param lightComponent 轻应用组件类
     * @param language 语言
     */
    public H5DataConfigReader(Context context, LightComponent lightComponent, String language){
        super(context, lightComponent, language);
    }

    @Override
    public Map<String, Object> getServiceConfig() {
        Map<String, Object> mesConfig = getDataConfig(mContext, mLightComponent, SERVICE_JSON_RELATIVE_PATH);
        if (mesConfig != null) {
            return mesConfig;
        } else {
            // Fallback: the preset service map is keyed by component id, so a component without an
            // entry gets null.
            Map componentIdMap = Json2JavaUtil.presetServiceToMap(AppFactory.instance().getJsonFactory());
            Map<String, Object> serviceMap = (Map) componentIdMap.get(mLightComponent.getComponentId());
            return serviceMap;
        }
    }

    @Override
    public Map<String, Object> getPagesConfig() {
        String relativeFilePath = String.format(PAGES_JSON_RELATIVE_PATH, mLanguage);
        return getDataConfig(mContext, mLightComponent, relativeFilePath);
    }

    @Override
    public Map<String, Object> getWidgetsConfig() {
        String relativeFilePath = String.format(WIDGETS_JSON_RELATIVE_PATH, mLanguage);
        return getDataConfig(mContext, mLightComponent, relativeFilePath);
    }
}

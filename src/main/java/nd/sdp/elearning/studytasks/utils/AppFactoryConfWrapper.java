/*
 * Holds a component id in static state and uses it to read service and component settings from the
 * AppFactory config manager, logging each key and value it reads. setComponentId stores the id and
 * creates the single instance, and get refuses to hand out that instance until an id has been set.
 * The static read methods use the same id without going through the instance. The two host getters
 * just forward to EomsService.
 */
package nd.sdp.elearning.studytasks.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.Locale;

import nd.sdp.elearning.studytasks.request.eoms.EomsService;

/**
 * configure
 */

public class AppFactoryConfWrapper {

    /**
     * Set by setComponentId and used as the lookup key by every read method; a later
     * setComponentId call replaces it for all readers.
     */
    private static String componentId;

    private static AppFactoryConfWrapper wrapper;

    private final static String TAG = "ele-task-component";

    private AppFactoryConfWrapper() {
    }

    public static synchronized AppFactoryConfWrapper setComponentId(String setedId) {
        componentId = setedId;
        if (wrapper == null) {
            wrapper = new AppFactoryConfWrapper();
        }
        return wrapper;
    }

    public static AppFactoryConfWrapper get() throws Exception {
        if (componentId == null) {
            throw new Exception("Please call setComponentId() to initialize Wrapper before get().");
        }
        if (wrapper == null) {
            wrapper = new AppFactoryConfWrapper();
        }
        return wrapper;
    }

    /**
     * Returns the language of the context's configured locale, falling back to the language of
     * Locale.CHINA when context is null or the locale's language is empty.
     */
    public static String getCurrentLanguage(Context context) {
        String currentLanguage = Locale.CHINA.getLanguage();
        if (context != null) {
            final String cLanguage = context.getResources().getConfiguration().locale.getLanguage();
            if (!TextUtils.isEmpty(cLanguage)) return cLanguage;
        }
        return currentLanguage;
    }

    public String getHostServiceByEframe(){
        return EomsService.getEforcelearn2Host();
    }

    public String getHostGatewayByEframe(){
        return EomsService.getElemytaskHost();
    }

    public static String readServiceConfigString(String keyProperty) {
        // Missing keys come back as an empty string, since "" is passed as the default.
        String propertiesValue =
                AppFactory.instance().getConfigManager().getServiceBean(componentId).getProperty(keyProperty, "");
        Log.d(TAG, "readServiceConf propertiesKey=" + keyProperty + ", propertiesValue=" + propertiesValue);
        return propertiesValue;
    }

    public static String readComponentConfigString(String keyProperty, String defaultValue) {
        String propertiesValue =
                AppFactory.instance().getConfigManager().getComponentConfigBean(componentId).getProperty(keyProperty, defaultValue);
        Log.d(TAG, "componentConf propertiesKey=" + keyProperty + ", propertiesValue=" + propertiesValue);
        return propertiesValue;
    }

    public static boolean readComponentConfigBoolean(String keyProperty, boolean defaultValue) {
        boolean propertiesValue =
                AppFactory.instance().getConfigManager().getComponentConfigBean(componentId).getPropertyBool(keyProperty, defaultValue);
        Log.d(TAG, "componentConf propertiesKey=" + keyProperty + ", propertiesValue=" + propertiesValue);
        return propertiesValue;
    }

}

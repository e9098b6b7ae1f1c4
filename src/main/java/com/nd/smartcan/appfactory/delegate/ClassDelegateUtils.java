/*
 * Reads app-factory configuration and turns class names into objects. isChangeConfig reads a
 * "changeRuntimeConfig" flag from the app.json map. getChangeConfigClass finds a class name in the
 * local build.json list. getObjectFromGenerateConfig creates an object from a class name by
 * reflection; getListFromGenerateConfig asks that object for a list, which getBuildProperties
 * searches for the main component's properties. getSkinOp returns a skin handler that reloads the
 * custom skin when the logged-in user id changes. The class holds no state of its own; the uid and
 * json factory it uses live in the AppFactory singleton.
 */
package com.nd.smartcan.appfactory.delegate;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.skin.Skin;
import com.nd.android.skin.listener.ILoaderListener;
import com.nd.android.skin.loader.SkinManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.DynamicSkinConfig;
import com.nd.smartcan.appfactory.businessInterface.IJsonListCreator;
import com.nd.smartcan.appfactory.businessInterface.ISkinOp;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ClassDelegateUtils {
    final private static String CHANGE_CONFIG_KEY = "changeRuntimeConfig";  //动态更换运行environment的生成代码
    public final static String G_EN_COMPONENTS_BUILD = "com.nd.smartcan.appfactory.generate.G_en_components_build";
    public final static String G_ZHCN_COMPONENTS_BUILD = "com.nd.smartcan.appfactory.generate.G_zhCN_components_build";
    final static private String TAG = "ClassDelegateUtils";


    /**
     * Each call builds a new anonymous handler that captures nothing, so any two instances behave
     * the same.
     */
    public static ISkinOp getSkinOp(){
        return new ISkinOp() {
            @Override
            public void afterLogin(long userId, Object object) {
                Log.i(TAG, "afterLogin been invoker");

                // An object that is not an ILoaderListener is ignored and gets no callback.
                if(object!=null){
                    if(object instanceof ILoaderListener){
                        ILoaderListener listener = (ILoaderListener)object;
                        // The new id is stored before the reload, so a second call with the same
                        // id skips the reload and only calls onSuccess.
                        if(AppFactory.instance().getUid()!=userId){
                            AppFactory.instance().setUid(userId);
                            Context context =AppFactory.instance().getApplicationContext();
                            Skin.changeSkin(context,new DynamicSkinConfig(context).getCustomSkinPath(context),listener);
                        }else{
                            listener.onSuccess();
                        }
                    }
                }


            }
            @Override
            public String invoke(Object object) {
                // Always returns null, whatever the argument.
                return null;
            }

            @Override
            public void setAppLocale(Locale appLocale) {
                SkinManager.getInstance().setAppLocale(appLocale);
            }

        };
    }

    /**
     * 判断app.json的底层数据决定是否变更运行时的Config,默认是false;
     */
    public static boolean isChangeConfig(){
        final String APP_JSON_PATH = "/app/app.json";
        boolean value = false;
        final Map<String, Object> appJsonMap = AppFactory.instance().getJsonFactory().getMapByPath(APP_JSON_PATH);

        // A missing app.json logs a warning and falls back to false.
        if(appJsonMap==null){
            Logger.w(TAG,"app.json is null");
            return false;
        }

        if(appJsonMap.containsKey(CHANGE_CONFIG_KEY)){

            Object raw = appJsonMap.get(CHANGE_CONFIG_KEY);
            // Only a String value counts: a Boolean true under this key leaves v null, so the
            // result is false.
            String v  = raw instanceof String ? (String)raw : null;

            if(v!=null){
                // Trimming and lowercasing make " TRUE " count as true, while "yes" or "1" give
                // false.
                v = v.trim().toLowerCase();
                value = TextUtils.equals(v,"true");
            }
        }

        return value;
    }

    public static String getChangeConfigClass(){
        try{
            String fileName = ProtocolUtils.getLocalConfig();
            // For example, a fileName of "cfg" gives "/cfg/components/build.json".
            String appJsonPath = "/"+fileName+"/components/build.json";
            // A null list throws at iterator(); the catch below then logs it and the method
            // returns "".
            List list = AppFactory.instance().getJsonFactory().getListByPath(appJsonPath);
            Iterator iterator = list.iterator();
            while(iterator.hasNext()){
                Object object = iterator.next();
                if(object!=null&&object instanceof Map){
                    Map map = (Map)object;
                    if(map.containsKey("properties")){
                        Object object1=map.get("properties");
                        if(object1!=null&&object1 instanceof Map){
                            Map map1=(Map)object1;
                            // The first entry whose properties map holds this key wins; a
                            // non-String value throws ClassCastException, which is caught and
                            // gives "".
                            if(map1.containsKey("change_env_provider_a_class")){
                                String className=(String)map1.get("change_env_provider_a_class");
                                return className;
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            Logger.w(TAG,e.getMessage());
        }
        // An empty string means no class was found, and getObjectFromGenerateConfig treats it as
        // missing.
        return "";
    }

    /**
     * Returns the properties of the first entry whose component namespace plus "." plus name
     * equals the expected string, for example namespace "com.nd.smartcan.appfactory" with name
     * "main_component". It returns null when there is no list or no match.
     */
    public static Map<String,Object> getBuildProperties(String className){
        List<Object> list = getListFromGenerateConfig(className);
        String expectedNameSpace = "com.nd.smartcan.appfactory.main_component";
        if(list!=null){
            for (Map map:(List<Map>)(List)list){
                // Every entry must be a map holding a "component" map; a missing one throws
                // NullPointerException, which is not caught here.
                Map componentMap = (Map)map.get("component");
                String actualNameSpace = componentMap.get("namespace")+"."+componentMap.get("name");
                if(TextUtils.equals(actualNameSpace,expectedNameSpace)){
                    return (Map<String,Object>)map.get("properties");
                }
            }
        }


        return null;
    }

    public static List<Object>  getListFromGenerateConfig(String className){
        List<Object> list = null;
        Object object = getObjectFromGenerateConfig(className);
        // An object that does not implement IJsonListCreator leaves the result null.
        if(object!=null&&object instanceof IJsonListCreator){
            list = ((IJsonListCreator)object).createList();
        }

        return list;
    }

    public static Object getObjectFromGenerateConfig(String className){
        Object object = null;
        // A null or empty name returns null without any reflection.
        if(TextUtils.isEmpty(className)){
            Logger.w(TAG,"getObjectFromGenerateConfig error: className is null");
            return object;
        }
        try {
            // The class needs an accessible no-argument constructor. The three checked failures
            // are printed and give null, but an exception thrown by the constructor itself
            // propagates to the caller.
            Class classInstance = Class.forName(className);
            object = classInstance.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return object;
    }


}

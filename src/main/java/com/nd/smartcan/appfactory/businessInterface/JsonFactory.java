package com.nd.smartcan.appfactory.businessInterface;

import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The config files as the generated config classes give them: the path "/zh-CN/components/build.json" is the class
 * com.nd.smartcan.appfactory.generate.G_zhCN_components_build.
 */
public class JsonFactory implements IJsonFactory {
    private static final String TAG = "JsonFactory";
    /** Config files put in place of the generated ones (another runtime environment's). */
    private final Map<String, Object> mReplaced = new ConcurrentHashMap<>();

    /** Puts a config file (the map or list that it holds) in place of the generated one. */
    public void put(String path, Object content) {
        mReplaced.put(path, content);
    }

    /** The generated class of a config path. */
    public static String className(String path) {
        String name = path.startsWith("/") ? path.substring(1) : path;
        if (name.endsWith(".json")) {
            name = name.substring(0, name.length() - ".json".length());
        }
        return "com.nd.smartcan.appfactory.generate.G_" + name.replace("-", "").replace('/', '_');
    }

    private static Object create(String path) {
        try {
            return Class.forName(className(path)).newInstance();
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "no config for " + path);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "config for " + path + " could not be read", e);
        }
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<String, Object> getMapByPath(String path) {
        Object replaced = mReplaced.get(path);
        if (replaced instanceof Map) {
            return (Map<String, Object>) replaced;
        }
        Object creator = create(path);
        return creator instanceof IJsonMapCreator ? ((IJsonMapCreator) creator).createMap() : null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Object> getListByPath(String path) {
        Object replaced = mReplaced.get(path);
        if (replaced instanceof List) {
            return (List<Object>) replaced;
        }
        Object creator = create(path);
        return creator instanceof IJsonListCreator ? ((IJsonListCreator) creator).createList() : null;
    }
}

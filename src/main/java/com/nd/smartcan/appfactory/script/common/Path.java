package com.nd.smartcan.appfactory.script.common;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.Utils.VerifyFilenameFilter;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 轻应用组件路径工具类
 */
public class Path {
    /**
     * URI prefix for H5 pages served from assets; getRawFilePath strips it and then checks what
     * remains inside the APK assets.
     */
    public static final String ASSET_PREFIX = "file:///android_asset/";
    public static final String SDCARD_PREFIX = "file://";
    /**
     * Prefix given to React bundles stored in assets; getRawFilePath also treats paths with it as
     * asset paths.
     */
    public static final String RN_ASSET_PREFIX="assets://";

    public static final String DEFAULT_REACT_BUNDLE_FILE_NAME = "main.bundle";
    public static final String JSSDK_DEPENDENCISE_FILE_NAME = "ndDependencies.version";
    public static final String I18N_FOLDER_NAME = "i18n";

    /**
     * Subdirectory of a React component's version directory that holds the bundle, the i18n folder
     * and the dependency file.
     */
    public static final String BUSINESS_BUNDLE_FOLDER = "main";  // bundle文件的存放目录

    /** 公共目录 */
    public static final String PUBLIC_DIRECTORY = "app_factory/public";

    /** h5 组件内置文件所在目录 */
    public static final String H5_APP_ASSET_DIRECTORY = "app_factory/local_h5";

    /** h5 组件存储文件(至少一份)所在目录 */
    public static final String H5_APP_DIRECTORY = "app_factory/h5_app";

    /** react组件所在目录 */
    public static final String REACT_APP_DIRECTORY = "app_factory/react_app";

    /**
     * 获取组件包的存放路径.
     *
     * @param context   Context
     * @param component LightComponent
     * @return 返回component对应版本的存储路径
     */
    public static String getBundleUri(Context context, LightComponent component) {
        // Passing null makes the three-argument overload fall back to index.html for type 0 and
        // main.bundle for type 1.
        return getBundleUri(context, component, null);
    }

    /**
     * 获取组件包的存放路径.
     *
     * @param context   Context
     * @param component LightComponent
     * @param filename  文件名
     * @return 返回component对应版本的存储路径
     */
    public static String getBundleUri(Context context, LightComponent component, String filename) {
        // Resolve the versioned component directory first; it comes back null for any type other
        // than 0 or 1 and any location other than ASSET or DATA, and a null ends the lookup.
        String filePath = getPath(context, component);
        String path = null;
        if (filePath == null) {
            return null;
        }

        if (component.getType() == 0) {
            path = filePath + File.separator + (filename == null ? "index.html" : filename);
        } else if (component.getType() == 1) {
            // Example: type 1 in DATA with id demo and time 1500 gives
            // <files>/app_factory/react_app/demo/1500/main/main.bundle, which is returned
            // unprefixed.
            path = filePath + File.separator + BUSINESS_BUNDLE_FOLDER + File.separator
                    + (filename == null ? DEFAULT_REACT_BUNDLE_FILE_NAME : filename);
        } else {
            throw new Error("type" + component.getType() + "is not support ");
        }

        if (component.getType() == 0 && component.getLocation() == LightComponent.Location.DATA) {
            path = SDCARD_PREFIX + path;
        } else if (component.getType() == 0 && component.getLocation() == LightComponent.Location.ASSET) {
            path = ASSET_PREFIX + path;
        } else if (component.getType() == 0 && component.getLocation() == LightComponent.Location.ONLINE) {
            path = component.getHost() +"/"+ filename;
        } else if (component.getType() == 1 && component.getLocation() == LightComponent.Location.ASSET) {
            path = RN_ASSET_PREFIX + path;
        } else if (component.getType() == 1 && component.getLocation() == LightComponent.Location.DATA) {
            ; // 直接使用文件路径
        } else {
            path = null;
        }

        return path;
    }


    /**
     * 获取jssdk依赖文件的存放路径.
     *
     * @param context   Context
     * @param component LightComponent
     * @return 返回component对应版本的存储路径,不存在时返回null
     */
    public static String getJssdkDependenciesFilePath(Context context, LightComponent component) {
        // Reports a path only when the dependency file actually exists, so callers can treat null
        // as absent.
        String filePath = getPath(context, component);
        if (filePath == null) {
            return null;
        }

        String path = null;
        if (component.getType() == 0
                && component.getLocation() == LightComponent.Location.DATA) {
            path = filePath + File.separator + JSSDK_DEPENDENCISE_FILE_NAME;
            // DATA copies live on disk, so existence is checked with File rather than through the
            // asset manager.
            if (!isFileExists(context, path, false)) {
                path = null;
            }
        } else if (component.getType() == 0
                && component.getLocation() == LightComponent.Location.ASSET) {
            path = filePath + File.separator + JSSDK_DEPENDENCISE_FILE_NAME;
            // The asset-relative path carries no prefix here, which is the form AssetManager.open
            // expects.
            if (!isFileExists(context, path, true)) {
                path = null;
            }
        } else if (component.getType() == 1
                && component.getLocation() == LightComponent.Location.ASSET) {
            // For React components the file sits inside the main bundle folder rather than
            // directly in the version directory.
            path = filePath + File.separator + BUSINESS_BUNDLE_FOLDER + File.separator + JSSDK_DEPENDENCISE_FILE_NAME;
            if (!isFileExists(context, path, true)) {
                path = null;
            }
        } else if (component.getType() == 1
                && component.getLocation() == LightComponent.Location.DATA) {
            path = filePath + File.separator + BUSINESS_BUNDLE_FOLDER + File.separator + JSSDK_DEPENDENCISE_FILE_NAME;
            if (!isFileExists(context, path, false)) {
                path = null;
            }
        }

        return path;
    }

    /**
     * 获取语言包的存放路径.
     * 只针对RN组件
     *
     * @param context   Context
     * @param component LightComponent
     * @param language  语言
     * @return 返回component对应版本的存储路径
     */
    public static String getLanguagePath(Context context, LightComponent component, String language) {
        // Language files exist only for type 1 components; other types return null at once.
        if (component.getType() != 1) {
            return null;
        }
        String filePath = getPath(context, component);
        if (filePath == null) {
            return null;
        }

        if (component.getLocation() == LightComponent.Location.ASSET) {
            // Example: language en gives <component dir>/main/i18n/en.json; for assets the path
            // stays relative to the APK assets.
            return filePath + File.separator + BUSINESS_BUNDLE_FOLDER + File.separator
                    + I18N_FOLDER_NAME + File.separator + language + ".json";
        } else {
            return filePath + File.separator + BUSINESS_BUNDLE_FOLDER + File.separator
                    + I18N_FOLDER_NAME + File.separator + language + ".json";
        }
    }


    /**
     * 获取组件目录.
     *
     * @param context   Context
     * @param component LightComponent
     * @return 组件目录
     */
    public static String getComponentPath(Context context, LightComponent component) {
        return getComponentPath(context, component.getComponentId(), component.getType(), component.getLocation());
    }

    /**
     * 获取组件目录.
     *
     * @param context     Context
     * @param componentId 组件id
     * @param type        组件类型
     * @param location    类型位置
     * @return 组件目录
     */
    public static String getComponentPath(Context context, String componentId, int type, LightComponent.Location location) {
        // Only the DATA branches prefix the app files directory; the asset branches return paths
        // relative to the APK assets.
        String baseDir = context.getFilesDir().getPath();

        if (type == 0
                && location == LightComponent.Location.ASSET) {
            return H5_APP_ASSET_DIRECTORY + File.separator + componentId;
        } else if (type == 0
                && location == LightComponent.Location.DATA) {
            return baseDir + File.separator + H5_APP_DIRECTORY + File.separator + componentId;
        } else if (type == 1
                && location == LightComponent.Location.ASSET) {
            return REACT_APP_DIRECTORY + File.separator + componentId;
        } else if (type == 1
                && location == LightComponent.Location.DATA) {
            return baseDir + File.separator + REACT_APP_DIRECTORY + File.separator + componentId;
        }

        return null;

    }

    /**
     * 获取组件存放路径 文件型 轻应用/
     *
     * @param context     Context
     * @param componentId 组件id
     * @param type        组件类型
     * @param location    类型位置
     * @param time        组件更新的时间戳
     * @return 返回当前组件对应的解压路径
     */
    public static String getPath(Context context, String componentId, int type, LightComponent.Location location, long time) {
        String path = getComponentPath(context, componentId, type, location);

        // Example: time 1500 turns <files>/app_factory/h5_app/demo into
        // <files>/app_factory/h5_app/demo/1500; asset paths get no timestamp segment.
        if (path != null && location == LightComponent.Location.DATA) {
            path += File.separator + String.valueOf(time);
        }

        return path;
    }

    /**
     * 获取组件存放路径 文件型 轻应用.
     *
     * @param context   Context
     * @param component LightComponent
     * @return 返回component对应版本的存储路径
     */
    public static String getPath(Context context, LightComponent component) {
        if (component != null) {
            // getPathTime supplies the timestamp segment, so for DATA components the result points
            // at one specific stored version.
            return getPath(context, component.getComponentId(), component.getType(), component.getLocation(), component.getPathTime());
        }
        return null;
    }

    /**
     * 获取公共目录 /data/data/com.xxxx/files/{PUBLIC_DIRECTORY}.
     *
     * @param context Context
     * @return 当前压缩包解压的路径
     */
    public static String getPublicPath(Context context) {
        // Gives <files dir>/app_factory/public, independent of any component.
        return context.getFilesDir().getPath() + File.separator + PUBLIC_DIRECTORY;
    }

    /**
     * 获取私有数据存放路径.
     *
     * @param context   Context
     * @param component LightComponent
     * @return 返回路径
     */
    public static String getPrivateDataPath(Context context, LightComponent component) {
        if (component != null) {
            // Forces the DATA location whatever the component's own location, so asset components
            // also get a directory under the files dir. Example:
            // <files>/app_factory/h5_app/demo/data, which sits beside the timestamped version
            // folders rather than inside one.
            String path = getComponentPath(context, component.getComponentId(), component.getType(), LightComponent.Location.DATA);
            File file = new File(path, "data");
            return file.getPath();
        }
        return null;
    }

    /**
     * 获取私有数据存放路径 文件型 轻应用.
     *
     * @param context      Context
     * @param componentId  组件id
     * @param componetType 组件type
     * @return 返回路径
     */
    public static String getPrivateDataPath(Context context, String componentId, int componetType) {
        // Looks the component up in the shared list from LightAppFactory, which can block until
        // that factory's initialisation has finished; a null lookup result gives null through the
        // other overload.
        LightComponent component = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, componetType);
        return getPrivateDataPath(context, component);
    }

    /**
     * 查找指定目录下所有 verify 文件
     *
     * @param path 路径
     * @return 返回verify文件路径
     */
    public static List<String> searchVerifyFile(String path) {
        List<String> pathList = new ArrayList<String>();
        // Null or empty input yields an empty list, while a path that is not a directory throws.
        if (TextUtils.isEmpty(path)) {
            return pathList;
        }

        File fileObj = new File(path);
        if (!fileObj.isDirectory()) {
            throw new IllegalArgumentException("Not a directory: " + path);
        }
        // The filter decides which entries are visited: matched directories are searched
        // recursively and matched files are collected, so the result holds only file paths built
        // from the given root.
        String[] names = fileObj.list(new VerifyFilenameFilter());
        for (String name : names) {
            String subPath = path + File.separator + name;
            if (new File(subPath).isFile()) {
                pathList.add(subPath);
            } else {
                pathList.addAll(searchVerifyFile(subPath));
            }
        }

        return pathList;
    }

    /**
     * 将标准路径转换成原始的路径
     *
     * @param path 路径
     * @return 返回原始路径
     */
    public static String getRawFilePath(Context context, String path) {
        if (path == null) {
            return null;
        }

        String rawPath = path.replaceFirst("file:\\/\\/\\/android_asset\\/|file:\\/\\/|assets:\\/\\/", "");
        // Returns the stripped path only when its target exists, so a missing file yields null.
        return isFileExists(context, rawPath, path.startsWith("assets://") || path.startsWith(ASSET_PREFIX)) ? rawPath : null;
    }

    /**
     * 判断文件是否存在
     *
     * @param context     Context
     * @param path        路径
     * @param isFromAsset 是否为assets下的文件
     * @return true or false
     */
    public static boolean isFileExists(Context context, String path, boolean isFromAsset) {
        if (path == null) {
            return false;
        }
        if (isFromAsset) {
            // is stays null when open throws, so its value after the try records whether the asset
            // could be opened; the stream is closed at once because only existence matters.
            InputStream is = null;
            try {
                is = context.getAssets().open(path);
                is.close();
            } catch (IOException e) {
                // 文件不存在
            }
            return is != null;
        }

        // On disk, directories count as existing too.
        return new File(path).exists();
    }

}

package com.nd.smartcan.appfactory.script.config.reader;

import android.content.Context;

import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.commons.util.language.JsonUtils;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Reads a light app's JSON settings files from its installed folder (the app's files, or its assets). */
public abstract class ConfigReader {
    protected final Context mContext;
    protected final LightComponent mLightComponent;
    protected final String mLanguage;

    protected ConfigReader(Context context, LightComponent lightComponent, String language) {
        mContext = context;
        mLightComponent = lightComponent;
        mLanguage = language;
    }

    /** The JSON object of the file at that path in the light app's folder, or null when it has none. */
    protected Map<String, Object> getDataConfig(Context context, LightComponent component, String relativePath) {
        String folder = Path.getPath(context, component);
        if (folder == null || component.getLocation() == LightComponent.Location.ONLINE) {
            return null;
        }
        String path = folder + File.separator + relativePath;
        try (InputStream in = component.getLocation() == LightComponent.Location.ASSET
                ? context.getAssets().open(path) : new FileInputStream(path)) {
            return JsonUtils.json2map(IOUtils.toString(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            return null;
        }
    }
}

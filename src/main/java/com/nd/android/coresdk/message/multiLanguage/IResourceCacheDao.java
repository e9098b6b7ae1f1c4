package com.nd.android.coresdk.message.multiLanguage;

import android.text.TextUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface IResourceCacheDao {
    String getCurrentLanguage();

    Map<String, String> getLanguageResources(String[] resId);

    String getLanguageTemplate(String templateId);

    void reset(String toLanguage);

    int saveLanguageResources(List<LanguageResourceInfo> infos);

    boolean saveLanguageTemplate(List<LanguageTemplate> templateList);
}

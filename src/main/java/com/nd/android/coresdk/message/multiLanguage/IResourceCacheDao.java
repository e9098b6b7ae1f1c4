package com.nd.android.coresdk.message.multiLanguage;

import java.util.List;
import java.util.Map;

public interface IResourceCacheDao {
    String getCurrentLanguage();

    Map<String, String> getLanguageResources(String[] resId);

    String getLanguageTemplate(String templateId);

    void reset(String toLanguage);

    int saveLanguageResources(List<LanguageResourceInfo> infos);

    boolean saveLanguageTemplate(List<LanguageTemplate> templateList);
}

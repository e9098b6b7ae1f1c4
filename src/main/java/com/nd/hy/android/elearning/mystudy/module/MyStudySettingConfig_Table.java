package com.nd.hy.android.elearning.mystudy.module;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/** The columns of MyStudySettingConfig. */
public final class MyStudySettingConfig_Table {
    public static final Property<String> userId = new Property<String>(MyStudySettingConfig.class, "userId");
}

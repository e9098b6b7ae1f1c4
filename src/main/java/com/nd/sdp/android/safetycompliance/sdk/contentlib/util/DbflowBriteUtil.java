package com.nd.sdp.android.safetycompliance.sdk.contentlib.util;

import com.raizlabs.android.dbflow.structure.BaseModel;

/** Stores the content library's models in its database. */
public class DbflowBriteUtil {
    public static void save(BaseModel model) {
        if (model != null) {
            model.save();
        }
    }
}

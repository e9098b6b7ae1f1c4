package com.nd.hy.ele.channel.util;

import com.raizlabs.android.dbflow.structure.BaseModel;

/** Stores the channel's models in its database. */
public class DbflowBriteUtil {
    public static void save(BaseModel model) {
        if (model != null) {
            model.save();
        }
    }
}

// Stand-in for the maker's train-certification data library (com.nd.hy.e.train.certification.data.utils.TrainGoPageUtil):
// opens an address of the app through AppFactory.
package com.nd.hy.e.train.certification.data.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public class TrainGoPageUtil {
    public static void goPage(Context context, String url) {
        AppFactory.instance().goPage(context, url);
    }
}

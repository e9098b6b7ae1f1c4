package com.velsavan.android.monet.wrapper.ext;

import android.content.Context;

import com.velsavan.android.monet.wrapper.Monet;

/**
 * A module that the app's manifest names (meta-data of value "MonetModule"); it is set up when Monet starts.
 */
public interface MonetModule {

    void onCreate(Context context, Monet monet);
}

package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.content.Context;

import com.nd.smartcan.appfactory.businessInterface.Operate.IApfPageContext;

import java.util.Map;

/**
 * The page that opens another page, with what it hands on to it (such as the command to run
 * after a guest sign-in, under "key_command").
 */
public class ApfPageContextImp implements IApfPageContext {
    private final Context mContext;
    private final Map<String, Object> mParam;

    public ApfPageContextImp(Context context, Map<String, Object> param) {
        mContext = context;
        mParam = param;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    public Map<String, Object> getParam() {
        return mParam;
    }
}

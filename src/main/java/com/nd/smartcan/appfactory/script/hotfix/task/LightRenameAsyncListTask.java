package com.nd.smartcan.appfactory.script.hotfix.task;

import android.content.Context;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightUpdatingComponent;

import java.lang.ref.WeakReference;
import java.util.List;

/** Puts each downloaded light app in place (RenameTask): its .tmp folder becomes its version's folder. */
public class LightRenameAsyncListTask extends NotifyableAsyncListTask<LightUpdatingComponent, Void> {
    private final WeakReference<Context> mWeakReference;

    public LightRenameAsyncListTask(Context context, List<LightUpdatingComponent> updatingComponents) {
        super(updatingComponents);
        mWeakReference = new WeakReference<>(context);
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public Void doInBackground(LightUpdatingComponent item) {
        new RenameTask(mWeakReference, item.getComponentId(), item.getType()).run();
        return null;
    }

    @Override
    public void finish(LightUpdatingComponent item, Void result) {
    }
}

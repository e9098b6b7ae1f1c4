/*
 * Binds a view's children once from the constructor, then fills them from a value of type T on
 * each populateView call.
 */
package com.nd.hy.elearnig.certificate.sdk.view.base;

import android.view.View;

public abstract class AbsViewHolder<T>{


    public AbsViewHolder(View view){
        onBindView(view);
    }


    public abstract void onBindView(View view);


    /**
     * 组装View显示
     */
    public abstract void populateView(T t);
}

/*
 * Abstract factory that returns the item binder for a given view type and adapter.
 */
package com.nd.sdp.channel.views.plate.assemble;

import com.nd.sdp.channel.views.plate.adapter.MultipleTypeAdapter;

public abstract class BinderConfig {
    public abstract ItemViewBinder<?, ?> pickBinder(int viewType, MultipleTypeAdapter<?> adapter);
}

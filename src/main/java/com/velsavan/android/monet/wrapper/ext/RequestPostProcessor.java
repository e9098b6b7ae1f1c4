/*
 * Global hook applied to every LoadRequest a RequestBuilder builds, after its options.
 */
package com.velsavan.android.monet.wrapper.ext;

import com.velsavan.android.monet.core.LoadRequest;

/**
 * Description : 全局的Request后处理
 */
public interface RequestPostProcessor {

    void onBuildRequest(LoadRequest<?> request);

}
